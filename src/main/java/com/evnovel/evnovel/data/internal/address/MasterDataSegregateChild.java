/*
 * Holds two lists that Gson decodes from the JSON keys name_prefix and country, exposed only
 * through getters with no setters. Either list may be null: both are null by default from the
 * no-arg constructor, and a list stays null when its key is absent, so callers must check before
 * use. equals and hashCode defer to the lists' own element-wise comparison.
 */
package com.evnovel.evnovel.data.internal.address;

import com.evnovel.evnovel.data.api.response.paperless.CountryResponse;
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MasterDataSegregateChild {
    @SerializedName("name_prefix")
    private List<TitleIndividualResponse> namePrefixList;
    @SerializedName("country")
    private List<CountryResponse> countryList;

    public MasterDataSegregateChild() {
        // Mask 3 sets both bits, so both lists start as null rather than as empty lists.
        this(null, null, 3, null);
    }

    public MasterDataSegregateChild(List<TitleIndividualResponse> namePrefixList, List<CountryResponse> countryList) {
        this.namePrefixList = namePrefixList;
        this.countryList = countryList;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MasterDataSegregateChild(List namePrefixList, List countryList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : namePrefixList, (mask & 2) != 0 ? null : countryList);
    }

    public final List<CountryResponse> getCountryList() {
        return this.countryList;
    }

    public final List<TitleIndividualResponse> getNamePrefixList() {
        return this.namePrefixList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MasterDataSegregateChild)) return false;
        MasterDataSegregateChild masterDataSegregateChild = (MasterDataSegregateChild) other;
        // Intrinsics.areEqual treats two null lists as equal; otherwise List.equals compares the
        // elements in order.
        return Intrinsics.areEqual(this.namePrefixList, masterDataSegregateChild.namePrefixList) &&
                Intrinsics.areEqual(this.countryList, masterDataSegregateChild.countryList);
    }

    @Override
    public int hashCode() {
        List<TitleIndividualResponse> namePrefixList = this.namePrefixList;
        // A null list contributes 0, so an instance with both lists null hashes to 0.
        int result = (namePrefixList != null ? namePrefixList.hashCode() : 0) * 31;
        List<CountryResponse> countryList = this.countryList;
        return result + (countryList != null ? countryList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MasterDataSegregateChild(namePrefixList=" + this.namePrefixList + ", countryList=" + this.countryList + ')';
    }
}
