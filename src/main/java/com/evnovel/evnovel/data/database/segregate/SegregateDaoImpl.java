/*
 * Implements SegregateDao on a Room database for the segregate_required_info table. A write
 * flattens a SegregateRequiredInfo into fifteen columns. Children become JSON through
 * ChildrenConverter, the suitability test becomes text through SuitabilityTestConverter, fatca
 * becomes 1/0, and the eKYC object spreads over eight text columns. getRequiredInfo reverses this
 * for the first row only. The insert and delete statements are built once in the constructor and
 * reused, and replace runs deleteAll then insert inside one outer transaction.
 */
package com.evnovel.evnovel.data.database.segregate;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTest;
import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTestConverter;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;
import com.evnovel.evnovel.data.database.converters.ChildrenConverter;
import com.evnovel.evnovel.data.database.converters.SegregateChild;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;

import java.util.ArrayList;

/**
 * Data access object to manage access to segregate information (parent and children).
 */
public final class SegregateDaoImpl implements SegregateDao {

    /**
     * Every statement runs against this database, and the insert and delete helpers are bound to
     * it in the constructor.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SegregateRequiredInfo> __insertionAdapterOfSegregateRequiredInfo;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter of each kind serves every insert and read made through this DAO.
     */
    private final ChildrenConverter childrenConverter = new ChildrenConverter();
    private final SuitabilityTestConverter suitabilityTestConverter = new SuitabilityTestConverter();

    public SegregateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSegregateRequiredInfo = new EntityInsertionAdapter<SegregateRequiredInfo>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order must match the bind indices below, from 1 for id to 15 for
                // onlineSignatureTemp. nullif(?, 0) sends NULL instead of an id of 0, and OR
                // REPLACE makes a row that clashes with an existing key overwrite it.
                return "INSERT OR REPLACE INTO `segregate_required_info`" + "(`id`,`accountType`,`goalSlot`,`children`,`fatca`,`suitabilityTest`,`countrySourceIncome`,`onlineIdPhotoFront`,`onlineIdPhotoBack`,`onlineIdPhotoBackTemp`,`onlineIdPhotoFrontTemp`,`onlineSelfie`,`onlineSelfieTemp`,`onlineSignature`,`onlineSignatureTemp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SegregateRequiredInfo value) {
                // id is always bound as a number; nullif in the query turns 0 into NULL.
                stmt.bindLong(1, value.getId());
                if (value.getAccountType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountType());
                }
                if (value.getGoalSlot() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getGoalSlot());
                }
                // A null children list is stored as SQL NULL, while an empty list becomes the JSON
                // text "[]", so the two stay distinct.
                final String _tmp = childrenConverter.toJson(value.getChildren());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // fatca true binds 1, false binds 0 and null binds NULL; getRequiredInfo maps any
                // non-zero value back to true.
                final Integer _tmp_1;
                if (value.getFatca() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getFatca() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                // NULL is bound whenever the converter returns null.
                final String _tmp_2 = suitabilityTestConverter.suitToString(value.getSuitabilityTest());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                if (value.getCountrySourceIncome() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCountrySourceIncome());
                }

                PaperlessPersonalCardPhotoDao ekyc = value.getEkyc();
                // With no ekyc, all eight photo columns get NULL, and getRequiredInfo reads eight
                // NULLs back as a null ekyc. An ekyc whose eight fields are all null therefore
                // also comes back as null.
                if(ekyc != null) {

                    if (ekyc.getOnlineIdPhotoFront() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, ekyc.getOnlineIdPhotoFront());
                    }
                    if (ekyc.getOnlineIdPhotoBack() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, ekyc.getOnlineIdPhotoBack());
                    }
                    // Index 10 is the back temp photo and 11 the front temp photo, matching the
                    // column list, so swapping these blocks would swap what is stored.
                    if (ekyc.getOnlineIdPhotoBackTemp() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, ekyc.getOnlineIdPhotoBackTemp());
                    }
                    if (ekyc.getOnlineIdPhotoFrontTemp() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, ekyc.getOnlineIdPhotoFrontTemp());
                    }
                    if (ekyc.getOnlineSelfie() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, ekyc.getOnlineSelfie());
                    }
                    if (ekyc.getOnlineSelfieTemp() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, ekyc.getOnlineSelfieTemp());
                    }
                    if (ekyc.getOnlineSignature() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, ekyc.getOnlineSignature());
                    }
                    if (ekyc.getOnlineSignatureTemp() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, ekyc.getOnlineSignatureTemp());
                    }

                }else{
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                }
            }
        };
        // Built once and reused: acquire hands out the compiled DELETE statement and release
        // returns it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM segregate_required_info";
                return _query;
            }
        };
    }

    @Override
    public long insert(SegregateRequiredInfo segregateData) {
        __db.beginTransaction();
        try {
            // Returns the row id reported for the inserted row. The insert is committed only
            // because setTransactionSuccessful runs before endTransaction.
            final long _result = __insertionAdapterOfSegregateRequiredInfo.insertAndReturnId(segregateData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If the insert threw, endTransaction rolls it back, and it closes the transaction
            // either way.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released last in finally, so it is
        // returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public SegregateRequiredInfo getRequiredInfo() {
        final String _sql = "SELECT * FROM segregate_required_info";
        // The query has no arguments, so it is acquired with a count of 0 and released in finally
        // after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws when a column is missing, so a table lacking any of
            // these fifteen columns fails here before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
            final int _cursorIndexOfGoalSlot = _cursor.getColumnIndexOrThrow("goalSlot");
            final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
            final int _cursorIndexOfFatca = _cursor.getColumnIndexOrThrow("fatca");
            final int _cursorIndexOfSuitabilityTest = _cursor.getColumnIndexOrThrow("suitabilityTest");
            final int _cursorIndexOfCountrySourceIncome = _cursor.getColumnIndexOrThrow("countrySourceIncome");
            final int _cursorIndexOfOnlineIdPhotoFront = _cursor.getColumnIndexOrThrow("onlineIdPhotoFront");
            final int _cursorIndexOfOnlineIdPhotoBack = _cursor.getColumnIndexOrThrow("onlineIdPhotoBack");
            final int _cursorIndexOfOnlineIdPhotoBackTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoBackTemp");
            final int _cursorIndexOfOnlineIdPhotoFrontTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoFrontTemp");
            final int _cursorIndexOfOnlineSelfie = _cursor.getColumnIndexOrThrow("onlineSelfie");
            final int _cursorIndexOfOnlineSelfieTemp = _cursor.getColumnIndexOrThrow("onlineSelfieTemp");
            final int _cursorIndexOfOnlineSignature = _cursor.getColumnIndexOrThrow("onlineSignature");
            final int _cursorIndexOfOnlineSignatureTemp = _cursor.getColumnIndexOrThrow("onlineSignatureTemp");

            final SegregateRequiredInfo _result;
            // Only the first row is read; an empty table makes the method return null, and any
            // further rows are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpAccountType;
                // getString returns null for a NULL column, so the string columns need no isNull
                // check. The Integer columns do need one, because getInt would read NULL as 0.
                _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
                final Integer _tmpGoalSlot;
                if (_cursor.isNull(_cursorIndexOfGoalSlot)) {
                    _tmpGoalSlot = null;
                } else {
                    _tmpGoalSlot = _cursor.getInt(_cursorIndexOfGoalSlot);
                }
                final ArrayList<SegregateChild> _tmpChildren = childrenConverter.fromJson(_cursor.getString(_cursorIndexOfChildren));
                final Boolean _tmpFatca;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfFatca)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfFatca);
                }
                // Any non-zero stored value reads as true: 1 gives true, 0 gives false and NULL
                // gives null.
                _tmpFatca = _tmp == null ? null : _tmp != 0;
                final SuitabilityTest _tmpSuitabilityTest;
                _tmpSuitabilityTest = suitabilityTestConverter.stringToSuit(_cursor.getString(_cursorIndexOfSuitabilityTest));
                final String _tmpCountrySourceIncome;
                _tmpCountrySourceIncome = _cursor.getString(_cursorIndexOfCountrySourceIncome);
                final PaperlessPersonalCardPhotoDao _tmpEkyc;
                // An ekyc object is built when at least one of the eight photo columns holds a
                // value, and its other fields stay null.
                if(!(_cursor.isNull(_cursorIndexOfOnlineIdPhotoFront) && _cursor.isNull(_cursorIndexOfOnlineIdPhotoBack)
                        && _cursor.isNull(_cursorIndexOfOnlineIdPhotoBackTemp) && _cursor.isNull(_cursorIndexOfOnlineIdPhotoFrontTemp)
                        && _cursor.isNull(_cursorIndexOfOnlineSelfie) && _cursor.isNull(_cursorIndexOfOnlineSelfieTemp)
                        && _cursor.isNull(_cursorIndexOfOnlineSignature) && _cursor.isNull(_cursorIndexOfOnlineSignatureTemp))) {

                    String onlineIdPhotoFront, onlineIdPhotoBack, onlineIdPhotoBackTemp, onlineIdPhotoFrontTemp, onlineSelfie, onlineSelfieTemp, onlineSignature, onlineSignatureTemp;
                    onlineIdPhotoFront = _cursor.getString(_cursorIndexOfOnlineIdPhotoFront);
                    onlineIdPhotoBack = _cursor.getString(_cursorIndexOfOnlineIdPhotoBack);
                    onlineIdPhotoBackTemp = _cursor.getString(_cursorIndexOfOnlineIdPhotoBackTemp);
                    onlineIdPhotoFrontTemp = _cursor.getString(_cursorIndexOfOnlineIdPhotoFrontTemp);
                    onlineSelfie = _cursor.getString(_cursorIndexOfOnlineSelfie);
                    onlineSelfieTemp = _cursor.getString(_cursorIndexOfOnlineSelfieTemp);
                    onlineSignature = _cursor.getString(_cursorIndexOfOnlineSignature);
                    onlineSignatureTemp = _cursor.getString(_cursorIndexOfOnlineSignatureTemp);

                    _tmpEkyc = new PaperlessPersonalCardPhotoDao(onlineIdPhotoFront, onlineIdPhotoBack, onlineIdPhotoBackTemp,
                            onlineIdPhotoFrontTemp, onlineSelfie, onlineSelfieTemp, onlineSignature, onlineSignatureTemp);
                } else {
                    _tmpEkyc = null;
                }

                _result = new SegregateRequiredInfo(_tmpId, _tmpAccountType, _tmpGoalSlot, _tmpChildren, _tmpFatca,
                        _tmpSuitabilityTest, _tmpCountrySourceIncome, _tmpEkyc);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool even when reading the row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replace(SegregateRequiredInfo segregateData) {
        // deleteAll and insert open their own transactions, which nest inside this one, so the
        // delete and the insert commit together. If insert throws, the delete is rolled back as
        // well and the old row remains.
        __db.beginTransaction();
        try {
            // Runs the interface's default body, deleteAll followed by insert, instead of
            // repeating it here.
            SegregateDao.super.replace(segregateData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
