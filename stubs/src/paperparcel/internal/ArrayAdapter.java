// Stand-in for the PaperParcel library's internal ArrayAdapter (nz.bradcampbell:paperparcel, not on Maven
// Central): an array is its length (-1 for null) followed by each item through the item adapter.
package paperparcel.internal;

import android.os.Parcel;

import java.lang.reflect.Array;

import paperparcel.TypeAdapter;

public final class ArrayAdapter<T> implements TypeAdapter<T[]> {
    private final Class<T> componentType;
    private final TypeAdapter<T> itemAdapter;

    public ArrayAdapter(Class<T> componentType, TypeAdapter<T> itemAdapter) {
        this.componentType = componentType;
        this.itemAdapter = itemAdapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] readFromParcel(Parcel source) {
        int length = source.readInt();
        if (length < 0) {
            return null;
        }
        T[] array = (T[]) Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            array[i] = itemAdapter.readFromParcel(source);
        }
        return array;
    }

    @Override
    public void writeToParcel(T[] value, Parcel dest, int flags) {
        if (value == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(value.length);
        for (T item : value) {
            itemAdapter.writeToParcel(item, dest, flags);
        }
    }
}
