/*
 * Shared helper reached through a lazily created singleton that copies a Context from Contextor on
 * first use and then serves formatting, resource, device and navigation calls. The number
 * formatters build a new DecimalFormat on each call and pick its pattern from a decimal-count
 * switch. When asked, they append the baht or unit string through getString, so they depend on
 * that copied context. The color helpers either resolve a color (getChangeColor) or return the
 * resource id (getChangeColorRes). The intent helpers add FLAG_ACTIVITY_NEW_TASK so the start
 * works even when the stored context is not an Activity.
 */
package com.evnovel.evnovel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contextor must have its context set before the first getInstance call, because the constructor
 * reads it once and every resource, toast and intent method uses that copy.
 */
public class AppHelper {
    private static AppHelper instance = null;
    private Context context = null;
    private String tag = null;

    private AppHelper() {
        tag = AppHelper.class.getSimpleName();
        context = Contextor.getInstance().getContext();

    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AppHelper getInstance() {
        if (instance == null) instance = new AppHelper();
        return instance;
    }

    /**
     * Strips every dot and compares the two versions as integers, so 1.9.9 becomes 199 and 2.0.1
     * becomes 201, which gives true. Any parse failure, including a null or non-numeric version,
     * is logged and yields false.
     */
    public boolean isUpdateRequired(String newVerison, String oldVersion) {
        boolean result = false;
        try {
            int oldvNumber = Integer.valueOf(oldVersion.replace(".", ""));
            int newvNumber = Integer.valueOf(newVerison.replace(".", ""));

            if (oldvNumber < newvNumber) {
                result = true;
            }

        } catch (Exception e) {
            Log.e(tag, "checkNeedUpdate : " + e.getMessage());
        }
        return result;
    }

    /**
     * Formats with grouping and no decimals, so 1234567 gives "1,234,567"; the baht string is
     * appended after a space only when withUnit is set.
     */
    public String formatWholeNumber(long number, boolean withUnit) {
        DecimalFormat priceFormat = new DecimalFormat("#,###,##0");
        String result = priceFormat.format(number);
        if (withUnit) {
            result += " " + getString(R.string.baht);
        }
        return result;
    }

    /**
     * showDecimalUnit selects the pattern: 2 and 4 give that many fixed decimals, 12 uses a longer
     * pattern with the same three-digit grouping and two decimals, and any other value rounds to a
     * whole number. For example, 1234.5 with 2 gives "1,234.50".
     */
    public String formatAmount(double number, boolean withUnit, int showDecimalUnit) {
        DecimalFormat priceFormat;
        switch (showDecimalUnit) {
            case 2:
                priceFormat = new DecimalFormat("#,###,##0.00");
                break;
            case 4:
                priceFormat = new DecimalFormat("#,###,##0.0000");
                break;
            case 12:
                priceFormat = new DecimalFormat("###,###,###,##0.00");
                break;
            default:
                priceFormat = new DecimalFormat("#,###,##0");
                break;
        }

        String result = priceFormat.format(number);
        if (withUnit) {
            result += " " + getString(R.string.baht);
        }
        return result;
    }

    /**
     * Uses the same pattern choice as formatAmount, except that 12 is not a case here and so
     * rounds to a whole number. A "+" is prefixed only for values above zero: negatives keep
     * DecimalFormat's own minus and zero stays unsigned.
     */
    public String formatSignedAmount(double number, boolean withUnit, int showDecimalUnit) {
        DecimalFormat priceFormat;
        switch (showDecimalUnit) {
            case 2:
                priceFormat = new DecimalFormat("#,###,##0.00");
                break;
            case 4:
                priceFormat = new DecimalFormat("#,###,##0.0000");
                break;
            default:
                priceFormat = new DecimalFormat("#,###,##0");
                break;
        }

        String result = priceFormat.format(number);

        if (number > 0) {
            result = "+" + result;
        }

        if (withUnit) {
            result += " " + getString(R.string.baht);
        }
        return result;
    }

    /**
     * Case 11 gives one decimal; 2, 4 and the default behave as in formatAmount.
     */
    public String formatAbbreviatedAmount(float number, boolean withUnit, int showDecimalUnit) {
        DecimalFormat priceFormat;
        switch (showDecimalUnit) {
            case 2:
                priceFormat = new DecimalFormat("#,###,##0.00");
                break;
            case 4:
                priceFormat = new DecimalFormat("#,###,##0.0000");
                break;
            case 11:
                priceFormat = new DecimalFormat("###,###,###,##0.0");
                break;
            default:
                priceFormat = new DecimalFormat("#,###,##0");
                break;
        }

        // The result starts empty, so any number below 1,000,000, including negatives, returns an
        // empty string, or just a space and the unit when withUnit is set.
        String result = "";

        // Each range divides by its own power of ten and appends the word for that scale. For
        // example, 2,500,000 with showDecimalUnit 2 gives "2.50" followed by the first word.
        if (number >= 1000000 && number < 1000000000) {
            result = priceFormat.format(number / 1000000) + " " + "ล้าน";
        } else if (number >= 1000000000 && number < 10000000000l) {
            result = priceFormat.format(number / 1000000000) + " " + "พันล้าน";
        } else if (number >= 10000000000l && number < 100000000000l) {
            result = priceFormat.format(number / 10000000000l) + " " + "หมื่นล้าน";
        } else if (number >= 100000000000l && number < 1000000000000l) {
            result = priceFormat.format(number / 100000000000l) + " " + "แสนล้าน";
        } else if (number >= 1000000000000l) {
            result = priceFormat.format(number / 1000000000000l) + " " + "ล้านล้าน";
        }

        if (withUnit) {
            result += " " + getString(R.string.unit);
        }
        return result;
    }

    /**
     * Always shows two decimals and a trailing "%". The "+" is added only when signed is set and
     * the value is positive, so 3.5 signed gives "+3.50%".
     */
    public String formatPercent(float number, boolean signed) {
        String result = "";
        if (signed && number > 0) result += "+";
        DecimalFormat percentFormat = new DecimalFormat("#,###,##0.00");
        result += percentFormat.format(number) + "%";
        return result;
    }

    /**
     * Works like formatPercent, but the decimal count comes from showDecimalUnit: 2 or 4 decimals,
     * otherwise a whole number. A negative value carries only DecimalFormat's minus.
     */
    public String formatSignedPercent(float number, boolean signed, int showDecimalUnit) {
        DecimalFormat percentFormat;
        String result = "";
        if (signed && number > 0) result += "+";

        switch (showDecimalUnit) {
            case 2:
                percentFormat = new DecimalFormat("#,###,##0.00");
                break;
            case 4:
                percentFormat = new DecimalFormat("#,###,##0.0000");
                break;
            default:
                percentFormat = new DecimalFormat("#,###,##0");
                break;
        }

        result += percentFormat.format(number) + "%";
        return result;
    }


    /**
     * change must be non-null, because it is unboxed when passed on. It is formatted with two
     * decimals and no unit, then "+" is prefixed for positives, so 1.5 gives "+1.50".
     */
    public String formatChange(Double change) {
        String valueStr = AppHelper.getInstance().formatAmount(change, false, 2);
        if (change > 0) {
            valueStr = "+" + valueStr;
        }

        return valueStr;
    }

    /**
     * Returns a resolved color, not a resource id. Zero counts as green here, unlike
     * getChangeColorRes, where zero is neutral.
     */
    public int getChangeColor(float value) {
        return getColor((int) (value >= 0 ? R.color.green : R.color.red));
    }

    /**
     * Returns a resource id for the caller to resolve. Null, zero and NaN map to the light font
     * color, positives to green and negatives to red.
     */
    public @ColorRes
    int getChangeColorRes(Double change) {
        if (change == null) {
            return R.color.font_color_light;
        } else if (change > 0) {
            return R.color.green;
        } else if (change < 0) {
            return R.color.red;
        } else {
            return R.color.font_color_light;
        }
    }

    /**
     * Formats as year-month-day in GMT, so a time near local midnight can land on a different date
     * than the device shows. Any exception, such as a null date, yields an empty string.
     */
    public String formatDate(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("th", "TH"));
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            String periodFormat = format.format(date);

            return periodFormat;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the device's default time zone and locale, unlike the fixed GMT in formatDate.
     */
    public String getCurrentTimestamp() {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateNow = formatter.format(currentDate.getTime());
        return String.valueOf(dateNow);
    }

    public String getAndroidId() {
        // Reads the ANDROID_ID secure setting through the stored context's content resolver;
        // getDeviceId returns the same value.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public String getDeviceId() {
        return getAndroidId();
    }

    public String getSdkVersion() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion + "";
    }

    public Drawable getDrawable(int res) {
        Drawable iconDrawable = null;
        iconDrawable = ContextCompat.getDrawable(context, res);
        return iconDrawable;
    }

    public String getString(int res) {
        return context.getString(res);
    }

    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    public String getAppVersionName() {
        String versionName = "1.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            // falls back to the default version name
        }
        return versionName;
    }

    public String getAppVersion() {
        return getAppVersionName();
    }

    /**
     * target must be non-null, because equals is called on it before the empty check. An empty
     * value fails, and anything else must match the platform email pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        return !target.equals("") && !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Tries the market: scheme first and, only if no activity handles it, retries with the Play
     * Store web address. An ActivityNotFoundException from the second start is not caught here.
     */
    public void openMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A null url returns without doing anything. Otherwise the URI is opened as a new task, and a
     * failure to find a handler propagates to the caller.
     */
    public void openUrl(String url) {
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows a long toast on the stored context; showMessage just forwards to this method.
     */
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }
}
