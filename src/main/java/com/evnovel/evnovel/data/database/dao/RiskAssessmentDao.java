/*
 * Declares a synchronous read, an insert and a clear for the stored PaperlessRiskAssessmentDao
 * record.
 */
package com.evnovel.evnovel.data.database.dao;

import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao;

public interface RiskAssessmentDao {

    PaperlessRiskAssessmentDao getRiskAssessment();

    void insertRiskAssessment(PaperlessRiskAssessmentDao riskAssessmentDao);

    void clearRiskAssessment();
}
