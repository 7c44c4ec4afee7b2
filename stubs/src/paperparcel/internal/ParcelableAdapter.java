// Stand-in for the PaperParcel library's internal ParcelableAdapter (nz.bradcampbell:paperparcel, not on
// Maven Central). Without a creator the value goes through Parcel.writeParcelable / readParcelable, which
// record its class (and keep null); with one, a presence flag is followed by the value's own fields.
package paperparcel.internal;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;

public final class ParcelableAdapter<T extends Parcelable> implements TypeAdapter<T> {
    private final Parcelable.Creator<T> creator;

    public ParcelableAdapter(Parcelable.Creator<T> creator) {
        this.creator = creator;
    }

    @Override
    public T readFromParcel(Parcel source) {
        if (creator == null) {
            return source.readParcelable(ParcelableAdapter.class.getClassLoader());
        }
        return source.readInt() == 0 ? null : creator.createFromParcel(source);
    }

    @Override
    public void writeToParcel(T value, Parcel dest, int flags) {
        if (creator == null) {
            dest.writeParcelable(value, flags);
        } else if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            value.writeToParcel(dest, flags);
        }
    }
}
