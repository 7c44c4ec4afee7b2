/*
 * Sends analytics tracking events without blocking the caller and without letting failures escape.
 * Every method follows one path: check action for null where it is required, take the application
 * Context from the Contextor singleton, build a new FinalyticManager on it, and call one event
 * method that returns an Observable. That request runs on the io scheduler with its result
 * delivered on the main thread, to a FinalyticSuccessHandler and to a FinalyticErrorHandler
 * labelled with pageCaller and an action name. Exceptions thrown while building or subscribing are
 * caught and logged under TAG, while failures of the request itself reach the error handler. Most
 * entry points are static; three are instance methods reached through instance.
 */
package com.evnovel.evnovel.manager.analytics;

import android.content.Context;
import android.util.Log;

import com.evnovel.evnovel.manager.Contextor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fires Finalytic tracking events and logs failures.
 */

public final class FinalyticHandler {

  /**
   * Tag for failures caught synchronously; it is assigned from the class's simple name in the
   * static block at the end, together with instance.
   */
  private static final String TAG;
  /**
   * Shared object for the three non-static methods; the static aliases trackCustomClickedWithCode
   * and trackScreenEvent call through it.
   */
  public static final FinalyticHandler instance;

  /**
   * Private, so instance is the only object of this class.
   */
  private FinalyticHandler() {
  }

  /**
   * Sends the contribute event with action, label, finnSessionId and method; pageCaller goes only
   * into the error-handler label, never into the request.
   */
  public static final void trackContributeClicked(@Nullable String pageCaller, @NotNull String action,
                             @Nullable String label, @Nullable String finnSessionId, @Nullable String method) {
    // Sits outside the try, so a null action throws straight to the caller instead of being
    // logged.
    Intrinsics.checkParameterIsNotNull(action, "action");

    // Anything thrown from here until subscribe returns, including a failed null check on
    // Contextor or its Context below, is caught and only logged.
    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      // The Context comes from the shared Contextor rather than a parameter, so callers pass none,
      // but Contextor must already hold one or the check below throws inside the try.
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      // subscribeOn moves the request onto the io scheduler and observeOn brings its result back
      // to the main thread, so this method returns at once; the returned Subscription is not kept,
      // so the request cannot be cancelled from here.
      new FinalyticManager(context).contribute(action, label, finnSessionId, method).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticContributeClicked"));
    } catch (Exception exc) {
      // Only synchronous failures land here; an error emitted later by the Observable goes to the
      // FinalyticErrorHandler instead.
      Log.e(FinalyticHandler.TAG, "finalyticContributeClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends a customClick event with action, label, category2 and eventAction in that order.
   */
  public static final void trackCustomClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      // A new FinalyticManager is built on each call, and nothing is kept between calls.
      new FinalyticManager(context).customClick(action, label, category2, eventAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Issues the same customClick request as trackCustomClicked, with the same error and log labels,
   * so callers can use either.
   */
  public static final void trackEvent(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customClick(action, label, category2, eventAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Works like trackCustomClicked but goes through customWithItemId and adds finnSessionId as the
   * fifth argument.
   */
  public static final void trackCustomWithIdClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String finnSessionId) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customWithItemId(action, label, category2, eventAction, finnSessionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomWithIDClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomWithIDClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends fundCustomClick with label last. Asynchronous failures are labelled
   * finalyticFundCustomClicked by the error handler, while synchronous ones are logged under
   * finalyticCustomClicked.
   */
  public static final void trackFundCustomClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String category2, @Nullable String eventAction, @Nullable String label) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).fundCustomClick(action, category2, eventAction, label).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Goes through customWithComboId with category3 after label; it uses the same pair of failure
   * labels as trackFundCustomClicked.
   */
  public static final void fundCustomClickedWithLabel(
      @Nullable String pageCaller,
      @NotNull String action,
      @Nullable String category2,
      @Nullable String eventAction,
      @Nullable String label,
      @Nullable String category3) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customWithComboId(action, category2, eventAction, label, category3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends outstandingEvent with six arguments in the order action, category2, eventAction, label,
   * category3, action2.
   */
  public static final void trackCustomClickedWithExtras(
      @Nullable String pageCaller,
      @NotNull String action,
      @Nullable String category2,
      @Nullable String eventAction,
      @Nullable String label,
      @Nullable String category3,
      @Nullable String action2) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).outstandingEvent(action, category2, eventAction, label, category3, action2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends the initial event with action, category2, eventAction and label in that order.
   */
  public static final void trackInitialClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String category2, @Nullable String eventAction, @Nullable String label) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).initial(action, category2, eventAction, label).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticInitialClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticInitialClicked : " + exc.getMessage());
    }
  }

  /**
   * No null check here, since every argument is nullable; no pageCaller is taken, so the error
   * label's page is fixed to MainActivity.
   */
  public static final void installEvent(@Nullable String category, @Nullable String category2, @Nullable String action) {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      // The emitted value is not read here; it goes only to the FinalyticSuccessHandler.
      Observable<Objects> observable = new FinalyticManager(context)
          .installEvent(category, category2, action)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
      FinalyticSuccessHandler successHandler = new FinalyticSuccessHandler();
      String pageCaller = "MainActivity";
      observable.subscribe(successHandler, new FinalyticErrorHandler(pageCaller, "finalyticInstallEvent"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticInstallEvent : " + exc.getMessage());
    }
  }

  /**
   * Takes no arguments and sends the open-app event, labelling asynchronous failures with the
   * fixed page MainActivity.
   */
  public static final void openApp() {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      Observable<Objects> observable = new FinalyticManager(context)
          .openApp()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
      FinalyticSuccessHandler successHandler = new FinalyticSuccessHandler();
      String pageCaller = "MainActivity";
      observable.subscribe(successHandler, new FinalyticErrorHandler(pageCaller, "finalyticOpenApp"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticOpenApp : " + exc.getMessage());
    }
  }

  /**
   * page fills both of the first two manager arguments and the third is null. Asynchronous
   * failures are labelled finalyticOpenNterFlow, while synchronous ones are logged as
   * finalyticOpenPage.
   */
  public static final void openNterFlow(@Nullable String pageCaller, @Nullable String page) {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).openNterFlow(page, page, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticOpenNterFlow"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticOpenPage : " + exc.getMessage());
    }
  }

  /**
   * Sends a page view for page with eventParams and the session id; it takes no action, so it has
   * no null check.
   */
  public static final void openPage(@Nullable String pageCaller, @Nullable String page, @Nullable String eventParams, @Nullable String finnSeesionID) {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).openPage(page, eventParams, finnSeesionID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticOpenPage"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticOpenPage : " + exc.getMessage());
    }
  }

  /**
   * Sends clickPlanButton with action, label, category2 and eventAction in that order.
   */
  public static final void trackPlanClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).clickPlanButton(action, label, category2, eventAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticPlanClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticPlanClicked : " + exc.getMessage());
    }
  }

  /**
   * Reuses outstandingEvent, putting category, label and eventAction in slots two to four, an
   * empty string in slot five and eventParams in slot six.
   */
  public static final void trackCustomClickedWithPlan(@Nullable String pageCaller, @NotNull String action, @Nullable String category, @Nullable String label, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).outstandingEvent(action, category, label, eventAction, "", eventParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Calls riskLevel on the manager and shares the finalyticContributeClicked labels with
   * trackContributeClicked, so logs do not tell the two apart.
   */
  public static final void trackContributeClickedWithFund(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).riskLevel(action, label, category2, eventAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticContributeClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticContributeClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends the timeline event with action, category, label and eventAction in that order.
   */
  public static final void trackTimelineClicked(@Nullable String pageCaller, @NotNull String action, @Nullable String category, @Nullable String label, @Nullable String eventAction) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).timeline(action, category, label, eventAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticTimelineClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticTimelineClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends urlWithFundCustomClick with eventParams after the four usual arguments.
   */
  public static final void fundCustomClickedWithParams(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).urlWithFundCustomClick(action, label, category2, eventAction, eventParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Instance method, reached statically through trackScreenEvent; it sends customOverloadClick
   * with eventParams last.
   */
  public final void customClickedWithParams(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customOverloadClick(action, label, category2, eventAction, eventParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Instance method; call it through instance. It sends comboWithFundCustomClick with six
   * arguments in the order they are declared.
   */
  public final void customEventWithActions(@Nullable String pageCaller,
                      @NotNull String action,
                      @Nullable String categoryOne,
                      @Nullable String label,
                      @Nullable String categoryTwo,
                      @Nullable String actionOne,
                      @Nullable String actionTwo) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).comboWithFundCustomClick(action, categoryOne, label, categoryTwo, actionOne, actionTwo)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Instance method, reached statically through trackCustomClickedWithCode; it sends
   * customWithExId with label2 last.
   */
  public final void customClickedWithLabel(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String label2) {
    Intrinsics.checkParameterIsNotNull(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customWithExId(action, label, category2, eventAction, label2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  // The names below are the handlers above under the other names callers use.
  public static final void trackCustomClickedDefault(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    // A null action is still rejected by the check in trackCustomClicked, which sits outside its
    // try.
    trackCustomClicked(pageCaller, action, label, category2, eventAction);
  }

  public static final void logEvent(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    trackCustomClicked(pageCaller, action, label, category2, eventAction);
  }

  public static final void trackCustomClickedWithCode(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String label2) {
    // Relies on instance, which the JVM sets by finishing this class's static initialization
    // before any outside static call runs.
    instance.customClickedWithLabel(pageCaller, action, label, category2, eventAction, label2);
  }

  public static final void trackScreenEvent(@Nullable String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String eventParams) {
    instance.customClickedWithParams(pageCaller, action, label, category2, eventAction, eventParams);
  }

  static {
    // TAG and instance are assigned here, at the end of the class body, after the fields declared
    // above without initializers.
    String simpleName = FinalyticHandler.class.getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "FinalyticHandler::class.java.simpleName");
    TAG = simpleName;
    instance = new FinalyticHandler();
  }
}
