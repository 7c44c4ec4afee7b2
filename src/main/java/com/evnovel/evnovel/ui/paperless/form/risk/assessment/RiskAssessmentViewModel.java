/*
 * Supplies the data for a twelve-question risk assessment form and holds no state of its own. Each
 * getAnswerOptionsN method reads one string-array resource through the context held by the
 * Contextor singleton and returns it as a list. getScoreWeights picks one of five fixed
 * twelve-entry integer rows by position, and totalScore adds up any integer list, so a caller can
 * total either a chosen row or its own scores. Nothing is cached, so every call re-reads resources
 * or builds a new list.
 */
package com.evnovel.evnovel.ui.paperless.form.risk.assessment;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends ViewModel but declares no fields, so every instance behaves the same and all results
 * come from resources or constants.
 */
public final class RiskAssessmentViewModel extends ViewModel {

  /**
   * Adds every element with int arithmetic, so an empty list gives 0 and a total past
   * Integer.MAX_VALUE wraps around. A null list fails the parameter check at once, and a null
   * element fails when it is unboxed during the sum.
   */
  public final int totalScore(List<Integer> assessmentList) {
    Intrinsics.checkParameterIsNotNull(assessmentList, "assessmentList");

    return CollectionsKt.sumOfInt(assessmentList);
  }

  /**
   * Maps pos to a fixed row of twelve weights, the same count as the getAnswerOptionsN methods.
   * Values 0 to 4 each pick their own row. Null and every other value, such as 5 or -1, fall
   * through to the last branch, which is identical to the row for 0. Row sums rise with pos as 1,
   * 8, 16, 23 and 27; for example, totalScore(getScoreWeights(3)) is 0+3+3+3+2+2+2+3+2+3 = 23.
   */
  public final List<Integer> getScoreWeights(Integer pos) {
    return (pos != null && pos == 0) ? CollectionsKt.listOf(new Integer[]{
        0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0
    }) : (pos != null && pos == 1) ? CollectionsKt.listOf(new Integer[]{
        0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0
    }) : (pos != null && pos == 2) ? CollectionsKt.listOf(new Integer[]{
        0, 2, 2, 1, 2, 2, 2, 2, 1, 2, 0, 0
    }) : (pos != null && pos == 3) ? CollectionsKt.listOf(new Integer[]{
        0, 3, 3, 3, 2, 2, 2, 3, 2, 3, 0, 0
    }) : (pos != null && pos == 4) ? CollectionsKt.listOf(new Integer[]{
        0, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0, 0
    }) : CollectionsKt.listOf(new Integer[]{
        0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0
    });
  }

  /**
   * Reads the risk_assessment_answer_1 string array via the Contextor singleton's context and
   * returns its entries in resource order. Each Intrinsics check throws if the singleton, its
   * context or the array is null, so an unset context fails here instead of later in the form.
   */
  public final List<String> getAnswerOptions1() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_1);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_1)");

    return ArraysKt.toList(resources);
  }

  /**
   * Same steps as getAnswerOptions1 with the risk_assessment_answer_2 array. The twelve methods
   * differ only in the resource id, so changing one question's options means editing its array
   * resource, not this code.
   */
  public final List<String> getAnswerOptions2() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_2);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_2)");

    return ArraysKt.toList(resources);
  }

  /**
   * Reads risk_assessment_answer_3; as in every sibling, the returned list's size is whatever the
   * resource array holds, with no check against the weight rows.
   */
  public final List<String> getAnswerOptions3() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_3);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_3)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions4() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_4);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_4)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions5() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_5);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_5)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions6() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_6);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_6)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions7() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_7);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_7)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions8() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_8);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_8)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions9() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_9);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…risk_assessment_answer_9)");

    return ArraysKt.toList(resources);
  }

  /**
   * Reads risk_assessment_answer_10; the text passed to the check is used only in the exception
   * message when the array is null.
   */
  public final List<String> getAnswerOptions10() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_10);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…isk_assessment_answer_10)");

    return ArraysKt.toList(resources);
  }

  public final List<String> getAnswerOptions11() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_11);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…isk_assessment_answer_11)");

    return ArraysKt.toList(resources);
  }

  /**
   * Reads risk_assessment_answer_12, the twelfth array. Every getScoreWeights row also has twelve
   * entries, and the last two entries are 0 in every row.
   */
  public final List<String> getAnswerOptions12() {
    Contextor instance = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
    Context context = instance.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] resources = context.getResources().getStringArray(R.array.risk_assessment_answer_12);
    Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…isk_assessment_answer_12)");

    return ArraysKt.toList(resources);
  }

}
