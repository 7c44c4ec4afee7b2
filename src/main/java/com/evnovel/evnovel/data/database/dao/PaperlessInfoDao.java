package com.evnovel.evnovel.data.database.dao;

import androidx.lifecycle.LiveData;

import com.evnovel.evnovel.data.database.local.dao.entity.PaperlessInfo;

/**
 * Access to stored PaperlessInfo: insert, clear every row, observe changes.
 */
public interface PaperlessInfoDao {

    public void insert(PaperlessInfo info);

    void deleteAll();

    public LiveData<PaperlessInfo> observeAll();
}
