/*
 * Stores, clears, reads and observes rows of the paperless_personal_info table through Room,
 * mapping each row to a PaperlessPersonalInfoDao. That value holds a user id, a time-line list and
 * four optional embedded parts: PersonalInfo, PersonalAddress, PersonalInvest and PersonalKyc.
 * Writes use one insertion adapter, which flattens the value into 37 positional parameters, and
 * one shared DELETE statement; both run inside a database transaction. Reads, one-off or as
 * LiveData, select every row, use only the first, and rebuild each embedded part from its own
 * column group. The three converter fields are shared by writes and reads, so a list serialized on
 * insert is parsed back by the same converter.
 */
package com.evnovel.evnovel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.database.entity.BooleanListConverter;
import com.evnovel.evnovel.data.database.entity.DataItemListConverter;
import com.evnovel.evnovel.data.database.entity.GsonListConverter;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao;
import com.evnovel.evnovel.data.database.entity.PersonalAddress;
import com.evnovel.evnovel.data.database.entity.PersonalInfo;
import com.evnovel.evnovel.data.database.entity.PersonalInvest;
import com.evnovel.evnovel.data.database.entity.PersonalKyc;
import com.evnovel.evnovel.data.internal.TimeLine;
import com.evnovel.evnovel.data.internal.address.AddressDao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Set;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

/**
 * Every query in this class targets the single table paperless_personal_info, whatever the method
 * names say. Clearing therefore empties that whole table, and reading returns at most one of its
 * rows.
 */
public final class PaperlessPersonalInfoDaoImpl implements EmploymentInfoDao {
    /**
     * The one database used for transactions, cursor queries, the background query executor and
     * the invalidation tracker. Both adapters are built on it in the constructor, so all
     * statements compile against this same connection pool.
     */
    private final RoomDatabase database;
    /**
     * Holds a single compiled DELETE handed out through acquire and taken back through release.
     * clearEmploymentInfo releases it in a finally block so the next call can reuse the same
     * compiled statement rather than compiling another.
     */
    private final SharedSQLiteStatement deleteAdapter;
    /**
     * Raw-typed adapter whose anonymous subclass binds a PaperlessPersonalInfoDao into the INSERT.
     * insertEmploymentInfo is its only caller here.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Converts the kaInvestmentProduct list of PersonalInvest to and from the single text column
     * kaInvestmentProduct, which is parameter 31 on insert.
     */
    private final BooleanListConverter booleanListConverter = new BooleanListConverter();
    /**
     * Converts the addressList of PersonalAddress, an ArrayList of AddressDao on read, to and from
     * the text column addressList, which is parameter 22.
     */
    private final DataItemListConverter addressConverter = new DataItemListConverter();
    /**
     * Converts the top-level ArrayList of TimeLine to and from the text column timeLine, which is
     * parameter 2. Field initializers run before the constructor body, so this converter exists by
     * the time the anonymous adapter's bind can call it.
     */
    private final GsonListConverter timeLineConverter = new GsonListConverter();

    /**
     * Only builds the two statement holders; no SQL runs here. Each holder compiles its query when
     * a statement is first acquired from it.
     */
    public PaperlessPersonalInfoDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<PaperlessPersonalInfoDao>(__db) {

            @Override
            public String createQuery() {
                // The column list fixes the meaning of every parameter index used in bind: userId
                // is 1, timeLine is 2, PersonalInfo takes 3 to 21, PersonalAddress 22 to 30,
                // PersonalInvest 31 to 34 and PersonalKyc 35 to 37. Adding or moving a column
                // means adding a placeholder and renumbering every later bind call. With OR ABORT,
                // a constraint violation makes the statement fail with an exception, and
                // insertEmploymentInfo then rolls the transaction back.
                return "INSERT OR ABORT INTO `paperless_personal_info`(`userId`,`timeLine`,`bankAccountName`,`bankAccountNo`,`bankBranch`,`bankName`,`birthDate`,`personalCardExpDate`,`isLifeTimePersonalCardExpDate`,`educationLevel`,`email`,`firstNameEn`,`firstNameTh`,`lastNameEn`,`lastNameTh`,`namePrefixId`,`namePrefix`,`nationality`,`personalId`,`personalLaserId`,`referralCode`,`addressList`,`countrySourceIncome`,`incomeFrom`,`incomePerYear`,`loadSpendPerYear`,`occupation`,`taxEnable`,`vatEnable`,`isOtherAddress`,`kaInvestmentProduct`,`kaIsInvestmentExp`,`kaIsWorkExp`,`kaIsCertified`,`fatca`,`kycDate`,`kycLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PaperlessPersonalInfoDao value) {
                // userId has no null branch; it is always written as an integer, even when the
                // value is 0.
                statement.bindLong(1, (long) (value.getUserId()));
                // The converter turns the time-line list into text; when it returns null, the
                // column is stored as SQL NULL instead of calling bindString.
                final String _binTimeLine = timeLineConverter.serialize(value.getTimeLine());
                if (_binTimeLine == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _binTimeLine);
                }
                final PersonalInfo _binObjectPersonalInfo = value.getPersonalInfo();
                // A missing PersonalInfo becomes NULL in all 19 of its columns, 3 through 21. On
                // read an all-NULL group rebuilds as a null PersonalInfo, so the absent part
                // survives the round trip.
                if (_binObjectPersonalInfo == null) {
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                } else {
                    // bindString does not accept null, so each nullable string gets a branch that
                    // uses bindNull for that same index instead.
                    if (_binObjectPersonalInfo.getBankAccountName() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, _binObjectPersonalInfo.getBankAccountName());
                    }
                    if (_binObjectPersonalInfo.getBankAccountNo() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, _binObjectPersonalInfo.getBankAccountNo());
                    }
                    if (_binObjectPersonalInfo.getBankBranch() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, _binObjectPersonalInfo.getBankBranch());
                    }
                    if (_binObjectPersonalInfo.getBankName() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, _binObjectPersonalInfo.getBankName());
                    }
                    if (_binObjectPersonalInfo.getBirthDate() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _binObjectPersonalInfo.getBirthDate());
                    }
                    if (_binObjectPersonalInfo.getPersonalCardExpDate() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _binObjectPersonalInfo.getPersonalCardExpDate());
                    }
                    final int _tmp;
                    // Booleans are stored as integers: true is written as 1 and false as 0 at
                    // parameter 9. The read side treats any non-zero value as true.
                    _tmp = _binObjectPersonalInfo.isLifeTimePersonalCardExpDate() ? 1 : 0;
                    statement.bindLong(9, (long) (_tmp));
                    if (_binObjectPersonalInfo.getEducationLevel() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, _binObjectPersonalInfo.getEducationLevel());
                    }
                    if (_binObjectPersonalInfo.getEmail() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, _binObjectPersonalInfo.getEmail());
                    }
                    if (_binObjectPersonalInfo.getFirstNameEn() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, _binObjectPersonalInfo.getFirstNameEn());
                    }
                    if (_binObjectPersonalInfo.getFirstNameTh() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, _binObjectPersonalInfo.getFirstNameTh());
                    }
                    if (_binObjectPersonalInfo.getLastNameEn() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, _binObjectPersonalInfo.getLastNameEn());
                    }
                    if (_binObjectPersonalInfo.getLastNameTh() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, _binObjectPersonalInfo.getLastNameTh());
                    }
                    // namePrefixId, and nationality at parameter 18, are bound as integers with no
                    // null branch. Together with the 0/1 flag at 9, a non-null PersonalInfo always
                    // writes at least three non-NULL columns. Even if every string in it is null,
                    // the group is never all-NULL on read, so it comes back as an object rather
                    // than null.
                    statement.bindLong(16, (long) (_binObjectPersonalInfo.getNamePrefixId()));
                    if (_binObjectPersonalInfo.getNamePrefix() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _binObjectPersonalInfo.getNamePrefix());
                    }
                    statement.bindLong(18, (long) (_binObjectPersonalInfo.getNationality()));
                    if (_binObjectPersonalInfo.getPersonalId() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _binObjectPersonalInfo.getPersonalId());
                    }
                    if (_binObjectPersonalInfo.getPersonalLaserId() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _binObjectPersonalInfo.getPersonalLaserId());
                    }
                    if (_binObjectPersonalInfo.getReferralCode() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _binObjectPersonalInfo.getReferralCode());
                    }
                }
                final PersonalAddress _binObjectPersonalAddress = value.getPersonalAddress();
                // A missing PersonalAddress becomes NULL in its nine columns, 22 through 30,
                // mirroring the PersonalInfo case.
                if (_binObjectPersonalAddress == null) {
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                } else {
                    // The address list is passed to the converter even when it is null; a null
                    // result from serialize stores NULL in column 22.
                    final String _binAddressList = addressConverter.serialize(_binObjectPersonalAddress.getAddressList());
                    if (_binAddressList == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _binAddressList);
                    }
                    if (_binObjectPersonalAddress.getCountrySourceIncome() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _binObjectPersonalAddress.getCountrySourceIncome());
                    }
                    if (_binObjectPersonalAddress.getIncomeFrom() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _binObjectPersonalAddress.getIncomeFrom());
                    }
                    // Yearly income and spend amounts are stored as REAL through bindDouble. With
                    // the three 0/1 flags at 28 to 30, a non-null address always writes five
                    // non-NULL columns, so it always reads back as a PersonalAddress object and
                    // never as null.
                    statement.bindDouble(25, _binObjectPersonalAddress.getIncomePerYear());
                    statement.bindDouble(26, _binObjectPersonalAddress.getLoadSpendPerYear());
                    if (_binObjectPersonalAddress.getOccupation() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _binObjectPersonalAddress.getOccupation());
                    }
                    final int _tmp_1;
                    _tmp_1 = _binObjectPersonalAddress.getTaxEnable() ? 1 : 0;
                    statement.bindLong(28, (long) (_tmp_1));
                    final int _tmp_2;
                    _tmp_2 = _binObjectPersonalAddress.getVatEnable() ? 1 : 0;
                    statement.bindLong(29, (long) (_tmp_2));
                    final int _tmp_3;
                    _tmp_3 = _binObjectPersonalAddress.isOtherAddress() ? 1 : 0;
                    statement.bindLong(30, (long) (_tmp_3));
                }
                // A missing PersonalInvest becomes NULL in columns 31 to 34.
                final PersonalInvest _binObjectPersonalInvest = value.getPersonalInvest();
                if (_binObjectPersonalInvest == null) {
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                } else {
                    // A null result from the boolean-list converter stores NULL, so an absent
                    // product list and a missing PersonalInvest look the same in column 31.
                    final String _binKaInvestmentProduct = booleanListConverter.serialize(_binObjectPersonalInvest.getKaInvestmentProduct());
                    if (_binKaInvestmentProduct == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _binKaInvestmentProduct);
                    }
                    // A nullable Boolean has three stored states: null is written as NULL, true as
                    // 1 and false as 0. The Integer temporary keeps null apart from false. Every
                    // column of this group can be NULL. A PersonalInvest whose three flags are
                    // null, and whose list serializes to null, is written as four NULLs and read
                    // back as a null PersonalInvest, not as an empty one.
                    final Integer _tmp_4;
                    if (_binObjectPersonalInvest.getKaIsInvestmentExp() == null) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _binObjectPersonalInvest.getKaIsInvestmentExp() ? 1 : 0;
                    }
                    if (_tmp_4 == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindLong(32, (long) (_tmp_4));
                    }
                    final Integer _tmp_5;
                    if (_binObjectPersonalInvest.getKaIsWorkExp() == null) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _binObjectPersonalInvest.getKaIsWorkExp() ? 1 : 0;
                    }
                    if (_tmp_5 == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindLong(33, (long) (_tmp_5));
                    }
                    final Integer _tmp_6;
                    if (_binObjectPersonalInvest.getKaIsCertified() == null) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _binObjectPersonalInvest.getKaIsCertified() ? 1 : 0;
                    }
                    if (_tmp_6 == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindLong(34, (long) (_tmp_6));
                    }
                }
                // A missing PersonalKyc becomes NULL in columns 35 to 37.
                final PersonalKyc _binObjectPersonalKyc = value.getPersonalKyc();
                if (_binObjectPersonalKyc == null) {
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                } else {
                    // fatca and kycLevel are always bound as integers, so a non-null PersonalKyc
                    // never produces an all-NULL group and reads back as an object.
                    statement.bindLong(35, (long) (_binObjectPersonalKyc.getFatca()));
                    if (_binObjectPersonalKyc.getKycDate() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindString(36, _binObjectPersonalKyc.getKycDate());
                    }
                    statement.bindLong(37, (long) (_binObjectPersonalKyc.getKycLevel()));
                }
            }
        };
        // The DELETE has no WHERE clause, so executing it removes every row of the table.
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM paperless_personal_info";
                return _query;
            }
        };
    }

    @Override
    public void insertEmploymentInfo(final PaperlessPersonalInfoDao paperless) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(paperless);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
    @Override
    public void clearEmploymentInfo() {
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(_stmt);
        }
    }

    @Override
    public PaperlessPersonalInfoDao getEmploymentInfo() {
        final String _sql = "SELECT * FROM paperless_personal_info";
        // Takes a pooled query object with zero bind arguments; the finally block returns it to
        // the pool through release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are found by name, not position, so the table's column order does not matter
            // for reading. A missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is read, and the finally block still closes
            // and releases.
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfTimeLine = _cursor.getColumnIndexOrThrow("timeLine");
            final int _cursorIndexOfBankAccountName = _cursor.getColumnIndexOrThrow("bankAccountName");
            final int _cursorIndexOfBankAccountNo = _cursor.getColumnIndexOrThrow("bankAccountNo");
            final int _cursorIndexOfBankBranch = _cursor.getColumnIndexOrThrow("bankBranch");
            final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
            final int _cursorIndexOfPersonalCardExpDate = _cursor.getColumnIndexOrThrow("personalCardExpDate");
            final int _cursorIndexOfIsLifeTimePersonalCardExpDate = _cursor.getColumnIndexOrThrow("isLifeTimePersonalCardExpDate");
            final int _cursorIndexOfEducationLevel = _cursor.getColumnIndexOrThrow("educationLevel");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfFirstNameEn = _cursor.getColumnIndexOrThrow("firstNameEn");
            final int _cursorIndexOfFirstNameTh = _cursor.getColumnIndexOrThrow("firstNameTh");
            final int _cursorIndexOfLastNameEn = _cursor.getColumnIndexOrThrow("lastNameEn");
            final int _cursorIndexOfLastNameTh = _cursor.getColumnIndexOrThrow("lastNameTh");
            final int _cursorIndexOfNamePrefixId = _cursor.getColumnIndexOrThrow("namePrefixId");
            final int _cursorIndexOfNamePrefix = _cursor.getColumnIndexOrThrow("namePrefix");
            final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
            final int _cursorIndexOfPersonalId = _cursor.getColumnIndexOrThrow("personalId");
            final int _cursorIndexOfPersonalLaserId = _cursor.getColumnIndexOrThrow("personalLaserId");
            final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
            final int _cursorIndexOfAddressList = _cursor.getColumnIndexOrThrow("addressList");
            final int _cursorIndexOfCountrySourceIncome = _cursor.getColumnIndexOrThrow("countrySourceIncome");
            final int _cursorIndexOfIncomeFrom = _cursor.getColumnIndexOrThrow("incomeFrom");
            final int _cursorIndexOfIncomePerYear = _cursor.getColumnIndexOrThrow("incomePerYear");
            final int _cursorIndexOfLoadSpendPerYear = _cursor.getColumnIndexOrThrow("loadSpendPerYear");
            final int _cursorIndexOfOccupation = _cursor.getColumnIndexOrThrow("occupation");
            final int _cursorIndexOfTaxEnable = _cursor.getColumnIndexOrThrow("taxEnable");
            final int _cursorIndexOfVatEnable = _cursor.getColumnIndexOrThrow("vatEnable");
            final int _cursorIndexOfIsOtherAddress = _cursor.getColumnIndexOrThrow("isOtherAddress");
            final int _cursorIndexOfKaInvestmentProduct = _cursor.getColumnIndexOrThrow("kaInvestmentProduct");
            final int _cursorIndexOfKaIsInvestmentExp = _cursor.getColumnIndexOrThrow("kaIsInvestmentExp");
            final int _cursorIndexOfKaIsWorkExp = _cursor.getColumnIndexOrThrow("kaIsWorkExp");
            final int _cursorIndexOfKaIsCertified = _cursor.getColumnIndexOrThrow("kaIsCertified");
            final int _cursorIndexOfFatca = _cursor.getColumnIndexOrThrow("fatca");
            final int _cursorIndexOfKycDate = _cursor.getColumnIndexOrThrow("kycDate");
            final int _cursorIndexOfKycLevel = _cursor.getColumnIndexOrThrow("kycLevel");
            final PaperlessPersonalInfoDao _result;
            // moveToFirst returns false on an empty result, which leads to the null result. Any
            // rows after the first are never read.
            if(_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTimeLineString = _cursor.getString(_cursorIndexOfTimeLine);
                // The time-line text is deserialized even when the column is NULL; the converter
                // alone decides what a null string becomes.
                final ArrayList<TimeLine> _tmpTimeLine = timeLineConverter.deserialize(_tmpTimeLineString);
                // An embedded part is null only when all of its columns are null
                final PersonalInfo _tmpPersonalInfo;
                // All 19 columns of the group are tested together. If only one is set, for example
                // email, that is enough to build a PersonalInfo, and its NULL string columns then
                // come back as null strings through getString.
                if (_cursor.isNull(_cursorIndexOfBankAccountName) && _cursor.isNull(_cursorIndexOfBankAccountNo) && _cursor.isNull(_cursorIndexOfBankBranch) && _cursor.isNull(_cursorIndexOfBankName) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfPersonalCardExpDate) && _cursor.isNull(_cursorIndexOfIsLifeTimePersonalCardExpDate) && _cursor.isNull(_cursorIndexOfEducationLevel) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfFirstNameEn) && _cursor.isNull(_cursorIndexOfFirstNameTh) && _cursor.isNull(_cursorIndexOfLastNameEn) && _cursor.isNull(_cursorIndexOfLastNameTh) && _cursor.isNull(_cursorIndexOfNamePrefixId) && _cursor.isNull(_cursorIndexOfNamePrefix) && _cursor.isNull(_cursorIndexOfNationality) && _cursor.isNull(_cursorIndexOfPersonalId) && _cursor.isNull(_cursorIndexOfPersonalLaserId) && _cursor.isNull(_cursorIndexOfReferralCode)) {
                    _tmpPersonalInfo = null;
                } else {
                    final String _tmpBankAccountName;
                    _tmpBankAccountName = _cursor.getString(_cursorIndexOfBankAccountName);
                    final String _tmpBankAccountNo;
                    _tmpBankAccountNo = _cursor.getString(_cursorIndexOfBankAccountNo);
                    final String _tmpBankBranch;
                    _tmpBankBranch = _cursor.getString(_cursorIndexOfBankBranch);
                    final String _tmpBankName;
                    _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
                    final String _tmpBirthDate;
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                    final String _tmpPersonalCardExpDate;
                    _tmpPersonalCardExpDate = _cursor.getString(_cursorIndexOfPersonalCardExpDate);
                    final boolean _tmpIsLifeTimePersonalCardExpDate;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsLifeTimePersonalCardExpDate);
                    // Any non-zero stored value reads as true, so 1 gives true and 0 gives false,
                    // matching the 1/0 written on insert.
                    _tmpIsLifeTimePersonalCardExpDate = _tmp != 0;
                    final String _tmpEducationLevel;
                    _tmpEducationLevel = _cursor.getString(_cursorIndexOfEducationLevel);
                    final String _tmpEmail;
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    final String _tmpFirstNameEn;
                    _tmpFirstNameEn = _cursor.getString(_cursorIndexOfFirstNameEn);
                    final String _tmpFirstNameTh;
                    _tmpFirstNameTh = _cursor.getString(_cursorIndexOfFirstNameTh);
                    final String _tmpLastNameEn;
                    _tmpLastNameEn = _cursor.getString(_cursorIndexOfLastNameEn);
                    final String _tmpLastNameTh;
                    _tmpLastNameTh = _cursor.getString(_cursorIndexOfLastNameTh);
                    final int _tmpNamePrefixId;
                    _tmpNamePrefixId = _cursor.getInt(_cursorIndexOfNamePrefixId);
                    final String _tmpNamePrefix;
                    _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                    final int _tmpNationality;
                    _tmpNationality = _cursor.getInt(_cursorIndexOfNationality);
                    final String _tmpPersonalId;
                    _tmpPersonalId = _cursor.getString(_cursorIndexOfPersonalId);
                    final String _tmpPersonalLaserId;
                    _tmpPersonalLaserId = _cursor.getString(_cursorIndexOfPersonalLaserId);
                    final String _tmpReferralCode;
                    _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                    _tmpPersonalInfo = new PersonalInfo(_tmpBankAccountName,_tmpBankAccountNo,_tmpBankBranch,_tmpBankName,_tmpBirthDate,_tmpPersonalCardExpDate,_tmpIsLifeTimePersonalCardExpDate,_tmpEducationLevel,_tmpEmail,_tmpFirstNameEn,_tmpFirstNameTh,_tmpLastNameEn,_tmpLastNameTh,_tmpNamePrefixId,_tmpNamePrefix,_tmpNationality,_tmpPersonalId,_tmpPersonalLaserId,_tmpReferralCode);
                }
                final PersonalAddress _tmpPersonalAddress;
                // Tests all nine address columns; a row written with a non-null address never
                // fails this test, because its amounts and flags are never NULL.
                if (_cursor.isNull(_cursorIndexOfAddressList) && _cursor.isNull(_cursorIndexOfCountrySourceIncome) && _cursor.isNull(_cursorIndexOfIncomeFrom) && _cursor.isNull(_cursorIndexOfIncomePerYear) && _cursor.isNull(_cursorIndexOfLoadSpendPerYear) && _cursor.isNull(_cursorIndexOfOccupation) && _cursor.isNull(_cursorIndexOfTaxEnable) && _cursor.isNull(_cursorIndexOfVatEnable) && _cursor.isNull(_cursorIndexOfIsOtherAddress)) {
                    _tmpPersonalAddress = null;
                } else {
                    final ArrayList<AddressDao> _tmpAddressList;
                    final String _tmpAddressListString;
                    _tmpAddressListString = _cursor.getString(_cursorIndexOfAddressList);
                    // When only other address columns are set, this passes a null string to the
                    // converter, which decides what the list becomes.
                    _tmpAddressList = addressConverter.deserialize(_tmpAddressListString);
                    final String _tmpCountrySourceIncome;
                    _tmpCountrySourceIncome = _cursor.getString(_cursorIndexOfCountrySourceIncome);
                    final String _tmpIncomeFrom;
                    _tmpIncomeFrom = _cursor.getString(_cursorIndexOfIncomeFrom);
                    final double _tmpIncomePerYear;
                    _tmpIncomePerYear = _cursor.getDouble(_cursorIndexOfIncomePerYear);
                    final double _tmpLoadSpendPerYear;
                    _tmpLoadSpendPerYear = _cursor.getDouble(_cursorIndexOfLoadSpendPerYear);
                    final String _tmpOccupation;
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                    final boolean _tmpTaxEnable;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfTaxEnable);
                    _tmpTaxEnable = _tmp_1 != 0;
                    final boolean _tmpVatEnable;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfVatEnable);
                    _tmpVatEnable = _tmp_2 != 0;
                    final boolean _tmpIsOtherAddress;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherAddress);
                    _tmpIsOtherAddress = _tmp_3 != 0;
                    _tmpPersonalAddress = new PersonalAddress(_tmpAddressList,_tmpCountrySourceIncome,_tmpIncomeFrom,_tmpIncomePerYear,_tmpLoadSpendPerYear,_tmpOccupation,_tmpTaxEnable,_tmpVatEnable,_tmpIsOtherAddress);
                }
                final PersonalInvest _tmpPersonalInvest;
                // PersonalInvest is the one group whose columns can all be NULL even when the part
                // was written as non-null, so this check can turn such a part into null on read.
                if (_cursor.isNull(_cursorIndexOfKaInvestmentProduct) && _cursor.isNull(_cursorIndexOfKaIsInvestmentExp) && _cursor.isNull(_cursorIndexOfKaIsWorkExp) && _cursor.isNull(_cursorIndexOfKaIsCertified)) {
                    _tmpPersonalInvest = null;
                } else {
                    final ArrayList<Boolean> _tmpKaInvestmentProduct;
                    final String _tmpKaInvestmentProductString;
                    _tmpKaInvestmentProductString = _cursor.getString(_cursorIndexOfKaInvestmentProduct);
                    _tmpKaInvestmentProduct = booleanListConverter.deserialize(_tmpKaInvestmentProductString);
                    final Boolean _tmpKaIsInvestmentExp;
                    final Integer _tmp_4;
                    // isNull is checked before getInt so a NULL flag stays a null Boolean instead
                    // of turning into false. For example, column kaIsInvestmentExp NULL gives
                    // null, 0 gives false, and 1 gives true.
                    if (_cursor.isNull(_cursorIndexOfKaIsInvestmentExp))_tmp_4= null;
                    else {_tmp_4 = _cursor.getInt(_cursorIndexOfKaIsInvestmentExp);}
                    _tmpKaIsInvestmentExp = _tmp_4 == null ? null : _tmp_4 != 0;
                    final Boolean _tmpKaIsWorkExp;
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfKaIsWorkExp))_tmp_5= null;
                    else {_tmp_5 = _cursor.getInt(_cursorIndexOfKaIsWorkExp);}
                    _tmpKaIsWorkExp = _tmp_5 == null ? null : _tmp_5 != 0;
                    final Boolean _tmpKaIsCertified;
                    final Integer _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfKaIsCertified))_tmp_6= null;
                    else {_tmp_6 = _cursor.getInt(_cursorIndexOfKaIsCertified);}
                    _tmpKaIsCertified = _tmp_6 == null ? null : _tmp_6 != 0;
                    _tmpPersonalInvest = new PersonalInvest(_tmpKaInvestmentProduct,_tmpKaIsInvestmentExp,_tmpKaIsWorkExp,_tmpKaIsCertified);
                }
                final PersonalKyc _tmpPersonalKyc;
                // fatca and kycLevel are never written as NULL for a present PersonalKyc, so in
                // practice this branch is taken only when no PersonalKyc was stored.
                if (_cursor.isNull(_cursorIndexOfFatca) && _cursor.isNull(_cursorIndexOfKycDate) && _cursor.isNull(_cursorIndexOfKycLevel)) {
                    _tmpPersonalKyc = null;
                } else {
                    final int _tmpFatca;
                    _tmpFatca = _cursor.getInt(_cursorIndexOfFatca);
                    final String _tmpKycDate;
                    _tmpKycDate = _cursor.getString(_cursorIndexOfKycDate);
                    final int _tmpKycLevel;
                    _tmpKycLevel = _cursor.getInt(_cursorIndexOfKycLevel);
                    _tmpPersonalKyc = new PersonalKyc(_tmpFatca,_tmpKycDate,_tmpKycLevel);
                }
                // The constructor takes its arguments in a different order from the table columns:
                // userId, the four embedded parts, then the time line last.
                _result = new PaperlessPersonalInfoDao(_tmpUserId,_tmpPersonalInfo,_tmpPersonalAddress,_tmpPersonalInvest,_tmpPersonalKyc,_tmpTimeLine);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanup steps sit in the finally block, so they run on early exceptions too.
            // The cursor is closed before the pooled query is released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<PaperlessPersonalInfoDao> observeEmploymentInfo() {
        final String _sql = "SELECT * FROM paperless_personal_info";
        // This query object is acquired once and reused by every compute call. Unlike
        // getEmploymentInfo, it is not released after each read but only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<PaperlessPersonalInfoDao>(database.getQueryExecutor()) {
            // Kept in a field because addWeakObserver holds the observer only weakly. This strong
            // reference ties the registration to the lifetime of this ComputableLiveData instance.
            private InvalidationTracker.Observer observer;

            @Override
            protected PaperlessPersonalInfoDao compute() {
                // Register once so that changes to the table trigger a new query
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("paperless_personal_info") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate makes ComputableLiveData run compute again, which
                            // re-reads the table and posts the new value. The set of changed
                            // tables is ignored because only this one table is watched.
                            invalidate();
                        }
                    };
                    // Registration happens lazily inside the first compute, on the executor
                    // thread. After that, a successful insertEmploymentInfo or clearEmploymentInfo
                    // on this table triggers onInvalidated and a fresh read.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // Each compute opens a new cursor over the shared query object; the finally block
                // closes only the cursor.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfTimeLine = _cursor.getColumnIndexOrThrow("timeLine");
                    final int _cursorIndexOfBankAccountName = _cursor.getColumnIndexOrThrow("bankAccountName");
                    final int _cursorIndexOfBankAccountNo = _cursor.getColumnIndexOrThrow("bankAccountNo");
                    final int _cursorIndexOfBankBranch = _cursor.getColumnIndexOrThrow("bankBranch");
                    final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
                    final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
                    final int _cursorIndexOfPersonalCardExpDate = _cursor.getColumnIndexOrThrow("personalCardExpDate");
                    final int _cursorIndexOfIsLifeTimePersonalCardExpDate = _cursor.getColumnIndexOrThrow("isLifeTimePersonalCardExpDate");
                    final int _cursorIndexOfEducationLevel = _cursor.getColumnIndexOrThrow("educationLevel");
                    final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    final int _cursorIndexOfFirstNameEn = _cursor.getColumnIndexOrThrow("firstNameEn");
                    final int _cursorIndexOfFirstNameTh = _cursor.getColumnIndexOrThrow("firstNameTh");
                    final int _cursorIndexOfLastNameEn = _cursor.getColumnIndexOrThrow("lastNameEn");
                    final int _cursorIndexOfLastNameTh = _cursor.getColumnIndexOrThrow("lastNameTh");
                    final int _cursorIndexOfNamePrefixId = _cursor.getColumnIndexOrThrow("namePrefixId");
                    final int _cursorIndexOfNamePrefix = _cursor.getColumnIndexOrThrow("namePrefix");
                    final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
                    final int _cursorIndexOfPersonalId = _cursor.getColumnIndexOrThrow("personalId");
                    final int _cursorIndexOfPersonalLaserId = _cursor.getColumnIndexOrThrow("personalLaserId");
                    final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
                    final int _cursorIndexOfAddressList = _cursor.getColumnIndexOrThrow("addressList");
                    final int _cursorIndexOfCountrySourceIncome = _cursor.getColumnIndexOrThrow("countrySourceIncome");
                    final int _cursorIndexOfIncomeFrom = _cursor.getColumnIndexOrThrow("incomeFrom");
                    final int _cursorIndexOfIncomePerYear = _cursor.getColumnIndexOrThrow("incomePerYear");
                    final int _cursorIndexOfLoadSpendPerYear = _cursor.getColumnIndexOrThrow("loadSpendPerYear");
                    final int _cursorIndexOfOccupation = _cursor.getColumnIndexOrThrow("occupation");
                    final int _cursorIndexOfTaxEnable = _cursor.getColumnIndexOrThrow("taxEnable");
                    final int _cursorIndexOfVatEnable = _cursor.getColumnIndexOrThrow("vatEnable");
                    final int _cursorIndexOfIsOtherAddress = _cursor.getColumnIndexOrThrow("isOtherAddress");
                    final int _cursorIndexOfKaInvestmentProduct = _cursor.getColumnIndexOrThrow("kaInvestmentProduct");
                    final int _cursorIndexOfKaIsInvestmentExp = _cursor.getColumnIndexOrThrow("kaIsInvestmentExp");
                    final int _cursorIndexOfKaIsWorkExp = _cursor.getColumnIndexOrThrow("kaIsWorkExp");
                    final int _cursorIndexOfKaIsCertified = _cursor.getColumnIndexOrThrow("kaIsCertified");
                    final int _cursorIndexOfFatca = _cursor.getColumnIndexOrThrow("fatca");
                    final int _cursorIndexOfKycDate = _cursor.getColumnIndexOrThrow("kycDate");
                    final int _cursorIndexOfKycLevel = _cursor.getColumnIndexOrThrow("kycLevel");
                    final PaperlessPersonalInfoDao _result;
                    // This mapping repeats getEmploymentInfo step for step, including the all-NULL
                    // test for each embedded group. A change to a column or an embedded part must
                    // be made in both places, or the observed value and the one-off read will
                    // differ.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final String _tmpTimeLineString = _cursor.getString(_cursorIndexOfTimeLine);
                        final ArrayList<TimeLine> _tmpTimeLine = timeLineConverter.deserialize(_tmpTimeLineString);
                        final PersonalInfo _tmpPersonalInfo;
                        if (_cursor.isNull(_cursorIndexOfBankAccountName) && _cursor.isNull(_cursorIndexOfBankAccountNo) && _cursor.isNull(_cursorIndexOfBankBranch) && _cursor.isNull(_cursorIndexOfBankName) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfPersonalCardExpDate) && _cursor.isNull(_cursorIndexOfIsLifeTimePersonalCardExpDate) && _cursor.isNull(_cursorIndexOfEducationLevel) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfFirstNameEn) && _cursor.isNull(_cursorIndexOfFirstNameTh) && _cursor.isNull(_cursorIndexOfLastNameEn) && _cursor.isNull(_cursorIndexOfLastNameTh) && _cursor.isNull(_cursorIndexOfNamePrefixId) && _cursor.isNull(_cursorIndexOfNamePrefix) && _cursor.isNull(_cursorIndexOfNationality) && _cursor.isNull(_cursorIndexOfPersonalId) && _cursor.isNull(_cursorIndexOfPersonalLaserId) && _cursor.isNull(_cursorIndexOfReferralCode)) {
                            _tmpPersonalInfo = null;
                        } else {
                            final String _tmpBankAccountName;
                            _tmpBankAccountName = _cursor.getString(_cursorIndexOfBankAccountName);
                            final String _tmpBankAccountNo;
                            _tmpBankAccountNo = _cursor.getString(_cursorIndexOfBankAccountNo);
                            final String _tmpBankBranch;
                            _tmpBankBranch = _cursor.getString(_cursorIndexOfBankBranch);
                            final String _tmpBankName;
                            _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
                            final String _tmpBirthDate;
                            _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                            final String _tmpPersonalCardExpDate;
                            _tmpPersonalCardExpDate = _cursor.getString(_cursorIndexOfPersonalCardExpDate);
                            final boolean _tmpIsLifeTimePersonalCardExpDate;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsLifeTimePersonalCardExpDate);
                            _tmpIsLifeTimePersonalCardExpDate = _tmp != 0;
                            final String _tmpEducationLevel;
                            _tmpEducationLevel = _cursor.getString(_cursorIndexOfEducationLevel);
                            final String _tmpEmail;
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            final String _tmpFirstNameEn;
                            _tmpFirstNameEn = _cursor.getString(_cursorIndexOfFirstNameEn);
                            final String _tmpFirstNameTh;
                            _tmpFirstNameTh = _cursor.getString(_cursorIndexOfFirstNameTh);
                            final String _tmpLastNameEn;
                            _tmpLastNameEn = _cursor.getString(_cursorIndexOfLastNameEn);
                            final String _tmpLastNameTh;
                            _tmpLastNameTh = _cursor.getString(_cursorIndexOfLastNameTh);
                            final int _tmpNamePrefixId;
                            _tmpNamePrefixId = _cursor.getInt(_cursorIndexOfNamePrefixId);
                            final String _tmpNamePrefix;
                            _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                            final int _tmpNationality;
                            _tmpNationality = _cursor.getInt(_cursorIndexOfNationality);
                            final String _tmpPersonalId;
                            _tmpPersonalId = _cursor.getString(_cursorIndexOfPersonalId);
                            final String _tmpPersonalLaserId;
                            _tmpPersonalLaserId = _cursor.getString(_cursorIndexOfPersonalLaserId);
                            final String _tmpReferralCode;
                            _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                            _tmpPersonalInfo = new PersonalInfo(_tmpBankAccountName,_tmpBankAccountNo,_tmpBankBranch,_tmpBankName,_tmpBirthDate,_tmpPersonalCardExpDate,_tmpIsLifeTimePersonalCardExpDate,_tmpEducationLevel,_tmpEmail,_tmpFirstNameEn,_tmpFirstNameTh,_tmpLastNameEn,_tmpLastNameTh,_tmpNamePrefixId,_tmpNamePrefix,_tmpNationality,_tmpPersonalId,_tmpPersonalLaserId,_tmpReferralCode);
                        }
                        final PersonalAddress _tmpPersonalAddress;
                        if (_cursor.isNull(_cursorIndexOfAddressList) && _cursor.isNull(_cursorIndexOfCountrySourceIncome) && _cursor.isNull(_cursorIndexOfIncomeFrom) && _cursor.isNull(_cursorIndexOfIncomePerYear) && _cursor.isNull(_cursorIndexOfLoadSpendPerYear) && _cursor.isNull(_cursorIndexOfOccupation) && _cursor.isNull(_cursorIndexOfTaxEnable) && _cursor.isNull(_cursorIndexOfVatEnable) && _cursor.isNull(_cursorIndexOfIsOtherAddress)) {
                            _tmpPersonalAddress = null;
                        } else {
                            final ArrayList<AddressDao> _tmpAddressList;
                            final String _tmpAddressListString;
                            _tmpAddressListString = _cursor.getString(_cursorIndexOfAddressList);
                            _tmpAddressList = addressConverter.deserialize(_tmpAddressListString);
                            final String _tmpCountrySourceIncome;
                            _tmpCountrySourceIncome = _cursor.getString(_cursorIndexOfCountrySourceIncome);
                            final String _tmpIncomeFrom;
                            _tmpIncomeFrom = _cursor.getString(_cursorIndexOfIncomeFrom);
                            final double _tmpIncomePerYear;
                            _tmpIncomePerYear = _cursor.getDouble(_cursorIndexOfIncomePerYear);
                            final double _tmpLoadSpendPerYear;
                            _tmpLoadSpendPerYear = _cursor.getDouble(_cursorIndexOfLoadSpendPerYear);
                            final String _tmpOccupation;
                            _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                            final boolean _tmpTaxEnable;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfTaxEnable);
                            _tmpTaxEnable = _tmp_1 != 0;
                            final boolean _tmpVatEnable;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfVatEnable);
                            _tmpVatEnable = _tmp_2 != 0;
                            final boolean _tmpIsOtherAddress;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherAddress);
                            _tmpIsOtherAddress = _tmp_3 != 0;
                            _tmpPersonalAddress = new PersonalAddress(_tmpAddressList,_tmpCountrySourceIncome,_tmpIncomeFrom,_tmpIncomePerYear,_tmpLoadSpendPerYear,_tmpOccupation,_tmpTaxEnable,_tmpVatEnable,_tmpIsOtherAddress);
                        }
                        final PersonalInvest _tmpPersonalInvest;
                        if (_cursor.isNull(_cursorIndexOfKaInvestmentProduct) && _cursor.isNull(_cursorIndexOfKaIsInvestmentExp) && _cursor.isNull(_cursorIndexOfKaIsWorkExp) && _cursor.isNull(_cursorIndexOfKaIsCertified)) {
                            _tmpPersonalInvest = null;
                        } else {
                            final ArrayList<Boolean> _tmpKaInvestmentProduct;
                            final String _tmpKaInvestmentProductString;
                            _tmpKaInvestmentProductString = _cursor.getString(_cursorIndexOfKaInvestmentProduct);
                            _tmpKaInvestmentProduct = booleanListConverter.deserialize(_tmpKaInvestmentProductString);
                            final Boolean _tmpKaIsInvestmentExp;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfKaIsInvestmentExp))_tmp_4= null;
                            else {_tmp_4 = _cursor.getInt(_cursorIndexOfKaIsInvestmentExp);}
                            _tmpKaIsInvestmentExp = _tmp_4 == null ? null : _tmp_4 != 0;
                            final Boolean _tmpKaIsWorkExp;
                            final Integer _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfKaIsWorkExp))_tmp_5= null;
                            else {_tmp_5 = _cursor.getInt(_cursorIndexOfKaIsWorkExp);}
                            _tmpKaIsWorkExp = _tmp_5 == null ? null : _tmp_5 != 0;
                            final Boolean _tmpKaIsCertified;
                            final Integer _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfKaIsCertified))_tmp_6= null;
                            else {_tmp_6 = _cursor.getInt(_cursorIndexOfKaIsCertified);}
                            _tmpKaIsCertified = _tmp_6 == null ? null : _tmp_6 != 0;
                            _tmpPersonalInvest = new PersonalInvest(_tmpKaInvestmentProduct,_tmpKaIsInvestmentExp,_tmpKaIsWorkExp,_tmpKaIsCertified);
                        }
                        final PersonalKyc _tmpPersonalKyc;
                        if (_cursor.isNull(_cursorIndexOfFatca) && _cursor.isNull(_cursorIndexOfKycDate) && _cursor.isNull(_cursorIndexOfKycLevel)) {
                            _tmpPersonalKyc = null;
                        } else {
                            final int _tmpFatca;
                            _tmpFatca = _cursor.getInt(_cursorIndexOfFatca);
                            final String _tmpKycDate;
                            _tmpKycDate = _cursor.getString(_cursorIndexOfKycDate);
                            final int _tmpKycLevel;
                            _tmpKycLevel = _cursor.getInt(_cursorIndexOfKycLevel);
                            _tmpPersonalKyc = new PersonalKyc(_tmpFatca,_tmpKycDate,_tmpKycLevel);
                        }
                        // The argument order matches the one-off read, with the time line last.
                        _result = new PaperlessPersonalInfoDao(_tmpUserId,_tmpPersonalInfo,_tmpPersonalAddress,_tmpPersonalInvest,_tmpPersonalKyc,_tmpTimeLine);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The query object is deliberately kept open here so the next invalidation can
                    // run it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
