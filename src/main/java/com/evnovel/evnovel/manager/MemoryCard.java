/*
 * Stores 86 settings and cached string values in Android shared preferences through the Kotpref
 * library, and exposes part of them as typed Java getters and setters on one shared object. The
 * static initializer runs in a fixed order. It first builds an array of Kotlin property
 * references, one per stored value. It then creates the single instance and asks Kotpref for a
 * boolean, string, nullable string or int delegate bound to each reference. Every accessor reads
 * or writes through its delegate and passes the reference at the same array index the delegate was
 * bound to. Callers reach the object as INSTANCE, as instance, or through Companion, whose methods
 * forward to INSTANCE.
 */
package com.evnovel.evnovel.manager;

import com.chibatching.kotpref.KotprefModel;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The class is final and its constructor is private, so the object built in the static initializer
 * is the only MemoryCard. Because the JVM runs class initialization once per class loader, under
 * its own lock, every thread that touches this class sees that same object and the same delegates.
 */
public final class MemoryCard extends KotprefModel {
    /**
     * Holds 86 references in slots 0 to 85, filled in order by the static initializer. Each
     * accessor passes the reference at a fixed slot, and the name in that reference is the key
     * Kotpref stores the value under. A wrong slot number therefore reads or writes a different
     * setting without any error.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Assigned right after the reference array is built and before any delegate is created,
     * because each pref factory call and provideDelegate call in the static block runs against
     * this object.
     */
    public static final MemoryCard INSTANCE;

    /**
     * INSTANCE under the other names callers use.
     */
    public static final MemoryCard instance;
    /**
     * This field initializer comes earlier in the text than the static block, so it runs first.
     * Companion's methods read INSTANCE only when called, by which time class initialization has
     * completed.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static forwarding facade. Each method looks up INSTANCE at call time and calls the instance
     * method of the same name, so a value set here can be read back through INSTANCE, and the
     * reverse also holds.
     */
    public static final class Companion {

        /**
         * Private, so the object held in MemoryCard.Companion is the only Companion.
         */
        private Companion() {
        }

        /**
         * Returns the very object also held in MemoryCard.instance, since both static fields are
         * assigned from one local in the static initializer.
         */
        public MemoryCard getINSTANCE() {
            return INSTANCE;
        }

        /**
         * Yields the string stored under the key COOKIE (slot 60). This is an empty string until a
         * value has been set.
         */
        public String getCookie() {
            return INSTANCE.getCookie();
        }

        /**
         * Reads the planObject entry in slot 26 through the instance getter. The result is an
         * empty string before the first write.
         */
        public String getPlanObject() {
            return INSTANCE.getPlanObject();
        }

        /**
         * Reads planDetailObject in slot 27. Like the other string prefs built with stringPref, it
         * falls back to an empty string.
         */
        public String getPlanDetailObject() {
            return INSTANCE.getPlanDetailObject();
        }

        /**
         * Reads the entry named PortMinimumObject, with a capital P, in slot 45.
         */
        public String getPortMinimumObject() {
            return INSTANCE.getPortMinimumObject();
        }

        /**
         * Reads the isATSMethodWasSelected flag in slot 66, which is false until written.
         */
        public boolean isAtsMethodWasSelected() {
            return INSTANCE.isAtsMethodWasSelected();
        }

        /**
         * Writes slot 66 through the instance setter. The next call to isAtsMethodWasSelected,
         * through either route, returns this value.
         */
        public void setAtsMethodWasSelected(boolean value) {
            INSTANCE.setAtsMethodWasSelected(value);
        }
    }

    /**
     * Bound to slot 0, key allowNotification, a boolean defaulting to false. This private delegate
     * is used only by the two accessors of the same name.
     */
    private static final ReadWriteProperty allowNotificationDelegate;
    /**
     * Bound to slot 2, key haveFirstPlan, default false.
     */
    private static final ReadWriteProperty haveFirstPlanDelegate;
    /**
     * Bound to slot 3, key subscribeNotification, default false.
     */
    private static final ReadWriteProperty subscribeNotificationDelegate;
    /**
     * Bound to slot 5, key dailyOustandingFirstTime, spelled as it stands, default false.
     */
    private static final ReadWriteProperty dailyOustandingFirstTimeDelegate;
    /**
     * Bound to slot 6, key AckPraNotification, one of the few booleans here that default to true.
     */
    private static final ReadWriteProperty ackPraNotificationDelegate;
    /**
     * Bound to slot 10, key registrationID; its case differs from the accessor names
     * getRegistrationId and setRegistrationId.
     */
    private static final ReadWriteProperty registrationIDDelegate;
    /**
     * Bound to slot 11, key FCMtoken, a string defaulting to empty.
     */
    private static final ReadWriteProperty fcmTokenDelegate;
    /**
     * Bound to slot 26, key planObject, a string defaulting to empty.
     */
    private static final ReadWriteProperty planObjectDelegate;
    /**
     * Bound to slot 27, key planDetailObject.
     */
    private static final ReadWriteProperty planDetailObjectDelegate;
    /**
     * Bound to slot 30, key fundSearchListObject.
     */
    private static final ReadWriteProperty fundSearchListObjectDelegate;
    /**
     * Bound to slot 31, key fundSearchListObject_search, even though the field name leaves out the
     * word Object.
     */
    private static final ReadWriteProperty fundSearchListSearchDelegate;
    /**
     * Bound to slot 32, key fundSearchListObject_datetime.
     */
    private static final ReadWriteProperty fundSearchListDatetimeDelegate;
    /**
     * Bound to slot 33, key fundFollowListObject.
     */
    private static final ReadWriteProperty fundFollowListObjectDelegate;
    /**
     * Bound to slot 37, key dailyOutstandingStatusData.
     */
    private static final ReadWriteProperty dailyOutstandingStatusDataDelegate;
    /**
     * Bound to slot 38, key dailyOutstandingStatusData_datetime.
     */
    private static final ReadWriteProperty dailyOutstandingStatusDatetimeDelegate;
    /**
     * Bound to slot 45, key PortMinimumObject.
     */
    private static final ReadWriteProperty portMinimumObjectDelegate;
    /**
     * Bound to slot 46, key stockFollowingList.
     */
    private static final ReadWriteProperty stockFollowingListDelegate;
    /**
     * Bound to slot 47, key stockFollowingList_datetime.
     */
    private static final ReadWriteProperty stockFollowingListDatetimeDelegate;
    /**
     * Bound to slot 48, key stockDataList.
     */
    private static final ReadWriteProperty stockDataListDelegate;
    /**
     * Bound to slot 49, key stockDataList_search.
     */
    private static final ReadWriteProperty stockDataListSearchDelegate;
    /**
     * Bound to slot 50, key stockDataList_datetime.
     */
    private static final ReadWriteProperty stockDataListDatetimeDelegate;
    /**
     * Bound to slot 51, key blogSearchList.
     */
    private static final ReadWriteProperty blogSearchListDelegate;
    /**
     * Bound to slot 54, key isTWSAccount, a boolean defaulting to false.
     */
    private static final ReadWriteProperty isTWSAccountDelegate;
    /**
     * Bound to slot 55, key TWSAuthorize.
     */
    private static final ReadWriteProperty twsAuthorizeDelegate;
    /**
     * Bound to slot 56, key TWSRequestPIN.
     */
    private static final ReadWriteProperty twsRequestPinDelegate;
    /**
     * Bound to slot 57, key TWSRequestFinger.
     */
    private static final ReadWriteProperty twsRequestFingerDelegate;
    /**
     * Bound to slot 60, key COOKIE.
     */
    private static final ReadWriteProperty cookieDelegate;
    /**
     * Bound to slot 61, key FINALYTIC_COOKIE.
     */
    private static final ReadWriteProperty finalyticCookieDelegate;
    /**
     * Bound to slot 62, key EVNOVEL_ID.
     */
    private static final ReadWriteProperty evnovelIdDelegate;
    /**
     * Bound to slot 63, key isRequireRefreshLogin, default false.
     */
    private static final ReadWriteProperty isRequireRefreshLoginDelegate;
    /**
     * Bound to slot 64, key isAgreeDisclaimerSignature.
     */
    private static final ReadWriteProperty isAgreeDisclaimerSignatureDelegate;
    /**
     * Bound to slot 65, key isAgreeDisclaimerATS.
     */
    private static final ReadWriteProperty isAgreeDisclaimerATSDelegate;
    /**
     * Bound to slot 66, key isATSMethodWasSelected.
     */
    private static final ReadWriteProperty isATSMethodWasSelectedDelegate;
    /**
     * Bound to slot 67, key paperlessMasterNamePrefixList, a string defaulting to empty.
     */
    private static final ReadWriteProperty paperlessMasterNamePrefixListDelegate;
    /**
     * Bound to slot 68, key paperlessMasterProvinceList.
     */
    private static final ReadWriteProperty paperlessMasterProvinceListDelegate;
    /**
     * Bound to slot 69, key paperlessMasterCountryList.
     */
    private static final ReadWriteProperty paperlessMasterCountryListDelegate;
    /**
     * Bound to slot 70, key paperlessMasterBusinessType.
     */
    private static final ReadWriteProperty paperlessMasterBusinessTypeDelegate;
    /**
     * Bound to slot 76, key paperlessSuccessOpenSGAccount, a boolean defaulting to false.
     */
    private static final ReadWriteProperty paperlessSuccessOpenSgAccountDelegate;
    /**
     * Bound to slot 77, key branchDeeplinkRequest, a boolean.
     */
    private static final ReadWriteProperty branchDeeplinkRequestDelegate;
    /**
     * Bound to slot 78, key branchDeeplinkSource, a string defaulting to empty.
     */
    private static final ReadWriteProperty branchDeeplinkSourceDelegate;
    /**
     * Bound to slot 79, key branchDeeplinkAction.
     */
    private static final ReadWriteProperty branchDeeplinkActionDelegate;
    /**
     * Bound to slot 80, key branchDeeplinkPlanId.
     */
    private static final ReadWriteProperty branchDeeplinkPlanIdDelegate;
    /**
     * Bound to slot 81, key branchDeeplinkFundId.
     */
    private static final ReadWriteProperty branchDeeplinkFundIdDelegate;
    /**
     * Bound to slot 82, key branchDeeplinkFundName.
     */
    private static final ReadWriteProperty branchDeeplinkFundNameDelegate;
    /**
     * Bound to slot 85, the last slot, key isWT5User, default false.
     */
    private static final ReadWriteProperty isWT5UserDelegate;

    /**
     * Called only by the static initializer. All per-property setup happens there, after this
     * object exists.
     */
    private MemoryCard() {
    }

    /**
     * Casts the delegate's result to Boolean and unboxes it. With default false, a device that
     * never wrote this key reads false.
     */
    public final boolean getAllowNotification() {
        return ((Boolean) allowNotificationDelegate.getValue(this, $$delegatedProperties[0])).booleanValue();
    }

    /**
     * Boxes the flag and passes it to the same delegate with the same slot-0 reference. The value
     * therefore lands under the key the getter reads.
     */
    public final void setAllowNotification(boolean allowNotification) {
        allowNotificationDelegate.setValue(this, $$delegatedProperties[0], Boolean.valueOf(allowNotification));
    }

    /**
     * Uses slot 2, not 1. Slot 1 belongs to another reference, so accessor indexes here are not
     * consecutive and must be copied exactly.
     */
    public final boolean isHaveFirstPlan() {
        return ((Boolean) haveFirstPlanDelegate.getValue(this, $$delegatedProperties[2])).booleanValue();
    }

    public final void setHaveFirstPlan(boolean haveFirstPlan) {
        haveFirstPlanDelegate.setValue(this, $$delegatedProperties[2], Boolean.valueOf(haveFirstPlan));
    }

    /**
     * Unboxes the slot-3 value. It is false until setSubscribeNotification(true) is called.
     */
    public final boolean getSubscribeNotification() {
        return ((Boolean) subscribeNotificationDelegate.getValue(this, $$delegatedProperties[3])).booleanValue();
    }

    public final void setSubscribeNotification(boolean subscribeNotification) {
        subscribeNotificationDelegate.setValue(this, $$delegatedProperties[3], Boolean.valueOf(subscribeNotification));
    }

    /**
     * The misspelled property name in slot 5 is the stored key. Correcting it in the reference
     * would make this getter read a fresh key and return false.
     */
    public final boolean getDailyOustandingFirstTime() {
        return ((Boolean) dailyOustandingFirstTimeDelegate.getValue(this, $$delegatedProperties[5])).booleanValue();
    }

    public final void setDailyOustandingFirstTime(boolean dailyOustandingFirstTime) {
        dailyOustandingFirstTimeDelegate.setValue(this, $$delegatedProperties[5], Boolean.valueOf(dailyOustandingFirstTime));
    }

    /**
     * Worked case: before any write this returns true, because the slot-6 pref was created with
     * default true. After setAckPraNotification(false) it returns false.
     */
    public final boolean getAckPraNotification() {
        return ((Boolean) ackPraNotificationDelegate.getValue(this, $$delegatedProperties[6])).booleanValue();
    }

    public final void setAckPraNotification(boolean ackPraNotification) {
        ackPraNotificationDelegate.setValue(this, $$delegatedProperties[6], Boolean.valueOf(ackPraNotification));
    }

    /**
     * Returns an empty string, not null, until a value is set, since the slot-10 pref comes from
     * stringPref with an empty default.
     */
    public final String getRegistrationId() {
        return (String) registrationIDDelegate.getValue(this, $$delegatedProperties[10]);
    }

    /**
     * The value is written under registrationID through the slot-10 reference.
     */
    public final void setRegistrationId(String registrationID) {
        registrationIDDelegate.setValue(this, $$delegatedProperties[10], registrationID);
    }

    /**
     * Reads slot 11, key FCMtoken. The result is empty until setFcmToken stores a token.
     */
    public final String getFcmToken() {
        return (String) fcmTokenDelegate.getValue(this, $$delegatedProperties[11]);
    }

    /**
     * The parameter keeps the reference's spelling, FCMtoken. The slot-11 reference, not the
     * parameter name, decides the key.
     */
    public final void setFcmToken(String FCMtoken) {
        fcmTokenDelegate.setValue(this, $$delegatedProperties[11], FCMtoken);
    }

    /**
     * Also reached through Companion.getPlanObject, which forwards here, so both routes see the
     * same stored string.
     */
    public final String getPlanObject() {
        return (String) planObjectDelegate.getValue(this, $$delegatedProperties[26]);
    }

    /**
     * Replaces the whole stored string in slot 26. Nothing here merges it with the previous value.
     */
    public final void setPlanObject(String planObject) {
        planObjectDelegate.setValue(this, $$delegatedProperties[26], planObject);
    }

    /**
     * Slot 27. It reads an empty string before the first write.
     */
    public final String getPlanDetailObject() {
        return (String) planDetailObjectDelegate.getValue(this, $$delegatedProperties[27]);
    }

    public final void setPlanDetailObject(String planDetailObject) {
        planDetailObjectDelegate.setValue(this, $$delegatedProperties[27], planDetailObject);
    }

    /**
     * Writes slot 30. The related search and datetime strings in slots 31 and 32 each have their
     * own setter, so a caller changes each one by a separate call.
     */
    public final void setFundSearchListObject(String fundSearchListObject) {
        fundSearchListObjectDelegate.setValue(this, $$delegatedProperties[30], fundSearchListObject);
    }

    /**
     * Reads slot 31, key fundSearchListObject_search, which is empty until set.
     */
    public final String getFundSearchListObjectSearch() {
        return (String) fundSearchListSearchDelegate.getValue(this, $$delegatedProperties[31]);
    }

    public final void setFundSearchListObjectSearch(String fundSearchListObject_search) {
        fundSearchListSearchDelegate.setValue(this, $$delegatedProperties[31], fundSearchListObject_search);
    }

    /**
     * Stores the given text in slot 32 as is. No date format is parsed or checked here.
     */
    public final void setFundSearchListObject_datetime(String fundSearchListObject_datetime) {
        fundSearchListDatetimeDelegate.setValue(this, $$delegatedProperties[32], fundSearchListObject_datetime);
    }

    /**
     * Reads slot 33, key fundFollowListObject.
     */
    public final String getFundFollowListObject() {
        return (String) fundFollowListObjectDelegate.getValue(this, $$delegatedProperties[33]);
    }

    public final void setFundFollowListObject(String fundFollowListObject) {
        fundFollowListObjectDelegate.setValue(this, $$delegatedProperties[33], fundFollowListObject);
    }

    /**
     * Reads slot 37. It is empty until setDailyOutstandingStatusData runs.
     */
    public final String getDailyOutstandingStatusData() {
        return (String) dailyOutstandingStatusDataDelegate.getValue(this, $$delegatedProperties[37]);
    }

    public final void setDailyOutstandingStatusData(String dailyOutstandingStatusData) {
        dailyOutstandingStatusDataDelegate.setValue(this, $$delegatedProperties[37], dailyOutstandingStatusData);
    }

    /**
     * Writes slot 38, key dailyOutstandingStatusData_datetime, as plain text.
     */
    public final void setDailyOutstandingStatusData_datetime(String dailyOutstandingStatusData_datetime) {
        dailyOutstandingStatusDatetimeDelegate.setValue(this, $$delegatedProperties[38], dailyOutstandingStatusData_datetime);
    }

    /**
     * Reads slot 45. The stored key is PortMinimumObject with a capital P, taken from the
     * reference name rather than from this method.
     */
    public final String getPortMinimumObject() {
        return (String) portMinimumObjectDelegate.getValue(this, $$delegatedProperties[45]);
    }

    public final void setPortMinimumObject(String portMinimumObject) {
        portMinimumObjectDelegate.setValue(this, $$delegatedProperties[45], portMinimumObject);
    }

    /**
     * Reads slot 46, key stockFollowingList.
     */
    public final String getStockFollowingList() {
        return (String) stockFollowingListDelegate.getValue(this, $$delegatedProperties[46]);
    }

    /**
     * Overwrites slot 46 with the given string.
     */
    public final void setStockFollowingList(String stockFollowingList) {
        stockFollowingListDelegate.setValue(this, $$delegatedProperties[46], stockFollowingList);
    }

    /**
     * Writes slot 47, key stockFollowingList_datetime.
     */
    public final void setStockFollowingList_datetime(String stockFollowingList_datetime) {
        stockFollowingListDatetimeDelegate.setValue(this, $$delegatedProperties[47], stockFollowingList_datetime);
    }

    /**
     * Writes slot 48, key stockDataList.
     */
    public final void setStockDataList(String stockDataList) {
        stockDataListDelegate.setValue(this, $$delegatedProperties[48], stockDataList);
    }

    /**
     * Reads slot 49, key stockDataList_search, which is empty by default.
     */
    public final String getStockDataListSearch() {
        return (String) stockDataListSearchDelegate.getValue(this, $$delegatedProperties[49]);
    }

    public final void setStockDataListSearch(String stockDataList_search) {
        stockDataListSearchDelegate.setValue(this, $$delegatedProperties[49], stockDataList_search);
    }

    /**
     * Writes slot 50, key stockDataList_datetime.
     */
    public final void setStockDataList_datetime(String stockDataList_datetime) {
        stockDataListDatetimeDelegate.setValue(this, $$delegatedProperties[50], stockDataList_datetime);
    }

    /**
     * Reads slot 51, key blogSearchList.
     */
    public final String getBlogSearchList() {
        return (String) blogSearchListDelegate.getValue(this, $$delegatedProperties[51]);
    }

    public final void setBlogSearchList(String blogSearchList) {
        blogSearchListDelegate.setValue(this, $$delegatedProperties[51], blogSearchList);
    }

    /**
     * The slot-54 reference is named isTWSAccount with getter descriptor isTWSAccount()Z, so the
     * stored key keeps the is prefix even though this method drops the upper-case spelling.
     */
    public final boolean isTwsAccount() {
        return ((Boolean) isTWSAccountDelegate.getValue(this, $$delegatedProperties[54])).booleanValue();
    }

    /**
     * Boxes the flag into slot 54. isTwsAccount returns it on the next read.
     */
    public final void setTwsAccount(boolean twsAccount) {
        isTWSAccountDelegate.setValue(this, $$delegatedProperties[54], Boolean.valueOf(twsAccount));
    }

    /**
     * Writes slot 55, key TWSAuthorize.
     */
    public final void setTwsAuthorize(boolean twsAuthorize) {
        twsAuthorizeDelegate.setValue(this, $$delegatedProperties[55], Boolean.valueOf(twsAuthorize));
    }

    /**
     * Writes slot 56, key TWSRequestPIN.
     */
    public final void setTwsRequestPin(boolean twsRequestPin) {
        twsRequestPinDelegate.setValue(this, $$delegatedProperties[56], Boolean.valueOf(twsRequestPin));
    }

    /**
     * Writes slot 57, key TWSRequestFinger.
     */
    public final void setTwsRequestFinger(boolean twsRequestFinger) {
        twsRequestFingerDelegate.setValue(this, $$delegatedProperties[57], Boolean.valueOf(twsRequestFinger));
    }

    /**
     * Reads slot 60, key COOKIE. Companion.getCookie forwards here.
     */
    public final String getCookie() {
        return (String) cookieDelegate.getValue(this, $$delegatedProperties[60]);
    }

    /**
     * Stores the string under COOKIE, and getCookie returns it from then on.
     */
    public final void setCookie(String COOKIE) {
        cookieDelegate.setValue(this, $$delegatedProperties[60], COOKIE);
    }

    /**
     * Reads slot 61, key FINALYTIC_COOKIE, which is empty until set.
     */
    public final String getFinalyticCookie() {
        return (String) finalyticCookieDelegate.getValue(this, $$delegatedProperties[61]);
    }

    public final void setFinalyticCookie(String FINALYTIC_COOKIE) {
        finalyticCookieDelegate.setValue(this, $$delegatedProperties[61], FINALYTIC_COOKIE);
    }

    /**
     * Reads slot 62, key EVNOVEL_ID.
     */
    public final String getEvnovelId() {
        return (String) evnovelIdDelegate.getValue(this, $$delegatedProperties[62]);
    }

    public final void setEvnovelId(String EVNOVEL_ID) {
        evnovelIdDelegate.setValue(this, $$delegatedProperties[62], EVNOVEL_ID);
    }

    /**
     * Unboxes slot 63. It is false until setRequireRefreshLogin(true) is called.
     */
    public final boolean isRequireRefreshLogin() {
        return ((Boolean) isRequireRefreshLoginDelegate.getValue(this, $$delegatedProperties[63])).booleanValue();
    }

    public final void setRequireRefreshLogin(boolean requireRefreshLogin) {
        isRequireRefreshLoginDelegate.setValue(this, $$delegatedProperties[63], Boolean.valueOf(requireRefreshLogin));
    }

    /**
     * Unboxes slot 64, key isAgreeDisclaimerSignature, default false.
     */
    public final boolean isAgreeDisclaimerSignature() {
        return ((Boolean) isAgreeDisclaimerSignatureDelegate.getValue(this, $$delegatedProperties[64])).booleanValue();
    }

    public final void setAgreeDisclaimerSignature(boolean agreeDisclaimerSignature) {
        isAgreeDisclaimerSignatureDelegate.setValue(this, $$delegatedProperties[64], Boolean.valueOf(agreeDisclaimerSignature));
    }

    /**
     * Unboxes slot 65, key isAgreeDisclaimerATS, default false.
     */
    public final boolean isAgreeDisclaimerAts() {
        return ((Boolean) isAgreeDisclaimerATSDelegate.getValue(this, $$delegatedProperties[65])).booleanValue();
    }

    public final void setAgreeDisclaimerAts(boolean agreeDisclaimerATS) {
        isAgreeDisclaimerATSDelegate.setValue(this, $$delegatedProperties[65], Boolean.valueOf(agreeDisclaimerATS));
    }

    /**
     * Unboxes slot 66. This is the same value Companion reads and writes through
     * isAtsMethodWasSelected and setAtsMethodWasSelected.
     */
    public final boolean isAtsMethodWasSelected() {
        return ((Boolean) isATSMethodWasSelectedDelegate.getValue(this, $$delegatedProperties[66])).booleanValue();
    }

    public final void setAtsMethodWasSelected(boolean atsMethodWasSelected) {
        isATSMethodWasSelectedDelegate.setValue(this, $$delegatedProperties[66], Boolean.valueOf(atsMethodWasSelected));
    }

    /**
     * Reads slot 67, key paperlessMasterNamePrefixList.
     */
    public final String getPaperlessMasterNamePrefixList() {
        return (String) paperlessMasterNamePrefixListDelegate.getValue(this, $$delegatedProperties[67]);
    }

    public final void setPaperlessMasterNamePrefixList(String paperlessMasterNamePrefixList) {
        paperlessMasterNamePrefixListDelegate.setValue(this, $$delegatedProperties[67], paperlessMasterNamePrefixList);
    }

    /**
     * Reads slot 68, key paperlessMasterProvinceList.
     */
    public final String getPaperlessMasterProvinceList() {
        return (String) paperlessMasterProvinceListDelegate.getValue(this, $$delegatedProperties[68]);
    }

    public final void setPaperlessMasterProvinceList(String paperlessMasterProvinceList) {
        paperlessMasterProvinceListDelegate.setValue(this, $$delegatedProperties[68], paperlessMasterProvinceList);
    }

    /**
     * Reads slot 69, key paperlessMasterCountryList.
     */
    public final String getPaperlessMasterCountryList() {
        return (String) paperlessMasterCountryListDelegate.getValue(this, $$delegatedProperties[69]);
    }

    public final void setPaperlessMasterCountryList(String paperlessMasterCountryList) {
        paperlessMasterCountryListDelegate.setValue(this, $$delegatedProperties[69], paperlessMasterCountryList);
    }

    /**
     * Reads slot 70, key paperlessMasterBusinessType.
     */
    public final String getPaperlessMasterBusinessType() {
        return (String) paperlessMasterBusinessTypeDelegate.getValue(this, $$delegatedProperties[70]);
    }

    public final void setPaperlessMasterBusinessType(String paperlessMasterBusinessType) {
        paperlessMasterBusinessTypeDelegate.setValue(this, $$delegatedProperties[70], paperlessMasterBusinessType);
    }

    /**
     * Uses slot 76. Slots 71 to 75 lie between it and slot 70, so the index jumps here.
     */
    public final boolean getPaperlessSuccessOpenSGAccount() {
        return ((Boolean) paperlessSuccessOpenSgAccountDelegate.getValue(this, $$delegatedProperties[76])).booleanValue();
    }

    public final void setPaperlessSuccessOpenSGAccount(boolean paperlessSuccessOpenSGAccount) {
        paperlessSuccessOpenSgAccountDelegate.setValue(this, $$delegatedProperties[76], Boolean.valueOf(paperlessSuccessOpenSGAccount));
    }

    /**
     * Unboxes slot 77, key branchDeeplinkRequest, default false.
     */
    public final boolean getBranchDeeplinkRequest() {
        return ((Boolean) branchDeeplinkRequestDelegate.getValue(this, $$delegatedProperties[77])).booleanValue();
    }

    public final void setBranchDeeplinkRequest(boolean branchDeeplinkRequest) {
        branchDeeplinkRequestDelegate.setValue(this, $$delegatedProperties[77], Boolean.valueOf(branchDeeplinkRequest));
    }

    /**
     * Reads slot 78, key branchDeeplinkSource. Slots 78 to 82 are strings that default to empty.
     */
    public final String getBranchDeeplinkSource() {
        return (String) branchDeeplinkSourceDelegate.getValue(this, $$delegatedProperties[78]);
    }

    public final void setBranchDeeplinkSource(String branchDeeplinkSource) {
        branchDeeplinkSourceDelegate.setValue(this, $$delegatedProperties[78], branchDeeplinkSource);
    }

    /**
     * Reads slot 79, key branchDeeplinkAction.
     */
    public final String getBranchDeeplinkAction() {
        return (String) branchDeeplinkActionDelegate.getValue(this, $$delegatedProperties[79]);
    }

    public final void setBranchDeeplinkAction(String branchDeeplinkAction) {
        branchDeeplinkActionDelegate.setValue(this, $$delegatedProperties[79], branchDeeplinkAction);
    }

    /**
     * Reads slot 80, key branchDeeplinkPlanId.
     */
    public final String getBranchDeeplinkPlanId() {
        return (String) branchDeeplinkPlanIdDelegate.getValue(this, $$delegatedProperties[80]);
    }

    public final void setBranchDeeplinkPlanId(String branchDeeplinkPlanId) {
        branchDeeplinkPlanIdDelegate.setValue(this, $$delegatedProperties[80], branchDeeplinkPlanId);
    }

    /**
     * Reads slot 81, key branchDeeplinkFundId.
     */
    public final String getBranchDeeplinkFundId() {
        return (String) branchDeeplinkFundIdDelegate.getValue(this, $$delegatedProperties[81]);
    }

    public final void setBranchDeeplinkFundId(String branchDeeplinkFundId) {
        branchDeeplinkFundIdDelegate.setValue(this, $$delegatedProperties[81], branchDeeplinkFundId);
    }

    /**
     * Reads slot 82, key branchDeeplinkFundName.
     */
    public final String getBranchDeeplinkFundName() {
        return (String) branchDeeplinkFundNameDelegate.getValue(this, $$delegatedProperties[82]);
    }

    public final void setBranchDeeplinkFundName(String branchDeeplinkFundName) {
        branchDeeplinkFundNameDelegate.setValue(this, $$delegatedProperties[82], branchDeeplinkFundName);
    }

    /**
     * Uses slot 85. Slots 83 and 84 come between it and the branch deeplink strings.
     */
    public final boolean isWT5User() {
        return ((Boolean) isWT5UserDelegate.getValue(this, $$delegatedProperties[85])).booleanValue();
    }

    public final void setWT5User(boolean wt5User) {
        isWT5UserDelegate.setValue(this, $$delegatedProperties[85], Boolean.valueOf(wt5User));
    }

    static {
        // The array length must equal the number of references. Accessors address slots by number,
        // so inserting a reference mid-way would shift every later slot away from the index its
        // accessor passes.
        KProperty[] properties = new KProperty[86];
        MutablePropertyReference1Impl property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "allowNotification", "getAllowNotification()Z");
        // The result of mutableProperty1 is discarded. The array keeps the reference built on the
        // line before.
        Reflection.mutableProperty1(property);
        properties[0] = property;
        // Slot 1 must stay filled so that haveFirstPlan keeps slot 2, which isHaveFirstPlan and
        // setHaveFirstPlan pass.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "oaStatus", "getOaStatus()Z");
        Reflection.mutableProperty1(property);
        properties[1] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "haveFirstPlan", "getHaveFirstPlan()Z");
        Reflection.mutableProperty1(property);
        properties[2] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "subscribeNotification", "getSubscribeNotification()Z");
        Reflection.mutableProperty1(property);
        properties[3] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "customHomeTab", "getCustomHomeTab()Z");
        Reflection.mutableProperty1(property);
        properties[4] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "dailyOustandingFirstTime", "getDailyOustandingFirstTime()Z");
        Reflection.mutableProperty1(property);
        properties[5] = property;
        // This name starts with a capital A, and that spelling is the stored key. Accessors reach
        // it through slot 6, not by name.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "AckPraNotification", "getAckPraNotification()Z");
        Reflection.mutableProperty1(property);
        properties[6] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "AckStateNotification", "getAckStateNotification()Z");
        Reflection.mutableProperty1(property);
        properties[7] = property;
        // Slots 8 and 9 are the only String references later paired with nullableStringPref rather
        // than stringPref.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "historySearch", "getHistorySearch()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[8] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "historyFundSearch", "getHistoryFundSearch()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[9] = property;
        // The reference name registrationID sets the stored key for getRegistrationId and
        // setRegistrationId.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "registrationID", "getRegistrationID()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[10] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "FCMtoken", "getFCMtoken()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[11] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_nter", "getBlogListObject_nter()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[12] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_nter_datetime", "getBlogListObject_nter_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[13] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_all", "getBlogListObject_all()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[14] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_all_datetime", "getBlogListObject_all_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[15] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_959", "getBlogListObject_959()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[16] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_959_datetime", "getBlogListObject_959_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[17] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_793", "getBlogListObject_793()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[18] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_793_datetime", "getBlogListObject_793_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[19] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_803", "getBlogListObject_803()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[20] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_803_datetime", "getBlogListObject_803_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[21] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_1518", "getBlogListObject_1518()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[22] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject_1518_datetime", "getBlogListObject_1518_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[23] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogListObject", "getBlogListObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[24] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "planListObject", "getPlanListObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[25] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "planObject", "getPlanObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[26] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "planDetailObject", "getPlanDetailObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[27] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundCategoriesObject", "getFundCategoriesObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[28] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundCategoriesObject_datetime", "getFundCategoriesObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[29] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundSearchListObject", "getFundSearchListObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[30] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundSearchListObject_search", "getFundSearchListObject_search()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[31] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundSearchListObject_datetime", "getFundSearchListObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[32] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundFollowListObject", "getFundFollowListObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[33] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundFollowListObject_datetime", "getFundFollowListObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[34] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundDetailData", "getFundDetailData()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[35] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundDetailData_datetime", "getFundDetailData_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[36] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "dailyOutstandingStatusData", "getDailyOutstandingStatusData()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[37] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "dailyOutstandingStatusData_datetime", "getDailyOutstandingStatusData_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[38] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundRankingObject", "getFundRankingObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[39] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "fundRankingObject_datetime", "getFundRankingObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[40] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWRRPeriodObject", "getTWRRPeriodObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[41] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWRRPeriodObject_datetime", "getTWRRPeriodObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[42] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWRRCoefficientObject", "getTWRRCoefficientObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[43] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWRRCoefficientObject_datetime", "getTWRRCoefficientObject_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[44] = property;
        // The capital P here, not the Java getter's name, sets the key for getPortMinimumObject.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "PortMinimumObject", "getPortMinimumObject()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[45] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "stockFollowingList", "getStockFollowingList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[46] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "stockFollowingList_datetime", "getStockFollowingList_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[47] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "stockDataList", "getStockDataList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[48] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "stockDataList_search", "getStockDataList_search()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[49] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "stockDataList_datetime", "getStockDataList_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[50] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogSearchList", "getBlogSearchList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[51] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "blogSearchList_datetime", "getBlogSearchList_datetime()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[52] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "homeTabSelected", "getHomeTabSelected()I");
        Reflection.mutableProperty1(property);
        properties[53] = property;
        // Kotlin gives a boolean property whose name starts with is a getter of the same name, so
        // this descriptor has no get prefix.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isTWSAccount", "isTWSAccount()Z");
        Reflection.mutableProperty1(property);
        properties[54] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWSAuthorize", "getTWSAuthorize()Z");
        Reflection.mutableProperty1(property);
        properties[55] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWSRequestPIN", "getTWSRequestPIN()Z");
        Reflection.mutableProperty1(property);
        properties[56] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWSRequestFinger", "getTWSRequestFinger()Z");
        Reflection.mutableProperty1(property);
        properties[57] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWSDisclaimerAccept", "getTWSDisclaimerAccept()Z");
        Reflection.mutableProperty1(property);
        properties[58] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "TWS_PIN", "getTWS_PIN()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[59] = property;
        // Slots 60 to 62 use upper-case names, and those names become the stored keys.
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "COOKIE", "getCOOKIE()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[60] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "FINALYTIC_COOKIE", "getFINALYTIC_COOKIE()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[61] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "EVNOVEL_ID", "getEVNOVEL_ID()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[62] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isRequireRefreshLogin", "isRequireRefreshLogin()Z");
        Reflection.mutableProperty1(property);
        properties[63] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isAgreeDisclaimerSignature", "isAgreeDisclaimerSignature()Z");
        Reflection.mutableProperty1(property);
        properties[64] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isAgreeDisclaimerATS", "isAgreeDisclaimerATS()Z");
        Reflection.mutableProperty1(property);
        properties[65] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isATSMethodWasSelected", "isATSMethodWasSelected()Z");
        Reflection.mutableProperty1(property);
        properties[66] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessMasterNamePrefixList", "getPaperlessMasterNamePrefixList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[67] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessMasterProvinceList", "getPaperlessMasterProvinceList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[68] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessMasterCountryList", "getPaperlessMasterCountryList()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[69] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessMasterBusinessType", "getPaperlessMasterBusinessType()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[70] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessMandatoryFlag", "getPaperlessSuccessMandatoryFlag()Z");
        Reflection.mutableProperty1(property);
        properties[71] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessOptionalFlag", "getPaperlessSuccessOptionalFlag()Z");
        Reflection.mutableProperty1(property);
        properties[72] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessOpenAccountSuccess", "getPaperlessSuccessOpenAccountSuccess()Z");
        Reflection.mutableProperty1(property);
        properties[73] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessOpenAccount", "getPaperlessSuccessOpenAccount()Z");
        Reflection.mutableProperty1(property);
        properties[74] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessTradeAccount", "getPaperlessSuccessTradeAccount()Z");
        Reflection.mutableProperty1(property);
        properties[75] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "paperlessSuccessOpenSGAccount", "getPaperlessSuccessOpenSGAccount()Z");
        Reflection.mutableProperty1(property);
        properties[76] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkRequest", "getBranchDeeplinkRequest()Z");
        Reflection.mutableProperty1(property);
        properties[77] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkSource", "getBranchDeeplinkSource()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[78] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkAction", "getBranchDeeplinkAction()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[79] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkPlanId", "getBranchDeeplinkPlanId()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[80] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkFundId", "getBranchDeeplinkFundId()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[81] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "branchDeeplinkFundName", "getBranchDeeplinkFundName()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[82] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isInitBrazeUser", "isInitBrazeUser()Z");
        Reflection.mutableProperty1(property);
        properties[83] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "requestDisplayUserStatusPanel", "getRequestDisplayUserStatusPanel()Z");
        Reflection.mutableProperty1(property);
        properties[84] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemoryCard.class), "isWT5User", "isWT5User()Z");
        Reflection.mutableProperty1(property);
        properties[85] = property;
        // The array is published before the instance exists, so any accessor that runs after
        // initialization finds every slot filled.
        $$delegatedProperties = properties;

        // The object is created only after all references exist, so each provideDelegate call
        // below can be handed a finished reference.
        MemoryCard memoryCard = new MemoryCard();
        INSTANCE = memoryCard;
        instance = memoryCard;
        // delegates of properties without accessors here are created but not kept
        allowNotificationDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[0]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[1]);
        haveFirstPlanDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[2]);
        subscribeNotificationDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[3]);
        // Slot 4 defaults to true, unlike most booleans here.
        memoryCard.booleanPref(true, null, false).provideDelegate(memoryCard, properties[4]);
        dailyOustandingFirstTimeDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[5]);
        ackPraNotificationDelegate = memoryCard.booleanPref(true, null, false).provideDelegate(memoryCard, properties[6]);
        memoryCard.booleanPref(true, null, false).provideDelegate(memoryCard, properties[7]);
        // nullableStringPref with default "[]" means slots 8 and 9 read that two-character text
        // until something else is stored.
        memoryCard.nullableStringPref("[]", null, false).provideDelegate(memoryCard, properties[8]);
        memoryCard.nullableStringPref("[]", null, false).provideDelegate(memoryCard, properties[9]);
        // stringPref with an empty default makes every getter for these string slots return an
        // empty string rather than null before the first write.
        registrationIDDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[10]);
        fcmTokenDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[11]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[12]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[13]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[14]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[15]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[16]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[17]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[18]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[19]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[20]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[21]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[22]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[23]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[24]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[25]);
        planObjectDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[26]);
        planDetailObjectDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[27]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[28]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[29]);
        fundSearchListObjectDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[30]);
        fundSearchListSearchDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[31]);
        fundSearchListDatetimeDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[32]);
        fundFollowListObjectDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[33]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[34]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[35]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[36]);
        dailyOutstandingStatusDataDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[37]);
        dailyOutstandingStatusDatetimeDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[38]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[39]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[40]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[41]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[42]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[43]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[44]);
        portMinimumObjectDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[45]);
        stockFollowingListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[46]);
        stockFollowingListDatetimeDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[47]);
        stockDataListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[48]);
        stockDataListSearchDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[49]);
        stockDataListDatetimeDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[50]);
        blogSearchListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[51]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[52]);
        // Slot 53 is an int pref that starts at 0.
        memoryCard.intPref(0, null, false).provideDelegate(memoryCard, properties[53]);
        isTWSAccountDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[54]);
        twsAuthorizeDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[55]);
        twsRequestPinDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[56]);
        twsRequestFingerDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[57]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[58]);
        memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[59]);
        // COOKIE, FINALYTIC_COOKIE and EVNOVEL_ID all start empty. The getters in Companion and on
        // the instance return empty strings until set.
        cookieDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[60]);
        finalyticCookieDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[61]);
        evnovelIdDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[62]);
        isRequireRefreshLoginDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[63]);
        isAgreeDisclaimerSignatureDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[64]);
        isAgreeDisclaimerATSDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[65]);
        isATSMethodWasSelectedDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[66]);
        paperlessMasterNamePrefixListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[67]);
        paperlessMasterProvinceListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[68]);
        paperlessMasterCountryListDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[69]);
        paperlessMasterBusinessTypeDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[70]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[71]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[72]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[73]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[74]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[75]);
        paperlessSuccessOpenSgAccountDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[76]);
        branchDeeplinkRequestDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[77]);
        branchDeeplinkSourceDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[78]);
        branchDeeplinkActionDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[79]);
        branchDeeplinkPlanIdDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[80]);
        branchDeeplinkFundIdDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[81]);
        branchDeeplinkFundNameDelegate = memoryCard.stringPref("", null, false).provideDelegate(memoryCard, properties[82]);
        memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[83]);
        // Slot 84 defaults to true, so a read before any write returns true.
        memoryCard.booleanPref(true, null, false).provideDelegate(memoryCard, properties[84]);
        // Slot 85 is the last index, matching an array of 86. A new property needs a larger array,
        // a reference appended after slot 85, and its delegate created here in the same order.
        isWT5UserDelegate = memoryCard.booleanPref(false, null, false).provideDelegate(memoryCard, properties[85]);
    }

}
