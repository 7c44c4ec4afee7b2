package com.evnovel.evnovel.manager.analytics;

import android.content.Context;
import android.util.Log;

import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.MainActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fires Finalytic tracking events and logs failures.
 */

public final class FinalyticHandler {

  /**
   * Set in the static block from the class simple name and used by every catch below.
   */
  private static final String TAG;
  /**
   * Needed to reach the methods that are not static: customClickedWithParams,
   * customEventWithActions and customClickedWithLabel.
   */
  public static final FinalyticHandler instance;

  private FinalyticHandler() {
  }

  /**
   * Every method here builds a new FinalyticManager from the Contextor context for each event.
   * Failures are logged, not returned.
   */
  public static final void contributeClicked(@NotNull String pageCaller, @NotNull String action,
                             @Nullable String label, @Nullable String finnSessionId, @Nullable String method) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    // Any Exception thrown in this block is logged and swallowed, so tracking does not throw to
    // the caller. A null message logs as "null".
    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      // pageCaller and the label given to FinalyticErrorHandler become the "pageCaller/label"
      // prefix of its log line.
      new FinalyticManager(context).contributeClicked(action, label, finnSessionId, method).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticContributeClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticContributeClicked : " + exc.getMessage());
    }
  }

  /**
   * Argument order is label, category2, eventAction. Callers mixing these with fundCustomClicked,
   * whose order differs, send fields in the wrong slots.
   */
  public static final void customClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customClicked(action, label, category2, eventAction).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Sends the same request with the same log labels as customClicked.
   */
  public static final void sendCustomClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customClicked(action, label, category2, eventAction).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Same as customClicked plus finnSessionId, passed last.
   */
  public static final void customWithIdClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String finnSessionId) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customWithIdClicked(action, label, category2, eventAction, finnSessionId).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomWithIDClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomWithIDClicked : " + exc.getMessage());
    }
  }

  /**
   * Argument order here is category2, eventAction, label, unlike customClicked.
   */
  public static final void fundCustomClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String category2, @Nullable String eventAction, @Nullable String label) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).fundCustomClicked(action, category2, eventAction, label).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      // A thrown Exception logs under finalyticCustomClicked, while FinalyticErrorHandler logs
      // under finalyticFundCustomClicked. Searches need both labels.
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Adds category3 after label. The log labels match fundCustomClicked.
   */
  public static final void fundCustomClickedWithLabel(
      @NotNull String pageCaller,
      @NotNull String action,
      @Nullable String category2,
      @Nullable String eventAction,
      @Nullable String label,
      @Nullable String category3) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).fundCustomClickedWithLabel(action, category2, eventAction, label, category3).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Forwards all six values in parameter order. Both log paths use finalyticCustomClicked.
   */
  public static final void customEvent(
      @NotNull String pageCaller,
      @NotNull String action,
      @Nullable String category2,
      @Nullable String eventAction,
      @Nullable String label,
      @Nullable String category3,
      @Nullable String action2) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customEvent(action, category2, eventAction, label, category3, action2).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Argument order is category2, eventAction, label.
   */
  public static final void initialClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String category2, @Nullable String eventAction, @Nullable String label) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).initialClicked(action, category2, eventAction, label).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticInitialClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticInitialClicked : " + exc.getMessage());
    }
  }

  /**
   * No pageCaller parameter and no argument checks. MainActivity's simple name serves as the
   * caller in the error log.
   */
  public static final void installEvent(@Nullable String category, @Nullable String category2, @Nullable String action) {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      p.d_2<Objects> observable = new FinalyticManager(context)
          .installEvent(category, category2, action)
          .G(p.s.a.b())
          .r(p.l.b.a.b());
      FinalyticSuccessHandler successHandler = new FinalyticSuccessHandler();
      // Fixed caller name, so these errors read as coming from MainActivity whoever calls.
      String simpleName = MainActivity.class.getSimpleName();
      observable.E(successHandler, new FinalyticErrorHandler(simpleName, "finalyticInstallEvent"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticInstallEvent : " + exc.getMessage());
    }
  }

  /**
   * Takes no arguments. Like installEvent, it reports errors under MainActivity's simple name.
   */
  public static final void openApp() {

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      p.d_2<Objects> observable = new FinalyticManager(context)
          .openApp()
          .G(p.s.a.b())
          .r(p.l.b.a.b());
      FinalyticSuccessHandler successHandler = new FinalyticSuccessHandler();
      String simpleName = MainActivity.class.getSimpleName();
      observable.E(successHandler, new FinalyticErrorHandler(simpleName, "finalyticOpenApp"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticOpenApp : " + exc.getMessage());
    }
  }

  /**
   * page is passed as both of the first two arguments, and null as the third.
   */
  public static final void openNterFlow(@NotNull String pageCaller, @Nullable String page) {
    Intrinsics.g(pageCaller, "pageCaller");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).openNterFlow(page, page, null).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticOpenNterFlow"));
    } catch (Exception exc) {
      // A thrown Exception logs under finalyticOpenPage, not finalyticOpenNterFlow.
      Log.e(FinalyticHandler.TAG, "finalyticOpenPage : " + exc.getMessage());
    }
  }

  /**
   * eventParams and finnSeesionID pass through unchanged, and null is allowed.
   */
  public static final void openPage(@NotNull String pageCaller, @Nullable String page, @Nullable String eventParams, @Nullable String finnSeesionID) {
    Intrinsics.g(pageCaller, "pageCaller");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).openPage(page, eventParams, finnSeesionID).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticOpenPage"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticOpenPage : " + exc.getMessage());
    }
  }

  /**
   * Argument order matches customClicked: label, category2, eventAction.
   */
  public static final void planClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).planClicked(action, label, category2, eventAction).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticPlanClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticPlanClicked : " + exc.getMessage());
    }
  }

  /**
   * Routes through FinalyticManager.customEvent with no action2 of its own.
   */
  public static final void customEventWithParams(@NotNull String pageCaller, @NotNull String action, @Nullable String category, @Nullable String label, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      // Passes label third and eventAction fourth, the reverse of customEvent above. An empty
      // string fills the fifth slot and eventParams the sixth.
      new FinalyticManager(context).customEvent(action, category, label, eventAction, "", eventParams).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Uses contributeEvent on the manager, but shares the finalyticContributeClicked log label with
   * contributeClicked.
   */
  public static final void contributeEvent(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).contributeEvent(action, label, category2, eventAction).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticContributeClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticContributeClicked : " + exc.getMessage());
    }
  }

  /**
   * Argument order is category, label, eventAction.
   */
  public static final void timelineClicked(@NotNull String pageCaller, @NotNull String action, @Nullable String category, @Nullable String label, @Nullable String eventAction) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).timelineClicked(action, category, label, eventAction).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticTimelineClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticTimelineClicked : " + exc.getMessage());
    }
  }

  /**
   * eventParams goes last, after label, category2 and eventAction. The log labels match
   * fundCustomClicked.
   */
  public static final void fundCustomClickedWithParams(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).fundCustomClickedWithParams(action, label, category2, eventAction, eventParams).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticFundCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Not static, so it must be called on FinalyticHandler.instance. Argument order follows
   * customClicked, with eventParams appended.
   */
  public final void customClickedWithParams(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String eventParams) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customClickedWithParams(action, label, category2, eventAction, eventParams).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Not static. All six values after pageCaller are forwarded in parameter order.
   */
  public final void customEventWithActions(@NotNull String pageCaller,
                      @NotNull String action,
                      @Nullable String categoryOne,
                      @Nullable String label,
                      @Nullable String categoryTwo,
                      @Nullable String actionOne,
                      @Nullable String actionTwo) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customEventWithActions(action, categoryOne, label, categoryTwo, actionOne, actionTwo)
          .G(p.s.a.b())
          .r(p.l.b.a.b())
          .E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  /**
   * Not static. label2 is forwarded as the last argument after eventAction.
   */
  public final void customClickedWithLabel(@NotNull String pageCaller, @NotNull String action, @Nullable String label, @Nullable String category2, @Nullable String eventAction, @Nullable String label2) {
    Intrinsics.g(pageCaller, "pageCaller");
    Intrinsics.g(action, "action");

    try {
      Contextor contextor = Contextor.getInstance();
      Intrinsics.c(contextor, "Contextor.getInstance()");
      Context context = contextor.getContext();
      Intrinsics.c(context, "Contextor.getInstance().context");

      new FinalyticManager(context).customClickedWithLabel(action, label, category2, eventAction, label2).G(p.s.a.b()).r(p.l.b.a.b()).E(new FinalyticSuccessHandler(), new FinalyticErrorHandler(pageCaller, "finalyticCustomClicked"));
    } catch (Exception exc) {
      Log.e(FinalyticHandler.TAG, "finalyticCustomClicked : " + exc.getMessage());
    }
  }

  static {
    // TAG is assigned before instance. Both are set once when the class initializes.
    String simpleName = FinalyticHandler.class.getSimpleName();
    Intrinsics.c(simpleName, "FinalyticHandler::class.java.simpleName");
    TAG = simpleName;
    instance = new FinalyticHandler();
  }
}
