/*
 * Stores and reads a single record of optional paperless-application data in the
 * paperless_optional_info table through Room. It flattens the record, its embedded address, its
 * marriage details and a JSON-encoded children list into positional columns. Writes bind each
 * field by index inside a transaction, and a shared DELETE statement empties the table. Reads
 * rebuild the record from the first cursor row: the one-shot read runs on the caller's thread,
 * while the observable read recomputes on the database's query executor each time the table
 * changes. Because the SELECT has no ORDER BY, a record inserted while an older row remains is not
 * guaranteed to be the one read back; calling deleteAll before insert keeps the table at one row.
 */
package com.evnovel.evnovel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.database.converters.ChildrenConverter;
import com.evnovel.evnovel.data.database.converters.SegregateChild;
import com.evnovel.evnovel.data.database.entity.MarriageInfo;
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao;
import com.evnovel.evnovel.data.internal.address.AddressDao;

import java.util.ArrayList;
import java.util.Set;

/**
 * DAO for the paperless_optional_info table. It maps PaperlessOptionalInfoDao, with its embedded
 * AddressDao and MarriageInfo, onto 31 flat columns. Both read methods treat the table as holding
 * a single row.
 */
public final class PaperlessOptionalInfoDaoImpl implements StoreDao {
    /**
     * Owns the connection, the transactions, the query executor and the invalidation tracker that
     * every method here depends on.
     */
    private final RoomDatabase database;

    /**
     * Built once per DAO instance; it holds the INSERT text and the per-field binding that insert
     * hands each item to.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Converts the children list to and from a JSON string. One instance serves the bind step and
     * both readers, so text written to the children column is always parsed by the same converter
     * that produced it.
     */
    private final ChildrenConverter listConverter = new ChildrenConverter();

    /**
     * Despite its name, this is a reusable DELETE statement for the whole table. The acquire and
     * release calls in deleteAll let Room reuse the compiled statement instead of building a new
     * one on every call.
     */
    private final SharedSQLiteStatement deletionAdapter;

    /**
     * Only sets up the two statement holders against the given database; no SQL runs until one of
     * the methods is called.
     */
    public PaperlessOptionalInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        // Typed to PaperlessOptionalInfoDao so that bind receives the entity directly. Room reuses
        // the compiled text from createQuery across inserts.
        this.insertionAdapter = new EntityInsertionAdapter<PaperlessOptionalInfoDao>(database) {
            @Override
            public String createQuery() {
                // This column order fixes the positions that bind uses: 1 to 5 are the top-level
                // fields and children, 6 to 22 are the 17 address columns, and 23 to 31 are the 9
                // marriage columns. Adding or moving a column means changing this list and every
                // index in bind together. OR ABORT makes a constraint conflict throw, and insert
                // turns that into a rolled-back transaction.
                return "INSERT OR ABORT INTO `paperless_optional_info`(`businessTypeId`,`workPlace`,`businessAddressType`,`businessTypeOther`,`children`,`building`,`countryCode`,`district`,`fax`,`floor`,`foreignAddress`,`houseNo`,`isThailand`,`lane`,`postalCode`,`provinceCode`,`province`,`road`,`subDistrict`,`telephone`,`village`,`villageNo`,`spouseTitleId`,`maritalStatus`,`spouseBirthDate`,`spouseName`,`spouseNationalityId`,`spousePassportId`,`spousePersonalId`,`spouseSurname`,`spouseIdType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Every one of the 31 placeholders is bound on every path, either to a value or to
            // NULL. This keeps a value from an earlier item from carrying over into the next
            // insert through the same compiled statement.
            @Override
            public void bind(SupportSQLiteStatement stmt, PaperlessOptionalInfoDao object) {
                // A primitive int, so this column is always bound as a number and never NULL.
                stmt.bindLong(1, object.getBusinessTypeId());
                // A null string binds NULL rather than an empty string, and getString returns that
                // null when read, so null survives the round trip.
                if (object.getWorkPlace() == null)
                    stmt.bindNull(2);
                else {
                    stmt.bindString(2, object.getWorkPlace());
                }
                stmt.bindLong(3, object.getBusinessAddressType());
                if (object.getBusinessTypeOther() == null)
                    stmt.bindNull(4);
                else {
                    stmt.bindString(4, object.getBusinessTypeOther());
                }
                // Stores the converter's JSON text, or NULL when the converter returns null. On
                // read, the same converter's fromJson receives whatever string or null was stored.
                String _tmp = listConverter.toJson(object.getChildren());
                if (_tmp == null)
                    stmt.bindNull(5);
                else {
                    stmt.bindString(5, _tmp);
                }
                // A null address binds NULL to all 17 address columns in the else branch. A
                // present address always binds isThailand as 0 or 1, so at least one address
                // column is non-null and the readers rebuild a non-null address.
                AddressDao _tmpAddress = object.getBusinessAddress();
                if (_tmpAddress != null) {
                    if (_tmpAddress.getBuilding() == null)
                        stmt.bindNull(6);
                    else {
                        stmt.bindString(6, _tmpAddress.getBuilding());
                    }
                    if (_tmpAddress.getCountryCode() == null)
                        stmt.bindNull(7);
                    else {
                        stmt.bindString(7, _tmpAddress.getCountryCode());
                    }
                    if (_tmpAddress.getDistrict() == null)
                        stmt.bindNull(8);
                    else {
                        stmt.bindString(8, _tmpAddress.getDistrict());
                    }
                    if (_tmpAddress.getFax() == null)
                        stmt.bindNull(9);
                    else {
                        stmt.bindString(9, _tmpAddress.getFax());
                    }
                    if (_tmpAddress.getFloor() == null)
                        stmt.bindNull(10);
                    else {
                        stmt.bindString(10, _tmpAddress.getFloor());
                    }
                    if (_tmpAddress.getForeignAddress() == null)
                        stmt.bindNull(11);
                    else {
                        stmt.bindString(11, _tmpAddress.getForeignAddress());
                    }
                    if (_tmpAddress.getHouseNo() == null)
                        stmt.bindNull(12);
                    else {
                        stmt.bindString(12, _tmpAddress.getHouseNo());
                    }
                    // Booleans are stored as integers, with true as 1 and false as 0. The readers
                    // map any non-zero value back to true.
                    final int _tmp_1 = _tmpAddress.isThailand() ? 1 : 0;
                    stmt.bindLong(13, _tmp_1);
                    if (_tmpAddress.getLane() == null)
                        stmt.bindNull(14);
                    else {
                        stmt.bindString(14, _tmpAddress.getLane());
                    }
                    if (_tmpAddress.getPostalCode() == null)
                        stmt.bindNull(15);
                    else {
                        stmt.bindString(15, _tmpAddress.getPostalCode());
                    }
                    if (_tmpAddress.getProvinceCode() == null)
                        stmt.bindNull(16);
                    else {
                        stmt.bindString(16, _tmpAddress.getProvinceCode());
                    }
                    if (_tmpAddress.getProvince() == null)
                        stmt.bindNull(17);
                    else {
                        stmt.bindString(17, _tmpAddress.getProvince());
                    }
                    if (_tmpAddress.getRoad() == null)
                        stmt.bindNull(18);
                    else {
                        stmt.bindString(18, _tmpAddress.getRoad());
                    }
                    if (_tmpAddress.getSubDistrict() == null)
                        stmt.bindNull(19);
                    else {
                        stmt.bindString(19, _tmpAddress.getSubDistrict());
                    }
                    if (_tmpAddress.getTelephone() == null)
                        stmt.bindNull(20);
                    else {
                        stmt.bindString(20, _tmpAddress.getTelephone());
                    }
                    if (_tmpAddress.getVillage() == null)
                        stmt.bindNull(21);
                    else {
                        stmt.bindString(21, _tmpAddress.getVillage());
                    }
                    if (_tmpAddress.getVillageNo() == null)
                        stmt.bindNull(22);
                    else {
                        stmt.bindString(22, _tmpAddress.getVillageNo());
                    }
                } else {
                    // Every address column, isThailand included, gets NULL here. That all-NULL
                    // pattern is exactly what the readers test for when deciding to return a null
                    // address.
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                // Follows the same scheme as the address: a null marriage info nulls columns 23 to
                // 31, while a present one always writes spouseTitleId as a number.
                MarriageInfo _tmpMarriageInfo = object.getMarriageInfo();
                if (_tmpMarriageInfo != null) {
                    // A primitive int, so a present marriage info always leaves this column
                    // non-null (for example 0 when the title id is 0). This keeps the readers from
                    // mistaking it for an absent one.
                    stmt.bindLong(23, _tmpMarriageInfo.getSpouseTitleId());
                    if (_tmpMarriageInfo.getMaritalStatus() == null)
                        stmt.bindNull(24);
                    else {
                        stmt.bindString(24, _tmpMarriageInfo.getMaritalStatus());
                    }
                    if (_tmpMarriageInfo.getSpouseBirthDate() == null)
                        stmt.bindNull(25);
                    else {
                        stmt.bindString(25, _tmpMarriageInfo.getSpouseBirthDate());
                    }
                    if (_tmpMarriageInfo.getSpouseName() == null)
                        stmt.bindNull(26);
                    else {
                        stmt.bindString(26, _tmpMarriageInfo.getSpouseName());
                    }
                    if (_tmpMarriageInfo.getSpouseNationalityId() == null)
                        stmt.bindNull(27);
                    else {
                        stmt.bindString(27, _tmpMarriageInfo.getSpouseNationalityId());
                    }
                    if (_tmpMarriageInfo.getSpousePassportId() == null)
                        stmt.bindNull(28);
                    else {
                        stmt.bindString(28, _tmpMarriageInfo.getSpousePassportId());
                    }
                    if (_tmpMarriageInfo.getSpousePersonalId() == null)
                        stmt.bindNull(29);
                    else {
                        stmt.bindString(29, _tmpMarriageInfo.getSpousePersonalId());
                    }
                    if (_tmpMarriageInfo.getSpouseSurname() == null)
                        stmt.bindNull(30);
                    else {
                        stmt.bindString(30, _tmpMarriageInfo.getSpouseSurname());
                    }
                    // spouseIdType is a boxed Integer and needs an explicit null check, because
                    // calling intValue on null would throw a NullPointerException.
                    if (_tmpMarriageInfo.getSpouseIdType() != null) {
                        stmt.bindLong(31, _tmpMarriageInfo.getSpouseIdType().intValue());
                    } else {
                        stmt.bindNull(31);
                    }
                } else {
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
            }
        };
        // The statement has no WHERE clause, so every execution empties the whole table.
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query =
                        "DELETE FROM paperless_optional_info";
                return _query;
            }
        };
    }


    /**
     * Runs the insertion inside a transaction, so a failure from the adapter, such as an ABORT on
     * a constraint conflict, leaves the table unchanged. The exception still reaches the caller
     * once endTransaction has rolled back.
     */
    @Override
    public void insert(PaperlessOptionalInfoDao item) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(item);
            // Reached only if the adapter did not throw. Without this mark, endTransaction in the
            // finally block rolls the new row back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row in one transaction. Afterwards getItem returns null, and an actively
     * observed LiveData from observeItems recomputes to null once Room reports the table change.
     */
    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released last in the finally
        // block, so it is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deletionAdapter.release(_stmt);
        }
    }

    /**
     * Reads synchronously on the calling thread and builds a fresh object on each call, with
     * nothing cached between calls. An empty table gives null.
     */
    @Override
    public PaperlessOptionalInfoDao getItem() {
        final String _sql = "SELECT * FROM paperless_optional_info";
        // The 0 means the query has no bind arguments. The pooled query object must be released
        // after use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Indices are looked up by name, so the SELECT * column order does not need to match
            // the INSERT order. A missing column throws IllegalArgumentException before any row is
            // read.
            final int _cursorIndexOfBusinessTypeId =
                    _cursor.getColumnIndexOrThrow("businessTypeId");
            final int _cursorIndexOfWorkPlace = _cursor.getColumnIndexOrThrow("workPlace");
            final int _cursorIndexOfBusinessAddressType =
                    _cursor.getColumnIndexOrThrow("businessAddressType");
            final int _cursorIndexOfBusinessTypeOther =
                    _cursor.getColumnIndexOrThrow("businessTypeOther");
            final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
            final int _cursorIndexOfBuilding = _cursor.getColumnIndexOrThrow("building");
            final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfFax = _cursor.getColumnIndexOrThrow("fax");
            final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
            final int _cursorIndexOfForeignAddress =
                    _cursor.getColumnIndexOrThrow("foreignAddress");
            final int _cursorIndexOfHouseNo = _cursor.getColumnIndexOrThrow("houseNo");
            final int _cursorIndexOfIsThailand = _cursor.getColumnIndexOrThrow("isThailand");
            final int _cursorIndexOfLane = _cursor.getColumnIndexOrThrow("lane");
            final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("postalCode");
            final int _cursorIndexOfProvinceCode = _cursor.getColumnIndexOrThrow("provinceCode");
            final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
            final int _cursorIndexOfRoad = _cursor.getColumnIndexOrThrow("road");
            final int _cursorIndexOfSubDistrict = _cursor.getColumnIndexOrThrow("subDistrict");
            final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("telephone");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfVillageNo = _cursor.getColumnIndexOrThrow("villageNo");
            final int _cursorIndexOfSpouseTitleId = _cursor.getColumnIndexOrThrow("spouseTitleId");
            final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("maritalStatus");
            final int _cursorIndexOfSpouseBirthDate =
                    _cursor.getColumnIndexOrThrow("spouseBirthDate");
            final int _cursorIndexOfSpouseName = _cursor.getColumnIndexOrThrow("spouseName");
            final int _cursorIndexOfSpouseNationalityId =
                    _cursor.getColumnIndexOrThrow("spouseNationalityId");
            final int _cursorIndexOfSpousePassportId =
                    _cursor.getColumnIndexOrThrow("spousePassportId");
            final int _cursorIndexOfSpousePersonalId =
                    _cursor.getColumnIndexOrThrow("spousePersonalId");
            final int _cursorIndexOfSpouseSurname = _cursor.getColumnIndexOrThrow("spouseSurname");
            final int _cursorIndexOfSpouseIdType = _cursor.getColumnIndexOrThrow("spouseIdType");
            final PaperlessOptionalInfoDao _result;
            // Only the first row is used. On an empty cursor moveToFirst returns false, and the
            // method returns null instead of throwing.
            if (_cursor.moveToFirst()) {
                final int _tmpBusinessTypeId;
                _tmpBusinessTypeId = _cursor.getInt(_cursorIndexOfBusinessTypeId);
                final String _tmpWorkPlace;
                _tmpWorkPlace = _cursor.getString(_cursorIndexOfWorkPlace);
                final int _tmpBusinessAddressType;
                _tmpBusinessAddressType = _cursor.getInt(_cursorIndexOfBusinessAddressType);
                final String _tmpBusinessTypeOther;
                _tmpBusinessTypeOther = _cursor.getString(_cursorIndexOfBusinessTypeOther);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfChildren);
                final ArrayList<SegregateChild> _tmpChildren;
                // The stored JSON, or null, is passed straight to fromJson. What comes back for a
                // null or malformed string is decided by the converter.
                _tmpChildren = listConverter.fromJson(_tmp);
                // The embedded address is null only when all of its columns are null
                final AddressDao _tmpAddress;
                // Worked case: an address written with only building set stores building plus
                // isThailand 0 and NULL elsewhere. The all-NULL check stops at building, this
                // branch runs, and the result has that building, isThailand false and null for the
                // other fifteen string fields.
                if (!(_cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfFax) && _cursor.isNull(_cursorIndexOfFloor) && _cursor.isNull(_cursorIndexOfForeignAddress) && _cursor.isNull(_cursorIndexOfHouseNo) && _cursor.isNull(_cursorIndexOfIsThailand) && _cursor.isNull(_cursorIndexOfLane) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfProvinceCode) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfRoad) && _cursor.isNull(_cursorIndexOfSubDistrict) && _cursor.isNull(_cursorIndexOfTelephone) && _cursor.isNull(_cursorIndexOfVillage) && _cursor.isNull(_cursorIndexOfVillageNo))) {
                    final String _tmpBuilding;
                    _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                    final String _tmpCountryCode;
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                    final String _tmpDistrict;
                    _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                    final String _tmpFax;
                    _tmpFax = _cursor.getString(_cursorIndexOfFax);
                    final String _tmpFloor;
                    _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
                    final String _tmpForeignAddress;
                    _tmpForeignAddress = _cursor.getString(_cursorIndexOfForeignAddress);
                    final String _tmpHouseNo;
                    _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
                    final boolean _tmpIsThailand;
                    final int _tmp_1;
                    // Turns the stored integer back into a boolean: 1 gives true and 0 gives
                    // false, matching the bind step.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsThailand);
                    _tmpIsThailand = _tmp_1 != 0;
                    final String _tmpLane;
                    _tmpLane = _cursor.getString(_cursorIndexOfLane);
                    final String _tmpPostalCode;
                    _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                    final String _tmpProvinceCode;
                    _tmpProvinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
                    final String _tmpProvince;
                    _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                    final String _tmpRoad;
                    _tmpRoad = _cursor.getString(_cursorIndexOfRoad);
                    final String _tmpSubDistrict;
                    _tmpSubDistrict = _cursor.getString(_cursorIndexOfSubDistrict);
                    final String _tmpTelephone;
                    _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
                    final String _tmpVillage;
                    _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                    final String _tmpVillageNo;
                    _tmpVillageNo = _cursor.getString(_cursorIndexOfVillageNo);
                    // The arguments are positional and mostly Strings, so swapping two would still
                    // compile but put values in the wrong fields. Keep this order in step with the
                    // AddressDao constructor.
                    _tmpAddress = new AddressDao(_tmpBuilding, _tmpCountryCode, _tmpDistrict, _tmpFax, _tmpFloor, _tmpForeignAddress, _tmpHouseNo, _tmpIsThailand, _tmpLane, _tmpPostalCode, _tmpProvinceCode, _tmpProvince, _tmpRoad, _tmpSubDistrict, _tmpTelephone, _tmpVillage, _tmpVillageNo);
                } else {
                    _tmpAddress = null;
                }
                // The embedded marriage info is null only when all of its columns are null
                final MarriageInfo _tmpMarriageInfo;
                // For rows written by bind, spouseTitleId is non-null whenever marriage info was
                // present, so that column alone decides this case. A row from elsewhere with only
                // some of these columns set still yields a MarriageInfo whose other string fields
                // are null.
                if (!(_cursor.isNull(_cursorIndexOfSpouseTitleId) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfSpouseBirthDate) && _cursor.isNull(_cursorIndexOfSpouseName) && _cursor.isNull(_cursorIndexOfSpouseNationalityId) && _cursor.isNull(_cursorIndexOfSpousePassportId) && _cursor.isNull(_cursorIndexOfSpousePersonalId) && _cursor.isNull(_cursorIndexOfSpouseSurname) && _cursor.isNull(_cursorIndexOfSpouseIdType))) {
                    final int _tmpSpouseTitleId;
                    _tmpSpouseTitleId = _cursor.getInt(_cursorIndexOfSpouseTitleId);
                    final String _tmpMaritalStatus;
                    _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
                    final String _tmpSpouseBirthDate;
                    _tmpSpouseBirthDate = _cursor.getString(_cursorIndexOfSpouseBirthDate);
                    final String _tmpSpouseName;
                    _tmpSpouseName = _cursor.getString(_cursorIndexOfSpouseName);
                    final String _tmpSpouseNationalityId;
                    _tmpSpouseNationalityId = _cursor.getString(_cursorIndexOfSpouseNationalityId);
                    final String _tmpSpousePassportId;
                    _tmpSpousePassportId = _cursor.getString(_cursorIndexOfSpousePassportId);
                    final String _tmpSpousePersonalId;
                    _tmpSpousePersonalId = _cursor.getString(_cursorIndexOfSpousePersonalId);
                    final String _tmpSpouseSurname;
                    _tmpSpouseSurname = _cursor.getString(_cursorIndexOfSpouseSurname);
                    final Integer _tmpSpouseIdType;
                    // Unlike spouseTitleId, spouseIdType turns a stored NULL back into a null
                    // Integer instead of a number. This mirrors the NULL that bind writes for a
                    // missing value.
                    if (_cursor.isNull(_cursorIndexOfSpouseIdType)) {
                        _tmpSpouseIdType = null;
                    } else {
                        _tmpSpouseIdType = _cursor.getInt(_cursorIndexOfSpouseIdType);
                    }
                    _tmpMarriageInfo = new MarriageInfo(_tmpSpouseTitleId, _tmpMaritalStatus, _tmpSpouseBirthDate, _tmpSpouseName, _tmpSpouseNationalityId, _tmpSpousePassportId, _tmpSpousePersonalId, _tmpSpouseSurname, _tmpSpouseIdType);
                } else {
                    _tmpMarriageInfo = null;
                }
                // Children come after the address here, while the INSERT binds them before it. The
                // constructor's parameter order, not the column order, decides this argument list.
                _result = new PaperlessOptionalInfoDao(_tmpBusinessTypeId, _tmpWorkPlace, _tmpBusinessAddressType, _tmpBusinessTypeOther, _tmpAddress, _tmpChildren, _tmpMarriageInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both, even when a
            // column lookup or the converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a LiveData whose value is computed on the database's query executor rather than on
     * the caller's thread. The query object is created once here and reused for every
     * recomputation.
     */
    @Override
    public LiveData<PaperlessOptionalInfoDao> observeItems() {
        final String _sql = "SELECT * FROM paperless_optional_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<PaperlessOptionalInfoDao>(database.getQueryExecutor()) {
            // Created on the first compute and kept in this field so it stays reachable for as
            // long as the LiveData is. The invalidation tracker holds it only weakly.
            private InvalidationTracker.Observer _observer;

            @Override
            protected PaperlessOptionalInfoDao compute() {
                // The null check registers the observer once, even though compute runs again after
                // every invalidation.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("paperless_optional_info") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the current value stale, so ComputableLiveData reruns compute
                            // on the executor while it has active observers. Any write to
                            // paperless_optional_info, including insert and deleteAll here,
                            // therefore leads to a fresh value.
                            invalidate();
                        }
                    };
                    // A weak registration means the tracker alone does not keep this LiveData
                    // alive. Once nothing else references it, the observer can be collected and
                    // the registration lapses.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the same statement on every recomputation. Unlike getItem, it is not
                // released here, because later computes reuse it.
                final Cursor _cursor = database.query(_statement);
                try {
                    // The mapping below repeats getItem step for step. A change to the columns or
                    // to a constructor must be made in both places, or the two readers will
                    // disagree.
                    final int _cursorIndexOfBusinessTypeId =
                            _cursor.getColumnIndexOrThrow("businessTypeId");
                    final int _cursorIndexOfWorkPlace = _cursor.getColumnIndexOrThrow("workPlace");
                    final int _cursorIndexOfBusinessAddressType =
                            _cursor.getColumnIndexOrThrow("businessAddressType");
                    final int _cursorIndexOfBusinessTypeOther =
                            _cursor.getColumnIndexOrThrow("businessTypeOther");
                    final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("children");
                    final int _cursorIndexOfBuilding = _cursor.getColumnIndexOrThrow("building");
                    final int _cursorIndexOfCountryCode =
                            _cursor.getColumnIndexOrThrow("countryCode");
                    final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
                    final int _cursorIndexOfFax = _cursor.getColumnIndexOrThrow("fax");
                    final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
                    final int _cursorIndexOfForeignAddress =
                            _cursor.getColumnIndexOrThrow("foreignAddress");
                    final int _cursorIndexOfHouseNo = _cursor.getColumnIndexOrThrow("houseNo");
                    final int _cursorIndexOfIsThailand =
                            _cursor.getColumnIndexOrThrow("isThailand");
                    final int _cursorIndexOfLane = _cursor.getColumnIndexOrThrow("lane");
                    final int _cursorIndexOfPostalCode =
                            _cursor.getColumnIndexOrThrow("postalCode");
                    final int _cursorIndexOfProvinceCode =
                            _cursor.getColumnIndexOrThrow("provinceCode");
                    final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
                    final int _cursorIndexOfRoad = _cursor.getColumnIndexOrThrow("road");
                    final int _cursorIndexOfSubDistrict =
                            _cursor.getColumnIndexOrThrow("subDistrict");
                    final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("telephone");
                    final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
                    final int _cursorIndexOfVillageNo = _cursor.getColumnIndexOrThrow("villageNo");
                    final int _cursorIndexOfSpouseTitleId =
                            _cursor.getColumnIndexOrThrow("spouseTitleId");
                    final int _cursorIndexOfMaritalStatus =
                            _cursor.getColumnIndexOrThrow("maritalStatus");
                    final int _cursorIndexOfSpouseBirthDate =
                            _cursor.getColumnIndexOrThrow("spouseBirthDate");
                    final int _cursorIndexOfSpouseName =
                            _cursor.getColumnIndexOrThrow("spouseName");
                    final int _cursorIndexOfSpouseNationalityId =
                            _cursor.getColumnIndexOrThrow("spouseNationalityId");
                    final int _cursorIndexOfSpousePassportId =
                            _cursor.getColumnIndexOrThrow("spousePassportId");
                    final int _cursorIndexOfSpousePersonalId =
                            _cursor.getColumnIndexOrThrow("spousePersonalId");
                    final int _cursorIndexOfSpouseSurname =
                            _cursor.getColumnIndexOrThrow("spouseSurname");
                    final int _cursorIndexOfSpouseIdType =
                            _cursor.getColumnIndexOrThrow("spouseIdType");
                    final PaperlessOptionalInfoDao _result;
                    // An empty table yields null, so observers receive null after deleteAll and
                    // before the first insert.
                    if (_cursor.moveToFirst()) {
                        final int _tmpBusinessTypeId;
                        _tmpBusinessTypeId = _cursor.getInt(_cursorIndexOfBusinessTypeId);
                        final String _tmpWorkPlace;
                        _tmpWorkPlace = _cursor.getString(_cursorIndexOfWorkPlace);
                        final int _tmpBusinessAddressType;
                        _tmpBusinessAddressType = _cursor.getInt(_cursorIndexOfBusinessAddressType);
                        final String _tmpBusinessTypeOther;
                        _tmpBusinessTypeOther = _cursor.getString(_cursorIndexOfBusinessTypeOther);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfChildren);
                        final ArrayList<SegregateChild> _tmpChildren;
                        // Uses the same converter instance as bind and getItem, so both readers
                        // parse the children column identically.
                        _tmpChildren = listConverter.fromJson(_tmp);
                        // The embedded address is null only when all of its columns are null
                        final AddressDao _tmpAddress;
                        if (!(_cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfFax) && _cursor.isNull(_cursorIndexOfFloor) && _cursor.isNull(_cursorIndexOfForeignAddress) && _cursor.isNull(_cursorIndexOfHouseNo) && _cursor.isNull(_cursorIndexOfIsThailand) && _cursor.isNull(_cursorIndexOfLane) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfProvinceCode) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfRoad) && _cursor.isNull(_cursorIndexOfSubDistrict) && _cursor.isNull(_cursorIndexOfTelephone) && _cursor.isNull(_cursorIndexOfVillage) && _cursor.isNull(_cursorIndexOfVillageNo))) {
                            final String _tmpBuilding;
                            _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                            final String _tmpCountryCode;
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                            final String _tmpDistrict;
                            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                            final String _tmpFax;
                            _tmpFax = _cursor.getString(_cursorIndexOfFax);
                            final String _tmpFloor;
                            _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
                            final String _tmpForeignAddress;
                            _tmpForeignAddress = _cursor.getString(_cursorIndexOfForeignAddress);
                            final String _tmpHouseNo;
                            _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
                            final boolean _tmpIsThailand;
                            final int _tmp_1;
                            // The same integer-to-boolean rule as in getItem: any non-zero value
                            // becomes true.
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsThailand);
                            _tmpIsThailand = _tmp_1 != 0;
                            final String _tmpLane;
                            _tmpLane = _cursor.getString(_cursorIndexOfLane);
                            final String _tmpPostalCode;
                            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                            final String _tmpProvinceCode;
                            _tmpProvinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
                            final String _tmpProvince;
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                            final String _tmpRoad;
                            _tmpRoad = _cursor.getString(_cursorIndexOfRoad);
                            final String _tmpSubDistrict;
                            _tmpSubDistrict = _cursor.getString(_cursorIndexOfSubDistrict);
                            final String _tmpTelephone;
                            _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
                            final String _tmpVillage;
                            _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                            final String _tmpVillageNo;
                            _tmpVillageNo = _cursor.getString(_cursorIndexOfVillageNo);
                            _tmpAddress = new AddressDao(_tmpBuilding, _tmpCountryCode, _tmpDistrict, _tmpFax, _tmpFloor, _tmpForeignAddress, _tmpHouseNo, _tmpIsThailand, _tmpLane, _tmpPostalCode, _tmpProvinceCode, _tmpProvince, _tmpRoad, _tmpSubDistrict, _tmpTelephone, _tmpVillage, _tmpVillageNo);
                        } else {
                            _tmpAddress = null;
                        }
                        // The embedded marriage info is null only when all of its columns are null
                        final MarriageInfo _tmpMarriageInfo;
                        if (!(_cursor.isNull(_cursorIndexOfSpouseTitleId) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfSpouseBirthDate) && _cursor.isNull(_cursorIndexOfSpouseName) && _cursor.isNull(_cursorIndexOfSpouseNationalityId) && _cursor.isNull(_cursorIndexOfSpousePassportId) && _cursor.isNull(_cursorIndexOfSpousePersonalId) && _cursor.isNull(_cursorIndexOfSpouseSurname) && _cursor.isNull(_cursorIndexOfSpouseIdType))) {
                            final int _tmpSpouseTitleId;
                            _tmpSpouseTitleId = _cursor.getInt(_cursorIndexOfSpouseTitleId);
                            final String _tmpMaritalStatus;
                            _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
                            final String _tmpSpouseBirthDate;
                            _tmpSpouseBirthDate = _cursor.getString(_cursorIndexOfSpouseBirthDate);
                            final String _tmpSpouseName;
                            _tmpSpouseName = _cursor.getString(_cursorIndexOfSpouseName);
                            final String _tmpSpouseNationalityId;
                            _tmpSpouseNationalityId = _cursor.getString(_cursorIndexOfSpouseNationalityId);
                            final String _tmpSpousePassportId;
                            _tmpSpousePassportId = _cursor.getString(_cursorIndexOfSpousePassportId);
                            final String _tmpSpousePersonalId;
                            _tmpSpousePersonalId = _cursor.getString(_cursorIndexOfSpousePersonalId);
                            final String _tmpSpouseSurname;
                            _tmpSpouseSurname = _cursor.getString(_cursorIndexOfSpouseSurname);
                            final Integer _tmpSpouseIdType;
                            // Keeps a NULL spouseIdType as a null Integer, as in getItem.
                            if (_cursor.isNull(_cursorIndexOfSpouseIdType)) {
                                _tmpSpouseIdType = null;
                            } else {
                                _tmpSpouseIdType = _cursor.getInt(_cursorIndexOfSpouseIdType);
                            }
                            _tmpMarriageInfo = new MarriageInfo(_tmpSpouseTitleId, _tmpMaritalStatus, _tmpSpouseBirthDate, _tmpSpouseName, _tmpSpouseNationalityId, _tmpSpousePassportId, _tmpSpousePersonalId, _tmpSpouseSurname, _tmpSpouseIdType);
                        } else {
                            _tmpMarriageInfo = null;
                        }
                        // The same positional rule as in getItem: the address is passed before the
                        // children, unlike the column order.
                        _result = new PaperlessOptionalInfoDao(_tmpBusinessTypeId, _tmpWorkPlace, _tmpBusinessAddressType, _tmpBusinessTypeOther, _tmpAddress, _tmpChildren, _tmpMarriageInfo);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement outlives each compute and is
                    // released in finalize.
                    _cursor.close();
                }
            }

            // Releases the shared query only when the garbage collector reclaims this object,
            // because no single compute can know it is the last one.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
