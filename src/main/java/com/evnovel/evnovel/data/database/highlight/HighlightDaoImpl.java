/*
 * Implements HighlightDao over the cms_highlight table with Room's lower-level API: an insertion
 * adapter for writes and a hand-built query for reads. Each insert runs in its own transaction on
 * the database passed to the constructor, and getHighlight returns the matching row or null.
 */
package com.evnovel.evnovel.data.database.highlight;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.api.response.cms.HighlightInfo;

public final class HighlightDaoImpl implements HighlightDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HighlightInfo> __insertionAdapterOfHighlightInfo;

  public HighlightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHighlightInfo = new EntityInsertionAdapter<HighlightInfo>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict, INSERT OR REPLACE swaps the old row for the new one instead of
        // failing.
        return "INSERT OR REPLACE INTO `cms_highlight` (`id`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HighlightInfo value) {
        // Bind indexes start at 1 and follow the column order of the INSERT: id, then date.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDate());
      }
    };
  }

  @Override
  public void insert(HighlightInfo highlightInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHighlightInfo.insert(highlightInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HighlightInfo getHighlight(int id) {
    // acquire takes a pooled statement with one argument slot; release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cms_highlight WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the first matching row is read; with no match moveToFirst is false and null is
      // returned, and getColumnIndexOrThrow throws if a column is missing.
      return _cursor.moveToFirst() ? new HighlightInfo(_cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
          _cursor.getLong(_cursor.getColumnIndexOrThrow("date"))) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
