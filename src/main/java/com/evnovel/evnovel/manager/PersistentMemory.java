package com.evnovel.evnovel.manager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Persistent app flags and review state.
 */

public final class PersistentMemory extends g.c.a.b {

  /**
   * Declared before the delegate fields because each delegate is created with instance. Static
   * fields initialize in textual order, so moving this below them would pass them null.
   */
  public static final PersistentMemory instance = new PersistentMemory();

  /**
   * Each delegate pairs with one slot of properties. The getter and setter of a flag must pass the
   * same index as the static block assigns.
   */
  private static final ReadWriteProperty firstPrivacyPolicyPdpaDelegate =
      g.c.a.b.c(instance, true, null, false, 6, null);
  private static final ReadWriteProperty firstRunOnFundDelegate =
      g.c.a.b.c(instance, true, null, false, 6, null);
  private static final ReadWriteProperty firstRunDelegate =
      g.c.a.b.c(instance, true, null, false, 6, null);
  private static final ReadWriteProperty reviewAndRatingCounterListDelegate =
      g.c.a.b.u(instance, "", null, false, 6, null);
  private static final ReadWriteProperty lastReviewDateAddDelegate =
      g.c.a.b.q(instance, 0L, null, false, 6, null);
  private static final ReadWriteProperty alreadyReviewAppDelegate =
      g.c.a.b.c(instance, false, null, false, 6, null);
  private static final ReadWriteProperty clearDeprecateDataBaseDelegate =
      g.c.a.b.c(instance, false, null, false, 6, null);
  private static final ReadWriteProperty showFundFactSheetSnackBarDelegate =
      g.c.a.b.c(instance, true, null, false, 6, null);
  /**
   * Slots are 0 privacy PDPA, 1 first run on fund, 2 first run, 3 review counter list, 4 last
   * review date, 5 already reviewed, 6 clear deprecated database, 7 fund fact sheet snackbar.
   */
  static final KProperty[] properties;

  private PersistentMemory() {

  }

  public boolean isFirstPrivacyPolicyPDPA() {
    // The cast unboxes the returned Boolean, so a null value would throw NullPointerException here
    // and in every boolean getter.
    return (boolean) firstPrivacyPolicyPdpaDelegate.getValue(this, properties[0]);
  }

  public boolean isFirstRunOnFund() {
    return (boolean) firstRunOnFundDelegate.getValue(this, properties[1]);
  }

  public boolean isShowFundFactSheetSnackBar() {
    return (boolean) showFundFactSheetSnackBarDelegate.getValue(this, properties[7]);
  }

  public void setAlreadyReviewApp(boolean z) {
    alreadyReviewAppDelegate.setValue(this, properties[5], z);
  }

  public void setClearDeprecateDataBase(boolean z) {
    clearDeprecateDataBaseDelegate.setValue(this, properties[6], z);
  }

  public void setFirstPrivacyPolicyPDPA(boolean z) {
    firstPrivacyPolicyPdpaDelegate.setValue(this, properties[0], z);
  }

  public void setFirstRun(boolean z) {
    firstRunDelegate.setValue(this, properties[2], z);
  }

  public void setFirstRunOnFund(boolean z) {
    firstRunOnFundDelegate.setValue(this, properties[1], z);
  }

  public void setLastReviewDateAdd(long j2) {
    lastReviewDateAddDelegate.setValue(this, properties[4], j2);
  }

  public void setReviewAndRatingCounterList(String str) {
    Intrinsics.g(str, "<set-?>");
    reviewAndRatingCounterListDelegate.setValue(this, properties[3], str);
  }

  public void setShowFundFactSheetSnackBar(boolean z) {
    showFundFactSheetSnackBarDelegate.setValue(this, properties[7], z);
  }

  public boolean getFirstRun() {
    return (boolean) firstRunDelegate.getValue(this, properties[2]);
  }

  public long getLastReviewDateAdd() {
    // The value is read as Number and narrowed with longValue, so any numeric box returned still
    // yields a long.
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

  static {
    // Size 8 must equal the number of delegates. A new flag needs a new slot here and the same
    // index in both its getter and its setter.
    KProperty[] kPropertyArray = new KProperty[8];
    // Each slot carries the name and JVM signature of the accessor it backs: "Z" is a boolean
    // return, "J" a long, "Ljava/lang/String;" a String.
    k.h0.d.o_2 firstPrivacyPolicyPdpa = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "isFirstPrivacyPolicyPDPA", "isFirstPrivacyPolicyPDPA()Z");
    Reflection.e(firstPrivacyPolicyPdpa);
    kPropertyArray[0] = firstPrivacyPolicyPdpa;
    k.h0.d.o_2 firstRunOnFund = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "isFirstRunOnFund", "isFirstRunOnFund()Z");
    Reflection.e(firstRunOnFund);
    kPropertyArray[1] = firstRunOnFund;
    k.h0.d.o_2 firstRun = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "firstRun", "getFirstRun()Z");
    Reflection.e(firstRun);
    kPropertyArray[2] = firstRun;
    k.h0.d.o_2 reviewAndRatingCounterList = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "reviewAndRatingCounterList", "getReviewAndRatingCounterList()Ljava/lang/String;");
    Reflection.e(reviewAndRatingCounterList);
    kPropertyArray[3] = reviewAndRatingCounterList;
    k.h0.d.o_2 lastReviewDateAdd = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "lastReviewDateAdd", "getLastReviewDateAdd()J");
    Reflection.e(lastReviewDateAdd);
    kPropertyArray[4] = lastReviewDateAdd;
    k.h0.d.o_2 alreadyReviewApp = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "isAlreadyReviewApp", "isAlreadyReviewApp()Z");
    Reflection.e(alreadyReviewApp);
    kPropertyArray[5] = alreadyReviewApp;
    k.h0.d.o_2 clearDeprecateDataBase = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "isClearDeprecateDataBase", "isClearDeprecateDataBase()Z");
    Reflection.e(clearDeprecateDataBase);
    kPropertyArray[6] = clearDeprecateDataBase;
    k.h0.d.o_2 showFundFactSheetSnackBar = new k.h0.d.o_2(Reflection.b(PersistentMemory.class), "isShowFundFactSheetSnackBar", "isShowFundFactSheetSnackBar()Z");
    Reflection.e(showFundFactSheetSnackBar);
    kPropertyArray[7] = showFundFactSheetSnackBar;
    // Assigned last, so properties is set only once all eight slots are filled.
    properties = kPropertyArray;
  }
}
