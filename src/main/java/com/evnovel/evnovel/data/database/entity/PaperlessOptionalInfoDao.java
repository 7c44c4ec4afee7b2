/*
 * Holds the optional business, family and marriage details that Gson maps from the snake_case JSON
 * keys, and moves them between Android components as a Parcelable. The masked constructor fills
 * defaults and copy$default rebuilds an instance with some fields replaced. writeToParcel and
 * ParcelCreator.createFromParcel must handle the same fields in the same order, and both use
 * presence flags for the children list and the marriage info. equals, hashCode and toString each
 * cover all seven fields.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.database.converters.SegregateChild;
import com.evnovel.evnovel.data.internal.address.AddressDao;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaperlessOptionalInfoDao implements Parcelable {
    @SerializedName("business_type_id")
    private int businessTypeId;
    @SerializedName("work_place")
    private String workPlace;
    @SerializedName("businessAddressType")
    private int businessAddressType;
    @SerializedName("business_type_other")
    private String businessTypeOther;
    @SerializedName("business_address")
    private AddressDao businessAddress;
    @SerializedName("children")
    private ArrayList<SegregateChild> children;
    @SerializedName("marriage_Info")
    private MarriageInfo marriageInfo;

    /**
     * Android finds this creator by the field name CREATOR when it rebuilds the object from a
     * Parcel; the static block at the end of the class assigns it.
     */
    public static final Parcelable.Creator CREATOR;

    public PaperlessOptionalInfoDao() {
        // Mask 127 is 0b1111111, so all seven bits are set and every argument passed here is
        // replaced. The result is businessTypeId -1, workPlace "", businessAddressType 0,
        // businessTypeOther null, a fresh AddressDao, an empty list and a fresh MarriageInfo.
        this(0, null, 0, null, null, null, null, 127, null);
    }

    public PaperlessOptionalInfoDao(int businessTypeId, String workPlace, int businessAddressType, String businessTypeOther, AddressDao businessAddress, ArrayList<SegregateChild> children, MarriageInfo marriageInfo) {
        this.businessTypeId = businessTypeId;
        this.workPlace = workPlace;
        this.businessAddressType = businessAddressType;
        this.businessTypeOther = businessTypeOther;
        this.businessAddress = businessAddress;
        this.children = children;
        this.marriageInfo = marriageInfo;
    }

    // Each set bit in mask0 replaces the matching argument with its default value
    public PaperlessOptionalInfoDao(int businessTypeId, String workPlace, int businessAddressType, String businessTypeOther, AddressDao businessAddress, ArrayList<SegregateChild> children, MarriageInfo marriageInfo, int mask0, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits follow the parameter order, starting at bit 0 for businessTypeId. For example, mask
        // 3 sets businessTypeId to -1 and workPlace to "" and keeps the other five arguments as
        // given. The default id is -1 rather than 0.
        this((mask0 & (1 << 0)) != 0 ? -1 : businessTypeId,
                (mask0 & (1 << 1)) != 0 ? "" : workPlace,
                (mask0 & (1 << 2)) != 0 ? 0 : businessAddressType,
                (mask0 & (1 << 3)) != 0 ? null : businessTypeOther,
                (mask0 & (1 << 4)) != 0 ? new AddressDao(null,null, null, null, null, null, null, false,null,null,null, null, null, null, null, null, null, 131071, null) : businessAddress,
                (mask0 & (1 << 5)) != 0 ? new ArrayList<SegregateChild>() : children,
                (mask0 & (1 << 6)) != 0 ? new MarriageInfo(0, null, null, null, null, null, null, null, null, 511, null) : marriageInfo);
    }

    public static PaperlessOptionalInfoDao copy$default(PaperlessOptionalInfoDao paperlessOptionalInfoDao, int i, String workPlace, int businessAddressType, String businessTypeOther, AddressDao businessAddress, ArrayList<SegregateChild> children, MarriageInfo marriageInfo, int mask0, Object object) {
        // Here a set bit keeps the receiver's current value instead of a default. For example,
        // mask 126 (bits 1 to 6) keeps six fields and takes only the new businessTypeId.
        return paperlessOptionalInfoDao.copy((mask0 & (1 << 0)) != 0 ? paperlessOptionalInfoDao.businessTypeId : i,
                (mask0 & (1 << 1)) != 0 ? paperlessOptionalInfoDao.workPlace : workPlace,
                (mask0 & (1 << 2)) != 0 ? paperlessOptionalInfoDao.businessAddressType : businessAddressType,
                (mask0 & (1 << 3)) != 0 ? paperlessOptionalInfoDao.businessTypeOther : businessTypeOther,
                (mask0 & (1 << 4)) != 0 ? paperlessOptionalInfoDao.businessAddress : businessAddress,
                (mask0 & (1 << 5)) != 0 ? paperlessOptionalInfoDao.children : children,
                (mask0 & (1 << 6)) != 0 ? paperlessOptionalInfoDao.marriageInfo : marriageInfo);
    }

    public final PaperlessOptionalInfoDao copy(int businessTypeId, String workPlace, int businessAddressType, String businessTypeOther, AddressDao businessAddress, ArrayList<SegregateChild> children, MarriageInfo marriageInfo) {
        // The address, the children list and the marriage info are passed by reference, so the
        // copy shares them with the source, and adding a child through one instance shows up in
        // the other.
        return new PaperlessOptionalInfoDao(businessTypeId,
                workPlace, businessAddressType, businessTypeOther, businessAddress, children, marriageInfo);
    }

    public final AddressDao getBusinessAddress() {
        return this.businessAddress;
    }

    public final int getBusinessAddressType() {
        return this.businessAddressType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getBusinessTypeId() {
        return this.businessTypeId;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PaperlessOptionalInfoDao) {
                PaperlessOptionalInfoDao paperlessOptionalInfoDao = (PaperlessOptionalInfoDao) object;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // list and nested objects are compared by content.
                if (this.businessTypeId != paperlessOptionalInfoDao.businessTypeId || !Intrinsics.areEqual(this.workPlace,paperlessOptionalInfoDao.workPlace) || this.businessAddressType != paperlessOptionalInfoDao.businessAddressType || !Intrinsics.areEqual(this.businessTypeOther,paperlessOptionalInfoDao.businessTypeOther) || !Intrinsics.areEqual(this.businessAddress, paperlessOptionalInfoDao.businessAddress) || !Intrinsics.areEqual(this.children,paperlessOptionalInfoDao.children) || !Intrinsics.areEqual(this.marriageInfo,paperlessOptionalInfoDao.marriageInfo)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final String getBusinessTypeOther() {
        return this.businessTypeOther;
    }

    public final ArrayList<SegregateChild> getChildren() {
        return this.children;
    }

    public final MarriageInfo getMarriageInfo() {
        return this.marriageInfo;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0, which
        // keeps the hash consistent with equals. For example, businessTypeId 2 with a null
        // workPlace gives 62 before businessAddressType is added.
        int result1 = this.businessTypeId;
        int result = result1 * 31 + (this.workPlace != null ? this.workPlace.hashCode() : 0);

        result1 = result * 31 + this.businessAddressType;
        result = result1 * 31 + (this.businessTypeOther != null ? this.businessTypeOther.hashCode() : 0);
        result1 = result * 31;
        result = result1 + (this.businessAddress != null ? this.businessAddress.hashCode() : 0);
        result *= 31;
        result1 = result + (this.children != null ? this.children.hashCode() : 0);

        result = result1 * 31;
        return result + (this.marriageInfo != null ? this.marriageInfo.hashCode() : 0);
    }

    public final String getWorkPlace() {
        return this.workPlace;
    }

    public final void setBusinessAddress(AddressDao addressDao) {
        this.businessAddress = addressDao;
    }

    public final void setBusinessTypeId(int value) {
        this.businessTypeId = value;
    }

    public final void setBusinessTypeOther(String businessTypeOther) {
        this.businessTypeOther = businessTypeOther;
    }

    public final void setMarriageInfo(MarriageInfo marriageInfo) {
        this.marriageInfo = marriageInfo;
    }

    public final void setWorkPlace(String value) {
        this.workPlace = value;
    }

    public String toString() {
        return "PaperlessOptionalInfoDao(businessTypeId=" + this.businessTypeId + ", workPlace=" + this.workPlace + ", businessAddressType=" + this.businessAddressType + ", businessTypeOther=" + this.businessTypeOther + ", businessAddress=" + this.businessAddress + ", children=" + this.children + ", marriageInfo=" + this.marriageInfo + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // The write order (int, string, int, string, address, children, marriage info) must match
        // the read order in ParcelCreator exactly. Any reordering shifts every later read.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.businessTypeId);
        parcel.writeString(this.workPlace);
        parcel.writeInt(this.businessAddressType);
        parcel.writeString(this.businessTypeOther);
        // writeParcelable records the class with the value, so a null address can be written and
        // is read back as null.
        parcel.writeParcelable((Parcelable)this.businessAddress,n);
        ArrayList<SegregateChild> children = this.children;
        // A leading 1 or 0 tells the reader whether a list follows. This lets a null list come
        // back as null and an empty list come back as empty.
        if (children != null) {
            parcel.writeInt(1);
            parcel.writeInt(children.size());
            Iterator<SegregateChild> iterator = children.iterator();

            while(iterator.hasNext()) {
                SegregateChild child = iterator.next();
                // Each child is written without its class name, so the reader must rebuild it
                // through SegregateChild.CREATOR and not through readParcelable.
                child.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        Parcelable marriageInfo = (Parcelable)this.marriageInfo;
        // The same 1 or 0 presence flag comes before the marriage info, because it is written
        // inline and carries no null marker of its own.
        if (marriageInfo != null) {
            parcel.writeInt(1);
            marriageInfo.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            int businessTypeId = in.readInt();
            String workPlace = in.readString();
            int businessAddressType = in.readInt();
            String businessTypeOther = in.readString();
            ArrayList<SegregateChild> children;
            // The class loader of this class resolves the class name that writeParcelable stored
            // for the address.
            Parcelable addressDao = in.readParcelable(PaperlessOptionalInfoDao.class.getClassLoader());
            if(in.readInt() != 0) {
                int segregateChildCount = in.readInt();

                // The list is sized to the stored count, and the loop counts down until it reaches
                // 0. A count of 3 reads three children, and a count of 0 gives an empty list, not
                // null.
                children = new ArrayList<SegregateChild>(segregateChildCount);

                for(;segregateChildCount != 0; --segregateChildCount) {
                    children.add((SegregateChild) SegregateChild.CREATOR.createFromParcel(in));
                }
            } else {
                children = null;
            }

            // A flag of 0 restores a null marriage info. Any other value means a MarriageInfo
            // follows and is read through its CREATOR.
            MarriageInfo marriageInfo = in.readInt() != 0 ? (MarriageInfo) MarriageInfo.CREATOR.createFromParcel(in) : null;
            return new PaperlessOptionalInfoDao(businessTypeId, workPlace, businessAddressType, businessTypeOther, (AddressDao)addressDao, children, marriageInfo);
        }

        public Object[] newArray(int size) {
            return new PaperlessOptionalInfoDao[size];
        }
    }

    static {
        CREATOR = new ParcelCreator();
    }
}
