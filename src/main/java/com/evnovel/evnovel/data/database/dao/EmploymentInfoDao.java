/*
 * Declares storage operations for one PaperlessPersonalInfoDao record: a direct read, an
 * observable LiveData read, an insert and a clear.
 */
package com.evnovel.evnovel.data.database.dao;

import androidx.lifecycle.LiveData;

import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao;

public interface EmploymentInfoDao {

    PaperlessPersonalInfoDao getEmploymentInfo();

    LiveData<PaperlessPersonalInfoDao> observeEmploymentInfo();

    void insertEmploymentInfo(PaperlessPersonalInfoDao paperlessPersonalInfoDao);

    void clearEmploymentInfo();
}
