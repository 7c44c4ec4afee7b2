/*
 * Maps PaperlessRiskAssessmentDao values to and from the paperless_risk_assessment table.
 * List-valued fields are stored as JSON text: the two integer lists go through
 * IntegerListConverter and the timeline through GsonListConverter. Each converter is a single
 * instance shared by the bind path and the read path. getRiskAssessment queries synchronously on
 * the calling thread and returns only the first row. insertRiskAssessment and clearRiskAssessment
 * each run in their own transaction.
 */
package com.evnovel.evnovel.data.database.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnovel.evnovel.data.database.entity.GsonListConverter;
import com.evnovel.evnovel.data.database.entity.IntegerListConverter;
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao;
import com.evnovel.evnovel.data.internal.TimeLine;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;

public final class RiskAssessmentDaoImpl implements RiskAssessmentDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter __insertionAdapterOfPaperlessRiskAssessmentDao;

   private final SharedSQLiteStatement __preparedStmtOfClearRiskAssessment;

   /**
    * Used both when binding and when reading, so the two integer-list columns are written and read
    * back in the same JSON format.
    */
   private final IntegerListConverter integerListConverter = new IntegerListConverter();

   private final GsonListConverter timeLineConverter = new GsonListConverter();

   public RiskAssessmentDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfPaperlessRiskAssessmentDao = new EntityInsertionAdapter<PaperlessRiskAssessmentDao>(__db) {
            public String createQuery() {
               // OR ABORT makes a constraint conflict raise an exception. insertRiskAssessment
               // then ends its transaction without marking it successful, so nothing is written.
               return "INSERT OR ABORT INTO `paperless_risk_assessment`(`userId`,`riskScoreList`,`investmentExpList`,`riskLevel`,`riskScore`,`timeLine`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, PaperlessRiskAssessmentDao value) {
               // userId is a primitive int, so it is always bound as a value; the other five
               // columns may be NULL.
               stmt.bindLong(1, (long)value.getUserId());
               // serialize throws on a null list, so both integer lists must be non-null when
               // inserting; an empty list is stored as the text [].
               String _tmp = RiskAssessmentDaoImpl.this.integerListConverter.serialize(value.getRiskScoreList());
               if (_tmp == null) {
                  stmt.bindNull(2);
               } else {
                  stmt.bindString(2, _tmp);
               }

               String _tmp_1 = RiskAssessmentDaoImpl.this.integerListConverter.serialize(value.getInvestmentExpList());
               if (_tmp_1 == null) {
                  stmt.bindNull(3);
               } else {
                  stmt.bindString(3, _tmp_1);
               }

               // A null Integer becomes SQL NULL rather than 0, which keeps a missing level
               // distinct from level 0.
               if (value.getRiskLevel() == null) {
                  stmt.bindNull(4);
               } else {
                  stmt.bindLong(4, (long)value.getRiskLevel());
               }

               if (value.getRiskScore() == null) {
                  stmt.bindNull(5);
               } else {
                  stmt.bindLong(5, (long)value.getRiskScore());
               }

               // The timeline uses the separate GsonListConverter; the same instance turns the
               // text back into a TimeLine list in getRiskAssessment.
               String _tmp_2 = RiskAssessmentDaoImpl.this.timeLineConverter.serialize(value.getTimeLine());
               if (_tmp_2 == null) {
                  stmt.bindNull(6);
               } else {
                  stmt.bindString(6, _tmp_2);
               }

            }
         };
      this.__preparedStmtOfClearRiskAssessment = new SharedSQLiteStatement(__db) {
            public String createQuery() {
               return "DELETE FROM paperless_risk_assessment";
            }
         };
   }

   @Override
   public PaperlessRiskAssessmentDao getRiskAssessment() {
      // A new query object is acquired on every call; the finally block returns it to the pool and
      // closes the cursor.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM paperless_risk_assessment", 0);
      Cursor _cursor = this.__db.query(_statement);
      PaperlessRiskAssessmentDao _result;
      try {
         int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
         int _cursorIndexOfRiskScoreList = _cursor.getColumnIndexOrThrow("riskScoreList");
         int _cursorIndexOfInvestmentExpList = _cursor.getColumnIndexOrThrow("investmentExpList");
         int _cursorIndexOfRiskLevel = _cursor.getColumnIndexOrThrow("riskLevel");
         int _cursorIndexOfRiskScore = _cursor.getColumnIndexOrThrow("riskScore");
         int _cursorIndexOfTimeLine = _cursor.getColumnIndexOrThrow("timeLine");
         // Stays null when the table is empty, which is what callers receive in that case.
         _result = null;
         if (_cursor.moveToFirst()) {
            int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            String _tmpRiskScoreListJson = _cursor.getString(_cursorIndexOfRiskScoreList);
            // A NULL column reaches deserialize as null and comes back as an empty list, so a
            // stored NULL list reads as [] rather than null.
            ArrayList<Integer> _tmpRiskScoreList = this.integerListConverter.deserialize(_tmpRiskScoreListJson);
            String _tmpInvestmentExpListJson = _cursor.getString(_cursorIndexOfInvestmentExpList);
            ArrayList<Integer> _tmpInvestmentExpList = this.integerListConverter.deserialize(_tmpInvestmentExpListJson);
            // isNull is checked first because getInt returns 0 for NULL, which would otherwise
            // turn a missing level into 0.
            Integer _tmpRiskLevel = _cursor.isNull(_cursorIndexOfRiskLevel) ? null
                    : Integer.valueOf(_cursor.getInt(_cursorIndexOfRiskLevel));
            Integer _tmpRiskScore = _cursor.isNull(_cursorIndexOfRiskScore) ? null
                    : Integer.valueOf(_cursor.getInt(_cursorIndexOfRiskScore));
            String _tmpTimeLineJson = _cursor.getString(_cursorIndexOfTimeLine);
            ArrayList<TimeLine> _tmpTimeLine = this.timeLineConverter.deserialize(_tmpTimeLineJson);
            _result = new PaperlessRiskAssessmentDao(_tmpUserId, _tmpRiskScoreList, _tmpInvestmentExpList, _tmpRiskLevel, _tmpRiskScore, _tmpTimeLine);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }
      return _result;
   }

   @Override
   public void insertRiskAssessment(PaperlessRiskAssessmentDao riskAssessmentDao) {
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfPaperlessRiskAssessmentDao.insert(riskAssessmentDao);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void clearRiskAssessment() {
      // The statement goes back through f(_stmt) after __db.endTransaction(), on both success and failure.
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfClearRiskAssessment.acquire();
      this.__db.beginTransaction();

      try {
         // Deletes every row, so a following getRiskAssessment returns null.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearRiskAssessment.release(_stmt);
      }

   }
}
