// Stand-in for the PaperParcel library's @PaperParcel annotation (nz.bradcampbell:paperparcel, not on
// Maven Central). It only marks a class whose PaperParcel<Name> codec is checked in beside it.
package paperparcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PaperParcel {
}
