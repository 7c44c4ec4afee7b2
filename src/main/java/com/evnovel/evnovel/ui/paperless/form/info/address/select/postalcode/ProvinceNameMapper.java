package com.evnovel.evnovel.ui.paperless.form.info.address.select.postalcode;

import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;

import k.h0.c.Function1;
import k.h0.d.Intrinsics;
import k.h0.d.Lambda;

final class ProvinceNameMapper extends Lambda<CharSequence> implements Function1<AddressResponse, CharSequence> {
    public static final ProvinceNameMapper INSTANCE = new ProvinceNameMapper();

    ProvinceNameMapper() {
        super(1);
    }

    /**
     * A missing province contributes empty text, never null.
     */
    @Override
    public final CharSequence l(AddressResponse it) {
        Intrinsics.g(it, "it");
        String province = it.getProvince();
        return province != null ? province : "";
    }
}
