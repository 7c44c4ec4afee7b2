// Stand-in for the PaperParcel library's internal SerializableAdapter (nz.bradcampbell:paperparcel, not on
// Maven Central): the value goes through Parcel's Java serialization, which keeps null.
package paperparcel.internal;

import android.os.Parcel;

import java.io.Serializable;

import paperparcel.TypeAdapter;

public final class SerializableAdapter<T extends Serializable> implements TypeAdapter<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T readFromParcel(Parcel source) {
        return (T) source.readSerializable();
    }

    @Override
    public void writeToParcel(T value, Parcel dest, int flags) {
        dest.writeSerializable(value);
    }
}
