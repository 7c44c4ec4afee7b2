package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.version.VersionInfoDao;

import o.r.f_2;
import o.r.j_2;

import p.d_2;

public interface AppService {
    /**
     * Asks for an uncached answer so each version check sees current values.
     */
    @j_2("Cache-Control: no-cache")
    @f_2("version/android")
    d_2<VersionInfoDao> getVersionInfo();
}
