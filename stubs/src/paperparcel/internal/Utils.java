// Stand-in for the PaperParcel library's internal Utils (nz.bradcampbell:paperparcel, not on Maven Central):
// a value that may be null is written as a presence flag (0 or 1) followed, when present, by the value.
package paperparcel.internal;

import android.os.Parcel;

import paperparcel.TypeAdapter;

public final class Utils {

    private Utils() {
    }

    public static <T> T readNullable(Parcel source, TypeAdapter<T> adapter) {
        return source.readInt() == 0 ? null : adapter.readFromParcel(source);
    }

    public static <T> void writeNullable(T value, Parcel dest, int flags, TypeAdapter<T> adapter) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            adapter.writeToParcel(value, dest, flags);
        }
    }
}
