/*
 * Static helpers for the app's screens: date checks, date arithmetic and formatting, typeface and
 * text-size adjustment, dialogs and toasts, locale switching, connectivity and device queries,
 * analytics events, flight-status mapping and a two-entry search history. Shared state lives in
 * static fields: the SimpleDateFormat instances, the typefaces that initFont loads and
 * setTextViewFont hands out by view tag, and the single font cached by getFont. The language
 * option saved under PREFS_NAME feeds getLocale, which the context-taking date formatters and
 * parseDate use for month names, while setLocale and applyLanguage also change the process default
 * locale. Text fitting measures strings with a Paint set to the view's typeface and lowers the
 * size one pixel at a time. Search histories live in the calling Activity's own preferences as
 * numbered slots that are read and rewritten together.
 */
package com.zaldetia.cargo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.http.tasks.BaseAsyncTask;

import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collection of methods to validate and format data.
 */
public class Util {

    /**
     * Shared formatter instances, built with the default locale current at class load. yyyy_MM_dd
     * backs getDate(int, int, int), dd_MM_yyyy backs getSimpleDate and getDate(Calendar), and
     * dd__MMM__yyyy parses the input of getSimpleDate(String). Because they are static, any
     * setting changed on one of them, such as its time zone, affects every caller.
     */
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public final static SimpleDateFormat dd_MM_yyyy = new SimpleDateFormat("dd/MM/yyyy");
    public final static SimpleDateFormat dd_MM_yy = new SimpleDateFormat("dd/MM/yy");
    public final static SimpleDateFormat yyyy__MM__dd = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat dd__MMM__yyyy = new SimpleDateFormat("dd MMM yyyy");
    public final static SimpleDateFormat dd__MMM__yy = new SimpleDateFormat("dd MMM yy");
    /**
     * Filled lazily by getFont. It stays null until getFont runs with a non-null context and a
     * null family name, and after that it is never replaced.
     */
    private static Typeface m_font = null;
    private final static String FONT_NAME = "fonts/Roboto-Regular.ttf";
    /**
     * Name of the preferences file that holds the "locale" option, written by setLocaleOption and
     * read by getLocaleOption.
     */
    public final static String PREFS_NAME = "PreferencesFile";

    /**
     * Loaded together by initFont and chosen per view by setTextViewFont from the view's tag. All
     * are null until initFont runs, and only setAppFont(Context, ViewGroup) triggers that lazily.
     */
    public static Typeface DEFAULT_FONT;
    public static Typeface BOLD_FONT;
    public static Typeface MEDIUM_FONT;
    public static Typeface REGULAR_FONT;
    public static Typeface THIN_FONT;

    /**
     * @param email
     *        the email value
     * @return <code>true</code> if the email provided is valid, <code>false</code> otherwise
     */
    public static boolean isEmailValid(String email) {
        // The pattern must match the whole string: at least one character, an at sign, at least
        // one character, a dot, then one or more letters of either case. The greedy ".+" lets
        // extra dots or at signs appear before the final dot.
        Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(email);

        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * @param birthdate
     *        the user's birthdate value
     * @return <code>true</code> if the birthdate provided is valid, <code>false</code> otherwise
     */
    public static boolean isBirthdateValid(Date birthdate) {
        Date now = Calendar.getInstance().getTime();
        // Passes only when the birthdate is not after now and lies at least two years from now,
        // where a year is 365.2425 days of local wall-clock time. The non-short-circuit "|"
        // evaluates both tests.
        boolean invalid = differenceInYears(birthdate, Calendar.getInstance().getTime()) < 2;

        return !(birthdate.after(now) | invalid);
    }

    /**
     * @param flightDate
     *        the Date value
     * @return <code>true</code> if the date is at least two days old and not more than six months (plus one day) old, <code>false</code> otherwise
     */
    public static boolean isClaimDateValid(Calendar flightDate) {
        // Latest accepted instant: now minus two days, at the current time of day.
        Calendar twoDaysBefore = Calendar.getInstance();
        twoDaysBefore.add(Calendar.DAY_OF_MONTH, -2);

        // Earliest accepted instant: now minus six months and one more day, again at the current
        // time of day.
        Calendar sixMonthsAhead = Calendar.getInstance();
        sixMonthsAhead.add(Calendar.MONTH, -6);
        sixMonthsAhead.add(Calendar.DAY_OF_MONTH, -1);

        // Both bounds are inclusive because only strictly earlier or strictly later dates fail.
        // With now at noon, a flight at noon exactly two days ago passes, while one at noon
        // yesterday fails.
        return !(sixMonthsAhead.after(flightDate) || twoDaysBefore.before(flightDate) );
    }

    /**
     * @param flightDate
     *        the Date value
     * @return <code>true</code> if the flight search date is not before the start of yesterday nor more than sixteen days into the future, <code>false</code> otherwise
     */
    public static boolean isFlightSearchDateValid(Calendar flightDate) {
        // The lower bound is midnight at the start of yesterday. Hour, minute and second are
        // cleared before stepping back one day, so any time yesterday passes. Milliseconds keep
        // their current value.
        Calendar oneDayInThePast = Calendar.getInstance();
        oneDayInThePast.set(Calendar.HOUR_OF_DAY, 0);
        oneDayInThePast.set(Calendar.MINUTE, 0);
        oneDayInThePast.set(Calendar.SECOND, 0);

        oneDayInThePast.add(Calendar.DATE, -1);

        // The upper bound is now plus sixteen days at the current time of day. A flight sixteen
        // days ahead therefore passes only if its time is not later than the current time.
        Calendar oneYearAhead = Calendar.getInstance();
        oneYearAhead.add(Calendar.DAY_OF_YEAR, 16);

        return !(flightDate.before(oneDayInThePast) || (flightDate.after(oneYearAhead)));
    }

    /**
     * Each differenceIn* unit is derived from the one below it by floating-point division. Results
     * are fractional and never negative, since the millisecond base is an absolute value, and
     * argument order does not matter. For example, 90,000,000 ms becomes 90,000 s, 1,500 min, 25
     * h, about 1.042 days, about 0.00285 years and about 0.0342 months.
     */
    public static double differenceInMonths(Date nowDate, Date eventDate) {
        return differenceInYears(nowDate, eventDate) * 12;
    }

    public static double differenceInYears(Date nowDate, Date eventDate) {
        // Uses the mean Gregorian year length of 365.2425 days.
        return differenceInDays(nowDate, eventDate) / 365.2425;
    }

    public static double differenceInDays(Date nowDate, Date eventDate) {
        return differenceInHours(nowDate, eventDate) / 24;
    }

    public static double differenceInHours(Date nowDate, Date eventDate) {
        return differenceInMinutes(nowDate, eventDate) / 60;
    }

    public static double differenceInMinutes(Date nowDate, Date eventDate) {
        return differenceInSeconds(nowDate, eventDate) / 60;
    }

    public static double differenceInSeconds(Date nowDate, Date eventDate) {
        return differenceInMilliseconds(nowDate, eventDate) / 1000;
    }

    /**
     * Both dates pass through getTimeInMilliseconds, which adds each one's zone offset. The gap
     * therefore follows local wall-clock time: two instants 24 h apart whose offsets differ by one
     * hour give 25 h or 23 h.
     */
    private static double differenceInMilliseconds(Date nowDate, Date eventDate) {
        return Math.abs(getTimeInMilliseconds(nowDate) - getTimeInMilliseconds(eventDate));
    }

    /**
     * Returns true only when startDate is strictly later than endDate in local wall-clock time.
     * Equal dates give false.
     */
    public static boolean isStartDateLess(Date startDate, Date endDate) {
        return (getTimeInMilliseconds(startDate) - getTimeInMilliseconds(endDate)) > 0;
    }

    /**
     * Clears the hour of day, minute, second and millisecond fields of both dates.
     * It then returns true only when the end falls before the start; equal results and a later end
     * both give false.
     */
    public static boolean timetableIsStartDateLess(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        if (endCalendar.before(startCalendar)) {
            return true;
        }
        if (endCalendar.after(startCalendar)) {
            return false;
        }

        return false;
    }

    /**
     * Returns epoch milliseconds shifted by the zone offset in force at that instant, daylight
     * saving included. This is the local wall-clock time counted as if it were UTC: one hour past
     * epoch midnight UTC in a +01:00 zone yields 7,200,000.
     */
    private static long getTimeInMilliseconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis() + (calendar.getTimeZone().getOffset(calendar.getTimeInMillis()));
    }

    /**
     * x and y must be in screen space, because the view's origin comes from getLocationOnScreen.
     * The comparisons are strict, so a point exactly on an edge counts as outside.
     */
    public static boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        if ((x > viewX && x < (viewX + view.getWidth())) && (y > viewY && y < (viewY + view.getHeight()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toggles an "x" marker. A value starting with "0" gets "x" prepended ("0123" becomes
     * "x0123"), and a value starting with "x" loses every "x" ("x0123" becomes "0123"). Anything
     * else is returned unchanged.
     */
    public static String prepareTbNumber(String number) {
        String compressed = number;
        if (number.startsWith("0")) {
            compressed = "x" + compressed;
        } else if (compressed.startsWith("x")) {
            compressed = compressed.replaceAll("x", "");
        }
        return compressed;
    }

    /**
     * Accepts exactly what Integer.parseInt accepts: an optional sign and decimal digits within
     * int range. "-12" is numeric, while "3000000000", "1.5", the empty string and null are not.
     */
    public static boolean isFieldNumeric(String field) {
        try {
            Integer.parseInt(field);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * null and the empty string both become "-". Other strings get an uppercase first character
     * and the rest lowercased with Constants.DEFAULT_LOCALE, so "cARGO" becomes "Cargo".
     */
    public static String capitalizeWord(String original) {
        if (original == null) {
            return "-";
        }
        if (original.equals("")) {
            return "-";
        }
        return Character.toUpperCase(original.charAt(0)) + original.substring(1).toLowerCase(Constants.DEFAULT_LOCALE);
    }

    /**
     * Splits on runs of whitespace and rejoins the words with single spaces, passing each through
     * capitalizeWord, so "NEW   york" becomes "New York". null yields an empty string rather than
     * "-".
     */
    public static String capitalizeSentence(String original) {
        if (original != null) {
            StringBuilder capitalizedSentence = new StringBuilder(original.length());
            String[] words = original.split("\\s+");
            for (int i = 0, len = words.length; i < len; i++) {
                if (i > 0) {
                    capitalizedSentence.append(" ");
                }
                capitalizedSentence.append(capitalizeWord(words[i]));
            }
            return capitalizedSentence.toString();
        }
        return "";
    }

    /**
     * Checks whichever network is currently active, counting "connecting" as well as "connected".
     * No active network gives false.
     */
    public static boolean isInternetActive(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Looks at the Wi-Fi network specifically, whether or not it is the active one. Only a
     * completed connection counts; connecting does not.
     */
    public static boolean isConnectedToWifi(Context activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Same check as isConnectedToWifi, applied to the mobile network type.
     */
    public static boolean isConnectedToMobileNetwork(Context activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Converts "dd MMM yyyy" text, with month names in the locale current at class load, into
     * "dd/MM/yyyy". Text that does not parse is returned as it is.
     */
    public static String getSimpleDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Util.dd__MMM__yyyy.parse(date));
        } catch (ParseException e) {
            return date;
        }
        return dd_MM_yyyy.format(calendar.getTime());
    }

    public static String getSimpleDate(Calendar calendar) {
        return dd_MM_yyyy.format(calendar.getTime());
    }

    /**
     * Month names come from the app's chosen locale via getLocale. capitalizeSentence then
     * uppercases the first letter of each word, so a lowercase month abbreviation comes out
     * capitalized.
     */
    public static String getDate(Context context, Calendar calendar) {
        Locale defaultLocale=Util.getLocale(context);
        String date= new SimpleDateFormat("dd MMM yyyy",defaultLocale).format(calendar.getTime());
        return Util.capitalizeSentence(date);
    }

    public static String getDate(Calendar calendar) {
        return dd_MM_yyyy.format(calendar.getTime());
    }

    /**
     * Uses the same app-locale month names as getDate(Context, Calendar), but with a two-digit
     * year and no capitalization.
     */
    public static String getAirwayBillDate(Context context,Date date) {
        Locale defaultLocale=Util.getLocale(context);
        return new SimpleDateFormat("dd MMM yy", defaultLocale).format(date);
    }

    /**
     * Reads "dd/MM/yyyy" text and rewrites it as "dd MMM yyyy", with the month name in the app
     * locale. Text in any other form is returned as it is.
     */
    public static String getDate(Context context, String date) {
        Date airwaybillDate = null;
        SimpleDateFormat dateFormat = null;
        try {
            airwaybillDate = Util.dd_MM_yyyy.parse(date);
            Locale defaultLocale=Util.getLocale(context);
            dateFormat= new SimpleDateFormat("dd MMM yyyy",defaultLocale);
        } catch (ParseException e) {
            return date;
        }
        return dateFormat.format(airwaybillDate);
    }

    /**
     * @param year
     *        the year to produce formatted date from
     * @param month
     *        the month-1 (one) to produce a formatted date from
     * @param day
     *        the day to produce a formatted date from
     * @return the year, month and day formatted as "yyyy/MM/dd"
     */
    public static String getDate(int year, int month, int day) {
        // calendar.set replaces only year, month and day, so the current hour and minute stay in
        // the Date; the output pattern drops them. Month 0 prints as "01", and out-of-range days
        // roll over leniently, so day 32 of month 0 prints as the first day of month 1, "02/01".
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        return yyyy_MM_dd.format(date);
    }

    /**
     * Loads the font asset only when a context is given, nothing is cached yet and familyName is
     * null. In every other case it returns the cached typeface, possibly null; familyName has no
     * other effect.
     */
    public static Typeface getFont(Context context, String familyName) {
        if (context != null && (m_font == null && familyName == null)) {
            m_font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_NAME);
        }
        return m_font;
    }

    /**
     * Walks the view tree depth-first. For each non-group view it looks up a public
     * setTypeface(Typeface) method by reflection and calls it with getFont's typeface. Views
     * without that method, and calls that throw, are skipped silently. Nested groups themselves
     * get no typeface.
     */
    public static void setDefaultFont(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (ViewGroup.class.isInstance(child)) {
                setDefaultFont((ViewGroup) child);
            } else {
                try {
                    Method method = child.getClass().getMethod("setTypeface", Typeface.class);
                    method.invoke(child, getFont(viewGroup.getContext(), null));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Goes through getFont, so the family name only decides whether an empty cache gets filled.
     */
    public static void setFont(TextView text, String familyName) {
        text.setTypeface(getFont(text.getContext(), familyName));
    }

    public static void showDecisionDialog(Context context, String title, String content, String positiveButton, String negativeButton, OnClickListener positiveListener,
            OnClickListener negativeListener) {
        // A null context makes the method return without showing anything.
        if (context == null) {
            return;
        }
        // Either listener may be null; the button then just dismisses the dialog. Title and
        // message are plain TextViews so they can be centred.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(positiveButton, positiveListener);
        builder.setNegativeButton(negativeButton, negativeListener);

        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        titleTextView.setTextSize(20);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setCustomTitle(titleTextView);

        TextView message = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels and are not scaled by density.
        params.setMargins(5, 0, 5, 0);
        message.setLayoutParams(params);
        message.setText(content);
        message.setGravity(Gravity.CENTER_HORIZONTAL);

        builder.setView(message);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * String.valueOf turns null into the text "null". Only the first run of seven or more digits
     * is split, into three, three and the rest, so "123456789" becomes "123 456 789". Shorter
     * numbers pass through unchanged.
     */
    public static String formatTpNumber(String tapNumber) {
        return String.valueOf(tapNumber).replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1 $2 $3");
    }

    /**
     * Greedy matching puts one space before the last three digits of the first run of four or more
     * digits, and only once: "1234567" becomes "1234 567", not "1 234 567".
     */
    public static String formatMiles(String miles) {
        return String.valueOf(miles).replaceFirst("(\\d+)(\\d{3})", "$1 $2");
    }

    /**
     * Builds a new ListView that copies the layout params, id, divider, selector and cache colour
     * hint of the current list. It replaces the old list in its parent and has fast scroll
     * enabled. The parent must be a ViewGroup. addView without an index appends the new list as
     * the last child. No adapter is set, so the caller must attach one to the returned list.
     */
    public static ListView replaceListview(Context context, ListView currentListView) {
        currentListView.setFastScrollEnabled(false);
        ViewParent currentParent = currentListView.getParent();

        // List view with desired parameters
        ListView newListView = new ListView(context);
        newListView.setLayoutParams(currentListView.getLayoutParams());
        newListView.setId(currentListView.getId());

        newListView.setDivider(currentListView.getDivider());
        newListView.setSelector(currentListView.getSelector());
        newListView.setCacheColorHint(currentListView.getCacheColorHint());

        // Remove listview from its parent
        ((ViewGroup) currentParent).removeView(currentListView);

        // Add other listview
        ((ViewGroup) currentParent).addView(newListView);
        currentParent.requestLayout();

        newListView.setFastScrollEnabled(true);
        return newListView;
    }

    public static boolean isCharging(Context context) {
        // registerReceiver with a null receiver returns the last sticky battery broadcast without
        // registering anything.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A status of either charging or full counts as charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return isCharging;
    }

    /**
     * Divides the broadcast's level by its scale and returns a fraction, not a percentage: level
     * 45 on scale 100 gives 0.45.
     */
    public static float getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level / (float) scale;
    }

    public static boolean isBlank(CharSequence value){
        // null counts as blank, and so does text made only of whitespace.
        return value == null || (value != null && value.toString().trim().length() == 0);
    }
    
    public static String trim(CharSequence string){
        // null becomes an empty string; anything else is converted with toString and trimmed.
        return string == null ? "" : string.toString().trim();
    }

    /**
     * Only the first three characters are checked, and all three must be digits. Shorter strings
     * fail, so both "12A4567" and "12" give false.
     */
    public static boolean validCarrierCode(String waybillNumber) {
        String carrierCode;
        carrierCode = waybillNumber.length() > 2 ? waybillNumber.substring(0, 3) : waybillNumber;
        return carrierCode.length() == 3 && carrierCode.matches("\\d{3}");
    }

    /**
     * Precondition: at least three characters, because the first three are dropped before the
     * spaces are removed. What remains must be exactly eight digits, so "123 4567 8901" passes as
     * "45678901".
     */
    public static boolean validWayBillCode(String waybillNumber) {
        waybillNumber = waybillNumber.substring(3).replaceAll(" ", "");
        return waybillNumber.length() == 8 && waybillNumber.matches("\\d{8}");
    }

    public static void setLocaleOption(Context context,String localeCode){
      SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("locale", localeCode);
      // commit writes synchronously, so the option is stored before this method returns.
      editor.commit();
     }
     /**
      * With no stored option, the default is this build's language_code string resource,
      * lowercased.
      */
     public static String getLocaleOption(Context context){
     SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
     String currentLanguage =  context.getString(R.string.language_code);
     return settings.getString("locale", currentLanguage.toLowerCase(Constants.DEFAULT_LOCALE));
    }
    
    /**
     * Does nothing when the locale's language already equals the stored option. Otherwise it
     * stores the new language, makes the locale the process default and pushes it into the given
     * Resources, so strings loaded afterwards come from the matching resources.
     */
    public static void setLocale(Locale locale,Context context,Resources resources){
        String currentLanguage = Util.getLocaleOption(context);
        if(!locale.getLanguage().equals(currentLanguage)){
            setLocaleOption(context, locale.getLanguage());
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
    
    /**
     * Reads the process default locale, which setLocale and applyLanguage change.
     */
    public static String getLanguageCode(){
        Locale currentLocale=Locale.getDefault();
        return currentLocale.getLanguage();
    }
    
    /**
     * Compares the default locale's language with "pt", ignoring case.
     */
    public static boolean isLOcalePt(){
        String pt="pt";
        if(pt.equalsIgnoreCase(getLanguageCode())){
            return true;
        }else{
        return false;
        }
    }
    
    public static void fixGradientBanding(Activity activity){
        // avoids banding on the XML gradients
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER); 
    }
    /**
     * @return true if GoogleMaps is available
     */
    public static boolean isGoogleMapsAvailable(Context context) {
        try {
            // Looks the named package up; a NameNotFoundException means it is not installed.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        } catch ( PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTelephonyAvailable(Context context){
        android.content.pm.PackageManager pm = context.getPackageManager();
        // Asks the package manager whether the device declares the telephony feature.
        return pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);    
    }

    /**
     * The input is lowercased before matching, so "Delayed" and "DELAYED" map alike. Six statuses
     * get localized labels; anything else keeps its own text. Either way the result is uppercased,
     * so "diverted" returns "DIVERTED".
     */
    public static String getStatusTranslation(Context context, String statusEng) {
        statusEng = statusEng.toLowerCase(Constants.DEFAULT_LOCALE);
        String statusTranslated = statusEng;

        if (statusEng.equals("on time")) {
            statusTranslated = context.getString(R.string.on_time_label);
        } else if (statusEng.equals("arrived")) {
            statusTranslated = context.getString(R.string.arrived_label);
        } else if (statusEng.equals("departed")) {
            statusTranslated = context.getString(R.string.departed_label);
        } else if (statusEng.equals("delayed")) {
            statusTranslated = context.getString(R.string.delayed_label);
        } else if (statusEng.equals("boarding")) {
            statusTranslated = context.getString(R.string.boarding_label);
        } else if (statusEng.equals("canceled")) {
            statusTranslated = context.getString(R.string.canceled_label);
        }

        return statusTranslated.toUpperCase(Constants.DEFAULT_LOCALE);
    }

    /**
     * Short toast centred on the screen; the int overload below takes a string resource id
     * instead.
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, int messageId) {
        Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Logs an analytics event named "ga_event" with the four values as parameters. The context
     * only serves to obtain the analytics instance.
     */
    public static void sendTrackingEvent(final Context context, String category, String action, String label, long value){
        logEvent(context, "ga_event", category, action, label, value);
    }

    /**
     * Logs an analytics event named "ga_timing" with the elapsed milliseconds as its value.
     */
    public static void sendTiming(final Context context, long marker, String category, String action, String label) {
        logEvent(context, "ga_timing", category, action, label, marker);
    }

    private static void logEvent(final Context context, String event, String category, String action, String label, long value) {
        Bundle bundle = new Bundle();

        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putLong("value", value);

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public static void sendActiveScreen(final Activity context, final String screenName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        // Reports screenName both as the screen name and as the screen class override.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(context, screenName, screenName);
    }

    public static Spanned bold(String text) {
        // Html.fromHtml returns styled text in which the whole string is bold.
        return Html.fromHtml("<b>" + text + "</b>");
    }

    /**
     * Shows an OK dialog with neither a click callback nor a cancel callback.
     */
    public static void showOkDialog(Activity context, int titleId, int contentId){
        showOkDialog(context, context.getString(titleId), context.getString(contentId), null, null);
    }

    /**
     * With finish set, pressing OK and cancelling both call onBackPressed, so closing the dialog
     * also leaves the screen. Without it, the dialog only dismisses.
     */
    public static void showOkDialog(final Activity context, int titleId, int contentId, boolean finish){
        if (finish) {
            showOkDialog(context, context.getString(titleId), context.getString(contentId), new OnClickListener() { public void onClick(DialogInterface dialog, int which) { context.onBackPressed(); } }, new OnCancelListener() { public void onCancel(DialogInterface dialog) { context.onBackPressed(); } });
        } else {
            showOkDialog(context, titleId, contentId);
        }
    }

    /**
     * Text sizes and padding come from dimension resources. setTextViewFont applies the view's
     * tag-based typeface, which is null unless initFont has already run. The dialog stays
     * cancelable by back press in both cases; cancelListener, when given, is notified.
     */
    public static void showOkDialog(Context context, String title, String content, final OnClickListener okClickListener, final OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._18px));
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen._5px);
        titleTextView.setPadding(padding, padding, padding, padding);
        setTextViewFont(context, titleTextView);
        builder.setCustomTitle(titleTextView);

        TextView message = new TextView(context);
        padding = context.getResources().getDimensionPixelSize(R.dimen._10px);
        message.setPadding(padding, padding, padding, padding);
        int textColor = context.getResources().getColor(R.color.white);
        // Below Honeycomb the text is forced to white; newer versions keep the theme colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            titleTextView.setTextColor(textColor);
            message.setTextColor(textColor);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        message.setLayoutParams(params);
        message.setText(content);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._15px));
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        setTextViewFont(context, message);

        builder.setView(message);

        // The button label is the fixed text "OK", not a string resource.
        builder.setPositiveButton("OK", okClickListener);

        if (cancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(cancelListener);
        }

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    public static boolean inLandscape(Context context) {
        // Reads the orientation from the current resources configuration.
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Reads the tablet boolean resource. A null context or any failure reading it counts as not a
     * tablet.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getResources().getBoolean(R.bool.tablet);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * From API 11 the task runs on the shared thread pool, so several tasks can run at once;
     * earlier versions use execute(). Neither path passes parameters, so doInBackground receives
     * an empty array.
     */
    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * @return the default locale for the "at" option, Portuguese for "pt" and English for anything else
     */
    public static Locale getLocale(Context context) {
        // The option comes from getLocaleOption, so with none stored the language_code resource
        // decides. The resulting Locale carries a language only, with no country.
        String localeOption = Util.getLocaleOption(context);
        if ("at".equals(localeOption)) {
            return Locale.getDefault();
        }
        if (!"pt".equals(localeOption)) {
            localeOption = "en";
        }
        return new Locale(localeOption);
    }

    /**
     * Today's date in "dd MMM yyyy", with app-locale month names, capitalized like
     * getDate(Context, Calendar).
     */
    public static String getCurrentDate(Context context) {
        Locale defaultLocale = Util.getLocale(context);
        String date = new SimpleDateFormat("dd MMM yyyy", defaultLocale).format(new Date());
        return Util.capitalizeSentence(date);
    }

    public static String getCurrentDate() {
        return Constants.DATE_FORMAT.format(new Date());
    }

    /**
     * Now minus one day as epoch milliseconds, keeping the time of day. isFlightSearchDateValid
     * instead uses midnight at the start of yesterday as its lower bound.
     */
    public static long getMinSearchDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime().getTime();
    }

    /**
     * Now plus sixteen days as epoch milliseconds, the same upper bound isFlightSearchDateValid
     * uses.
     */
    public static long getMaxSearchDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 16);
        return calendar.getTime().getTime();
    }

    /**
     * TextView is tested first, so EditText and Button get the tag-based font directly. Views that
     * are neither TextViews nor groups are ignored.
     */
    public static final void setAppFont(Context ctx, View v) {
        if (v instanceof TextView) {
            Util.setTextViewFont(ctx, (TextView) v);
        } else if (v instanceof ViewGroup) {
            Util.setAppFont(ctx, (ViewGroup) v);
        }
    }

    /**
     * Does nothing without a container or a context. Loads the typefaces on first use, then
     * reaches TextViews at any depth.
     */
    public static final void setAppFont(Context ctx, ViewGroup mContainer) {
        if (mContainer == null || ctx == null)
            return;
        if (DEFAULT_FONT == null) {
            initFont(ctx);
        }

        final int mCount = mContainer.getChildCount();

        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the font if it is a TextView.
                Util.setTextViewFont(ctx, ((TextView) mChild));
            } else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setAppFont(ctx, (ViewGroup) mChild);
            }
        }
    }

    /**
     * Each call reloads all five assets and replaces the shared fields. A missing asset makes
     * createFromAsset throw.
     */
    public static void initFont(Context ctx) {
        DEFAULT_FONT = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf");
        REGULAR_FONT = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Regular.ttf");
        THIN_FONT = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Thin.ttf");
        BOLD_FONT = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Bold.ttf");
        MEDIUM_FONT = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf");
    }

    /**
     * A null tag gets the light default. Otherwise the tag must be one of the listed strings, a
     * digit from "0" to "4" or a weight name; any other tag leaves the current typeface untouched.
     * The typefaces are whatever initFont stored, possibly null.
     */
    public static void setTextViewFont(Context ctx, TextView view) {
        if((view.getTag() == null) || "0".equals(view.getTag()) || "Light".equals(view.getTag())) {
            view.setTypeface(DEFAULT_FONT);
        }
        else if("1".equals(view.getTag()) || "Thin".equals(view.getTag())) {
            view.setTypeface(THIN_FONT);
        }
        else if("2".equals(view.getTag()) || "Regular".equals(view.getTag())) {
            view.setTypeface(REGULAR_FONT);
        }
        else if("3".equals(view.getTag()) || "Bold".equals(view.getTag())) {
            view.setTypeface(BOLD_FONT);
        }
        else if("4".equals(view.getTag()) || "Medium".equals(view.getTag())) {
            view.setTypeface(MEDIUM_FONT);
        }
    }

    /**
     * Computes the size with getTextSizeToFit, which also changes the view's text size as a side
     * effect, then applies the result in pixels.
     */
    public static float fitTextToResource(Context context, TextView text, int widthDimen, int textSizeDimen) {
        float textSize = getTextSizeToFit(context, text, widthDimen, textSizeDimen);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textSize;
    }

    /**
     * Starts at the maxTextSizeDimen size and lowers it one pixel at a time. Text with spaces
     * shrinks until it measures less than widthCoeff times the usable width, or until it reaches
     * the minimum size. Text without spaces must also fit on one line, even below the minimum.
     * Example: width 200 with 10 px left and right paddings leaves 177 px; with widthCoeff 2,
     * spaced text stops below 354 px and a single word below 177 px.
     */
    public static float fitTextToWidth(Context context, TextView text, int width, int maxTextSizeDimen, int minTextSizeDimen, int widthCoeff){
        String textString = text.getText().toString();
        int minTextSize = context.getResources().getDimensionPixelSize(minTextSizeDimen);

        Paint textPaint = new Paint();
        Rect bounds = new Rect();

        setTextViewFont(context, text);
        textPaint.setTypeface(text.getTypeface());

        float textSize = context.getResources().getDimensionPixelSize(maxTextSizeDimen);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(textString, 0, textString.length(), bounds);

        int desiredWidth =  width - (text.getPaddingLeft() + text.getCompoundPaddingRight() + 3);
        boolean noSpaces = textString.indexOf(' ') == -1;

        // When the view has no measured width yet, desiredWidth is not above 1 and the text keeps
        // the maximum size.
        while (desiredWidth > 1 && (bounds.width() >= (desiredWidth * widthCoeff) && textSize >= minTextSize || (noSpaces && bounds.width() >= desiredWidth))) {
            textSize -= 1;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(textString, 0, textString.length(), bounds);
        }

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Setting the same text again makes the view lay out with the new size.
        text.setText(textString);

        return textSize;
    }

    /**
     * Measures the fixed digit string in the field's typeface and size, then widens the gap
     * between its two parts one space at a time. The result is the number of spaces that still
     * keep the line narrower than the screen width minus twice side_margins and the field's
     * paddings. Example: if a space measures 10 px, the joined string 200 px and the room 235 px,
     * widths 210, 220 and 230 fit and 240 ends the loop, giving three spaces. If the digits alone
     * are already too wide, an empty string is returned.
     */
    public static String getSpacesToUse(Activity context, EditText text){
        String otherNumber = "047";
        String newNumber = "86902045";
        String numberVariation = otherNumber + newNumber;

        setTextViewFont(context, text);
        Paint p = new Paint();
        p.setTypeface(text.getTypeface());
        p.setTextSize(text.getTextSize());
        float trespassingNumberWidth = p.measureText(numberVariation);

        int sideMargins = context.getResources().getDimensionPixelSize(R.dimen.side_margins);

        int totalInsetsBeforeRender = 2 * sideMargins;
        float availableWidth = Util.getWidth(context) - totalInsetsBeforeRender - text.getPaddingLeft() - text.getPaddingRight();

        String white = "";
        String spacesToUse = "";
        while (trespassingNumberWidth < availableWidth) {
            white += " ";
            trespassingNumberWidth = p.measureText("047" + white + "86902045");
            if (trespassingNumberWidth < availableWidth) {
                spacesToUse += " ";
            }
        }

        return spacesToUse;
    }

    /**
     * Seven-inch tablets always get a single space. Other tablets run the same measurement as
     * getSpacesToUse against a fixed room of 265 dp.
     */
    public static String getSpacesToUseTablet(Activity context, EditText text) {
        if (context.getResources().getBoolean(R.bool.seven_inch_tablet)) {
            return " ";
        } else {
            String otherNumber = "047";
            String newNumber = "86902045";
            String numberVariation = otherNumber + newNumber;

            setTextViewFont(context, text);
            Paint p = new Paint();
            p.setTypeface(text.getTypeface());
            p.setTextSize(text.getTextSize());
            float trespassingNumberWidth = p.measureText(numberVariation);

            float availableWidth = Util.convertDpToPixel(context, 265);

            String white = "";
            String spacesToUse = "";
            while (trespassingNumberWidth < availableWidth) {
                white += " ";
                trespassingNumberWidth = p.measureText("047" + white + "86902045");
                if (trespassingNumberWidth < availableWidth) {
                    spacesToUse += " ";
                }
            }
            return spacesToUse;
        }
    }

    /**
     * Fits each airport view to the column separately, then gives both the smaller size so
     * departure and arrival text match.
     */
    public static void setMatchingtextSize(Context context, TextView departureView, TextView arrivalView, int thirdColumnWidth) {
        float departureSize = Util.getAirportTextSizeToFit(context, departureView, thirdColumnWidth);
        float arrivalSize = Util.getAirportTextSizeToFit(context, arrivalView, thirdColumnWidth);

        float textSize = Math.min(departureSize, arrivalSize);

        departureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        arrivalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Starts from the view's current size and lowers it one pixel at a time until the text fits in
     * the column minus airport_padding on each side. For example, a 120 px column with 10 px
     * padding leaves 100 px. widthDimen is the column's dimension resource id. The view is
     * not resized; only the size is returned.
     */
    public static float getAirportTextSizeToFit(Context context, TextView text, int widthDimen) {
        String textString = text.getText().toString();

        setTextViewFont(context, text);
        Paint p = new Paint();
        p.setTypeface(text.getTypeface());
        p.setTextSize(text.getTextSize());
        float textSize = text.getTextSize();

        float textWidth = p.measureText(textString);

        int maxWidth = context.getResources().getDimensionPixelSize(widthDimen);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.airport_padding);
        float availableWidth = maxWidth - (padding * 2);

        while (textWidth > availableWidth) {
            textSize -= 1;
            p.setTextSize(textSize);
            textWidth = p.measureText(textString);
        }
        return textSize;
    }

    /**
     * First sets the view to the textSizeDimen dimension and starts from that size. It then lowers
     * the size until the text is strictly narrower than the widthDimen dimension minus left
     * padding, right compound padding and _1px. The view keeps the starting size; only the
     * computed size is returned.
     */
    public static float getTextSizeToFit(Context context, TextView text, int widthDimen, int textSizeDimen) {
        String textString = text.getText().toString();

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeDimen));
        setTextViewFont(context, text);
        Paint p = new Paint();
        p.setTypeface(text.getTypeface());
        p.setTextSize(text.getTextSize());
        float textSize = text.getTextSize();

        float textWidth = p.measureText(textString);

        int maxWidth = context.getResources().getDimensionPixelSize(widthDimen);
        int padding = text.getPaddingLeft() + text.getCompoundPaddingRight();
        padding += context.getResources().getDimensionPixelSize(R.dimen._1px);
        float availableWidth = maxWidth - padding;

        while (textWidth >= availableWidth) {
            textSize -= 1;
            p.setTextSize(textSize);
            textWidth = p.measureText(textString);
        }
        return textSize;
    }

    /**
     * Pixel width of the default display, taken from this activity's window manager.
     */
    public static int getWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }
    
    public static int getHeight(Activity context){
        // Returns 0 when the activity or its window manager is missing.
        if(context == null || context.getWindowManager() == null) return 0;
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        
        return outMetrics.heightPixels;
    }

    public static int convertDpToPixel(Context context, int dp) {
        // The cast truncates: 265 dp at density 2.75 is 728.75 and returns 728.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int convertSpToPixel(Context context, int dp) {
        // The value is treated as sp, so the user's font scale applies as well as density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * True only on API 19 or later, and then only for devices with a permanent menu key or one of
     * the three listed model names, compared ignoring case.
     */
    public static boolean hasHardwareButtons(Context context) {
        boolean hasAndroid4_4 = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        boolean hasPermanentMenuKey = hasAndroid4_4 ? ViewConfiguration.get(context).hasPermanentMenuKey() : false;
        String model = android.os.Build.MODEL;
        boolean hasNavBugOnKitkat = hasAndroid4_4 ? (hasPermanentMenuKey || "HTC One".equalsIgnoreCase(model) || "HTC One mini".equalsIgnoreCase(model) || "HTC One max".equalsIgnoreCase(model)) : false;
        return hasAndroid4_4 && hasNavBugOnKitkat;
    }

    /**
     * dateStr must not be null. Formats are tried in a fixed order and the first success is
     * returned, or null if all fail. The order is: "dd MMM yyyy" in the app locale (with a dot
     * after the month when the text contains a dot), then "yyyy-MM-dd", then
     * Constants.DATE_FORMAT, then Constants.DATETIME_FORMAT. SimpleDateFormat.parse ignores
     * trailing text, so a string whose start matches an earlier format is taken by that format.
     */
    public static Date parseDate(Context context, String dateStr) {
        try {
            Locale locale=Util.getLocale(context);
            String dateFormat = "dd MMM yyyy";
            if (dateStr.contains(".")) {
                dateFormat = "dd MMM. yyyy";
            }
            return new SimpleDateFormat(dateFormat,locale).parse(dateStr);
        } catch (ParseException e) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd",Constants.DEFAULT_LOCALE).parse(dateStr);
        } catch (ParseException e) {
        }
        try {
            return Constants.DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
        }
        try {
            return Constants.DATETIME_FORMAT.parse(dateStr);
        } catch (ParseException e) {
        }
        return null;
    }
    
   public static void printDp(Activity activity){
       Display display=activity.getWindowManager().getDefaultDisplay();

       DisplayMetrics metrics=new DisplayMetrics();
       display.getMetrics(metrics);

       float scaleFactor=activity.getResources().getDisplayMetrics().density;
       int heightDp=metrics.heightPixels;
       int widthDp=metrics.widthPixels;
   }
   
   public static float getDpWidth(Activity context){
       Display display=context.getWindowManager().getDefaultDisplay();

       DisplayMetrics metrics=new DisplayMetrics();
       display.getMetrics(metrics);

       float scaleFactor=context.getResources().getDisplayMetrics().density;
       // Converts pixels to dp by dividing by density: 1080 px at density 3.0 is 360 dp.
       return metrics.widthPixels/scaleFactor;
   }

    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity context, String languageCode) {
        // Null or empty codes are ignored. Unlike setLocale, it applies the language without
        // comparing it to the saved option or saving it. The code is lowercased, so "PT" becomes
        // "pt".
        if (languageCode != null && languageCode.length() > 0) {
            Locale locale = new Locale(languageCode.toLowerCase(Constants.DEFAULT_LOCALE));
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getBaseContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());
        }
    }

    public static List<TrackTraceSearch> getPreviousAirwayBillInfoSearches(Activity context){
        // getPreferences is scoped to the calling Activity class, so each Activity keeps its own
        // history.
        SharedPreferences sharedPreferences = context.getPreferences(Context.MODE_PRIVATE);
        String oldAirlineCode = sharedPreferences.getString("airlineCode", "");
        String oldWayBillCode = sharedPreferences.getString("wayBillCode", "");
        // Migration of the old single-entry keys: when both airlineCode and wayBillCode hold text,
        // they are joined with a space into slot 1 and then blanked, so the migration runs only
        // once.
        if (!isBlank(oldAirlineCode) && !isBlank(oldWayBillCode)) {
            SharedPreferences.Editor editor = context.getPreferences(Context.MODE_PRIVATE).edit();
            editor.putString("airwaybillNumber1", oldAirlineCode + " " + oldWayBillCode);
            editor.putString("airlineCode", "");
            editor.putString("wayBillCode", "");
            editor.commit();
        }

        List<TrackTraceSearch> previousSearches = new ArrayList<TrackTraceSearch>();
        
        String search1Number = sharedPreferences.getString("airwaybillNumber1", "");
        String search1Origin = sharedPreferences.getString("airwaybillNumber1Origin", "");
        String search1Destination = sharedPreferences.getString("airwaybillNumber1Destination", "");
        String search2Number = sharedPreferences.getString("airwaybillNumber2", "");
        String search2Origin = sharedPreferences.getString("airwaybillNumber2Origin", "");
        String search2Destination = sharedPreferences.getString("airwaybillNumber2Destination", "");

        // Slots are read in order and blank numbers are skipped, so the list holds zero, one or
        // two searches, the most recent first.
        if (!isBlank(search1Number)) {
            TrackTraceSearch search = new TrackTraceSearch(search1Number, search1Origin, search1Destination);
            previousSearches.add(search);
        }

        if (!isBlank(search2Number)) {
            TrackTraceSearch search = new TrackTraceSearch(search2Number, search2Origin, search2Destination);
            previousSearches.add(search);
        }

        return previousSearches;
    }

    /**
     * Puts the new search first unless it is already first, judged by TrackTraceSearch.equals,
     * then keeps two entries. Examples: [A, B] plus C gives [C, A]; [A, B] plus B gives [B, A, B],
     * trimmed to [B, A]; [A, B] plus A stays [A, B].
     */
    public static void addSearchToHistory(Activity context,TrackTraceSearch searchToAdd) {
        List<TrackTraceSearch> previousSearches = Util.getPreviousAirwayBillInfoSearches(context);
        if (previousSearches.indexOf(searchToAdd) != 0) {
            previousSearches.add(0, searchToAdd);
        }

        while (previousSearches.size() > 2) {
            previousSearches.remove(previousSearches.size() - 1);
        }

        Util.saveSearchHistory(context,previousSearches);
    }

    /**
     * Writes the entries to slots numbered from 1. Slots beyond the list's size keep their old
     * values.
     */
    private static void saveSearchHistory(Activity context,List<TrackTraceSearch> previousSearches) {
        SharedPreferences.Editor editor = context.getPreferences(Context.MODE_PRIVATE).edit();
        for (int x = 0; x < previousSearches.size(); x++) {
            TrackTraceSearch search = previousSearches.get(x);

            editor.putString("airwaybillNumber" + (x + 1), search.getAirwaybill());
            editor.putString("airwaybillNumber" + (x + 1) + "Origin", search.getOrigin());
            editor.putString("airwaybillNumber" + (x + 1) + "Destination", search.getDestination());
        }
        editor.commit();
    }

    /**
     * Blanks both slots of both histories in the calling Activity's preferences. The readers treat
     * blank numbers as empty slots.
     */
    public static void clearSeachHistories(Activity context){
        SharedPreferences.Editor editor = context.getPreferences(Context.MODE_PRIVATE).edit();

        editor.putString("airwaybillNumber1", "");
        editor.putString("airwaybillNumber1Origin", "");
        editor.putString("airwaybillNumber1Destination", "");
        editor.putString("airwaybillNumber2", "");
        editor.putString("airwaybillNumber2Origin", "");
        editor.putString("airwaybillNumber2Destination", "");

        editor.putString("flightSearchNumber1", "");
        editor.putString("flightSearchDate1", "");
        editor.putString("flightSearchOrigin1", "");
        editor.putString("flightSearchDestination1", "");
        editor.putString("flightSearchNumber2", "");
        editor.putString("flightSearchDate2", "");
        editor.putString("flightSearchOrigin2", "");
        editor.putString("flightSearchDestination2", "");
        editor.commit();
    }
   
    /**
     * On a tablet in landscape, offsets the window horizontally by half the navigation drawer
     * width. Cancelling with the back button marks the task as not executing, while touches
     * outside do not cancel. The caller owns the returned dialog and must dismiss it.
     */
    public static ProgressDialog showLoadingDialog(Context context, final BaseAsyncTask task, String title, String message){
        ProgressDialog dialog = new ProgressDialog(context);
        
        if (Util.isTablet(context) && Util.inLandscape(context)) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            int baseOffset = context.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width) / 2;
            p.x = baseOffset;
        }
        
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if(task != null){
                    task.setExecuting(false);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        
        dialog.show();
        
        return dialog;
    }

    /**
     * Pads single digits with a leading zero: 5 becomes "05" and 12 stays "12".
     */
    public static String padMinutes(int minutes){
      String paddedMinutes="";
      if(minutes>=10){
          paddedMinutes=String.valueOf(minutes);
      }else{
          paddedMinutes="0"+String.valueOf(minutes);
      }
      return paddedMinutes;
    }
    
    public static int getYear(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.YEAR);    
    }
    
    /**
     * Zero-based, like Calendar.MONTH.
     */
    public static int getMonth(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.MONTH);        
    }
    
    /**
     * Each arrival helper takes a fresh calendar seven days ahead, so month and year roll over
     * with the day: seven days after the 28th of a 30-day month is day 5 of the next month.
     */
    public static int getArrivalDay(){
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public static int getArrivalYear(){
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);
        return calendar.get(Calendar.YEAR);    
    }
    
    public static int getArrivalMonth(){
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);
        return calendar.get(Calendar.MONTH);        
    }
    
    public static int getDay(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);        
    }

    public static LayoutInflater getInflater(Context context) {
    	return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public static String getDayName(Calendar calendar){
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 to 7, matching the indexes of getWeekdays, whose slot 0 is
        // empty. The name uses the default locale and is capitalized.
        return capitalizeSentence(new DateFormatSymbols(Locale.getDefault()).getWeekdays()[day]);
    }
        
    /**
     * Uses the same two-slot layout as the airway bill history, here for flight searches, with no
     * migration step.
     */
    public static List<FlightSearch> getPreviousFlightSearches(Activity context){
        SharedPreferences sharedPreferences = context.getPreferences(Context.MODE_PRIVATE);
        List<FlightSearch> searchList=new ArrayList<FlightSearch>();
        String search1Number = sharedPreferences.getString("flightSearchNumber1", "");
        String search1Date = sharedPreferences.getString("flightSearchDate1", "");
        String search1Origin = sharedPreferences.getString("flightSearchOrigin1", "");
        String search1Destination = sharedPreferences.getString("flightSearchDestination1", "");
        String search2Number = sharedPreferences.getString("flightSearchNumber2", "");
        String search2Date = sharedPreferences.getString("flightSearchDate2", "");
        String search2Origin = sharedPreferences.getString("flightSearchOrigin2", "");
        String search2Destination = sharedPreferences.getString("flightSearchDestination2", "");

        if (!isBlank(search1Number)) {
            FlightSearch search = new FlightSearch(search1Number, search1Date, search1Origin, search1Destination);
            searchList.add(search);
        }

        if (!isBlank(search2Number)) {
            FlightSearch search = new FlightSearch(search2Number, search2Date, search2Origin, search2Destination);
            searchList.add(search);
        }
        
        return searchList;
    }
    
    /**
     * Same front insertion and trim to two as addSearchToHistory, with equality judged by
     * FlightSearch.equals.
     */
    public static void addToFlightSearchHistory(Activity context,FlightSearch newSearch) {
        List<FlightSearch> searchList = Util.getPreviousFlightSearches(context);

        if (searchList.indexOf(newSearch) != 0) {
            searchList.add(0, newSearch);
        }

        while (searchList.size() > 2) {
            searchList.remove(searchList.size() - 1);
        }
        Util.saveFlightSearchHistory(context, searchList);
    }
    
    /**
     * Writes the entries to slots numbered from 1. Unused slots keep their old values.
     */
    private static void saveFlightSearchHistory(Activity context,List<FlightSearch> previousSearches) {
        SharedPreferences.Editor editor = context.getPreferences(Context.MODE_PRIVATE).edit();
        for (int x = 0; x < previousSearches.size(); x++) {
            FlightSearch search = previousSearches.get(x);

            editor.putString("flightSearchNumber" + (x + 1), search.getFlightNumber());
            editor.putString("flightSearchDate" + (x + 1), search.getFlightDate());
            editor.putString("flightSearchOrigin" + (x + 1), search.getOrigin());
            editor.putString("flightSearchDestination" + (x + 1), search.getDestination());
        }
        editor.commit();
    }

    public static void openInBrowser(final Context context, int urlId) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlId)));
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(viewIntent);
    }

    public static boolean isFragmentPosition(Context context, int position) {
        // True on tablets; on other devices, true only for positions below 8.
        return isTablet(context) || position < 8;
    }

    /**
     * Blank text removes the compound drawables, makes the background transparent and attaches no
     * listener. Otherwise a click sends an ACTION_SEND intent addressed to the view's current
     * text. When no activity can handle it, a toast is shown instead.
     */
    public static void addEmailClickHandler(final Context context, TextView emailTextView) {
        if(emailTextView.getText().toString().trim().length()==0){
            emailTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            emailTextView.setBackgroundResource(R.color.transparent);
        }else {
            emailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String emailAddress = ((TextView) v).getText().toString();
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    // only launch email activity if an email app is available on the device
                    if (!context.getPackageManager().queryIntentActivities(emailIntent, 0).isEmpty()){
                        context.startActivity(emailIntent);
                    }else{
                        Util.showToast(context, context.getString(R.string.no_email_apps));
                    }
                }
            });
        }
    }

    /**
     * Blank text or a device without telephony gets a transparent background and no listener.
     * Otherwise a click opens the dialer pre-filled with the current text; telephony is checked
     * again at click time. ACTION_DIAL leaves placing the call to the user.
     */
    public static void addPhoneClickhandler(final Context context, TextView phoneTextView) {
        if(phoneTextView.getText().toString().trim().length() == 0 || !isTelephonyAvailable(context)){
            phoneTextView.setBackgroundResource(R.color.transparent);
        }else{
            phoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTelephonyAvailable(context)) {
                        String telephoneNumber = ((TextView) v).getText().toString();
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + telephoneNumber));
                        context.startActivity(callIntent);
                    } else {
                        Util.showToast(context, context.getString(R.string.no_telephony));
                    }
                }
            });
        }
    }

    /**
     * Removes each of the three map fragments that is found, in separate transactions, through the
     * manager the parent fragment belongs to. commit only schedules the removal, so the fragments
     * are gone once the manager runs the transactions.
     */
    public static void removePreviousMaps(Fragment parentFragment) {
        Fragment flightSegmentFragment = parentFragment.getFragmentManager().findFragmentById(R.id.flightSegmentMap);
        if (flightSegmentFragment != null) {
            FragmentTransaction ft = parentFragment.getFragmentManager().beginTransaction();
            ft.remove(flightSegmentFragment);
            ft.commit();
        }

        Fragment segmentFragment = parentFragment.getFragmentManager().findFragmentById(R.id.segmentMap);
        if (segmentFragment != null) {
            FragmentTransaction ft = parentFragment.getFragmentManager().beginTransaction();
            ft.remove(segmentFragment);
            ft.commit();
        }

        Fragment mapFragment = parentFragment.getFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            FragmentTransaction ft = parentFragment.getFragmentManager().beginTransaction();
            ft.remove(mapFragment);
            ft.commit();
        }
    }

    /**
     * Matching ignores case, except "-", which must match exactly. "delayed" and "delayed arrival"
     * give orange, "canceled" red, and "boarding" and "-" white. null, the other known statuses
     * and unknown statuses give the green background.
     */
    public static int getStatusColor(Context context,String status){
        if(status == null) return context.getResources().getColor(R.color.airport_green_background);
        if(status.equals("-")) {
            return context.getResources().getColor(R.color.white);
        }
        if("on time".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.airport_green_background);
        }
        if("scheduled".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.airport_green_background);
        }
        if("estimated".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.airport_green_background);
        }
        if("arrived".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.airport_green_background);
        }
        if("departed".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.airport_green_background);
        }
        if("boarding".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.white);
        }
        if("delayed".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.orange);
        }
        if("canceled".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.statement_red);
        }
        if("delayed arrival".equalsIgnoreCase(status)) {
            return context.getResources().getColor(R.color.orange);
        }
        return context.getResources().getColor(R.color.airport_green_background);
    }
    
    /**
     * Returns a string resource id. "on time" shares the scheduled label, and null, "-" and
     * unknown statuses give the unknown label.
     */
    public static int getFlightStatus(String status) {
        if(status == null) return R.string.flight_status_unknown;
        if(status.equals("-")) {
            return R.string.flight_status_unknown;
        }
        if("on time".equalsIgnoreCase(status)) {
            return R.string.flight_status_scheduled;
        }
        if("scheduled".equalsIgnoreCase(status)) {
            return R.string.flight_status_scheduled;
        }
        if("estimated".equalsIgnoreCase(status)) {
            return R.string.flight_status_estimated;
        }
        if("arrived".equalsIgnoreCase(status)) {
            return R.string.flight_status_arrived;
        }
        if("departed".equalsIgnoreCase(status)) {
            return R.string.flight_status_departed;
        }
        if("boarding".equalsIgnoreCase(status)) {
            return R.string.flight_status_boarding;
        }
        if("delayed".equalsIgnoreCase(status)) {
            return R.string.flight_status_delayed;
        }
        if("canceled".equalsIgnoreCase(status)) {
            return R.string.flight_status_canceled;
        }
        if("delayed arrival".equalsIgnoreCase(status)) {
            return R.string.flight_status_delayed_arrival;
        }
        return R.string.flight_status_unknown;
    }
    
    /**
     * Acts only when hasHardwareButtons is true. It zeroes the scroll view's bottom padding and
     * its bottom margin (for RelativeLayout or LinearLayout params only) and hides the
     * bottomPadding view. Either view may be absent.
     */
    public static void removeBottomPadding(Context context,View parentView){
        if (Util.hasHardwareButtons(context)) {
            View scrollView = parentView.findViewById(R.id.scrollview);

            if (scrollView != null) {
                int left = scrollView.getPaddingLeft();
                int top = scrollView.getPaddingTop();
                int right = scrollView.getPaddingRight();
                int bottom = 0;
                scrollView.setPadding(left, top, right, bottom);

                int bottomMargin = 0;
                if (scrollView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                } else if (scrollView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                }
            }

            View bottomPadding = parentView.findViewById(R.id.bottomPadding);
            if (bottomPadding != null) {
                bottomPadding.setVisibility(View.GONE);
            }
        }
    }
   
    /**
     * Null or blank input is returned unchanged, as is anything shorter than three characters.
     * Otherwise a space goes after the second character, so "AB123" becomes "AB 123".
     */
    public static String formatFlightNumber(String flightNumber){
        if(isBlank(flightNumber)) return flightNumber;
    	if( flightNumber.length() < 3){
    		return flightNumber;
    	}
    	return flightNumber.substring(0, 2) + " " + flightNumber.substring(2);
    }

    /**
     * Acts only on screens narrower than 360 dp and only when the text is a single word. If the
     * view has not been measured, the fit is posted so it runs after layout gives it a width.
     * Sizes go from _12px down to _1px, with widthCoeff 2.
     */
    public static void fitAirportName(final Activity context, final TextView description){
        boolean noSpaces = description.getText().toString().indexOf(' ') == -1;

        if (getDpWidth(context) < 360 && noSpaces) {
            if (description.getWidth() > 0) {
                fitTextToWidth(context, description, description.getWidth(), R.dimen._12px, R.dimen._1px, 2);
            } else {
                description.post(new Runnable() {
                    public void run() {
                            fitTextToWidth(context,description,description.getWidth(),R.dimen._12px,R.dimen._1px,2);
                    }
                });
            }
        }
    }
}
