/*
 * Provides top-level helpers, exposed to Java as FormatUtilsKt, that turn raw strings into display
 * text, validate user input such as names, IDs and tax numbers, and style parts of text with
 * spans. Number helpers build a DecimalFormat pattern on each call, and many of them return an
 * empty string or a dash for null or empty input instead of throwing. Helpers that need localized
 * strings, colors or fonts read the context from the Contextor singleton at call time rather than
 * taking it as a parameter. The one-line functions near the end are aliases that forward to
 * earlier helpers or to NumberFormatter, DateUtils and BooleanUtils, so a change in behaviour
 * belongs in the target.
 */
@file:JvmName("FormatUtilsKt")

package com.evnovel.evnovel.util.format

import android.graphics.Typeface
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.PatternsCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.manager.Contextor
import com.google.gson.JsonParser
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

fun String?.isNotNullOrEmpty() : Boolean {
    return !isNullOrEmpty()
}

fun trimZeroWidth(text: String?): String {
    if (text.isNullOrEmpty()) return ""
    return text.replace("\u200B", "").trim()
}

fun formatBathTh(bath: String?) : String {
    // The value is passed unchanged into the resource's format argument, and a null is passed
    // through as well.
    return Contextor.getInstance().context.getString(R.string.text_bath_th_value, bath)
}

@JvmOverloads
fun formatSignedNumber(
    number: String?,
    fractionDigits: Int = 2
) : String {
    // Only 2 and 4 are recognised; any other count, including 0 or 3, formats with no decimals.
    val fractionPattern = when (fractionDigits) {
        2 -> "0.00"
        4 -> "0.0000"
        else -> "0"
    }

    // The integer part is grouped in threes, so "1234.5" with 2 digits formats as "1,234.50".
    val formatter = DecimalFormat("###,###,###,##${fractionPattern}")
    // Null, empty or non-numeric input gives a formatted zero with no sign, such as "0.00".
    val formatted = if (number.isNullOrEmpty() || number.toDoubleOrNull() == null) {
        formatter.format(0.0)
    } else {
        val formatValue = formatter.format(number.toDoubleOrNull() ?: 0.0)
        when {
            // Positive values get a leading plus, so "1234.5" becomes "+1,234.50". A minus is
            // added only when the formatter output has none, so "-3" stays "-3.00" and never gets
            // two minus signs. Zero gets no sign.
            number.toDouble() > 0 -> "+$formatValue"
            number.toDouble() < 0 -> if(!formatValue.contains("-")) "-$formatValue" else formatValue
            else -> formatValue
        }
    }
    return formatted
}

fun formatAgentAccountLabel(accountNumber: String?, agent: String?) : String {
    // A missing account number is shown as "-". The agent is matched case-insensitively, and a
    // null or unknown agent gives "".
    val agentAccountId = if (accountNumber.isNullOrEmpty()) "-" else accountNumber
    return when (agent?.lowercase(Locale.getDefault())) {
        "evnovel" ->  Contextor.getInstance().context.getString(R.string.txt_format_port_id,agentAccountId)
        "nomura" ->  Contextor.getInstance().context.getString(R.string.txt_format_nomura_id,agentAccountId)
        else -> ""
    }
}

/**
 * Returns null for null or unparsable text instead of throwing.
 */
fun parseDoubleSafe(value: String?): Double? {
    return try {
        value?.toDouble()
    } catch (e: Exception) {
        null
    }
}

@JvmOverloads
fun formatDecimal(value: String?, decimals: Int = 2): String {
    // Null, empty or non-numeric input gives "".
    if (value.isNullOrEmpty()) return ""

    if (value.toDoubleOrNull() == null) return ""
    // A value with no decimal point comes back exactly as given, so "1200" stays "1200" with no
    // grouping.
    if (!value.contains(".")) return value

    val intValue = value.substringBefore(".")
    val decimalValue = value.substringAfter(".")

    // Only a fraction that has a nonzero digit is reformatted, so "12.000" returns "12". Otherwise
    // the value is rounded to the pattern without grouping: "3.14159" gives "3.14" and "2.5" gives
    // "2.50".
    return if (decimalValue.isNotEmpty() && decimalValue.any { it != '0' }) {
        val pattern = when (decimals) {
            2 -> "###0.00"
            4 -> "###0.0000"
            else -> "###0"
        }
        val formatter = DecimalFormat(pattern)
        formatter.format(value.toDouble())
    } else {
        intValue
    }
}

@JvmOverloads
fun formatAmount(amount: String?, fractionDigits: Int = 2): String {
    val fractionPattern = when (fractionDigits) {
        2 -> "0.00"
        4 -> "0.0000"
        else -> "0"
    }

    val formatter = DecimalFormat("###,###,###,##${fractionPattern}")
    // Empty gives "", but non-numeric text formats as zero, so "abc" gives "0.00" and
    // "1234567.891" gives "1,234,567.89".
    if (amount.isNullOrEmpty()) return ""
    return formatter.format(amount.toDoubleOrNull() ?: 0.0)
}

/**
 * Inserts a dash before the characters at index 3 and 6, so "0812345678" becomes "081-234-5678".
 * Shorter input gets only the dashes that fit, so "08123" becomes "081-23".
 */
fun String.toMobileNumberFormat(): String {
    val phoneNumberFormat = StringBuilder()
    for (i in indices) {
        if (i == 3 || i == 6) {
            phoneNumberFormat.append("-")
        }
        phoneNumberFormat.append(this[i])
    }
    return phoneNumberFormat.toString()
}

fun String?.toNumberComma(): String {
    // Rounds to a whole number with DecimalFormat's default half-even mode, so "1234567.5" gives
    // "1,234,568". Non-numeric text gives "0".
    val formatter = DecimalFormat("###,###,###,###")
    if (this.isNullOrEmpty()) return ""
    return formatter.format(this.toDoubleOrNull() ?: 0.0)
}

fun formatOutstandingBath(outstandingBath : String?) : String {
    if (outstandingBath.isNullOrEmpty()) return ""
    // The value is comma-formatted before it goes into the resource string.
    return Contextor.getInstance().context.getString(R.string.text_out_standing_bath_value,outstandingBath.toNumberComma())
}

fun toEnglishDuration(durationName: String?): String {
    if (durationName.isNullOrEmpty()) return ""
    // Only a whole string of digits followed by one of Y, M, W or D is converted; anything else,
    // such as "6 months", is returned unchanged.
    val englishRegex = "\\d+[YMWD]".toRegex()
    if(!englishRegex.matches(durationName)) return durationName
    val number = durationName.substring(0, durationName.length - 1).toInt()
    val englishDuration = when (durationName.last()) {
        'Y' -> "year"
        'M' -> "month"
        'W' -> "week"
        'D' -> "day"
        else -> ""
    }
    // The unit is made plural only above one: "3M" gives "3 months", "1Y" gives "1 year" and "0D"
    // gives "0 day".
    val formattedDuration = if (number > 1) "$number ${englishDuration}s" else "$number $englishDuration"
    return formattedDuration
}

fun toThaiDuration(durationName: String?) : String {
    if (durationName.isNullOrEmpty()) return ""
    val englishRegex = "\\d+[YMWD]".toRegex()
    if(!englishRegex.matches(durationName)) return durationName
    // The number stays as text, so leading zeros are kept ("03M" keeps "03"), and the Thai output
    // has no plural form.
    val number = durationName.substring(0, durationName.length-1)
    val thaiDuration = when (durationName.last()) {
        'Y' -> "ปี"
        'M' -> "เดือน"
        'W' -> "สัปดาห์"
        'D' -> "วัน"
        else -> ""
    }
    return "$number $thaiDuration"
}

fun formatUnit(unit: String?): String {
    return Contextor.getInstance().context.getString(R.string.text_unit_value,unit)
}

fun urlEncode(url: String?): String {
    return try {
        Uri.encode(url, "utf-8")
    } catch (e: Exception) {
        url ?: ""
    }
}

fun makeBoldPart(text: String?, boldPart: String) : SpannableString {
    if (text.isNullOrEmpty()) return SpannableString("")
    val startIndex = text.indexOf(boldPart)
    // The span loads the bold font from resources every time it is drawn. It covers only the first
    // occurrence of boldPart.
    val boldStyle = object : CharacterStyle() {
        override fun updateDrawState(textPaint: TextPaint) {
            val boldFont = ResourcesCompat.getFont(Contextor.getInstance().context, R.font.rsu_bold)
            textPaint.typeface = boldFont
        }
    }
    val sp = SpannableString(text)
    sp.setSpan(boldStyle, startIndex, startIndex + boldPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return sp
}

/**
 * This overload colors the text with orange_border by default and switches the typeface to the
 * rsu_bold font. It is picked when underline is named or left out.
 */
fun SpannableString.withClickableSpan(
    clickablePart: String,
    color: Int = R.color.orange_border,
    underline: Boolean = false,
    onClickListener: () -> Unit
) : SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener.invoke()
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underline
            ds.color = ContextCompat.getColor(Contextor.getInstance().context, color)
            val boldFont = ResourcesCompat.getFont(Contextor.getInstance().context, R.font.rsu_bold)
            ds.typeface = boldFont
        }
    }
    // Only the first occurrence of clickablePart gets the span.
    val startIndex = this.indexOf(clickablePart)
    val endIndex = startIndex + clickablePart.length
    this.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * This overload has no color parameter: it always uses red and adds a StyleSpan BOLD over the same
 * range. A call that passes underline by position resolves here.
 */
fun SpannableString.withClickableSpan(
    clickablePart: String,
    underline: Boolean,
    onClickListener: () -> Unit
) : SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener.invoke()
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underline
            ds.color = ContextCompat.getColor(Contextor.getInstance().context, R.color.red)
        }
    }
    val boldSpan = StyleSpan(Typeface.BOLD)
    val startIndex = this.indexOf(clickablePart)
    val endIndex = startIndex + clickablePart.length

    this.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun formatOutstandingBathRaw(value: String?): String {
    return Contextor.getInstance().context.getString(R.string.text_out_standing_bath_value, value)
}

fun dashIfNullOrMatches(value: String?): String {
    // Null, empty or whitespace-only text becomes "-"; any other text is returned unchanged.
    return if (value.isNullOrBlank()) "-" else value
}

fun formatBahtAmount(amount: String?): String {
    if (amount == null || amount.toDoubleOrNull() == null) return "-"
    // The optional "#" digits drop trailing zeros, so "1234.50" becomes "1,234.5" followed by a
    // space and the baht string. Null or non-numeric input gives "-".
    val formatter = DecimalFormat("#,###,###.##")
    return "${formatter.format(amount.toDouble())} ${Contextor.getInstance().context.getString(R.string.baht)}"
}

// Replaces the leading 0 of a local number with the 66 country code
fun toInternationalPhone(cardId: String?): String {
    // Input must pass isValidTaxId (10 digits after dashes are removed, starting with 0);
    // otherwise the result is "".
    if (!cardId.isValidTaxId()) return ""
    val formattedNumber = cardId?.replace("-", "")
    // For example, "081-234-5678" becomes "66812345678".
    return "66${formattedNumber?.takeLast(9)}"
}

fun formatPercent(percent: String?): String {
    if (percent.isNullOrEmpty()) return "-"
    return when {
        // Text that already contains "%" is returned as is. Numeric text gets two decimals,
        // grouping and a percent sign, so "12.5" gives "12.50%". Any other text is returned
        // unchanged.
        percent.contains("%") -> percent
        else -> {
            if (percent.toDoubleOrNull() != null) {
                "${DecimalFormat("#,###,##0.00").format(percent.toFloat())}%"
            } else {
                percent
            }
        }
    }
}

fun formatPercentPerYear(percent: String?): String? {
    if (percent.isNullOrEmpty()) return "-"
    return when {
        // With a "%" already present, only the of_year text is appended; numeric text is formatted
        // and then followed by percent_of_year. The return type is nullable, but every branch
        // returns a non-null string.
        percent.contains("%") -> percent + Contextor.getInstance().context.getString(R.string.of_year)
        else -> {
            if (percent.toDoubleOrNull() !== null) {
                "${DecimalFormat("#,###,##0.00").format(percent.toDouble())}${Contextor.getInstance().context.getString(R.string.percent_of_year)}"
            } else {
                percent
            }
        }
    }
}

fun formatPercentAny(value: Any?): String {
    return try {
        // Strings are parsed and numeric types are widened to Double. Unparsable strings and any
        // other type give "0.00%"; "-" appears only if formatting throws.
        val number = when (value) {
            is String -> value.toDoubleOrNull() ?: 0.0
            is Double -> value
            is Float -> value.toDouble()
            is Long -> value.toDouble()
            is Int -> value.toDouble()
            else -> 0.0
        }
        val formatter = DecimalFormat("#,###,##0.00")
        "${formatter.format(number)}%"
    } catch (e: Exception) {
        "-"
    }
}

fun classifyFundType(fundId: String?): String? {
    // Null or empty gives null. Only the exact, case-sensitive id "tax-saving-fund" maps to
    // "segregate"; any other id maps to "omnibus".
    return when {
        fundId.isNullOrEmpty() -> null
        fundId == "tax-saving-fund" -> "segregate"
        else -> "omnibus"
    }
}

fun mapFundName(fundId: String?): String {
    // The id is lower-cased with the default locale before matching, and any unknown id gives "".
    return when (fundId?.lowercase(Locale.getDefault())) {
        "goal-based" -> "Goal"
        "theme-immunity-set" -> "SET Immunity"
        "bic-healthcare" -> "BIC - Global Healthcare"
        "fhport-tisco-oef" -> "TISCO Omakase Extra Fund"
        "fhport-tmbam-qmt" -> "TMBAM Quality Mega Theme Portfolio"
        "fhport-asi-sbp" -> "Aberdeen Single Blended Portfolio"
        "theme-immunity-world" -> "World Immunity"
        "fhport-ktam-ba" -> "Krungthai Belief Allocation"
        "bic-asia-ex-jap" -> "BIC - Asia ex. Japan"
        "gar" -> "Global Absolute Return"
        "gcp" -> "Global Conservative Port"
        "gif" -> "Global Income Focus"
        "ris" -> "Retirement Income Solution"
        "1stm" -> "First Million"
        "plus" -> "PLUS"
        "space" -> "DIY"
        "top-5" -> "Top 5"
        "bic-tech" -> "BIC - Global Technology"
        "fhport-ksam-sas" -> "Krungsri The Masterpiece"
        "bic-property" -> "BIC - Property & REITs"
        "bic-thai-eq" -> "BIC - Thai Equity Large-cap"
        else -> ""
    }
}

fun String?.matchesConfiguredPattern() : Boolean {
    if (isNullOrEmpty())  return false
    // The whole string must match Android's email address pattern.
    return PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
}

fun String?.isEvnovel() : Boolean {
    // Null or empty counts as evnovel, while isNomura treats it as false.
    if (isNullOrEmpty())  return true
    return this.lowercase(Locale.getDefault()) == "evnovel"
}

fun String?.containsHtmlTag() : Boolean {
    if (isNullOrEmpty())  return false
    // Matches "<", then any run of quoted strings or characters other than quotes and ">", then
    // ">". So "a<b>c" and "x < y > z" are true, while "1 < 2" is false.
    val pattern = Regex("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    return pattern.containsMatchIn(this)
}

fun String?.isAtLeastTwentyYearsOld(format: String = "dd/MM/yyyy", isBuddhishYear : Boolean = true) : Boolean {
    // Null, text shorter than 6 characters, or text that fails to parse gives false.
    if (isNullOrEmpty() || length < 6)  return false
    // Buddhist era years are 543 ahead of the Gregorian calendar. The year is taken down before
    // parsing, so a 29 February birth date keeps its day.
    val dob = parseDateWithFormat(if (isBuddhishYear) replace(Regex("\\d{4}")) { "${it.value.toInt() - 543}" } else this, format) ?: return false
    val cal = Calendar.getInstance(Locale("th", "TH"))
    cal.timeInMillis = dob.time
    val today = Calendar.getInstance()
    // The year difference is reduced by one when this year's birthday has not come yet. For
    // example, a birth date on day 15 of month 6, checked on day 14 of month 6, counts one year
    // less.
    var age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR)
    if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH) ||
        (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
        age--
    }
    return age >= 20
}

fun String?.isNomura() : Boolean {
    if (isNullOrEmpty())  return false
    // Compared case-insensitively with the default locale; null or empty is false.
    return this.lowercase(Locale.getDefault()) == "nomura"
}

fun String.isValidBankAccountNumber() : Boolean {
    // Any string of exactly 10 characters is accepted; the characters themselves are not checked.
    if (isEmpty())  return false
    return this.length == 10
}

fun String?.isValidPersonalCardLaserId() : Boolean {
    if (isNullOrEmpty())  return false
    // Requires exactly 12 characters, with two letters followed by ten digits, for example
    // "ME0123456789".
    return (this.length ?: 0) == 12 &&
            Pattern.matches("[a-zA-Z]+", this?.subSequence(0, 2) ?: "") &&
            Pattern.matches("[0-9]+", this?.substring(2) ?: "")
}

fun String.isNotPersonalCardLaserId() : Boolean {
    return !isValidPersonalCardLaserId()
}

fun String?.isValidEnglishName() : Boolean {
    if (isNullOrEmpty())  return false
    // Allows only ASCII letters, apostrophe, space, hyphen and period.
    return Pattern.matches("[a-zA-Z' \\-\\.]+", this)
}

fun String?.isValidThaiName() : Boolean {
    if (isNullOrEmpty())  return false
    // Allows the Thai block U+0E00 to U+0E7F plus the same punctuation; Latin letters are
    // rejected.
    val pattern = Pattern.compile("[\u0e00-\u0e7f' \\-\\.]+")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String?.isValidTaxId(): Boolean {
    if (!isNullOrEmpty()) {
        // Dashes are removed first, so "081-234-5678" passes; the result must be 10 digits
        // starting with 0.
        val formattedCardId = this.replace("-", "")
        val sequence = formattedCardId
        return sequence.length == 10 &&
                Pattern.matches("[0-9]+", sequence) &&
                sequence[0] == '0'
    }
    return false
}

fun String?.isValidOptionalTaxNumber(isRequired: Boolean) : Boolean {
    // An empty value passes only when the field is not required. A non-empty value must have 9 or
    // 10 digits starting with 0 once dashes are removed, so "02-123-4567" passes.
    if (isNullOrEmpty()) {
        if (!isRequired) return true
    } else {
        val formattedNumber = this.replace("-", "")
        if ((formattedNumber.length == 9 || formattedNumber.length == 10) &&
            Pattern.matches("[0-9]+", formattedNumber) &&
            formattedNumber[0] == '0') return true
    }
    return false
}

fun String?.isNotValidOptionalTaxNumber(isRequired: Boolean) : Boolean {
    return !isValidOptionalTaxNumber(isRequired)
}

fun String.isValidThaiCitizenId(): Boolean {
    // Non-numeric text is rejected before the length check.
    if (this.toLongOrNull() == null) return false
    if (this.length == 13) {
        // The leading 0 shifts the first 12 digits so they are weighted 13 down to 2
        val padded = "0${this}"
        val sequence = padded.substring(0, 13)
        val listDigit = mutableListOf<Int>()
        for (i in sequence.indices) {
            listDigit.add(sequence[i].toString().toInt())
        }
        val last = this.substring(12, 13)
        var total = 0
        var count = 1
        for (i in 1 until listDigit.size) {
            total += (listDigit[i] * (14 - count))
            count++
        }
        // The check digit is (11 minus total mod 11) mod 10: a remainder of 0 gives 1, 1 gives 0,
        // and 5 gives 6.
        val s = 11 - (total % 11)
        // The check digit is compared as text with the 13th character.
        return (s % 10).toString()[0].toString() == last
    }
    return false
}

fun TextView.makeLinks(
    color: Int,
    underline: Boolean,
    vararg links: Pair<String, View.OnClickListener>
) {
    // The current text is copied so the spans can be added before it is set back.
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = ContextCompat.getColor(Contextor.getInstance().context, color)
                textPaint.isUnderlineText = underline
            }
            override fun onClick(view: View) {
                // Collapsing the selection to offset 0 removes the highlight that the movement
                // method leaves on the tapped range, and the listener runs afterwards.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Each link text is found at its first occurrence in the view's text.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is what sends taps on the text to the spans' onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/** Links the first occurrence of text in this string to onClick (shown with a LinkMovementMethod). */
fun SpannableString.makeLinks(text: String, onClick: () -> Unit) {
    val start = toString().indexOf(text)
    if (start < 0) return
    // No draw state is overridden, so ClickableSpan's default link color and underline apply.
    setSpan(object : ClickableSpan() {
        override fun onClick(view: View) = onClick()
    }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun String?.removeSpecialCharacters() : String {
    if (isNullOrEmpty())  return ""
    // Keeps only ASCII letters, digits and Thai characters, so "A-1 ก." becomes "A1ก".
    return "[^A-Za-z0-9\u0e00-\u0e7f]".toRegex().replace(this, "")
}

fun parseDateWithFormat(date: String?, format: String): Date? {
    if (date.isNullOrEmpty()) return null
    return try {
        // Locale.US makes parsing independent of the device locale. Non-lenient mode rejects
        // out-of-range fields such as day 31 in month 02, and any parse failure returns null.
        val formatter = SimpleDateFormat(format, Locale.US)
        formatter.isLenient = false
        formatter.parse(date)
    } catch (e: Exception) {
        null
    }
}

/**
 * These three aliases keep isEvnovel's rule that null or empty counts as true.
 */
fun String?.isEvnovelAgent(): Boolean = isEvnovel()

fun String?.isOwnAgent(): Boolean = isEvnovel()

fun String?.isInHouseAgent(): Boolean = isEvnovel()

/**
 * Both Nomura aliases return false for null or empty.
 */
fun String?.isNomuraAgent(): Boolean = isNomura()

fun String?.isRestrictedAgent(): Boolean = isNomura()

fun String?.hasText(): Boolean = !isNullOrEmpty()

fun String?.isEmptyText(): Boolean = isNullOrEmpty()

/**
 * A name must be all Thai or all English, so a name that mixes Latin and Thai letters fails both
 * checks.
 */
fun String?.isValidName(): Boolean = isValidThaiName() || isValidEnglishName()

fun String?.toDisplayText(): String = dashIfNullOrMatches(this)

fun String?.toAccountType(): String? = classifyFundType(this)

fun formatAccountId(accountId: String?, fallbackAccountId: String?): String {
    // The fallback is used only when accountId is null or empty, and a null fallback gives "".
    return if (accountId.isNullOrEmpty()) fallbackAccountId ?: "" else accountId
}

fun String?.isValidJson(): Boolean {
    if (isNullOrBlank()) return false
    return try {
        val element = JsonParser().parse(this)
        // Only JSON objects or arrays count, so a bare number or string returns false, and any
        // parse error gives false.
        element.isJsonObject || element.isJsonArray
    } catch (e: Exception) {
        false
    }
}

/**
 * These wrappers all forward to formatAmount, so they share its rules: "" for empty input and zero
 * for non-numeric text.
 */
@JvmOverloads
fun formatDecimalString(value: String?, decimals: Int = 2): String = formatAmount(value, decimals)

@JvmOverloads
fun String?.formatWeight(decimals: Int = 2): String = formatAmount(this, decimals)

@JvmOverloads
fun String?.formatWithDefault(decimals: Int = 2): String = formatAmount(this, decimals)

fun String?.formatWholeNumber(): String = formatAmount(this, 0)

/**
 * The getter calls the function of the same name, so the property and the function give the same
 * zero-decimal result.
 */
val String?.formatWholeNumber: String
    get() = formatWholeNumber()

fun String?.formatNumber(): String = formatAmount(this)

/**
 * The JvmName is needed because the String?.formatNumber extension compiles to the same static
 * formatNumber(String) signature on the JVM.
 */
@JvmName("formatNumberOf")
fun formatNumber(value: String?): String = formatAmount(value)

fun String?.toNumberComma(decimals: Int): String {
    // Empty input returns "" before delegating, while non-numeric text passes null on to
    // NumberFormatter.
    if (isNullOrEmpty()) return ""
    return NumberFormatter.toFloatNumberComma(toDoubleOrNull(), decimals)
}

/**
 * There is no empty check here: null, empty or non-numeric input all pass null on to
 * NumberFormatter.
 */
fun String?.toFloatNumberComma(): String = NumberFormatter.toFloatNumberComma(this?.toDoubleOrNull(), 2)

fun String?.toBathTH(): String = formatBathTh(this)

fun String?.toUnitTH(): String = formatUnit(this)

@JvmOverloads
fun Double.formatPercentDefault(decimal: String = "#,###,##0.00"): String =
    NumberFormatter.formatPercentWithPattern(this, false, decimal)

@JvmOverloads
fun Double?.formatPercentWithPattern(format: String = "#,###,##0.00", colorTagEnable: Boolean = false): String =
    NumberFormatter.formatPercentWithPattern(this, colorTagEnable, format)

@JvmOverloads
fun String?.formatPercentWithPattern(format: String = "#,###,##0.00", colorTagEnable: Boolean = false): String =
    this?.toDoubleOrNull().formatPercentWithPattern(format, colorTagEnable)

@JvmOverloads
fun Double?.formatWithSuffix(pattern: String = "#,###,##0.00", signed: Boolean = false, suffix: String = ""): String? =
    NumberFormatter.formatWithSuffix(this, signed, pattern, suffix)

/**
 * The three extra arguments are always null.
 */
fun Double?.getValueColor(): Int = NumberFormatter.getValueColor(this, null, null, null)

fun String?.getValueColor(): Int = this?.toDoubleOrNull().getValueColor()

fun daysBetween(from: Long, to: Long): Int = DateUtils.daysBetween(from, to)

fun String?.formatDate(): String = DateUtils.formatDate(this)

fun String?.formatDisplayDate(): String = DateUtils.formatDisplayDate(this)

/**
 * Same target as formatDisplayDate.
 */
fun String?.toDisplayDate(): String = DateUtils.formatDisplayDate(this)

fun String?.formatLongThaiDate(): String = DateUtils.formatLongThaiDate(this)

fun formatIsoDate(calendar: Calendar?): String = DateUtils.formatIsoDate(calendar)

/**
 * With onClickListener named and no underline, all three of these calls resolve to the first
 * withClickableSpan overload (orange_border color, rsu_bold font, no underline).
 */
fun SpannableString.applyClickableSpan(clickablePart: String, onClick: () -> Unit): SpannableString =
    withClickableSpan(clickablePart, onClickListener = onClick)

fun SpannableString.applyBoldClickableSpan(text: String, onClick: () -> Unit): SpannableString =
    withClickableSpan(text, onClickListener = onClick)

fun SpannableString.setClickableSpan(clickablePart: String, onClick: () -> Unit): SpannableString =
    withClickableSpan(clickablePart, onClickListener = onClick)

/**
 * Passing underline by position resolves to the second overload, which uses red text with a
 * StyleSpan BOLD.
 */
fun SpannableString.setUnderlineSpan(clickablePart: String, underline: Boolean, onClick: () -> Unit): SpannableString =
    withClickableSpan(clickablePart, underline, onClick)

fun Boolean?.isTrue(): Boolean = BooleanUtils.isTrue(this)
