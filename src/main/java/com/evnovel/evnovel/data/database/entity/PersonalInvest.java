/*
 * Holds four investment-profile answers: a list of per-product Boolean flags and three yes/no
 * answers kept as nullable Booleans, so an answer can also be unset. Gson maps them through the
 * annotated JSON keys. writeToParcel and the Parcel constructor carry them between Android
 * components as a list followed by three ints. The no-argument constructor starts with twelve
 * false product flags and null answers, and equals and hashCode cover all four fields.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PersonalInvest implements Parcelable {
    /**
     * Any length is accepted. The masked default has twelve entries.
     */
    @SerializedName("ka_investment_product") private ArrayList<Boolean> kaInvestmentProduct;
    /**
     * Nullable, so an unset answer stays distinct from false. In a Parcel, null travels as -1.
     */
    @SerializedName("ka_is_investment_exp") private Boolean kaIsInvestmentExp;
    @SerializedName("ka_is_work_exp") private Boolean kaIsWorkExp;
    @SerializedName("ka_is_certified") private Boolean kaIsCertified;
    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final PersonalInvestCreator CREATOR = new PersonalInvestCreator(null);


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mask 15 sets the four low bits, so every argument is replaced: the list by twelve false
     * values and each Boolean by null.
     */
    public PersonalInvest() {
        this(null, null, null, null, 15, null);
    }

    public PersonalInvest(Parcel parcel) {
        // Reads into a freshly created list, so kaInvestmentProduct is never null after this
        // constructor, even when the writer's list was.
        ArrayList<Boolean> products = new ArrayList<>();
        parcel.readList(products, Boolean.TYPE.getClassLoader());
        // Each Boolean is stored as 0 (false), 1 (true) or anything else (null).
        Boolean investmentExp = null;
        switch(parcel.readInt()) {
            case 0:
                investmentExp = Boolean.FALSE;
                break;
            case 1:
                investmentExp = Boolean.TRUE;
                break;
        }

        // Same -1/0/1 mapping for the work-experience answer. The three int reads must stay in the
        // order writeToParcel writes them.
        Boolean workExp = null;
        switch(parcel.readInt()) {
            case 0:
                workExp = Boolean.FALSE;
                break;
            case 1:
                workExp = Boolean.TRUE;
                break;
        }

        Boolean certified = null;
        switch(parcel.readInt()) {
            case 0:
                certified = Boolean.FALSE;
                break;
            case 1:
                certified = Boolean.TRUE;
                break;
        }
        this.kaInvestmentProduct = products;
        this.kaIsInvestmentExp = investmentExp;
        this.kaIsWorkExp = workExp;
        this.kaIsCertified = certified;
    }

    /*
     * A custom implementation of the {@link android.os.Parcelable.Creator} interface.
     */
    public static final class PersonalInvestCreator implements Parcelable.Creator<PersonalInvest> {
        /**
         * Private, so outside code reaches it only through the marker constructor that CREATOR
         * calls.
         */
        private PersonalInvestCreator() {}

        /**
         * The marker is not read; CREATOR passes null.
         */
        public PersonalInvestCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the Parcel constructor, which depends on writeToParcel's order.
         */
        @Override
        public PersonalInvest createFromParcel(Parcel parcel)
        {
            return new PersonalInvest(parcel);
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        @Override
        public PersonalInvest[] newArray(int size)
        {
            return new PersonalInvest[size];
        }
    }

    /**
     * Stores the arguments as given, including a null list or null answers.
     */
    public PersonalInvest(ArrayList<Boolean> kaInvestmentProduct, Boolean kaIsInvestmentExp, Boolean kaIsWorkExp, Boolean kaIsCertified) {
        this.kaInvestmentProduct = kaInvestmentProduct;
        this.kaIsInvestmentExp = kaIsInvestmentExp;
        this.kaIsWorkExp = kaIsWorkExp;
        this.kaIsCertified = kaIsCertified;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object, its equality
     * and its hash.
     */
    public final ArrayList<Boolean> getKaInvestmentProduct() {
        return this.kaInvestmentProduct;
    }

    public final Boolean getKaIsCertified() {
        return this.kaIsCertified;
    }

    public final Boolean getKaIsInvestmentExp() {
        return this.kaIsInvestmentExp;
    }

    public final Boolean getKaIsWorkExp() {
        return this.kaIsWorkExp;
    }

    public final void setKaInvestmentProduct(ArrayList<Boolean> kaInvestmentProduct) {
        this.kaInvestmentProduct = kaInvestmentProduct;
    }

    public final void setKaIsCertified(Boolean kaIsCertified) {
        this.kaIsCertified = kaIsCertified;
    }

    public final void setKaIsInvestmentExp(Boolean kaIsInvestmentExp) {
        this.kaIsInvestmentExp = kaIsInvestmentExp;
    }

    public final void setKaIsWorkExp(Boolean kaIsWorkExp) {
        this.kaIsWorkExp = kaIsWorkExp;
    }

    @Override
    public String toString() {
        return "PersonalInvest(kaInvestmentProduct=" + this.kaInvestmentProduct + ", kaIsInvestmentExp=" + this.kaIsInvestmentExp + ", kaIsWorkExp=" + this.kaIsWorkExp + ", kaIsCertified=" + this.kaIsCertified + ")";
    }

    /**
     * All four fields go through Intrinsics.areEqual, which treats two nulls as equal. The lists
     * compare element by element through ArrayList.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PersonalInvest) {
            PersonalInvest personalInvest = (PersonalInvest) obj;
            return Intrinsics.areEqual(this.kaInvestmentProduct, personalInvest.kaInvestmentProduct) && Intrinsics.areEqual(this.kaIsInvestmentExp, personalInvest.kaIsInvestmentExp) && Intrinsics.areEqual(this.kaIsWorkExp, personalInvest.kaIsWorkExp) && Intrinsics.areEqual(this.kaIsCertified, personalInvest.kaIsCertified);
        }
        return false;
    }

    /**
     * Folds list, investmentExp, workExp and certified as (hash + part) * 31, with null counting
     * as 0 and no final multiplication. For example, a null list, null investmentExp and workExp,
     * and certified TRUE give 0 + Boolean.TRUE.hashCode() = 1231.
     */
    @Override
    public int hashCode() {
        ArrayList<Boolean> products = this.kaInvestmentProduct;
        int certifiedHash = 0;
        int productsHash = (products != null ? products.hashCode() : 0) * 31;
        Boolean investmentExp = this.kaIsInvestmentExp;
        int investmentExpHash = (productsHash + (investmentExp != null ? investmentExp.hashCode() : 0)) * 31;
        Boolean workExp = this.kaIsWorkExp;
        int workExpHash = (investmentExpHash + (workExp != null ? workExp.hashCode() : 0)) * 31;
        Boolean certified = this.kaIsCertified;
        if (certified != null) {
            certifiedHash = certified.hashCode();
        }
        return workExpHash + certifiedHash;
    }

    /**
     * Writes the list first, then each nullable Boolean as 1 for true, 0 for false and -1 for
     * null. The order is list, investmentExp, workExp, certified, which is exactly the order the
     * Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.kaInvestmentProduct);
        Boolean investmentExp = this.kaIsInvestmentExp;
        int certifiedValue = -1;
        parcel.writeInt(investmentExp != null ? investmentExp.booleanValue() ? 1 : 0 : -1);
        Boolean workExp = this.kaIsWorkExp;
        parcel.writeInt(workExp != null ? workExp.booleanValue() ? 1 : 0 : -1);
        Boolean certified = this.kaIsCertified;
        if (certified != null) {
            certifiedValue = certified.booleanValue() ? 1 : 0;
        }
        parcel.writeInt(certifiedValue);
    }

    /* Replaces each argument whose bit is set in mask with its default value. */
    public PersonalInvest(ArrayList kaInvestmentProduct, Boolean kaIsInvestmentExp, Boolean kaIsWorkExp, Boolean kaIsCertified, int mask, DefaultConstructorMarker marker) {
        // Bit 0 replaces the list with twelve false values, and bits 1 to 3 replace the three
        // answers with null. For example, mask 1 alone keeps the given answers but swaps in the
        // default list.
        this((mask & 1) != 0 ? CollectionsKt.arrayListOf(false, false, false, false, false, false, false, false, false, false, false, false) : kaInvestmentProduct, (mask & 2) != 0 ? null : kaIsInvestmentExp, (mask & 4) != 0 ? null : kaIsWorkExp, (mask & 8) != 0 ? null : kaIsCertified);
    }
}
