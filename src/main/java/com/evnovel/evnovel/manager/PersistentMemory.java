/*
 * Holds nine app-wide settings in Android preferences through the Kotpref library: three first-run
 * flags, review-prompt state made of a string, a long and a reviewed flag, a database-cleanup flag
 * and two display flags. A static block builds one Kotlin property reference per setting. A single
 * private instance then creates one delegate per setting from those references, and every getter
 * and setter goes through its delegate together with the matching reference. Static initialization
 * order matters: the references come first, then the instance, then the delegates that use both.
 */
package com.evnovel.evnovel.manager;

import com.chibatching.kotpref.KotprefModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Persistent app flags and review state.
 */

public final class PersistentMemory extends KotprefModel {

  /**
   * Indexed 0 to 8, one entry per setting; the delegate field, the getter and the setter of a
   * setting all look up the same fixed index, so index 3 is the review counter string in all three
   * places.
   */
  static final KProperty[] properties;

  static {
    // Size 9 must equal the number of delegates. A new flag needs a new slot here and the same
    // index in both its getter and its setter.
    KProperty[] kPropertyArray = new KProperty[9];
    // The name and getter signature given here are what the library sees through this property;
    // with a null key in the delegate factory the stored entry is named after the property, so
    // changing the name string points the setting at a new entry that reads its default.
    MutablePropertyReference1Impl firstPrivacyPolicyPdpa = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isFirstPrivacyPolicyPDPA", "isFirstPrivacyPolicyPDPA()Z");
    Reflection.mutableProperty1(firstPrivacyPolicyPdpa);
    kPropertyArray[0] = firstPrivacyPolicyPdpa;
    MutablePropertyReference1Impl firstRunOnFund = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isFirstRunOnFund", "isFirstRunOnFund()Z");
    Reflection.mutableProperty1(firstRunOnFund);
    kPropertyArray[1] = firstRunOnFund;
    MutablePropertyReference1Impl firstRun = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "firstRun", "getFirstRun()Z");
    Reflection.mutableProperty1(firstRun);
    kPropertyArray[2] = firstRun;
    MutablePropertyReference1Impl reviewAndRatingCounterList = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "reviewAndRatingCounterList", "getReviewAndRatingCounterList()Ljava/lang/String;");
    Reflection.mutableProperty1(reviewAndRatingCounterList);
    kPropertyArray[3] = reviewAndRatingCounterList;
    MutablePropertyReference1Impl lastReviewDateAdd = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "lastReviewDateAdd", "getLastReviewDateAdd()J");
    Reflection.mutableProperty1(lastReviewDateAdd);
    kPropertyArray[4] = lastReviewDateAdd;
    MutablePropertyReference1Impl alreadyReviewApp = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isAlreadyReviewApp", "isAlreadyReviewApp()Z");
    Reflection.mutableProperty1(alreadyReviewApp);
    kPropertyArray[5] = alreadyReviewApp;
    MutablePropertyReference1Impl clearDeprecateDataBase = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isClearDeprecateDataBase", "isClearDeprecateDataBase()Z");
    Reflection.mutableProperty1(clearDeprecateDataBase);
    kPropertyArray[6] = clearDeprecateDataBase;
    MutablePropertyReference1Impl showFundFactSheetSnackBar = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isShowFundFactSheetSnackBar", "isShowFundFactSheetSnackBar()Z");
    Reflection.mutableProperty1(showFundFactSheetSnackBar);
    kPropertyArray[7] = showFundFactSheetSnackBar;
    MutablePropertyReference1Impl showTermAndCondition = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersistentMemory.class), "isShowTermAndCondition", "isShowTermAndCondition()Z");
    Reflection.mutableProperty1(showTermAndCondition);
    kPropertyArray[8] = showTermAndCondition;
    // Assigned last, so properties is set only once all nine slots are filled.
    properties = kPropertyArray;
  }


  /**
   * The only object of this class; it must exist before the delegate fields below, which call the
   * factory methods on it.
   */
  public static final PersistentMemory instance = new PersistentMemory();

  /**
   * A second name for the same object, so code using either name shares one set of delegates and
   * one set of stored values.
   */
  public static final PersistentMemory INSTANCE = instance;

  /**
   * Field order matters here: each delegate reads properties and instance, both assigned earlier
   * in textual order, and a delegate moved above either would see null and class initialization
   * would fail. The first factory argument is the value read before anything is stored, so a fresh
   * install reads this flag as true; false as the third argument keeps writes off the synchronous
   * commit path.
   */
  private static final ReadWriteProperty firstPrivacyPolicyPdpaDelegate =
      instance.booleanPref(true, null, false).provideDelegate(instance, properties[0]);
  private static final ReadWriteProperty firstRunOnFundDelegate =
      instance.booleanPref(true, null, false).provideDelegate(instance, properties[1]);
  private static final ReadWriteProperty firstRunDelegate =
      instance.booleanPref(true, null, false).provideDelegate(instance, properties[2]);
  /**
   * The setter rejects null, so through this class the stored value stays a non-null string;
   * before any write the getter returns the empty default.
   */
  private static final ReadWriteProperty reviewAndRatingCounterListDelegate =
      instance.stringPref("", null, false).provideDelegate(instance, properties[3]);
  /**
   * Reads 0L until setLastReviewDateAdd stores a value.
   */
  private static final ReadWriteProperty lastReviewDateAddDelegate =
      instance.longPref(0L, null, false).provideDelegate(instance, properties[4]);
  /**
   * Unlike the first-run flags, this flag and the database-cleanup flag below default to false.
   */
  private static final ReadWriteProperty alreadyReviewAppDelegate =
      instance.booleanPref(false, null, false).provideDelegate(instance, properties[5]);
  private static final ReadWriteProperty clearDeprecateDataBaseDelegate =
      instance.booleanPref(false, null, false).provideDelegate(instance, properties[6]);
  /**
   * Both display flags default to true and read true until a setter stores false.
   */
  private static final ReadWriteProperty showFundFactSheetSnackBarDelegate =
      instance.booleanPref(true, null, false).provideDelegate(instance, properties[7]);
  private static final ReadWriteProperty showTermAndConditionDelegate =
      instance.booleanPref(true, null, false).provideDelegate(instance, properties[8]);

  /**
   * Private, so every caller goes through instance or INSTANCE and shares the delegates above.
   */
  private PersistentMemory() {

  }

  public boolean isFirstPrivacyPolicyPDPA() {
    // The delegate returns a boxed object; the cast unboxes it, and it would throw if the stored
    // value were not a Boolean.
    return (boolean) firstPrivacyPolicyPdpaDelegate.getValue(this, properties[0]);
  }

  public boolean isFirstRunOnFund() {
    return (boolean) firstRunOnFundDelegate.getValue(this, properties[1]);
  }

  public boolean isShowFundFactSheetSnackBar() {
    return (boolean) showFundFactSheetSnackBarDelegate.getValue(this, properties[7]);
  }

  public void setAlreadyReviewApp(boolean alreadyReviewApp) {
    // Index 5 must match the index used by alreadyReviewAppDelegate and isAlreadyReviewApp, or the
    // library would be handed a different property than the one this delegate was built for.
    alreadyReviewAppDelegate.setValue(this, properties[5], alreadyReviewApp);
  }

  public void setClearDeprecateDataBase(boolean clearDeprecateDataBase) {
    clearDeprecateDataBaseDelegate.setValue(this, properties[6], clearDeprecateDataBase);
  }

  public void setFirstPrivacyPolicyPDPA(boolean z) {
    firstPrivacyPolicyPdpaDelegate.setValue(this, properties[0], z);
  }

  public void setFirstRun(boolean firstRun) {
    firstRunDelegate.setValue(this, properties[2], firstRun);
  }

  public void setFirstRunOnFund(boolean firstRunOnFund) {
    firstRunOnFundDelegate.setValue(this, properties[1], firstRunOnFund);
  }

  public void setLastReviewDateAdd(long lastReviewDateAdd) {
    lastReviewDateAddDelegate.setValue(this, properties[4], lastReviewDateAdd);
  }

  public void setReviewAndRatingCounterList(String reviewAndRatingCounterList) {
    // Throws before anything is written when the argument is null, so a null never replaces the
    // stored string.
    Intrinsics.checkParameterIsNotNull(reviewAndRatingCounterList, "<set-?>");
    reviewAndRatingCounterListDelegate.setValue(this, properties[3], reviewAndRatingCounterList);
  }

  public boolean isShowTermAndCondition() {
    return (boolean) showTermAndConditionDelegate.getValue(this, properties[8]);
  }

  public void setShowTermAndCondition(boolean z) {
    showTermAndConditionDelegate.setValue(this, properties[8], z);
  }

  public void setShowFundFactSheetSnackBar(boolean showFundFactSheetSnackBar) {
    showFundFactSheetSnackBarDelegate.setValue(this, properties[7], showFundFactSheetSnackBar);
  }

  public boolean getFirstRun() {
    return (boolean) firstRunDelegate.getValue(this, properties[2]);
  }

  public long getLastReviewDateAdd() {
    // The delegate hands back a boxed value, so it is read through Number and unboxed; with
    // nothing stored this yields the 0L default.
    return ((Number) lastReviewDateAddDelegate.getValue(this, properties[4])).longValue();
  }

  public String getReviewAndRatingCounterList() {
    return (String) reviewAndRatingCounterListDelegate.getValue(this, properties[3]);
  }

  public boolean isAlreadyReviewApp() {
    return (boolean) alreadyReviewAppDelegate.getValue(this, properties[5]);
  }

  public boolean isClearDeprecateDataBase() {
    return (boolean) clearDeprecateDataBaseDelegate.getValue(this, properties[6]);
  }

}
