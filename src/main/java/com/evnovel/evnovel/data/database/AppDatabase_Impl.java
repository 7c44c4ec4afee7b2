/*
 * Defines the Room database for the app's local SQLite store. It creates ten tables, checks their
 * shape after a migration, and hands out one lazily built DAO per interface. Room calls
 * createOpenHelper to get the open helper. The helper's delegate creates tables on a fresh
 * database, validates them after migrations, and on open stores the database handle and starts the
 * invalidation tracker. The tracker watches the same ten table names listed in
 * createInvalidationTracker. Each DAO getter uses double-checked locking on this instance, so
 * concurrent callers share one DAO object, which is built with this database as its constructor
 * argument.
 */
package com.evnovel.evnovel.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evnovel.evnovel.data.database.disclaimer.TwsDisclaimerDao;
import com.evnovel.evnovel.data.database.disclaimer.TwsDisclaimerDaoImpl;
import com.evnovel.evnovel.data.database.highlight.HighlightDao;
import com.evnovel.evnovel.data.database.highlight.HighlightDaoImpl;
import com.evnovel.evnovel.data.database.dao.EmploymentInfoDao;
import com.evnovel.evnovel.data.database.dao.PaperlessInfoDao;
import com.evnovel.evnovel.data.database.dao.PaperlessOptionalInfoDaoImpl;
import com.evnovel.evnovel.data.database.dao.PaperlessPersonalInfoDaoImpl;
import com.evnovel.evnovel.data.database.dao.PersonalCardPhotoDaoImpl;
import com.evnovel.evnovel.data.database.dao.RiskAssessmentDao;
import com.evnovel.evnovel.data.database.dao.RiskAssessmentDaoImpl;
import com.evnovel.evnovel.data.database.dao.StoreDao;
import com.evnovel.evnovel.data.database.segregate.SegregateDao;
import com.evnovel.evnovel.data.database.segregate.SegregateDaoImpl;
import com.evnovel.evnovel.data.database.plantype.PlanTypeDao;
import com.evnovel.evnovel.data.database.plantype.PlanTypeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose abstract parent declares the DAO getters, each of which is overridden
 * here. The open helper built in createOpenHelper decides schema creation, post-migration checks
 * and open-time setup. Keeping the DAOs in fields gives one instance per interface for the life of
 * this database object.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cache behind getOrderDao, null until the first call. It is volatile so the unsynchronized read
   * in the getter sees either null or a fully constructed TwsDisclaimerDaoImpl.
   */
  private volatile TwsDisclaimerDao twsDisclaimerDao;

  /**
   * Cache behind getAccountDao, filled with a PlanTypeDaoImpl on first call. It is volatile for
   * the same lock-free fast-path read as the other DAO fields.
   */
  private volatile PlanTypeDao planTypeDao;

  /**
   * Cache behind getUserDao. It is typed by the EmploymentInfoDao interface, but the getter fills
   * it with a PaperlessPersonalInfoDaoImpl, so that class must keep implementing this interface.
   */
  private volatile EmploymentInfoDao employmentInfoDao;

  /**
   * Cache behind getNotificationDao, holding a RiskAssessmentDaoImpl once built and null before
   * that.
   */
  private volatile RiskAssessmentDao riskAssessmentDao;

  /**
   * Cache behind getFundDao. It is typed PaperlessInfoDao and the getter fills it with a
   * PersonalCardPhotoDaoImpl.
   */
  private volatile PaperlessInfoDao paperlessInfoDao;

  /**
   * Cache behind getStoreDao. It is typed StoreDao and the getter fills it with a
   * PaperlessOptionalInfoDaoImpl.
   */
  private volatile StoreDao storeDao;

  /**
   * Cache behind getCartDao, holding a SegregateDaoImpl after first use.
   */
  private volatile SegregateDao segregateDao;

  /**
   * Cache behind getHighlightDao, holding a HighlightDaoImpl after first use.
   */
  private volatile HighlightDao highlightDao;

  /**
   * Returns the single SegregateDao for this database, building it on first use with
   * double-checked locking. Once the field is set, most calls return from the volatile read
   * without locking, and only callers that arrive before then contend for the monitor.
   */
  @Override
  public SegregateDao getCartDao() {
    // Fast path. No code in this class ever resets a DAO field to null, so a non-null read can be
    // returned without taking the lock.
    if (segregateDao != null) {
      return segregateDao;
    } else {
      // Locking on this database object means construction here is serialized with every other DAO
      // getter, because they all lock the same monitor.
      synchronized(this) {
        // Second check under the lock. If two threads both saw null above, the one that enters
        // second finds the field already set and returns that instance instead of building
        // another.
        if(segregateDao == null) {
          segregateDao = new SegregateDaoImpl(this);
        }
        // Returned while still holding the lock, so the value is the one this thread just wrote or
        // found already set.
        return segregateDao;
      }
    }
  }

  /**
   * Returns the shared TwsDisclaimerDao, creating a TwsDisclaimerDaoImpl bound to this database on
   * the first call. Later calls return the cached object. Concurrent first calls still produce one
   * instance because of the re-check inside the synchronized block.
   */
  @Override
  public TwsDisclaimerDao getOrderDao() {
    if (twsDisclaimerDao != null) {
      return twsDisclaimerDao;
    } else {
      synchronized(this) {
        // Without this re-check, two threads racing past the outer null test would each build a
        // DAO, and the second write would replace the first one a caller may already hold.
        if(twsDisclaimerDao == null) {
          twsDisclaimerDao = new TwsDisclaimerDaoImpl(this);
        }
        return twsDisclaimerDao;
      }
    }
  }

  /**
   * Registers the ten entity tables with Room's invalidation tracker, which records writes to them
   * and notifies observers of queries that read them. The names must match the table names in
   * createAllTables exactly, or changes to an omitted table go unreported. room_master_table is
   * not listed here.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "tws_fund","tws_disclaimer","plan_type","tws_cart_list_item","paperless_personal_info","paperless_risk_assessment","paperless_personal_card_photo","paperless_optional_info","segregate_required_info","cms_highlight");
  }

  /**
   * Builds the SQLite open helper Room uses for this database. A RoomOpenHelper wraps the delegate
   * below along with two hash strings. On open, it creates tables on a fresh file, or runs
   * migrations followed by validateMigration when the stored version differs. It also compares the
   * identity hash stored in room_master_table with the first hash argument.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 53 goes to the delegate. Room compares it with the version stored in the
    // database file to choose between creating, migrating, or opening as is. The closing arguments
    // after the delegate are the identity hash, which must equal the one inserted in
    // createAllTables, and a legacy hash.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(53) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per fund, keyed by fund_uid. risk_level_id, status and can_dca are the only
        // nullable columns, which matches the notNull=false entries for this table in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tws_fund` (`fund_uid` TEXT NOT NULL, `fund_name` TEXT NOT NULL, `full_name_th` TEXT NOT NULL, `full_name_en` TEXT NOT NULL, `risk_level_id` INTEGER, `hedging` TEXT NOT NULL, `amc_name` TEXT NOT NULL, `fee_front_end` TEXT NOT NULL, `system_buy_cut_off` TEXT NOT NULL, `system_sell_cut_off` TEXT NOT NULL, `min_sub_initial` TEXT NOT NULL, `min_sub_consequence` TEXT NOT NULL, `status` INTEGER, `can_dca` INTEGER, PRIMARY KEY(`fund_uid`))");
        // Keyed by revision, so a second row with an existing revision conflicts with the stored
        // one. All three columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tws_disclaimer` (`revision` INTEGER NOT NULL, `description` TEXT NOT NULL, `isAccept` INTEGER NOT NULL, PRIMARY KEY(`revision`))");
        // Composite primary key (plan, name): rows may share a plan as long as their names differ.
        // For example, ('A','x') and ('A','y') both fit, but a second ('A','x') conflicts. This
        // key order is why validateMigration gives plan position 1 and name position 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plan_type` (`plan` TEXT NOT NULL, `name` TEXT NOT NULL, `beyond` TEXT NOT NULL, `require_login` INTEGER NOT NULL, `require_tws` INTEGER NOT NULL, `tws_disclaimer` TEXT NOT NULL, `short_desc` TEXT, `long_desc` TEXT, `is_popular` INTEGER NOT NULL, `is_dynamic` INTEGER NOT NULL, `minimum_initial` TEXT, `minimum_contribution` TEXT, `desc_link` TEXT, `create_plan_link` TEXT, `img` TEXT, `category` TEXT, `closeForTWS` INTEGER, PRIMARY KEY(`plan`, `name`))");
        // Keyed by order_id, with all 19 columns NOT NULL and every value, amount and unit
        // included, stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tws_cart_list_item` (`order_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `agent_account_id` TEXT NOT NULL, `agent` TEXT NOT NULL, `fund_uid` TEXT NOT NULL, `fund_name` TEXT NOT NULL, `sw_in_fund_uid` TEXT NOT NULL, `sw_in_fund_name` TEXT NOT NULL, `bank_account_no` TEXT NOT NULL, `bank_name` TEXT NOT NULL, `amount` TEXT NOT NULL, `unit` TEXT NOT NULL, `unit_type` TEXT NOT NULL, `order_date` TEXT NOT NULL, `order_type` TEXT NOT NULL, `created_type` TEXT NOT NULL, `created_date` TEXT NOT NULL, `updated_date` TEXT NOT NULL, `order_status` TEXT NOT NULL, PRIMARY KEY(`order_id`))");
        // One row per userId, and every other column is nullable. incomePerYear and
        // loadSpendPerYear are the only REAL columns. addressList is stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paperless_personal_info` (`userId` INTEGER NOT NULL, `timeLine` TEXT, `bankAccountName` TEXT, `bankAccountNo` TEXT, `bankBranch` TEXT, `bankName` TEXT, `birthDate` TEXT, `personalCardExpDate` TEXT, `isLifeTimePersonalCardExpDate` INTEGER, `educationLevel` TEXT, `email` TEXT, `firstNameEn` TEXT, `firstNameTh` TEXT, `lastNameEn` TEXT, `lastNameTh` TEXT, `namePrefixId` INTEGER, `namePrefix` TEXT, `nationality` INTEGER, `personalId` TEXT, `personalLaserId` TEXT, `referralCode` TEXT, `addressList` TEXT, `countrySourceIncome` TEXT, `incomeFrom` TEXT, `incomePerYear` REAL, `loadSpendPerYear` REAL, `occupation` TEXT, `taxEnable` INTEGER, `vatEnable` INTEGER, `isOtherAddress` INTEGER, `kaInvestmentProduct` TEXT, `kaIsInvestmentExp` INTEGER, `kaIsWorkExp` INTEGER, `kaIsCertified` INTEGER, `fatca` INTEGER, `kycDate` TEXT, `kycLevel` INTEGER, PRIMARY KEY(`userId`))");
        // Keyed by userId. riskScoreList and investmentExpList are TEXT and NOT NULL, while
        // riskLevel, riskScore and timeLine may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paperless_risk_assessment` (`userId` INTEGER NOT NULL, `riskScoreList` TEXT NOT NULL, `investmentExpList` TEXT NOT NULL, `riskLevel` INTEGER, `riskScore` INTEGER, `timeLine` TEXT, PRIMARY KEY(`userId`))");
        // The primary key is the onlineIdPhotoFront column itself, a NOT NULL TEXT value, so two
        // rows with the same value for it conflict. The other seven columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paperless_personal_card_photo` (`onlineIdPhotoFront` TEXT NOT NULL, `onlineIdPhotoBack` TEXT, `onlineIdPhotoBackTemp` TEXT, `onlineIdPhotoFrontTemp` TEXT, `onlineSelfie` TEXT, `onlineSelfieTemp` TEXT, `onlineSignature` TEXT, `onlineSignatureTemp` TEXT, PRIMARY KEY(`onlineIdPhotoFront`))");
        // Keyed by businessTypeId. businessTypeId and businessAddressType are the only NOT NULL
        // columns among its 31.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paperless_optional_info` (`businessTypeId` INTEGER NOT NULL, `workPlace` TEXT, `businessAddressType` INTEGER NOT NULL, `businessTypeOther` TEXT, `children` TEXT, `building` TEXT, `countryCode` TEXT, `district` TEXT, `fax` TEXT, `floor` TEXT, `foreignAddress` TEXT, `houseNo` TEXT, `isThailand` INTEGER, `lane` TEXT, `postalCode` TEXT, `provinceCode` TEXT, `province` TEXT, `road` TEXT, `subDistrict` TEXT, `telephone` TEXT, `village` TEXT, `villageNo` TEXT, `spouseTitleId` INTEGER, `maritalStatus` TEXT, `spouseBirthDate` TEXT, `spouseName` TEXT, `spouseNationalityId` TEXT, `spousePassportId` TEXT, `spousePersonalId` TEXT, `spouseSurname` TEXT, `spouseIdType` INTEGER, PRIMARY KEY(`businessTypeId`))");
        // This is the only table with an AUTOINCREMENT key. SQLite assigns id when a row is
        // inserted without one and does not reuse the ids of deleted rows. The other 14 columns
        // are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `segregate_required_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountType` TEXT, `goalSlot` INTEGER, `children` TEXT, `fatca` INTEGER, `suitabilityTest` TEXT, `countrySourceIncome` TEXT, `onlineIdPhotoFront` TEXT, `onlineIdPhotoBack` TEXT, `onlineIdPhotoBackTemp` TEXT, `onlineIdPhotoFrontTemp` TEXT, `onlineSelfie` TEXT, `onlineSelfieTemp` TEXT, `onlineSignature` TEXT, `onlineSignatureTemp` TEXT)");
        // Keyed by id, with an INTEGER date column; both columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_highlight` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Schema metadata table that Room reads on later opens to compare the stored identity hash
        // against the expected one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id lets INSERT OR REPLACE overwrite one single row each time. The hash
        // string here must equal the first hash argument given to RoomOpenHelper, or the next open
        // sees a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"359f696080d13e057900a2e45f9ed0b7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps each drop from failing when a table is already absent, so a partially
        // created schema can still be cleared.
        _db.execSQL("DROP TABLE IF EXISTS `tws_fund`");
        _db.execSQL("DROP TABLE IF EXISTS `tws_disclaimer`");
        _db.execSQL("DROP TABLE IF EXISTS `plan_type`");
        _db.execSQL("DROP TABLE IF EXISTS `tws_cart_list_item`");
        _db.execSQL("DROP TABLE IF EXISTS `paperless_personal_info`");
        _db.execSQL("DROP TABLE IF EXISTS `paperless_risk_assessment`");
        _db.execSQL("DROP TABLE IF EXISTS `paperless_personal_card_photo`");
        _db.execSQL("DROP TABLE IF EXISTS `paperless_optional_info`");
        _db.execSQL("DROP TABLE IF EXISTS `segregate_required_info`");
        _db.execSQL("DROP TABLE IF EXISTS `cms_highlight`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTwsFund = new HashMap<String, TableInfo.Column>(14);
        // TableInfo.Column takes name, SQL type, notNull and primary key position. fund_uid is
        // notNull with position 1 as the sole key column, and 0 marks a column outside the key.
        _columnsTwsFund.put("fund_uid", new TableInfo.Column("fund_uid", "TEXT", true, 1));
        _columnsTwsFund.put("fund_name", new TableInfo.Column("fund_name", "TEXT", true, 0));
        _columnsTwsFund.put("full_name_th", new TableInfo.Column("full_name_th", "TEXT", true, 0));
        _columnsTwsFund.put("full_name_en", new TableInfo.Column("full_name_en", "TEXT", true, 0));
        // notNull false here mirrors risk_level_id having no NOT NULL in createAllTables. Changing
        // one side without the other makes every migrated database fail this check.
        _columnsTwsFund.put("risk_level_id", new TableInfo.Column("risk_level_id", "INTEGER", false, 0));
        _columnsTwsFund.put("hedging", new TableInfo.Column("hedging", "TEXT", true, 0));
        _columnsTwsFund.put("amc_name", new TableInfo.Column("amc_name", "TEXT", true, 0));
        _columnsTwsFund.put("fee_front_end", new TableInfo.Column("fee_front_end", "TEXT", true, 0));
        _columnsTwsFund.put("system_buy_cut_off", new TableInfo.Column("system_buy_cut_off", "TEXT", true, 0));
        _columnsTwsFund.put("system_sell_cut_off", new TableInfo.Column("system_sell_cut_off", "TEXT", true, 0));
        _columnsTwsFund.put("min_sub_initial", new TableInfo.Column("min_sub_initial", "TEXT", true, 0));
        _columnsTwsFund.put("min_sub_consequence", new TableInfo.Column("min_sub_consequence", "TEXT", true, 0));
        _columnsTwsFund.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsTwsFund.put("can_dca", new TableInfo.Column("can_dca", "INTEGER", false, 0));
        // Empty foreign key and index sets mean the expected table has neither. TableInfo.read
        // also collects indices, so they take part in the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTwsFund = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTwsFund = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTwsFund = new TableInfo("tws_fund", _columnsTwsFund, _foreignKeysTwsFund, _indicesTwsFund);
        // Reads the table as it exists after migration. The equals call below then compares its
        // columns, types, nullability, key positions and foreign keys, not just column names.
        final TableInfo _existingTwsFund = TableInfo.read(_db, "tws_fund");
        // On a mismatch the exception aborts opening the database. The message shows the expected
        // and found schemas side by side so the differing column can be found.
        if (! _infoTwsFund.equals(_existingTwsFund)) {
          throw new IllegalStateException("Migration didn't properly handle tws_fund(com.evnovel.evnovel.data.api.response.tws.TWSFundDataLegacy).\n"
                  + " Expected:\n" + _infoTwsFund + "\n"
                  + " Found:\n" + _existingTwsFund);
        }
        // Three-column check for tws_disclaimer, with revision as the only key column. The HashMap
        // capacity equals the column count and serves only as a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsTwsDisclaimer = new HashMap<String, TableInfo.Column>(3);
        _columnsTwsDisclaimer.put("revision", new TableInfo.Column("revision", "INTEGER", true, 1));
        _columnsTwsDisclaimer.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsTwsDisclaimer.put("isAccept", new TableInfo.Column("isAccept", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTwsDisclaimer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTwsDisclaimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTwsDisclaimer = new TableInfo("tws_disclaimer", _columnsTwsDisclaimer, _foreignKeysTwsDisclaimer, _indicesTwsDisclaimer);
        final TableInfo _existingTwsDisclaimer = TableInfo.read(_db, "tws_disclaimer");
        if (! _infoTwsDisclaimer.equals(_existingTwsDisclaimer)) {
          throw new IllegalStateException("Migration didn't properly handle tws_disclaimer(com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer).\n"
                  + " Expected:\n" + _infoTwsDisclaimer + "\n"
                  + " Found:\n" + _existingTwsDisclaimer);
        }
        final HashMap<String, TableInfo.Column> _columnsPlanType = new HashMap<String, TableInfo.Column>(17);
        // plan and name get key positions 1 and 2, matching their order in the PRIMARY KEY clause
        // of createAllTables.
        _columnsPlanType.put("plan", new TableInfo.Column("plan", "TEXT", true, 1));
        _columnsPlanType.put("name", new TableInfo.Column("name", "TEXT", true, 2));
        _columnsPlanType.put("beyond", new TableInfo.Column("beyond", "TEXT", true, 0));
        _columnsPlanType.put("require_login", new TableInfo.Column("require_login", "INTEGER", true, 0));
        _columnsPlanType.put("require_tws", new TableInfo.Column("require_tws", "INTEGER", true, 0));
        _columnsPlanType.put("tws_disclaimer", new TableInfo.Column("tws_disclaimer", "TEXT", true, 0));
        _columnsPlanType.put("short_desc", new TableInfo.Column("short_desc", "TEXT", false, 0));
        _columnsPlanType.put("long_desc", new TableInfo.Column("long_desc", "TEXT", false, 0));
        _columnsPlanType.put("is_popular", new TableInfo.Column("is_popular", "INTEGER", true, 0));
        _columnsPlanType.put("is_dynamic", new TableInfo.Column("is_dynamic", "INTEGER", true, 0));
        _columnsPlanType.put("minimum_initial", new TableInfo.Column("minimum_initial", "TEXT", false, 0));
        _columnsPlanType.put("minimum_contribution", new TableInfo.Column("minimum_contribution", "TEXT", false, 0));
        _columnsPlanType.put("desc_link", new TableInfo.Column("desc_link", "TEXT", false, 0));
        _columnsPlanType.put("create_plan_link", new TableInfo.Column("create_plan_link", "TEXT", false, 0));
        _columnsPlanType.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsPlanType.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsPlanType.put("closeForTWS", new TableInfo.Column("closeForTWS", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlanType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlanType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlanType = new TableInfo("plan_type", _columnsPlanType, _foreignKeysPlanType, _indicesPlanType);
        final TableInfo _existingPlanType = TableInfo.read(_db, "plan_type");
        if (! _infoPlanType.equals(_existingPlanType)) {
          throw new IllegalStateException("Migration didn't properly handle plan_type(com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData).\n"
                  + " Expected:\n" + _infoPlanType + "\n"
                  + " Found:\n" + _existingPlanType);
        }
        // All 19 columns are expected notNull, so a migration that creates any of them without NOT
        // NULL fails here.
        final HashMap<String, TableInfo.Column> _columnsTwsCartListItem = new HashMap<String, TableInfo.Column>(19);
        _columnsTwsCartListItem.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1));
        _columnsTwsCartListItem.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
        _columnsTwsCartListItem.put("agent_account_id", new TableInfo.Column("agent_account_id", "TEXT", true, 0));
        _columnsTwsCartListItem.put("agent", new TableInfo.Column("agent", "TEXT", true, 0));
        _columnsTwsCartListItem.put("fund_uid", new TableInfo.Column("fund_uid", "TEXT", true, 0));
        _columnsTwsCartListItem.put("fund_name", new TableInfo.Column("fund_name", "TEXT", true, 0));
        _columnsTwsCartListItem.put("sw_in_fund_uid", new TableInfo.Column("sw_in_fund_uid", "TEXT", true, 0));
        _columnsTwsCartListItem.put("sw_in_fund_name", new TableInfo.Column("sw_in_fund_name", "TEXT", true, 0));
        _columnsTwsCartListItem.put("bank_account_no", new TableInfo.Column("bank_account_no", "TEXT", true, 0));
        _columnsTwsCartListItem.put("bank_name", new TableInfo.Column("bank_name", "TEXT", true, 0));
        _columnsTwsCartListItem.put("amount", new TableInfo.Column("amount", "TEXT", true, 0));
        _columnsTwsCartListItem.put("unit", new TableInfo.Column("unit", "TEXT", true, 0));
        _columnsTwsCartListItem.put("unit_type", new TableInfo.Column("unit_type", "TEXT", true, 0));
        _columnsTwsCartListItem.put("order_date", new TableInfo.Column("order_date", "TEXT", true, 0));
        _columnsTwsCartListItem.put("order_type", new TableInfo.Column("order_type", "TEXT", true, 0));
        _columnsTwsCartListItem.put("created_type", new TableInfo.Column("created_type", "TEXT", true, 0));
        _columnsTwsCartListItem.put("created_date", new TableInfo.Column("created_date", "TEXT", true, 0));
        _columnsTwsCartListItem.put("updated_date", new TableInfo.Column("updated_date", "TEXT", true, 0));
        _columnsTwsCartListItem.put("order_status", new TableInfo.Column("order_status", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTwsCartListItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTwsCartListItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTwsCartListItem = new TableInfo("tws_cart_list_item", _columnsTwsCartListItem, _foreignKeysTwsCartListItem, _indicesTwsCartListItem);
        final TableInfo _existingTwsCartListItem = TableInfo.read(_db, "tws_cart_list_item");
        if (! _infoTwsCartListItem.equals(_existingTwsCartListItem)) {
          throw new IllegalStateException("Migration didn't properly handle tws_cart_list_item(com.evnovel.evnovel.data.api.response.tws.TWSCartListData).\n"
                  + " Expected:\n" + _infoTwsCartListItem + "\n"
                  + " Found:\n" + _existingTwsCartListItem);
        }
        // Only userId is expected notNull, so the other 36 columns must be nullable in the
        // migrated table.
        final HashMap<String, TableInfo.Column> _columnsPaperlessPersonalInfo = new HashMap<String, TableInfo.Column>(37);
        _columnsPaperlessPersonalInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsPaperlessPersonalInfo.put("timeLine", new TableInfo.Column("timeLine", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("bankAccountName", new TableInfo.Column("bankAccountName", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("bankAccountNo", new TableInfo.Column("bankAccountNo", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("bankBranch", new TableInfo.Column("bankBranch", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("personalCardExpDate", new TableInfo.Column("personalCardExpDate", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("isLifeTimePersonalCardExpDate", new TableInfo.Column("isLifeTimePersonalCardExpDate", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("educationLevel", new TableInfo.Column("educationLevel", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("firstNameEn", new TableInfo.Column("firstNameEn", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("firstNameTh", new TableInfo.Column("firstNameTh", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("lastNameEn", new TableInfo.Column("lastNameEn", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("lastNameTh", new TableInfo.Column("lastNameTh", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("namePrefixId", new TableInfo.Column("namePrefixId", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("namePrefix", new TableInfo.Column("namePrefix", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("nationality", new TableInfo.Column("nationality", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("personalId", new TableInfo.Column("personalId", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("personalLaserId", new TableInfo.Column("personalLaserId", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("addressList", new TableInfo.Column("addressList", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("countrySourceIncome", new TableInfo.Column("countrySourceIncome", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("incomeFrom", new TableInfo.Column("incomeFrom", "TEXT", false, 0));
        // incomePerYear and loadSpendPerYear are checked as REAL, which matches their declaration
        // in createAllTables. A migration storing them as INTEGER or TEXT fails the comparison.
        _columnsPaperlessPersonalInfo.put("incomePerYear", new TableInfo.Column("incomePerYear", "REAL", false, 0));
        _columnsPaperlessPersonalInfo.put("loadSpendPerYear", new TableInfo.Column("loadSpendPerYear", "REAL", false, 0));
        _columnsPaperlessPersonalInfo.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("taxEnable", new TableInfo.Column("taxEnable", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("vatEnable", new TableInfo.Column("vatEnable", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("isOtherAddress", new TableInfo.Column("isOtherAddress", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("kaInvestmentProduct", new TableInfo.Column("kaInvestmentProduct", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("kaIsInvestmentExp", new TableInfo.Column("kaIsInvestmentExp", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("kaIsWorkExp", new TableInfo.Column("kaIsWorkExp", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("kaIsCertified", new TableInfo.Column("kaIsCertified", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("fatca", new TableInfo.Column("fatca", "INTEGER", false, 0));
        _columnsPaperlessPersonalInfo.put("kycDate", new TableInfo.Column("kycDate", "TEXT", false, 0));
        _columnsPaperlessPersonalInfo.put("kycLevel", new TableInfo.Column("kycLevel", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperlessPersonalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperlessPersonalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperlessPersonalInfo = new TableInfo("paperless_personal_info", _columnsPaperlessPersonalInfo, _foreignKeysPaperlessPersonalInfo, _indicesPaperlessPersonalInfo);
        final TableInfo _existingPaperlessPersonalInfo = TableInfo.read(_db, "paperless_personal_info");
        if (! _infoPaperlessPersonalInfo.equals(_existingPaperlessPersonalInfo)) {
          throw new IllegalStateException("Migration didn't properly handle paperless_personal_info(com.evnovel.evnovel.data.database.openaccount.paperless.model.PaperlessPersonalInfoDao).\n"
                  + " Expected:\n" + _infoPaperlessPersonalInfo + "\n"
                  + " Found:\n" + _existingPaperlessPersonalInfo);
        }
        // riskScoreList and investmentExpList are expected notNull alongside the userId key, and
        // the remaining three columns nullable.
        final HashMap<String, TableInfo.Column> _columnsPaperlessRiskAssessment = new HashMap<String, TableInfo.Column>(6);
        _columnsPaperlessRiskAssessment.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsPaperlessRiskAssessment.put("riskScoreList", new TableInfo.Column("riskScoreList", "TEXT", true, 0));
        _columnsPaperlessRiskAssessment.put("investmentExpList", new TableInfo.Column("investmentExpList", "TEXT", true, 0));
        _columnsPaperlessRiskAssessment.put("riskLevel", new TableInfo.Column("riskLevel", "INTEGER", false, 0));
        _columnsPaperlessRiskAssessment.put("riskScore", new TableInfo.Column("riskScore", "INTEGER", false, 0));
        _columnsPaperlessRiskAssessment.put("timeLine", new TableInfo.Column("timeLine", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperlessRiskAssessment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperlessRiskAssessment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperlessRiskAssessment = new TableInfo("paperless_risk_assessment", _columnsPaperlessRiskAssessment, _foreignKeysPaperlessRiskAssessment, _indicesPaperlessRiskAssessment);
        final TableInfo _existingPaperlessRiskAssessment = TableInfo.read(_db, "paperless_risk_assessment");
        if (! _infoPaperlessRiskAssessment.equals(_existingPaperlessRiskAssessment)) {
          throw new IllegalStateException("Migration didn't properly handle paperless_risk_assessment(com.evnovel.evnovel.data.database.openaccount.paperless.model.PaperlessRiskAssessmentDao).\n"
                  + " Expected:\n" + _infoPaperlessRiskAssessment + "\n"
                  + " Found:\n" + _existingPaperlessRiskAssessment);
        }
        // The key column onlineIdPhotoFront is expected notNull at position 1, and the other seven
        // columns must allow null.
        final HashMap<String, TableInfo.Column> _columnsPaperlessPersonalCardPhoto = new HashMap<String, TableInfo.Column>(8);
        _columnsPaperlessPersonalCardPhoto.put("onlineIdPhotoFront", new TableInfo.Column("onlineIdPhotoFront", "TEXT", true, 1));
        _columnsPaperlessPersonalCardPhoto.put("onlineIdPhotoBack", new TableInfo.Column("onlineIdPhotoBack", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineIdPhotoBackTemp", new TableInfo.Column("onlineIdPhotoBackTemp", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineIdPhotoFrontTemp", new TableInfo.Column("onlineIdPhotoFrontTemp", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineSelfie", new TableInfo.Column("onlineSelfie", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineSelfieTemp", new TableInfo.Column("onlineSelfieTemp", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineSignature", new TableInfo.Column("onlineSignature", "TEXT", false, 0));
        _columnsPaperlessPersonalCardPhoto.put("onlineSignatureTemp", new TableInfo.Column("onlineSignatureTemp", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperlessPersonalCardPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperlessPersonalCardPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperlessPersonalCardPhoto = new TableInfo("paperless_personal_card_photo", _columnsPaperlessPersonalCardPhoto, _foreignKeysPaperlessPersonalCardPhoto, _indicesPaperlessPersonalCardPhoto);
        final TableInfo _existingPaperlessPersonalCardPhoto = TableInfo.read(_db, "paperless_personal_card_photo");
        if (! _infoPaperlessPersonalCardPhoto.equals(_existingPaperlessPersonalCardPhoto)) {
          throw new IllegalStateException("Migration didn't properly handle paperless_personal_card_photo(com.evnovel.evnovel.data.database.openaccount.paperless.model.PaperlessPersonalCardPhotoDao).\n"
                  + " Expected:\n" + _infoPaperlessPersonalCardPhoto + "\n"
                  + " Found:\n" + _existingPaperlessPersonalCardPhoto);
        }
        // businessAddressType is the only non-key column expected notNull in this table.
        final HashMap<String, TableInfo.Column> _columnsPaperlessOptionalInfo = new HashMap<String, TableInfo.Column>(31);
        _columnsPaperlessOptionalInfo.put("businessTypeId", new TableInfo.Column("businessTypeId", "INTEGER", true, 1));
        _columnsPaperlessOptionalInfo.put("workPlace", new TableInfo.Column("workPlace", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("businessAddressType", new TableInfo.Column("businessAddressType", "INTEGER", true, 0));
        _columnsPaperlessOptionalInfo.put("businessTypeOther", new TableInfo.Column("businessTypeOther", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("children", new TableInfo.Column("children", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("building", new TableInfo.Column("building", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("fax", new TableInfo.Column("fax", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("floor", new TableInfo.Column("floor", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("foreignAddress", new TableInfo.Column("foreignAddress", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("isThailand", new TableInfo.Column("isThailand", "INTEGER", false, 0));
        _columnsPaperlessOptionalInfo.put("lane", new TableInfo.Column("lane", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("provinceCode", new TableInfo.Column("provinceCode", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("road", new TableInfo.Column("road", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("subDistrict", new TableInfo.Column("subDistrict", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("village", new TableInfo.Column("village", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("villageNo", new TableInfo.Column("villageNo", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseTitleId", new TableInfo.Column("spouseTitleId", "INTEGER", false, 0));
        _columnsPaperlessOptionalInfo.put("maritalStatus", new TableInfo.Column("maritalStatus", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseBirthDate", new TableInfo.Column("spouseBirthDate", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseName", new TableInfo.Column("spouseName", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseNationalityId", new TableInfo.Column("spouseNationalityId", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spousePassportId", new TableInfo.Column("spousePassportId", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spousePersonalId", new TableInfo.Column("spousePersonalId", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseSurname", new TableInfo.Column("spouseSurname", "TEXT", false, 0));
        _columnsPaperlessOptionalInfo.put("spouseIdType", new TableInfo.Column("spouseIdType", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperlessOptionalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperlessOptionalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperlessOptionalInfo = new TableInfo("paperless_optional_info", _columnsPaperlessOptionalInfo, _foreignKeysPaperlessOptionalInfo, _indicesPaperlessOptionalInfo);
        final TableInfo _existingPaperlessOptionalInfo = TableInfo.read(_db, "paperless_optional_info");
        if (! _infoPaperlessOptionalInfo.equals(_existingPaperlessOptionalInfo)) {
          throw new IllegalStateException("Migration didn't properly handle paperless_optional_info(com.evnovel.evnovel.data.database.openaccount.paperless.model.PaperlessOptionalInfoDao).\n"
                  + " Expected:\n" + _infoPaperlessOptionalInfo + "\n"
                  + " Found:\n" + _existingPaperlessOptionalInfo);
        }
        // id is expected as an INTEGER notNull key at position 1. AUTOINCREMENT is not a
        // TableInfo.Column field, so it is not part of this comparison.
        final HashMap<String, TableInfo.Column> _columnsSegregateRequiredInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsSegregateRequiredInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSegregateRequiredInfo.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("goalSlot", new TableInfo.Column("goalSlot", "INTEGER", false, 0));
        _columnsSegregateRequiredInfo.put("children", new TableInfo.Column("children", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("fatca", new TableInfo.Column("fatca", "INTEGER", false, 0));
        _columnsSegregateRequiredInfo.put("suitabilityTest", new TableInfo.Column("suitabilityTest", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("countrySourceIncome", new TableInfo.Column("countrySourceIncome", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineIdPhotoFront", new TableInfo.Column("onlineIdPhotoFront", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineIdPhotoBack", new TableInfo.Column("onlineIdPhotoBack", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineIdPhotoBackTemp", new TableInfo.Column("onlineIdPhotoBackTemp", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineIdPhotoFrontTemp", new TableInfo.Column("onlineIdPhotoFrontTemp", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineSelfie", new TableInfo.Column("onlineSelfie", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineSelfieTemp", new TableInfo.Column("onlineSelfieTemp", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineSignature", new TableInfo.Column("onlineSignature", "TEXT", false, 0));
        _columnsSegregateRequiredInfo.put("onlineSignatureTemp", new TableInfo.Column("onlineSignatureTemp", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegregateRequiredInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegregateRequiredInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegregateRequiredInfo = new TableInfo("segregate_required_info", _columnsSegregateRequiredInfo, _foreignKeysSegregateRequiredInfo, _indicesSegregateRequiredInfo);
        final TableInfo _existingSegregateRequiredInfo = TableInfo.read(_db, "segregate_required_info");
        if (! _infoSegregateRequiredInfo.equals(_existingSegregateRequiredInfo)) {
          throw new IllegalStateException("Migration didn't properly handle segregate_required_info(com.evnovel.evnovel.data.database.openaccount.segregate.model.SegregateRequiredInfo).\n"
                  + " Expected:\n" + _infoSegregateRequiredInfo + "\n"
                  + " Found:\n" + _existingSegregateRequiredInfo);
        }
        // Two-column check in which both id and date are expected as INTEGER notNull.
        final HashMap<String, TableInfo.Column> _columnsCmsHighlight = new HashMap<String, TableInfo.Column>(2);
        _columnsCmsHighlight.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCmsHighlight.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCmsHighlight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCmsHighlight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCmsHighlight = new TableInfo("cms_highlight", _columnsCmsHighlight, _foreignKeysCmsHighlight, _indicesCmsHighlight);
        final TableInfo _existingCmsHighlight = TableInfo.read(_db, "cms_highlight");
        if (! _infoCmsHighlight.equals(_existingCmsHighlight)) {
          throw new IllegalStateException("Migration didn't properly handle cms_highlight(com.evnovel.evnovel.data.api.response.cms.HighlightInfo).\n"
                  + " Expected:\n" + _infoCmsHighlight + "\n"
                  + " Found:\n" + _existingCmsHighlight);
        }
      }
    }, "359f696080d13e057900a2e45f9ed0b7", "5fea0602394396d8536e9f9959168f1a");
    // Installs the RoomOpenHelper as the callback of the underlying helper, so create, upgrade and
    // open events reach the delegate above. With SupportSQLiteOpenHelper, a null config.name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // The factory carried in the Room configuration picks the actual SQLite helper implementation;
    // this method only supplies its configuration.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Returns the shared HighlightDao, creating a HighlightDaoImpl bound to this database on first
   * use. If two threads call this at once on a new database, both may pass the first null check.
   * The second to take the lock finds highlightDao set, so both receive the same instance.
   */
  @Override
  public HighlightDao getHighlightDao() {
    if (highlightDao != null) {
      return highlightDao;
    } else {
      synchronized(this) {
        if(highlightDao == null) {
          highlightDao = new HighlightDaoImpl(this);
        }
        return highlightDao;
      }
    }
  }

  /**
   * Returns the StoreDao cached in storeDao. On first use it builds a
   * PaperlessOptionalInfoDaoImpl, the object every later call gets. Locking follows the same
   * double-checked pattern as the other getters.
   */
  @Override
  public StoreDao getStoreDao() {
    if (storeDao != null) {
      return storeDao;
    } else {
      synchronized(this) {
        if(storeDao == null) {
          // Whatever is assigned here must implement StoreDao, because the field and the return
          // type are StoreDao.
          storeDao = new PaperlessOptionalInfoDaoImpl(this);
        }
        return storeDao;
      }
    }
  }

  /**
   * Returns the EmploymentInfoDao cached in employmentInfoDao, built on first use as a
   * PaperlessPersonalInfoDaoImpl that takes this database. Later calls skip the lock entirely once
   * the volatile field is non-null.
   */
  @Override
  public EmploymentInfoDao getUserDao() {
    if (employmentInfoDao != null) {
      return employmentInfoDao;
    } else {
      synchronized(this) {
        if(employmentInfoDao == null) {
          employmentInfoDao = new PaperlessPersonalInfoDaoImpl(this);
        }
        return employmentInfoDao;
      }
    }
  }

  /**
   * Returns the shared RiskAssessmentDao, constructing a RiskAssessmentDaoImpl inside the lock
   * only when the field is still null after re-checking.
   */
  @Override
  public RiskAssessmentDao getNotificationDao() {
    if (riskAssessmentDao != null) {
      return riskAssessmentDao;
    } else {
      synchronized(this) {
        if(riskAssessmentDao == null) {
          riskAssessmentDao = new RiskAssessmentDaoImpl(this);
        }
        return riskAssessmentDao;
      }
    }
  }

  /**
   * Returns the PaperlessInfoDao cached in paperlessInfoDao. The first call builds a
   * PersonalCardPhotoDaoImpl with this database, and every later call returns that same object.
   */
  @Override
  public PaperlessInfoDao getFundDao() {
    if (paperlessInfoDao != null) {
      return paperlessInfoDao;
    } else {
      synchronized(this) {
        if(paperlessInfoDao == null) {
          // Assigned while holding the lock. Because the field is volatile, the fast path in other
          // threads sees the finished object once this write completes.
          paperlessInfoDao = new PersonalCardPhotoDaoImpl(this);
        }
        return paperlessInfoDao;
      }
    }
  }

  /**
   * Returns the shared PlanTypeDao, creating a PlanTypeDaoImpl on first use. Like the other
   * getters, it locks this instance only while the cached field is null.
   */
  @Override
  public PlanTypeDao getAccountDao() {
    if (planTypeDao != null) {
      return planTypeDao;
    } else {
      synchronized(this) {
        if(planTypeDao == null) {
          planTypeDao = new PlanTypeDaoImpl(this);
        }
        return planTypeDao;
      }
    }
  }
}
