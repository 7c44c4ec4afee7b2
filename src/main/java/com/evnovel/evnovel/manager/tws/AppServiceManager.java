/*
 * Returns the version-info Observable from the shared HttpManager's AppService proxy as is, with
 * no scheduling or error handling added.
 */
package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.data.api.response.version.VersionInfoDao;

import rx.Observable;

public final class AppServiceManager {

    public AppServiceManager() {
        AppServiceManager.class.getSimpleName();
    }

    public final Observable<VersionInfoDao> fetchVersionInfo() {
        return HttpManager.getInstance().getAppService().getVersionInfo();
    }
}
