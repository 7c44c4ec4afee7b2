package com.evnovel.evnovel.util.format

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Date parsing and display for API dates ("yyyy-MM-dd", optionally with a time). Display dates use
 * the Buddhist Era year (Gregorian + 543) and Thai month names. Unparseable input gives "-" for a
 * display and null or 0 for a number.
 */
object DateUtils {
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000
    private const val BUDDHIST_YEAR_OFFSET = 543
    private val THAI = Locale("th", "TH")
    private val API_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /** Whole days from [to] to [from]; both in milliseconds. */
    @JvmStatic
    fun daysBetween(from: Long, to: Long): Int = ((from - to) / DAY_MILLIS).toInt()

    @JvmStatic
    fun parseCalendarWithLocale(date: String?, pattern: String, locale: String): Calendar {
        val calendar = Calendar.getInstance()
        val parsed = parse(date, pattern, Locale(locale))
        if (parsed != null) calendar.time = parsed
        return calendar
    }

    @JvmStatic
    fun parseToMillis(date: String?, pattern: String): Long? {
        return parse(date, pattern, Locale.US, TimeZone.getTimeZone("UTC"))?.time
    }

    @JvmStatic
    fun parseToEpochSeconds(date: String?, pattern: String): Long {
        return (parseToMillis(date, pattern) ?: 0L) / 1000
    }

    /** An API date shown with a Buddhist Era year, e.g. "2023-12-25" with "dd/MM/yy" gives "25/12/66". */
    @JvmStatic
    fun formatBuddhistDate(date: String?, pattern: String): String {
        return formatBuddhist(parseApiDate(date), pattern)
    }

    @JvmStatic
    @JvmOverloads
    fun formatBuddhistDateFromDate(date: Date?, pattern: String = "dd/MM/yyyy"): String {
        return formatBuddhist(date, pattern)
    }

    @JvmStatic
    @JvmOverloads
    fun formatDate(date: String?, pattern: String = "dd/MM/yyyy"): String = formatBuddhistDate(date, pattern)

    @JvmStatic
    fun formatDateDisplay(date: String?): String = formatBuddhistDate(date, "dd MMM yy")

    /** The day of an API date as "yyyy-MM-dd", so two dates of the same day give the same key. */
    @JvmStatic
    @JvmOverloads
    fun formatDateKey(date: String?, pattern: String = "yyyy-MM-dd"): String {
        val parsed = parseApiDate(date) ?: return ""
        return SimpleDateFormat(pattern, Locale.US).format(parsed)
    }

    @JvmStatic
    fun formatDisplayDate(date: String?): String = formatBuddhistDate(date, "dd/MM/yyyy")

    @JvmStatic
    @JvmOverloads
    fun formatNavDate(date: String?, pattern: String = "dd MMM yy"): String = formatBuddhistDate(date, pattern)

    @JvmStatic
    fun formatShortThaiDate(date: String?): String = formatBuddhistDate(date, "dd MMM yy")

    @JvmStatic
    fun formatThaiDate(date: String?): String = formatBuddhistDate(date, "dd MMMM yyyy")

    @JvmStatic
    fun formatLongThaiDate(date: String?): String = formatBuddhistDate(date, "d MMMM yyyy")

    @JvmStatic
    fun formatIsoDate(calendar: Calendar?): String {
        if (calendar == null) return ""
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }

    @JvmStatic
    fun parseApiDate(date: String?): Date? {
        for (pattern in API_PATTERNS) {
            val parsed = parse(date, pattern, Locale.US)
            if (parsed != null) return parsed
        }
        return null
    }

    private fun formatBuddhist(date: Date?, pattern: String): String {
        if (date == null) return "-"
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The Buddhist year goes into the pattern as text, so 29 February keeps its day.
        val year = calendar.get(Calendar.YEAR) + BUDDHIST_YEAR_OFFSET
        // A Gregorian calendar, so that no platform adds the Buddhist offset a second time.
        val format = SimpleDateFormat(pattern.replace(Regex("y+")) { if (it.value.length == 2) "'%02d'".format(Locale.ROOT, year % 100) else "'$year'" }, THAI)
        format.calendar = GregorianCalendar(THAI)
        return format.format(calendar.time)
    }

    private fun parse(date: String?, pattern: String, locale: Locale, zone: TimeZone? = null): Date? {
        if (date.isNullOrBlank()) return null
        return try {
            val format = SimpleDateFormat(pattern, locale)
            format.isLenient = false
            if (zone != null) format.timeZone = zone
            format.parse(date.trim())
        } catch (e: Exception) {
            null
        }
    }
}
