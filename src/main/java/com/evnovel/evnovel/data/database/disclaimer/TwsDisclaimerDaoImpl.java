/*
 * Stores and reads disclaimer records in the tws_disclaimer table through the Room database handle
 * passed to the constructor. insert and deleteAll each run inside their own transaction, so if the
 * statement fails the change is rolled back when endTransaction runs. getDisclaimer reads without
 * an explicit transaction and maps only the first row. isAccept is stored as 1 or 0, and
 * description may be NULL on both the write and read paths.
 */
package com.evnovel.evnovel.data.database.disclaimer;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TwsDisclaimerDaoImpl implements TwsDisclaimerDao {
  private final RoomDatabase __db;

  // Binds a TWSDisclaimer's three fields to the insert statement and is reused by every insert
  // call.
  private final EntityInsertionAdapter<TWSDisclaimer> __insertionAdapterOfTWSDisclaimer;

  // Shared delete statement; the acquire and release calls in deleteAll must stay paired so the
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TwsDisclaimerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWSDisclaimer = new EntityInsertionAdapter<TWSDisclaimer>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts this statement and throws, so insert() skips
        // setTransactionSuccessful and the transaction rolls back.
        return "INSERT OR ABORT INTO `tws_disclaimer`(`revision`,`description`,`isAccept`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWSDisclaimer value) {
        // Bind positions must match the placeholders: revision is 1, description is 2 and isAccept
        // is 3.
        stmt.bindLong(1, value.getRevision());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        final int _tmp;
        // True is stored as 1 and false as 0, and getDisclaimer reads any non-zero value back as
        // true.
        _tmp = value.isAccept() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    // The update statement is built for the database but not kept by this DAO.
    new EntityDeletionOrUpdateAdapter<TWSDisclaimer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tws_disclaimer` SET `revision` = ?,`description` = ?,`isAccept` = ? WHERE `revision` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWSDisclaimer value) {
        stmt.bindLong(1, value.getRevision());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        stmt.bindLong(3, value.isAccept() ? 1 : 0);
        stmt.bindLong(4, value.getRevision());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tws_disclaimer";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(TWSDisclaimer tws) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWSDisclaimer.insert(tws);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TWSDisclaimer getDisclaimer() {
    // There is no WHERE or ORDER BY, so if the table holds several rows, SQLite decides which one
    // comes first.
    final String _sql = "SELECT * FROM tws_disclaimer";
    final  RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name, so the mapping does not depend on the column order
      // of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsAccept = _cursor.getColumnIndexOrThrow("isAccept");
      final TWSDisclaimer _result;
      // Only the first row is mapped, and an empty table yields null, so callers must handle a
      // missing disclaimer.
      if(_cursor.moveToFirst()) {
        _result = new TWSDisclaimer();
        final int _tmpRevision;
        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        _result.setRevision(_tmpRevision);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final boolean _tmpIsAccept;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAccept);
        // Any non-zero stored value counts as accepted; for example, 1 and 2 both give true.
        _tmpIsAccept = _tmp != 0;
        _result.setAccept(_tmpIsAccept);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
