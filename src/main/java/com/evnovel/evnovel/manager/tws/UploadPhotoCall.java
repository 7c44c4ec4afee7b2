/*
 * Maps an auth Bundle to a photo upload. It uses the multipart file part and photo-type body fixed
 * at construction, returning UploadPhotoResponse inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

final class UploadPhotoCall<T, R> implements Func1 {
    /**
     * The file part and its type body are held together by reference and sent as a pair with every
     * request from this instance.
     */
    final MultipartBody.Part mFileBody;
    final RequestBody mPhotoType;

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream item is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchUploadPhoto(bundle);
    }

    /**
     * PaperlessLegacyManager.uploadPhoto null-checks both arguments before constructing this
     * object.
     */
    UploadPhotoCall(MultipartBody.Part fileBody, RequestBody photoType) {
        this.mFileBody = fileBody;
        this.mPhotoType = photoType;
    }

    public final Observable<BaseResponseLegacy<UploadPhotoResponse>> fetchUploadPhoto(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token throws IllegalStateException before the upload starts.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Argument order is token, file part, photo type.
        return paperlessService.uploadPhoto(bearerTokenString, this.mFileBody, this.mPhotoType);
    }
}
