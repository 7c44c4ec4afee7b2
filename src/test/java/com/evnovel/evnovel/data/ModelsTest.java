/*
 * Checks two data paths. A DashboardData built from nested accounts, a plan and an OA status is
 * written to a Parcel and must read back equal. A legacy subscriber handed an HTTP error whose
 * JSON body carries a text code must pass that code, message and success flag to onResponseError.
 */
package com.evnovel.evnovel.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.dashboard.TotalPL;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/** The dashboard travels between screens in a Parcel; legacy error bodies reach onResponseError. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void dashboardSurvivesAParcel() {
        TotalPL totalPl = new TotalPL();
        totalPl.setUnrealized(12.5);
        PlanListData account = new PlanListData("A1", "G1", 2, "segregate", true, null, 1500.0, null,
                totalPl, 1, 4, new PlanData("Retire", "goal-based", "Goal", 3, null, null, null, null, null, null));
        DashboardCrmData crm = new DashboardCrmData();
        // The second account is default-constructed, so the round trip also covers an account with
        // none of its fields set.
        crm.setAccounts(Arrays.asList(account, new PlanListData()));
        OAStatusV2 oa = new OAStatusV2();
        oa.setCustomerCode("C9");
        DashboardData dashboard = new DashboardData(crm, oa);

        Parcel parcel = Parcel.obtain();
        dashboard.writeToParcel(parcel, 0);
        // After writing, the read position sits at the end of the data, so it must be rewound to 0
        // before createFromParcel reads.
        parcel.setDataPosition(0);
        // assertEquals uses equals, so this passes only if the recreated object compares equal by
        // value to the original.
        assertEquals(dashboard, DashboardData.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void legacyErrorBodyKeepsItsTextCode() {
        // A one-slot array lets the anonymous subscriber hand back the error, since locals it
        // captures must be effectively final.
        BaseErrorResponseLegacy[] received = new BaseErrorResponseLegacy[1];
        BaseSubscriberLegacy<Object> subscriber = new BaseSubscriberLegacy<Object>() {
            @Override
            public void onResponseSuccess(Object response) {
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                received[0] = errorResponse;
            }
        };
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":\"E027\",\"success\":false,\"message\":\"Session expired\"}");
        // onError is called directly with a 401 HttpException, so no network is involved. The
        // body's code is a string, E027, not a number.
        subscriber.onError(new HttpException(Response.error(401, body)));
        assertEquals("E027", received[0].getErrorCode());
        assertEquals("Session expired", received[0].getMessage());
        assertEquals(Boolean.FALSE, received[0].getSuccess());
    }
}
