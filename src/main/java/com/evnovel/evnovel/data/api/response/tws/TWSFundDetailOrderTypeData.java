/*
 * Holds a fund's order-screen details, fees, trading days and an OrderInformations list as Gson
 * reads them from JSON, and carries them between Android components as a Parcel through
 * PaperParcel. Most fields mirror TWSFundDetailData, with extra keys for minimums, unit price, NAV
 * and dates, each bound by @SerializedName. Strings default to "" and the three day arrays to
 * empty arrays, while OrderInformations has no default and is null when its key is absent. The
 * only logic is getListActiveDay, which parses active_days into Calendar objects measured against
 * the first entry; TWSFundDetailOrderTypeResult wraps one of these under its message key.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundDetailOrderTypeData implements PaperParcelable {

    @SerializedName("status")
    private int status;

    @SerializedName("fund_uid")
    @NotNull
    private String fund_uid = "";

    @SerializedName("risk_level_id")
    private int risk_level_id;

    @SerializedName("fund_name")
    @NotNull
    private String fund_name = "";

    @SerializedName("full_name_th")
    @NotNull
    private String full_name_th = "";

    @SerializedName("full_name_en")
    @NotNull
    private String full_name_en = "";

    @SerializedName("fund_fact_sheet")
    @NotNull
    private String fund_fact_sheet = "";

    @SerializedName("hedging")
    @NotNull
    private String hedging = "";

    @SerializedName("amc_name")
    @NotNull
    private String amc_name = "";

    @SerializedName("system_buy_cut_off")
    @NotNull
    private String system_buy_cut_off = "";

    @SerializedName("system_sell_cut_off")
    @NotNull
    private String system_sell_cut_off = "";

    @SerializedName("min_sub_initial")
    @NotNull
    private String min_sub_initial = "";

    @SerializedName("min_sub_consequence")
    @NotNull
    private String min_sub_consequence = "";

    @SerializedName("min_amount")
    @NotNull
    private String min_amount = "";

    @SerializedName("min_redemption")
    @NotNull
    private String min_redemption = "";

    @SerializedName("min_redemption_unit")
    @NotNull
    private String min_redemption_unit = "";

    @SerializedName("min_redemption_unit_by_amount")
    @NotNull
    private String min_redemption_unit_by_amount = "";

    @SerializedName("uid")
    @NotNull
    private String uid = "";

    @SerializedName("force_sell_all")
    private boolean force_sell_all;

    /**
     * account_risk_level and risk_level_id come from separate keys; nothing in this class compares
     * them.
     */
    @SerializedName("account_risk_level")
    private int account_risk_level;

    @SerializedName("unit_price")
    @NotNull
    private String unit_price = "";

    @SerializedName("as_of_date")
    @NotNull
    private String as_of_date = "";

    /**
     * The three day arrays start empty rather than null, so when their keys are absent
     * getListActiveDay's length check sees 0 instead of failing.
     */
    @SerializedName("fund_holiday")
    @NotNull
    private String[] fund_holiday = new String[0];

    /**
     * getListActiveDay reads these entries as yyyy-MM-dd text, in stored order; order matters
     * because index 0 becomes the reference date.
     */
    @SerializedName("active_days")
    @NotNull
    private String[] active_days = new String[0];

    @SerializedName("unactive_days")
    @NotNull
    private String[] unactive_days = new String[0];

    @SerializedName("nav_date")
    @NotNull
    private String nav_date = "";

    @SerializedName("fee_back_end")
    @NotNull
    private String fee_back_end = "";

    @SerializedName("fee_front_end")
    @NotNull
    private String fee_front_end = "";

    @SerializedName("fee_switching_in")
    @NotNull
    private String fee_switching_in = "";

    @SerializedName("fee_switching_out")
    @NotNull
    private String fee_switching_out = "";

    @SerializedName("OrderInformations")
    private List<TWSFundOrderInformations> OrderInformations;

    /**
     * Android finds this CREATOR by name when unparceling; it reuses PaperParcel's creator for
     * this class.
     */
    public static final Parcelable.Creator<TWSFundDetailOrderTypeData> CREATOR = PaperParcelTWSFundDetailOrderTypeData.CREATOR;

    /**
     * Companion has no members; its public constructor ignores the marker and calls the private
     * one.
     */
    public static final Companion Companion = new Companion(null);


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
    @NotNull
    public final String getFund_uid() {
        return fund_uid;
    }

    public final void setFund_uid(@NotNull String fund_uid) {
        this.fund_uid = fund_uid;
    }
    @NotNull
    public final String getFund_name() {
        return fund_name;
    }

    public final void setFund_name(@NotNull String fund_name) {
        this.fund_name = fund_name;
    }
    @NotNull
    public final String getFull_name_th() {
        return full_name_th;
    }

    public final void setFull_name_th(@NotNull String full_name_th) {
        this.full_name_th = full_name_th;
    }
    @NotNull
    public final String getFull_name_en() {
        return full_name_en;
    }

    public final void setFull_name_en(@NotNull String full_name_en) {
        this.full_name_en = full_name_en;
    }
    @NotNull
    public final String getFund_fact_sheet() {
        return fund_fact_sheet;
    }

    public final void setFund_fact_sheet(@NotNull String fund_fact_sheet) {
        this.fund_fact_sheet = fund_fact_sheet;
    }
    @NotNull
    public final String getHedging() {
        return hedging;
    }

    public final void setHedging(@NotNull String hedging) {
        this.hedging = hedging;
    }
    @NotNull
    public final String getAmc_name() {
        return amc_name;
    }

    public final void setAmc_name(@NotNull String amc_name) {
        this.amc_name = amc_name;
    }
    @NotNull
    public final String getSystem_buy_cut_off() {
        return system_buy_cut_off;
    }

    public final void setSystem_buy_cut_off(@NotNull String system_buy_cut_off) {
        this.system_buy_cut_off = system_buy_cut_off;
    }
    @NotNull
    public final String getSystem_sell_cut_off() {
        return system_sell_cut_off;
    }

    public final void setSystem_sell_cut_off(@NotNull String system_sell_cut_off) {
        this.system_sell_cut_off = system_sell_cut_off;
    }
    @NotNull
    public final String getMin_sub_initial() {
        return min_sub_initial;
    }

    public final void setMin_sub_initial(@NotNull String min_sub_initial) {
        this.min_sub_initial = min_sub_initial;
    }
    @NotNull
    public final String getMin_sub_consequence() {
        return min_sub_consequence;
    }

    public final void setMin_sub_consequence(@NotNull String min_sub_consequence) {
        this.min_sub_consequence = min_sub_consequence;
    }
    @NotNull
    public final String getMin_amount() {
        return min_amount;
    }

    public final void setMin_amount(@NotNull String min_amount) {
        this.min_amount = min_amount;
    }
    @NotNull
    public final String getMin_redemption() {
        return min_redemption;
    }

    public final void setMin_redemption(@NotNull String min_redemption) {
        this.min_redemption = min_redemption;
    }
    @NotNull
    public final String getMin_redemption_unit() {
        return min_redemption_unit;
    }

    public final void setMin_redemption_unit(@NotNull String min_redemption_unit) {
        this.min_redemption_unit = min_redemption_unit;
    }
    @NotNull
    public final String getMin_redemption_unit_by_amount() {
        return min_redemption_unit_by_amount;
    }

    public final void setMin_redemption_unit_by_amount(@NotNull String min_redemption_unit_by_amount) {
        this.min_redemption_unit_by_amount = min_redemption_unit_by_amount;
    }
    @NotNull
    public final String getUid() {
        return uid;
    }

    public final void setUid(@NotNull String uid) {
        this.uid = uid;
    }
    @NotNull
    public final String getUnit_price() {
        return unit_price;
    }

    public final void setUnit_price(@NotNull String unit_price) {
        this.unit_price = unit_price;
    }
    @NotNull
    public final String getAs_of_date() {
        return as_of_date;
    }

    public final void setAs_of_date(@NotNull String as_of_date) {
        this.as_of_date = as_of_date;
    }
    /**
     * The getter returns the stored array itself and the setter keeps the caller's array, so
     * writing into either array changes this object; the same holds for the other two day arrays.
     */
    @NotNull
    public final String[] getFund_holiday() {
        return fund_holiday;
    }

    public final void setFund_holiday(@NotNull String[] fund_holiday) {
        this.fund_holiday = fund_holiday;
    }
    @NotNull
    public final String[] getActive_days() {
        return active_days;
    }

    public final void setActive_days(@NotNull String[] active_days) {
        this.active_days = active_days;
    }
    @NotNull
    public final String[] getUnactive_days() {
        return unactive_days;
    }

    public final void setUnactive_days(@NotNull String[] unactive_days) {
        this.unactive_days = unactive_days;
    }
    @NotNull
    public final String getNav_date() {
        return nav_date;
    }

    public final void setNav_date(@NotNull String nav_date) {
        this.nav_date = nav_date;
    }
    @NotNull
    public final String getFee_back_end() {
        return fee_back_end;
    }

    public final void setFee_back_end(@NotNull String fee_back_end) {
        this.fee_back_end = fee_back_end;
    }
    @NotNull
    public final String getFee_front_end() {
        return fee_front_end;
    }

    public final void setFee_front_end(@NotNull String fee_front_end) {
        this.fee_front_end = fee_front_end;
    }
    @NotNull
    public final String getFee_switching_in() {
        return fee_switching_in;
    }

    public final void setFee_switching_in(@NotNull String fee_switching_in) {
        this.fee_switching_in = fee_switching_in;
    }
    @NotNull
    public final String getFee_switching_out() {
        return fee_switching_out;
    }

    public final void setFee_switching_out(@NotNull String fee_switching_out) {
        this.fee_switching_out = fee_switching_out;
    }

    public final boolean getForce_sell_all() {
        return force_sell_all;
    }

    public final void setForce_sell_all(boolean force_sell_all) {
        this.force_sell_all = force_sell_all;
    }

    public final int getRisk_level_id() {
        return risk_level_id;
    }

    public final void setRisk_level_id(int risk_level_id) {
        this.risk_level_id = risk_level_id;
    }

    public final int getAccount_risk_level() {
        return account_risk_level;
    }

    public final void setAccount_risk_level(int account_risk_level) {
        this.account_risk_level = account_risk_level;
    }

    public final List<TWSFundOrderInformations> getOrderInformations() {
        return OrderInformations;
    }

    public final void setOrderInformations(List<TWSFundOrderInformations> OrderInformations) {
        this.OrderInformations = OrderInformations;
    }

    // Active days that fall less than 30 days after the first one; parse errors end the list early.
    public final List<Calendar> getListActiveDay() {

        // Built before the try so that anything added before an exception is still returned.
        List<Calendar> validDates = new ArrayList<>();

        // Catches any Exception, including the NullPointerException raised when active_days has
        // been set to null, in which case the list comes back empty.
        try{

        if(active_days.length != 0){

            // Parses in the default time zone and locale, so each Calendar holds local midnight of
            // its day; the formatter is made per call and not shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Anchor for the 30-day window, assigned once at index 0 and never moved, so every
            // later entry is measured from the first, not from its neighbour.
            Date lastDate = null;

            for (int i = 0; i < active_days.length; i++) {
                // A fresh Calendar per entry is needed because the list keeps references; reusing
                // one instance would leave every element showing the last date set.
                Calendar now = Calendar.getInstance();

                Date BuyingDate = sdf.parse(active_days[i]);

                now.setTime(BuyingDate);

                // The first entry is always kept, whatever its value, and becomes the anchor.
                if(i == 0){
                    lastDate = BuyingDate;
                    validDates.add(now);
                }else if( lastDate != null){

                    // Millisecond gap from the anchor; an entry earlier than the first gives a
                    // negative gap, which passes the < 30 test below and is kept.
                    long diff = BuyingDate.getTime()  - lastDate.getTime() ;

                    // The conversion truncates toward zero, so a gap of 29 days 23 hours counts as
                    // 29; across a daylight-saving change, two local midnights 30 calendar days
                    // apart can be an hour short and still be kept.
                    long differenceInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS );

                    // Strict bound: an entry 29 days after the first is kept, one exactly 30 days
                    // after (30 × 86,400,000 ms) is dropped; a dropped entry is skipped without
                    // ending the loop, so later entries under 30 days still get in.
                    if(differenceInDays < 30){
                        validDates.add(now);
                    }

                }


            }
        }

        }catch (Exception e){

        }


        // Never null: empty when active_days is empty or null, or when its first entry fails to
        // parse.
        return validDates;

    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // A null dest stops here before anything is written.
        Intrinsics.checkNotNullParameter(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }
}
