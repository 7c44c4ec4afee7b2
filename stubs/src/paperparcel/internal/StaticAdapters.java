// Stand-in for the PaperParcel library's internal StaticAdapters (nz.bradcampbell:paperparcel, not on Maven
// Central): adapters of the boxed types and String. The boxed ones take no null; codecs wrap nullable values
// in Utils.readNullable / writeNullable.
package paperparcel.internal;

import android.os.Parcel;

import paperparcel.TypeAdapter;

public final class StaticAdapters {

    public static final TypeAdapter<Integer> INTEGER_ADAPTER = new TypeAdapter<Integer>() {
        @Override
        public Integer readFromParcel(Parcel source) {
            return source.readInt();
        }

        @Override
        public void writeToParcel(Integer value, Parcel dest, int flags) {
            dest.writeInt(value);
        }
    };

    public static final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
        @Override
        public Boolean readFromParcel(Parcel source) {
            return source.readInt() == 1;
        }

        @Override
        public void writeToParcel(Boolean value, Parcel dest, int flags) {
            dest.writeInt(value ? 1 : 0);
        }
    };

    public static final TypeAdapter<Double> DOUBLE_ADAPTER = new TypeAdapter<Double>() {
        @Override
        public Double readFromParcel(Parcel source) {
            return source.readDouble();
        }

        @Override
        public void writeToParcel(Double value, Parcel dest, int flags) {
            dest.writeDouble(value);
        }
    };

    public static final TypeAdapter<Long> LONG_ADAPTER = new TypeAdapter<Long>() {
        @Override
        public Long readFromParcel(Parcel source) {
            return source.readLong();
        }

        @Override
        public void writeToParcel(Long value, Parcel dest, int flags) {
            dest.writeLong(value);
        }
    };

    /** Parcel's own string encoding keeps null. */
    public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
        @Override
        public String readFromParcel(Parcel source) {
            return source.readString();
        }

        @Override
        public void writeToParcel(String value, Parcel dest, int flags) {
            dest.writeString(value);
        }
    };

    private StaticAdapters() {
    }
}
