// Stand-in for the PaperParcel library's TypeAdapter (nz.bradcampbell:paperparcel, not on Maven Central):
// reads one value of type T from a Parcel and writes it back in the same layout.
package paperparcel;

import android.os.Parcel;

public interface TypeAdapter<T> {

    T readFromParcel(Parcel source);

    void writeToParcel(T value, Parcel dest, int flags);
}
