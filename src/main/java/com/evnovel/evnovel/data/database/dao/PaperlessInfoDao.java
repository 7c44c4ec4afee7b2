package com.evnovel.evnovel.data.database.dao;

import androidx.lifecycle.LiveData;

import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;

/**
 * Access to stored PaperlessPersonalCardPhotoDao: insert, clear every row, observe changes.
 */
public interface PaperlessInfoDao {

    public void insert(PaperlessPersonalCardPhotoDao info);

    void deleteAll();

    public LiveData<PaperlessPersonalCardPhotoDao> observeAll();
}
