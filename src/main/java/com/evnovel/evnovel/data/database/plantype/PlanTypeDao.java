/*
 * Declares lookup of a single plan type by plan and beyond.
 */
package com.evnovel.evnovel.data.database.plantype;

import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;

public interface PlanTypeDao {

    PlanSelectTypeData findPlanType(String plan, String beyond);
}
