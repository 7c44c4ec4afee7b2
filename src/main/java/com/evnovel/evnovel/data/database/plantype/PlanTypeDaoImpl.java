/*
 * Looks up one plan type record in the plan_type table by its plan and beyond values and copies
 * the row's seventeen columns onto a PlanSelectTypeData. The constructor keeps only the Room
 * database handle. findPlanType binds its two arguments, runs the query and maps the first row if
 * there is one. Two-state flags are read back as true for any non-zero integer. closeForTWS keeps
 * a third, null state by storing SQL NULL.
 */
package com.evnovel.evnovel.data.database.plantype;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class PlanTypeDaoImpl implements PlanTypeDao {
  /**
   * This is the only state the DAO keeps, and findPlanType runs its query against it.
   */
  private final RoomDatabase __db;

  public PlanTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert and delete statements are built for the database but not kept by this DAO.
    new EntityInsertionAdapter<PlanSelectTypeData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and replaced
        // rather than raising an error.
        return "INSERT OR REPLACE INTO `plan_type`(`plan`,`name`,`beyond`,`require_login`,`require_tws`,`tws_disclaimer`,`short_desc`,`long_desc`,`is_popular`,`is_dynamic`,`minimum_initial`,`minimum_contribution`,`desc_link`,`create_plan_link`,`img`,`category`,`closeForTWS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanSelectTypeData value) {
        // A nullable string column binds SQL NULL when its getter returns null, so an absent value
        // is stored as NULL rather than as an empty string.
        if (value.getPlan() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlan());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBeyond() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBeyond());
        }
        // Primitive boolean flags are stored as 1 or 0. Positions 4, 5, 9 and 10 hold
        // require_login, require_tws, is_popular and is_dynamic.
        final int _tmp;
        _tmp = value.getRequireLogin() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getRequireTws() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getTwsDisclaimer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTwsDisclaimer());
        }
        if (value.getShortDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShortDesc());
        }
        if (value.getLongDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongDesc());
        }
        final int _tmp_2;
        _tmp_2 = value.isPopular() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDynamic() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getMinimumInitial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMinimumInitial());
        }
        if (value.getMinimumContribution() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMinimumContribution());
        }
        if (value.getDescLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescLink());
        }
        if (value.getCreatePlanLink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatePlanLink());
        }
        if (value.getImg() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getImg());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory());
        }
        // closeForTWS is a nullable Boolean with three stored states: null binds SQL NULL, true
        // binds 1 and false binds 0, so the column can tell an unset value from false.
        final Integer _tmp_4;
        if (value.getCloseForTWS() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getCloseForTWS() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_4);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM plan_type";
        return _query;
      }
    };
  }

  @Override
  public PlanSelectTypeData findPlanType(String plan, String beyond) {
    // Both conditions must hold, and the SQL has exactly two placeholders, matching the count of 2
    // passed to acquire.
    final String _sql = "SELECT * FROM plan_type WHERE `plan`  = ? AND beyond = ?";
    final  RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `plan = NULL` is never true in SQL, so a null plan or
    // beyond matches no row and the method returns null.
    if (plan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plan);
    }
    _argIndex = 2;
    if (beyond == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, beyond);
    }
    // The query runs without an explicit transaction, and from here on the finally block below
    // owns the cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name, so the column order of SELECT * does not matter. A
      // renamed or missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfPlan = _cursor.getColumnIndexOrThrow("plan");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfBeyond = _cursor.getColumnIndexOrThrow("beyond");
      final int _cursorIndexOfRequireLogin = _cursor.getColumnIndexOrThrow("require_login");
      final int _cursorIndexOfRequireTws = _cursor.getColumnIndexOrThrow("require_tws");
      final int _cursorIndexOfTwsDisclaimer = _cursor.getColumnIndexOrThrow("tws_disclaimer");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("short_desc");
      final int _cursorIndexOfLongDesc = _cursor.getColumnIndexOrThrow("long_desc");
      final int _cursorIndexOfPopular = _cursor.getColumnIndexOrThrow("is_popular");
      final int _cursorIndexOfIsDynamic = _cursor.getColumnIndexOrThrow("is_dynamic");
      final int _cursorIndexOfMinimumInitial = _cursor.getColumnIndexOrThrow("minimum_initial");
      final int _cursorIndexOfMinimumContribution = _cursor.getColumnIndexOrThrow("minimum_contribution");
      final int _cursorIndexOfDescLink = _cursor.getColumnIndexOrThrow("desc_link");
      final int _cursorIndexOfCreatePlanLink = _cursor.getColumnIndexOrThrow("create_plan_link");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfCloseForTWS = _cursor.getColumnIndexOrThrow("closeForTWS");
      final PlanSelectTypeData _result;
      // Only the first matching row is mapped. If several rows share the same plan and beyond, the
      // rest are ignored, and this query does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        _result = new PlanSelectTypeData();
        final String _tmpPlan;
        // Each string column is read back with getString, mirroring the NULL binding on the insert
        // side.
        _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
        _result.setPlan(_tmpPlan);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBeyond;
        _tmpBeyond = _cursor.getString(_cursorIndexOfBeyond);
        _result.setBeyond(_tmpBeyond);
        final boolean _tmpRequireLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequireLogin);
        // A stored flag reads as true for any non-zero integer; for example, 1 gives true and 0
        // gives false.
        _tmpRequireLogin = _tmp != 0;
        _result.setRequireLogin(_tmpRequireLogin);
        final boolean _tmpRequireTws;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRequireTws);
        _tmpRequireTws = _tmp_1 != 0;
        _result.setRequireTws(_tmpRequireTws);
        final String _tmpTwsDisclaimer;
        _tmpTwsDisclaimer = _cursor.getString(_cursorIndexOfTwsDisclaimer);
        _result.setTwsDisclaimer(_tmpTwsDisclaimer);
        final String _tmpShortDesc;
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpLongDesc;
        _tmpLongDesc = _cursor.getString(_cursorIndexOfLongDesc);
        _result.setLongDesc(_tmpLongDesc);
        final boolean _tmpPopular;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPopular);
        _tmpPopular = _tmp_2 != 0;
        _result.setPopular(_tmpPopular);
        final boolean _tmpIsDynamic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDynamic);
        _tmpIsDynamic = _tmp_3 != 0;
        _result.setDynamic(_tmpIsDynamic);
        final String _tmpMinimumInitial;
        _tmpMinimumInitial = _cursor.getString(_cursorIndexOfMinimumInitial);
        _result.setMinimumInitial(_tmpMinimumInitial);
        final String _tmpMinimumContribution;
        _tmpMinimumContribution = _cursor.getString(_cursorIndexOfMinimumContribution);
        _result.setMinimumContribution(_tmpMinimumContribution);
        final String _tmpDescLink;
        _tmpDescLink = _cursor.getString(_cursorIndexOfDescLink);
        _result.setDescLink(_tmpDescLink);
        final String _tmpCreatePlanLink;
        _tmpCreatePlanLink = _cursor.getString(_cursorIndexOfCreatePlanLink);
        _result.setCreatePlanLink(_tmpCreatePlanLink);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _result.setImg(_tmpImg);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final Boolean _tmpCloseForTWS;
        final Integer _tmp_4;
        // isNull is checked first so that a stored NULL maps back to a null Boolean instead of
        // being read as an integer.
        if (_cursor.isNull(_cursorIndexOfCloseForTWS)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCloseForTWS);
        }
        // Traced through this line, NULL gives null, 0 gives false and 1 gives true.
        _tmpCloseForTWS = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setCloseForTWS(_tmpCloseForTWS);
      } else {
        // When no row matches, the caller receives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() runs on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
