/*
 * Declares the operations on the stored record: insert and deleteAll write it, getItem reads it
 * once, and observeItems returns LiveData for callers to observe.
 */
package com.evnovel.evnovel.data.database.dao;

import androidx.lifecycle.LiveData;

import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao;

/**
 * The single stored paperless optional-info record (table paperless_optional_info).
 */
public interface StoreDao {

    void insert(PaperlessOptionalInfoDao item);

    void deleteAll();

    PaperlessOptionalInfoDao getItem();

    LiveData<PaperlessOptionalInfoDao> observeItems();
}
