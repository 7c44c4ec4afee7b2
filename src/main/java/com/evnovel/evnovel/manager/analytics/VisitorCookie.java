/*
 * Creates and keeps a visitor id for analytics and mirrors it into the WebView cookie store as the
 * finnakies cookie. The id lives in MemoryCard. getFinnakies generates it only when MemoryCard
 * holds none, and getCookie also writes the cookie for the UrlConfig domain in that case. A lazily
 * created singleton, reached through getInstance, getSharedInstance or Companion, gives callers
 * one shared object.
 */
package com.evnovel.evnovel.manager.analytics;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the "finnakies" visitor cookie.
 */
public final class VisitorCookie {

  private static VisitorCookie instance;
  public static final Companion Companion = new Companion();

  public static final VisitorCookie getInstance() {
    return Companion.getInstance();
  }

  public static final VisitorCookie getSharedInstance() {
    return Companion.getInstance();
  }

  public final String getVisitorId() {
    return getCookie();
  }

  private final void saveCookie() {
    CookieManager cookieManager = CookieManager.getInstance();
    // getFinnakies runs first here and may create and store the id; the far-future expiry and
    // path=/ keep the cookie across sessions for every path of the domain.
    cookieManager.setCookie(UrlConfig.getDomainSuffix(), "finnakies=" + getFinnakies() + ";expires=Fri, 31 Dec 9999 23:59:59 GMT;path=/;");

    // flush writes cookies to storage on API 21 and later; older devices start a CookieSyncManager
    // sync instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.flush();
    } else {
      CookieSyncManager.getInstance().startSync();
    }
  }

  public final String getCookie() {
    CookieManager.getInstance();
    String cookie;

    // Once an id is stored it is returned without touching the cookie store, so only a call made
    // with nothing stored writes the cookie.
    if (FormatUtilsKt.isNotNullOrEmpty(MemoryCard.INSTANCE.getFinalyticCookie())) {
      cookie = MemoryCard.INSTANCE.getFinalyticCookie();
    } else {
      saveCookie();
      cookie = getFinnakies();
    }

    return cookie;
  }

  public final String getFinnakies() {
    String finnakies;

    if (!FormatUtilsKt.isNotNullOrEmpty(MemoryCard.INSTANCE.getFinalyticCookie())) {
      String randomString = "";

      // i runs from 0 to 6, giving seven characters drawn from the 62 letters and digits;
      // appending the eight-digit yyyyMMdd date below makes the id fifteen characters long.
      for (int i = 0; i <= 6; ++i) {
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        randomString += characters.charAt((int)Math.floor(Math.random() * characters.length()));
      }

      Calendar myCalendar = Calendar.getInstance();
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
          new Locale("th", "TH"));

      Intrinsics.checkExpressionValueIsNotNull(myCalendar, "myCalendar");
      finnakies = randomString + dateFormat.format(myCalendar.getTime());
      MemoryCard.INSTANCE.setFinalyticCookie(finnakies);
    }

    return MemoryCard.INSTANCE.getFinalyticCookie();
  }

  private VisitorCookie() {
    Contextor contextor = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
    Context context = contextor.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
  }

  public static final class Companion {

    private Companion() {
    }

    /**
     * Builds the object on the first call and returns the same object on every later call.
     */
    public final VisitorCookie getInstance() {

      if (VisitorCookie.getCachedInstance() == null) {
        VisitorCookie.setCachedInstance(new VisitorCookie());
      }

      return VisitorCookie.getCachedInstance();
    }
  }

  public static final VisitorCookie getCachedInstance() {
    return instance;
  }

  public static final void setCachedInstance(VisitorCookie visitorCookie) {
    instance = visitorCookie;
  }
}
