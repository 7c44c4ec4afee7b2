// Stand-in for the PaperParcel library's PaperParcelable (nz.bradcampbell:paperparcel, not on Maven Central).
// A Parcelable whose writeToParcel hands the object to the static writeToParcel(T, Parcel, int) of its
// checked-in codec class PaperParcel<SimpleName>, in the same package. Kotlin models inherit the default
// methods; Java models call DefaultImpls, as Kotlin interfaces compile.
package paperparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface PaperParcelable extends Parcelable {

    @Override
    default int describeContents() {
        return DefaultImpls.describeContents(this);
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        DefaultImpls.writeToParcel(this, dest, flags);
    }

    final class DefaultImpls {
        private static final Map<Class<?>, Method> WRITERS = new ConcurrentHashMap<>();

        private DefaultImpls() {
        }

        public static int describeContents(PaperParcelable self) {
            return 0;
        }

        public static void writeToParcel(PaperParcelable self, Parcel dest, int flags) {
            Method writer = WRITERS.computeIfAbsent(self.getClass(), DefaultImpls::findWriter);
            try {
                writer.invoke(null, self, dest, flags);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException("Cannot write " + self.getClass().getName(), cause);
            }
        }

        private static Method findWriter(Class<?> type) {
            String pkg = type.getPackage() == null ? "" : type.getPackage().getName() + ".";
            String codecName = pkg + "PaperParcel" + type.getSimpleName();
            try {
                Class<?> codec = Class.forName(codecName, true, type.getClassLoader());
                for (Method method : codec.getDeclaredMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (method.getName().equals("writeToParcel") && params.length == 3
                            && params[0].isAssignableFrom(type) && params[1] == Parcel.class
                            && params[2] == int.class) {
                        method.setAccessible(true);
                        return method;
                    }
                }
                throw new IllegalStateException(codecName + " has no writeToParcel(" + type.getSimpleName() + ", Parcel, int)");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("No codec " + codecName + " for " + type.getName(), e);
            }
        }
    }
}
