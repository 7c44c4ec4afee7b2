/*
 * Maps an AddressResponse to its province name for joining into the province field, using one
 * shared stateless instance.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.postalcode;

import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProvinceNameMapper extends Lambda<CharSequence> implements Function1<AddressResponse, CharSequence> {
    public static final ProvinceNameMapper INSTANCE = new ProvinceNameMapper();

    ProvinceNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence invoke(AddressResponse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        String province = it.getProvince();
        // A missing province becomes an empty string, so joining never inserts the word "null".
        return province != null ? province : "";
    }
}
