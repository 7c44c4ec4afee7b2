/*
 * Logs tracking-request failures: when an Rx error arrives, one debug line goes through
 * HttpLogger, tagged with this class's simple name and prefixed with the calling page and action.
 */
package com.evnovel.evnovel.manager.analytics;

import com.evnovel.evnovel.util.HttpLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class FinalyticErrorHandler implements Action1<Throwable> {

  private final String tag;
  private final String pageCaller;
  private final String action;

  @Override
  public void call(@Nullable Throwable throwable) {
    // A null throwable and a null message both fall back to "Unexpected error", giving for example
    // "Home/finalyticOpenApp : Unexpected error".
    String message = throwable != null ? throwable.getMessage() : null;
    HttpLogger.logger.logDebugWithTag(tag, pageCaller + '/' + action + " : " +
        (message != null ? message : "Unexpected error"));
  }

  public FinalyticErrorHandler(@NotNull String pageCaller, @NotNull String action) {
    this.pageCaller = pageCaller;
    this.action = action;
    String simpleName = FinalyticErrorHandler.class.getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "FinalyticErrorHandle::class.java.simpleName");
    tag = simpleName;
  }
}
