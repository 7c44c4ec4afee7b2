/*
 * Holds the address data fetched for one postal code and the location being built from the user's
 * picks. The select-address activity and its district fragments share it, because each resolves it
 * against the same activity. fetchAddresses posts the response list into addressResponses, or the
 * error into errorResponse. The lookups then read that list and flatten every response's districts
 * on each call. selectDistrict fills postal code, province code, province and district on
 * addressLocation, and selectSubDistrict adds the sub-district, so a district must be selected
 * before its sub-districts are asked for. While no response has arrived, the lookups return empty
 * lists or false.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.paperless.AddressDistrict;
import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;
import com.evnovel.evnovel.data.internal.address.LocationDao;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AddressSelectViewModel extends BaseViewModel {
    // 31 marks every constructor argument as defaulted
    private LocationDao addressLocation = new LocationDao(null, null, null, null, null, 31, null);
    /**
     * Null until the first successful fetch; every lookup below treats null as having no data.
     */
    private final MutableLiveData<List<AddressResponse>> addressResponses = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponse> errorResponse = new MutableLiveData<>();

    private final List<AddressResponse> getCurrentAddresses() {
        return this.addressResponses.getValue();
    }

    /**
     * Copies only the postal and province fields, since district and sub-district are set
     * separately. A null response, such as when no response matches the district's province code,
     * leaves the location untouched.
     */
    private final void updateAddressLocation(AddressResponse addressResponse) {
        if (addressResponse != null) {
            LocationDao addressLocation2 = this.addressLocation;
            addressLocation2.setPostalCode(addressResponse.getPostalCode());
            addressLocation2.setProvinceCode(addressResponse.getProvinceCode());
            addressLocation2.setProvince(addressResponse.getProvince());
        }
    }

    public final MutableLiveData<List<AddressResponse>> getAddressResponses() {
        return this.addressResponses;
    }

    /**
     * Flattens the districts of all responses in order and keeps their non-null names, so
     * duplicates across responses are kept. For example, responses holding districts [A, B] and
     * [C] give [A, B, C]. Returns an empty list when no data has arrived.
     */
    public final List<String> getDistrictNames() {
        List<AddressResponse> currentAddresses = getCurrentAddresses();
        List<String> list = null;
        if (currentAddresses != null) {
            List<AddressDistrict> arrayList = new ArrayList<>();
            for (AddressResponse districts : currentAddresses) {
                CollectionsKt.addAll(arrayList, districts.getDistricts());
            }
            list = new ArrayList<>();
            for (AddressDistrict name : arrayList) {
                String name2 = name.getName();
                if (name2 != null) {
                    list.add(name2);
                }
            }
        }
        return list != null ? list : CollectionsKt.emptyList();
    }

    public final MutableLiveData<BaseErrorResponse> getErrorResponses() {
        return this.errorResponse;
    }

    public final LocationDao getAddressLocation() {
        return this.addressLocation;
    }

    /**
     * Returns the chosen district's sub-district list. It returns an empty list when no data has
     * arrived, when no district has that name, or when the match has no sub-district list.
     */
    public final List<String> getSubDistrictNames(String district) {
        List<AddressResponse> currentAddresses = getCurrentAddresses();
        if (currentAddresses != null) {
            List<AddressDistrict> arrayList = new ArrayList<>();
            for (AddressResponse districts : currentAddresses) {
                CollectionsKt.addAll(arrayList, districts.getDistricts());
            }
            // The last district with a matching name wins
            ListIterator<AddressDistrict> listIterator = arrayList.listIterator(arrayList.size());
            AddressDistrict addressDistrict = null;
            while (listIterator.hasPrevious()) {
                AddressDistrict previous = listIterator.previous();
                if (Intrinsics.areEqual(previous.getName(), district)) {
                    addressDistrict = previous;
                    break;
                }
            }
            if (addressDistrict != null) {
                List<String> list = addressDistrict.getSubDistricts();
                if (list != null) {
                    return list;
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Compares with Intrinsics.areEqual, so a null postalCode matches a response whose postal code
     * is null; a missing or empty list gives false.
     */
    public final boolean hasPostalCode(String postalCode) {
        List<AddressResponse> currentAddresses = getCurrentAddresses();
        boolean found = false;
        if (currentAddresses != null && !currentAddresses.isEmpty()) {
            Iterator<AddressResponse> it = currentAddresses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (Intrinsics.areEqual(it.next().getPostalCode(), postalCode)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Runs the request on the IO scheduler and delivers the outcome on the main thread, where
     * postValue hands it to LiveData observers. Each call builds a new manager and a new
     * subscription.
     */
    public final void fetchAddresses(String postalCode) {
        new PaperlessLegacyManager().requestMasterAddress(postalCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<List<AddressResponse>>>() {
            @Override
            public void onResponseSuccess(BaseResponse<List<AddressResponse>> response) {
                // Replaces the whole list, so later district and sub-district lookups read the new
                // data.
                getAddressResponses().postValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponse response, Throwable e) {
                getErrorResponses().postValue(response);
            }
        });
    }

    public final void resetAddressLocation() {
        this.addressLocation = new LocationDao(null, null, null, null, null, 31, null);
    }

    /**
     * Works in two passes. First, the first district with this name supplies a province code. Then
     * the first response with that province code supplies the postal and province fields. If no
     * district matches, provinceCode stays null, and the second pass can only match a response
     * whose province code is null.
     */
    public final void selectDistrict(String district) {
        String provinceCode = null;
        List<AddressResponse> currentAddresses = getCurrentAddresses();
        if (currentAddresses != null) {
            List<AddressDistrict> arrayList = new ArrayList<>();
            for (AddressResponse districts : currentAddresses) {
                CollectionsKt.addAll(arrayList, districts.getDistricts());
            }
            Iterator<AddressDistrict> it = arrayList.iterator();
            AddressDistrict addressDistrict = null;
            while (it.hasNext()) {
                AddressDistrict next = it.next();
                if (Intrinsics.areEqual(next.getName(), district)) {
                    addressDistrict = next;
                    break;
                }
            }
            if (addressDistrict != null) {
                provinceCode = addressDistrict.getProvinceCode();
            }
        }
        List<AddressResponse> currentAddresses2 = getCurrentAddresses();
        AddressResponse addressResponse = null;
        if (currentAddresses2 != null) {
            Iterator<AddressResponse> it2 = currentAddresses2.iterator();
            while (it2.hasNext()) {
                AddressResponse next2 = it2.next();
                if (Intrinsics.areEqual(next2.getProvinceCode(), provinceCode)) {
                    addressResponse = next2;
                    break;
                }
            }
        }
        updateAddressLocation(addressResponse);
        // The district name is stored whether or not a match was found; when none was, the postal
        // and province fields keep their earlier values.
        this.addressLocation.setDistrict(district);
    }

    /**
     * The activity calls this to seed the selection with the location passed in its intent.
     */
    public final void setAddressLocation(LocationDao data) {
        this.addressLocation = data;
    }

    /**
     * Only sets the sub-district; the other fields come from an earlier selectDistrict.
     */
    public final void selectSubDistrict(String subDistrict) {
        this.addressLocation.setSubDistrict(subDistrict);
    }
}
