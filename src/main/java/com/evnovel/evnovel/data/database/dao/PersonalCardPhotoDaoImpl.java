package com.evnovel.evnovel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;

import e.s.c;
import e.s.f_2;
import e.s.i_2;
import e.s.j_2;

import java.util.Set;

/**
 * Reads and writes the paperless_personal_card_photo table. Every column is a nullable string and
 * is bound or read as text.
 */
public final class PersonalCardPhotoDaoImpl implements PaperlessInfoDao {
   private final f_2 __db;

   private final c __insertionAdapterOfPaperlessPersonalCardPhotoDao;

   private final j_2 __preparedStmtOfDeleteAll;

   public PersonalCardPhotoDaoImpl(f_2 __db) {
      this.__db = __db;
      // Bind positions follow the INSERT column list, where onlineIdPhotoBackTemp (3) comes before
      // onlineIdPhotoFrontTemp (4). Reordering either side without the other would store values in
      // the wrong columns.
      this.__insertionAdapterOfPaperlessPersonalCardPhotoDao = new c<PaperlessPersonalCardPhotoDao>(__db) {
            public String d() {
               // With OR IGNORE, a row that breaks a table constraint is dropped without an error
               // and the stored row stays.
               return "INSERT OR IGNORE INTO `paperless_personal_card_photo`(`onlineIdPhotoFront`,`onlineIdPhotoBack`,`onlineIdPhotoBackTemp`,`onlineIdPhotoFrontTemp`,`onlineSelfie`,`onlineSelfieTemp`,`onlineSignature`,`onlineSignatureTemp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void g(SupportSQLiteStatement stmt, PaperlessPersonalCardPhotoDao value) {
               // A null getter binds SQL NULL, which reads back as null in observeAll.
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
      this.__preparedStmtOfDeleteAll = new j_2(__db) {
            public String d() {
               return "DELETE FROM paperless_personal_card_photo";
            }
         };
   }

   @Override
   public LiveData<PaperlessPersonalCardPhotoDao> observeAll() {
      // The statement is kept for the life of the LiveData because a() reruns it on every
      // recompute. It is released only in finalize().
      final i_2 _statement = i_2.d("SELECT * FROM paperless_personal_card_photo", 0);
      return new androidx.lifecycle.c<PaperlessPersonalCardPhotoDao>(this.__db.j()) {
         private e.s.d_2.c _observer;

         protected PaperlessPersonalCardPhotoDao a() {
            // Created and registered once per returned LiveData, on the first a() call, so later
            // recomputes don't add more observers.
            if (this._observer == null) {
               this._observer = new e.s.d_2.c("paperless_personal_card_photo") {
                  public void a(Set<String> tables) {
                     c();
                  }
               };
               PersonalCardPhotoDaoImpl.this.__db.h().b(this._observer);
            }

            Cursor _cursor = PersonalCardPhotoDaoImpl.this.__db.p(_statement);
            PaperlessPersonalCardPhotoDao _result;
            try {
               // Columns are looked up by name, so the SELECT * column order doesn't matter. A
               // missing column throws before any row is read.
               int _cursorIndexOfOnlineIdPhotoFront = _cursor.getColumnIndexOrThrow("onlineIdPhotoFront");
               int _cursorIndexOfOnlineIdPhotoBack = _cursor.getColumnIndexOrThrow("onlineIdPhotoBack");
               int _cursorIndexOfOnlineIdPhotoBackTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoBackTemp");
               int _cursorIndexOfOnlineIdPhotoFrontTemp = _cursor.getColumnIndexOrThrow("onlineIdPhotoFrontTemp");
               int _cursorIndexOfOnlineSelfie = _cursor.getColumnIndexOrThrow("onlineSelfie");
               int _cursorIndexOfOnlineSelfieTemp = _cursor.getColumnIndexOrThrow("onlineSelfieTemp");
               int _cursorIndexOfOnlineSignature = _cursor.getColumnIndexOrThrow("onlineSignature");
               int _cursorIndexOfOnlineSignatureTemp = _cursor.getColumnIndexOrThrow("onlineSignatureTemp");
               // Only the first row is used. An empty table yields null.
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

         protected void finalize() {
            _statement.h();
         }
      }.b();
   }

   @Override
   public void insert(PaperlessPersonalCardPhotoDao paperlessPersonalCardPhoto) {
      // r() is reached only if the insert returns normally, while f() runs on every path.
      this.__db.b();

      try {
         this.__insertionAdapterOfPaperlessPersonalCardPhotoDao.h(paperlessPersonalCardPhoto);
         this.__db.r();
      } finally {
         this.__db.f();
      }

   }

   @Override
   public void deleteAll() {
      // The statement is taken before b() and is handed back through f(_stmt) after __db.f(), even
      // when the delete throws.
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.a();
      this.__db.b();

      try {
         _stmt.executeUpdateDelete();
         this.__db.r();
      } finally {
         this.__db.f();
         this.__preparedStmtOfDeleteAll.f(_stmt);
      }

   }
}
