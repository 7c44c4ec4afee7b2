/*
 * Holds a person's address list together with income, occupation and tax and VAT flags, serialised
 * by Gson under the @SerializedName keys and passed between Android components as a Parcelable.
 * The no-argument constructor goes through the mask constructor with all nine bits set, giving two
 * blank AddressDao entries, fixed income and spend figures, and tax enabled. writeToParcel
 * flattens the list by hand as a presence flag, a count and each element. Creator.createFromParcel
 * reads that sequence back in the same order and then calls the full constructor. equals and
 * hashCode cover all nine fields, using Double.compare and Double.hashCode for the two doubles.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.internal.address.AddressDao;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalAddress implements Parcelable {
    /**
     * Raw-typed creator whose createFromParcel rebuilds the object from the sequence writeToParcel
     * produces.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName("address_list")
    private ArrayList<AddressDao> addressList;

    @SerializedName("country_source_income")
    private String countrySourceIncome;

    @SerializedName("income_from")
    private String incomeFrom;

    @SerializedName("income_per_year")
    private double incomePerYear;

    @SerializedName("load_spend_per_year")
    private double loadSpendPerYear;

    @SerializedName("occupation")
    private String occupation;

    @SerializedName("tax_enable")
    private boolean taxEnable;

    @SerializedName("vat_enable")
    private boolean vatEnable;

    @SerializedName("is_other_address")
    private boolean isOtherAddress;

    public PersonalAddress() {
        // 511 is all nine mask bits (1 through 256), so every argument here is replaced by its
        // default and the nulls and zeroes passed are never used.
        this(null, null, null, 0.0, 0.0, null, false, false,false, 511, null);
    }

    public PersonalAddress(ArrayList<AddressDao> addressList, String countrySourceIncome, String incomeFrom,
                           double incomePerYear, double loadSpendPerYear, String occupation, boolean taxEnable, boolean vatEnabel, boolean isOtherAddress) {
        this.addressList = addressList;
        this.countrySourceIncome = countrySourceIncome;
        this.incomeFrom = incomeFrom;
        this.incomePerYear = incomePerYear;
        this.loadSpendPerYear = loadSpendPerYear;
        this.occupation = occupation;
        this.taxEnable = taxEnable;
        this.vatEnable = vatEnabel;
        this.isOtherAddress = isOtherAddress;
    }

    /**
     * Uses the default value for every argument whose bit is set in {@code mask}.
     */
    public PersonalAddress(ArrayList addressList, String countrySourceIncome, String incomeFrom, double incomePerYear,
                           double loadSpendPerYear, String occupation, boolean taxEnable, boolean vatEnabel, boolean isOtherAddress,
                           int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in mask picks a default. Bit 1 gives a list of two new AddressDao objects,
        // each built with mask 131071. Bits 2, 4 and 32 give an empty string, bit 8 an income of
        // 200000.0, and bit 16 a spend of 100000.0. Bit 64 sets taxEnable to true, and bits 128
        // and 256 give false. With mask 8 only incomePerYear is replaced, so passing 50000.0 still
        // yields 200000.0.
        this((mask & 1) != 0 ?
                CollectionsKt.arrayListOf((AddressDao[]) (new AddressDao[]{new AddressDao(null, null, null,
                        null, null, null, null, false, null, null, null, null, null, null,
                        null, null, null, 131071, null), new AddressDao(null, null, null,
                        null, null, null, null, false, null, null, null, null, null, null,
                        null, null, null, 131071, null)})
                ) : addressList,
                (mask & 2) != 0 ? "" : countrySourceIncome,
                (mask & 4) != 0 ? "" : incomeFrom,
                (mask & 8) != 0 ? 200000.0 : incomePerYear,
                (mask & 16) != 0 ? 100000.0 : loadSpendPerYear,
                (mask & 32) != 0 ? "" : occupation,
                (mask & 64) == 0 ? taxEnable : true,
                (mask & 128) != 0 ? false : vatEnabel,
                (mask & 256) == 0 ? isOtherAddress : false);
    }

    public final ArrayList<AddressDao> getAddressList() {
        return this.addressList;
    }

    public final String getCountrySourceIncome() {
        return this.countrySourceIncome;
    }

    public final String getIncomeFrom() {
        return this.incomeFrom;
    }

    public final double getIncomePerYear() {
        return this.incomePerYear;
    }

    public final boolean getTaxEnable() {
        return this.taxEnable;
    }

    public final boolean getVatEnable() {
        return this.vatEnable;
    }

    public final double getLoadSpendPerYear() {
        return this.loadSpendPerYear;
    }

    public final String getOccupation() {
        return this.occupation;
    }

    public final boolean isOtherAddress() {
        return this.isOtherAddress;
    }

    public final void setAddressList(ArrayList<AddressDao> addressList) {
        this.addressList = addressList;
    }

    public final void setCountrySourceIncome(String countrySourceIncome) {
        this.countrySourceIncome = countrySourceIncome;
    }

    public final void setIncomeFrom(String incomeFrom) {
        this.incomeFrom = incomeFrom;
    }

    public final void setIncomePerYear(double incomePerYear) {
        this.incomePerYear = incomePerYear;
    }

    public final void setLoadSpendPerYear(double loadSpendPerYear) {
        this.loadSpendPerYear = loadSpendPerYear;
    }

    public final void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public final void setTaxEnable(boolean taxEnable) {
        this.taxEnable = taxEnable;
    }

    public final void setVatEnable(boolean vatEnable) {
        this.vatEnable = vatEnable;
    }

    public final void setOtherAddress(boolean otherAddress) {
        this.isOtherAddress = otherAddress;
    }

    public final String toString() {
        return "PersonalAddress(addressList=" + this.addressList +
                ", countrySourceIncome=" + this.countrySourceIncome +
                ", incomeFrom=" + this.incomeFrom +
                ", incomePerYear=" + this.incomePerYear +
                ", loadSpendPerYear=" + this.loadSpendPerYear +
                ", occupation=" + this.occupation +
                ", taxEnable=" + this.taxEnable +
                ", vatEnable=" + this.vatEnable +
                ", isOtherAddress=" + this.isOtherAddress + ")";
    }

    public final int hashCode() {
        // Folds the nine fields in declaration order with multiplier 31, counting nulls as 0 and
        // booleans as 1 or 0. The running value is multiplied before each next field is added, so
        // the field order changes the result.
        int result = 0;
        ArrayList<AddressDao> addresses = this.addressList;
        result = (addresses != null ? addresses.hashCode() : 0) * 31;
        String text = this.countrySourceIncome;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.incomeFrom;
        // The two doubles go through Double.hashCode, so values that equals treats as equal under
        // Double.compare also hash equally, NaN included.
        result = ((result + (text != null ? text.hashCode() : 0)) * 31 +
                Double.hashCode(this.incomePerYear)) * 31 +
                Double.hashCode(this.loadSpendPerYear);
        text = this.occupation;
        result = (result * 31 + (text != null ? text.hashCode() : 0)) * 31;
        int flag = this.taxEnable ? 1 : 0;
        result = (result + flag) * 31;
        flag = this.vatEnable ? 1 : 0;
        result = (result + flag) * 31;
        flag = this.isOtherAddress ? 1 : 0;
        return result + flag;
    }

    public final boolean equals( Object other) {
        if (this != other) {
            if (other instanceof PersonalAddress) {
                PersonalAddress address = (PersonalAddress) other;
                // Doubles use Double.compare rather than ==, so two NaN incomes count as equal and
                // 0.0 differs from -0.0, which matches Double.hashCode.
                if (Intrinsics.areEqual(this.addressList, address.addressList) && Intrinsics.areEqual(this.countrySourceIncome, address.countrySourceIncome)
                        && Intrinsics.areEqual(this.incomeFrom, address.incomeFrom) && Double.compare(this.incomePerYear, address.incomePerYear) == 0
                        && Double.compare(this.loadSpendPerYear, address.loadSpendPerYear) == 0
                        && Intrinsics.areEqual(this.occupation, address.occupation)
                        && this.taxEnable == address.taxEnable
                        && this.vatEnable == address.vatEnable
                        && this.isOtherAddress == address.isOtherAddress) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel( Parcel parcel, int p) {
        Collection<AddressDao> addresses = this.addressList;
        Iterator<AddressDao> iterator;
        // A leading 1 or 0 tells the reader whether a list follows. A null list therefore comes
        // back as null, while an empty list comes back empty (flag 1, count 0).
        if (addresses != null) {
            parcel.writeInt(1);
            // The count goes before the elements because createFromParcel uses it to size the list
            // and to know how many elements to read.
            parcel.writeInt(addresses.size());
            iterator = addresses.iterator();

            while (iterator.hasNext()) {
                AddressDao item = iterator.next();
                // The cast needs each element to be Parcelable at run time; writeParcelable also
                // records the element's class so readParcelable can rebuild it.
                parcel.writeParcelable((Parcelable) item, p);
            }
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.countrySourceIncome);
        parcel.writeString(this.incomeFrom);
        parcel.writeDouble(this.incomePerYear);
        parcel.writeDouble(this.loadSpendPerYear);
        parcel.writeString(this.occupation);
        // Booleans are written as 1 or 0 because the reader turns any non-zero int back into true.
        parcel.writeInt(this.taxEnable ? 1 : 0);
        parcel.writeInt(this.vatEnable ? 1 : 0);
        parcel.writeInt(this.isOtherAddress ? 1 : 0);

    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel( Parcel in) {
            ArrayList<AddressDao> addresses;
            // Reads in the order writeToParcel wrote: presence flag, count, elements, two strings,
            // two doubles, one string, then three int flags. Reading any value out of order would
            // shift every later one.
            if (in.readInt() != 0) {
                int numberOfAddressDao = in.readInt();
                addresses = new ArrayList<>(numberOfAddressDao);

                // Counts down from the written size, so a count of 0 reads no elements;
                // readParcelable resolves each element's class through this class's loader.
                for (; numberOfAddressDao != 0; --numberOfAddressDao) {
                    addresses.add((AddressDao) in.readParcelable(PersonalAddress.class.getClassLoader()));
                }
            } else {
                addresses = null;
            }

            String countrySourceIncome = in.readString();
            String incomeFrom = in.readString();
            double incomePerYear = in.readDouble();
            double loadSpendPerYear = in.readDouble();
            String occupation = in.readString();
            // Any non-zero int becomes true, matching the 1 or 0 written for each flag.
            boolean taxEnable = in.readInt() == 0 ? false : true;
            boolean vatEnable = in.readInt() == 0 ? false : true;
            boolean isOtherAddress  = in.readInt() == 0 ? false : true;

            return new PersonalAddress(addresses != null ? addresses : null, countrySourceIncome, incomeFrom,
                    incomePerYear, loadSpendPerYear, occupation,taxEnable, vatEnable, isOtherAddress);
        }

        @Override
        public final Object[] newArray ( int index){
            // Returns an array of the requested length with null slots.
            return new PersonalAddress[index];
        }
    }
}
