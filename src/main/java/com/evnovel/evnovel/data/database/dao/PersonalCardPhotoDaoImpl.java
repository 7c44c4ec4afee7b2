/*
 * Reads and writes the paperless_personal_card_photo table, whose eight text columns map
 * one-to-one onto the PaperlessPersonalCardPhotoDao constructor arguments. The constructor
 * prepares an insertion adapter and a shared delete statement over the given RoomDatabase. insert
 * and deleteAll each wrap their statement in a transaction. observeAll returns LiveData that
 * re-runs its query on the database's query executor whenever the invalidation tracker reports a
 * change to the table. Only the first row returned by the query is ever read.
 */
package com.evnovel.evnovel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Set;
import androidx.room.InvalidationTracker;
import androidx.lifecycle.ComputableLiveData;

public final class PersonalCardPhotoDaoImpl implements PaperlessInfoDao {
   /**
    * Supplies transactions, queries, the query executor and the invalidation tracker to every
    * method here.
    */
   private final RoomDatabase __db;

   /**
    * Built once in the constructor and reused for each insert call.
    */
   private final EntityInsertionAdapter __insertionAdapterOfPaperlessPersonalCardPhotoDao;

   /**
    * Compiled DELETE statement shared across deleteAll calls; each call must acquire it and then
    * release it.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public PersonalCardPhotoDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfPaperlessPersonalCardPhotoDao = new EntityInsertionAdapter<PaperlessPersonalCardPhotoDao>(__db) {
            public String createQuery() {
               // OR IGNORE makes SQLite skip a row that would break a uniqueness or key constraint
               // instead of raising an error, so in that case insert leaves the existing row in
               // place and still commits.
               return "INSERT OR IGNORE INTO `paperless_personal_card_photo`(`onlineIdPhotoFront`,`onlineIdPhotoBack`,`onlineIdPhotoBackTemp`,`onlineIdPhotoFrontTemp`,`onlineSelfie`,`onlineSelfieTemp`,`onlineSignature`,`onlineSignatureTemp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Binds the entity values to 1-based placeholders in the same order as the column list
            // above, turning each null getter result into SQL NULL; a change to the column order
            // must be mirrored here.
            public void bind(SupportSQLiteStatement stmt, PaperlessPersonalCardPhotoDao value) {
               if (value.getOnlineIdPhotoFront() == null) {
                  stmt.bindNull(1);
               } else {
                  stmt.bindString(1, value.getOnlineIdPhotoFront());
               }
               if (value.getOnlineIdPhotoBack() == null) {
                  stmt.bindNull(2);
               } else {
                  stmt.bindString(2, value.getOnlineIdPhotoBack());
               }
               // Position 3 takes BackTemp and position 4 FrontTemp, matching the column list
               // rather than a front-then-back pattern.
               if (value.getOnlineIdPhotoBackTemp() == null) {
                  stmt.bindNull(3);
               } else {
                  stmt.bindString(3, value.getOnlineIdPhotoBackTemp());
               }
               if (value.getOnlineIdPhotoFrontTemp() == null) {
                  stmt.bindNull(4);
               } else {
                  stmt.bindString(4, value.getOnlineIdPhotoFrontTemp());
               }
               if (value.getOnlineSelfie() == null) {
                  stmt.bindNull(5);
               } else {
                  stmt.bindString(5, value.getOnlineSelfie());
               }
               if (value.getOnlineSelfieTemp() == null) {
                  stmt.bindNull(6);
               } else {
                  stmt.bindString(6, value.getOnlineSelfieTemp());
               }
               if (value.getOnlineSignature() == null) {
                  stmt.bindNull(7);
               } else {
                  stmt.bindString(7, value.getOnlineSignature());
               }
               if (value.getOnlineSignatureTemp() == null) {
                  stmt.bindNull(8);
               } else {
                  stmt.bindString(8, value.getOnlineSignatureTemp());
               }
            }
         };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
               return "DELETE FROM paperless_personal_card_photo";
            }
         };
   }

   @Override
   public LiveData<PaperlessPersonalCardPhotoDao> observeAll() {
      // Acquired once and reused by every recomputation of this LiveData; it is released only in
      // finalize below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM paperless_personal_card_photo", 0);
      // compute() runs on the query executor, off the caller's thread, and its result becomes the
      // value of the returned LiveData.
      return new ComputableLiveData<PaperlessPersonalCardPhotoDao>(this.__db.getQueryExecutor()) {
         private InvalidationTracker.Observer _observer;

         protected PaperlessPersonalCardPhotoDao compute() {
            // Created lazily on the first computation. The tracker holds the observer weakly, so
            // it stays registered only while this ComputableLiveData, which keeps the strong
            // reference, is reachable.
            if (this._observer == null) {
               this._observer = new InvalidationTracker.Observer("paperless_personal_card_photo") {
                  public void onInvalidated(Set<String> tables) {
                     // A change to the table marks the value stale and schedules compute() again,
                     // so active observers receive the new first row.
                     invalidate();
                  }
               };
               PersonalCardPhotoDaoImpl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
            }

            Cursor _cursor = PersonalCardPhotoDaoImpl.this.__db.query(_statement);
            PaperlessPersonalCardPhotoDao _result;
            try {
               // getColumnIndexOrThrow throws if the result lacks an expected column, instead of
               // returning a bad index that would be read silently.
               int _cursorIndexOfOnlineIdPhotoFront = _cursor.getColumnIndexOrThrow("onlineIdPhotoFront");
               int _cursorIndexOfOnlineIdPhotoBack = _cursor.getColumnIndexOrThrow("onlineIdPhotoBack");
               int _cursorIndexOfOnlineIdPhotoBackTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoBackTemp");
               int _cursorIndexOfOnlineIdPhotoFrontTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoFrontTemp");
               int _cursorIndexOfOnlineSelfie = _cursor.getColumnIndexOrThrow("onlineSelfie");
               int _cursorIndexOfOnlineSelfieTemp = _cursor.getColumnIndexOrThrow("onlineSelfieTemp");
               int _cursorIndexOfOnlineSignature = _cursor.getColumnIndexOrThrow("onlineSignature");
               int _cursorIndexOfOnlineSignatureTemp = _cursor.getColumnIndexOrThrow("onlineSignatureTemp");
               // Only the first row is mapped; an empty table yields null, which observers receive
               // as the LiveData value.
               if (_cursor.moveToFirst()) {
                  String _tmpOnlineIdPhotoFront = _cursor.getString(_cursorIndexOfOnlineIdPhotoFront);
                  String _tmpOnlineIdPhotoBack = _cursor.getString(_cursorIndexOfOnlineIdPhotoBack);
                  String _tmpOnlineIdPhotoBackTemp = _cursor.getString(_cursorIndexOfOnlineIdPhotoBackTemp);
                  String _tmpOnlineIdPhotoFrontTemp = _cursor.getString(_cursorIndexOfOnlineIdPhotoFrontTemp);
                  String _tmpOnlineSelfie = _cursor.getString(_cursorIndexOfOnlineSelfie);
                  String _tmpOnlineSelfieTemp = _cursor.getString(_cursorIndexOfOnlineSelfieTemp);
                  String _tmpOnlineSignature = _cursor.getString(_cursorIndexOfOnlineSignature);
                  String _tmpOnlineSignatureTemp = _cursor.getString(_cursorIndexOfOnlineSignatureTemp);
                  _result = new PaperlessPersonalCardPhotoDao(_tmpOnlineIdPhotoFront, _tmpOnlineIdPhotoBack, _tmpOnlineIdPhotoBackTemp, _tmpOnlineIdPhotoFrontTemp, _tmpOnlineSelfie, _tmpOnlineSelfieTemp, _tmpOnlineSignature, _tmpOnlineSignatureTemp);
               } else {
                  _result = null;
               }
            } finally {
               _cursor.close();
            }
            return _result;
         }

         // Because the query object is shared by every recomputation, it can only go back to the
         // pool once this object is garbage-collected.
         protected void finalize() {
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public void insert(PaperlessPersonalCardPhotoDao paperlessPersonalCardPhoto) {
      // If the adapter insert throws, setTransactionSuccessful is skipped and endTransaction rolls
      // the change back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfPaperlessPersonalCardPhotoDao.insert(paperlessPersonalCardPhoto);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteAll() {
      // The statement is taken before b() and is handed back through f(_stmt) after __db.endTransaction(), even
      // when the delete throws.
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      try {
         // Removes every row; on an already empty table it changes nothing and the transaction
         // still commits.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

   }
}
