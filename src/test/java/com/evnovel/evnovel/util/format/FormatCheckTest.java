/*
 * Checks the shared formatters and checks against fixed inputs: amounts, percents and decimals as
 * text, Buddhist-era dates, the citizen ID check digit and the knowledge statements. Robolectric
 * runs these tests because one expected amount ends in a string resource read through Contextor.
 */
package com.evnovel.evnovel.util.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.database.entity.PersonalInvest;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The formatters and checks that the money and form screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatCheckTest {

    @Test
    public void amountIsGroupedWithTheGivenDecimals() {
        assertEquals("1,234,567.50", FormatUtilsKt.formatAmount("1234567.5", 2));
        // Four decimals round 1234.56789 to 1234.5679, because the fifth digit, 9, carries up.
        assertEquals("1,234.5679", FormatUtilsKt.formatAmount("1234.56789", 4));
        // Text that is not a number gives zero with the requested decimals, and null gives an
        // empty string.
        assertEquals("0.00", FormatUtilsKt.formatAmount("abc", 2));
        assertEquals("", FormatUtilsKt.formatAmount(null, 2));

        // Contextor is given the application first; the expected text ends in R.string.baht, read
        // through its context after a space.
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        String baht = Contextor.getInstance().getContext().getString(R.string.baht);
        assertEquals("1,234.50 " + baht, AppHelper.getInstance().formatAmount(1234.5, true, 2));
    }

    @Test
    public void percentHasTwoDecimalsAndKeepsTextItCannotRead() {
        assertEquals("12.30%", FormatUtilsKt.formatPercent("12.3"));
        // Text that already ends in % is left as it is, not padded to 5.00%.
        assertEquals("5%", FormatUtilsKt.formatPercent("5%"));
        assertEquals("n/a", FormatUtilsKt.formatPercent("n/a"));
        assertEquals("-", FormatUtilsKt.formatPercent(null));
        assertEquals("+1.50%", NumberFormatter.formatPercentWithPattern(1.5, true, "#,###,##0.00"));
    }

    @Test
    public void decimalWithALongFractionIsRounded() {
        // 0.30000000000000004 is the double sum of 0.1 and 0.2; rounding to two decimals gives
        // 0.30.
        assertEquals("0.30", FormatUtilsKt.formatDecimal("0.30000000000000004", 2));
    }

    @Test
    public void thaiDateUsesTheBuddhistYear() {
        // The Buddhist year is the Gregorian year plus 543: 2023 gives 2566, and 2024 gives 2567,
        // cut to 67 by yy.
        assertEquals("25/12/2566", DateUtils.formatBuddhistDate("2023-12-25", "dd/MM/yyyy"));
        assertEquals("01/02/67", DateUtils.formatBuddhistDate("2024-02-01T08:30:00", "dd/MM/yy"));
        // A day-first date is not read as a date and gives "-", as null does.
        assertEquals("-", DateUtils.formatBuddhistDate("25-12-2023", "dd/MM/yyyy"));
        assertEquals("-", DateUtils.formatBuddhistDate(null, "dd/MM/yyyy"));
    }

    @Test
    public void citizenIdMustPassTheCheckDigit() {
        // By the standard check, digits 1 to 12 times weights 13 down to 2 sum to 352. 352 mod 11
        // is 0, and (11 - 0) mod 10 is 1, the last digit here, so an ID ending in 3 fails.
        assertTrue(FormatUtilsKt.isValidThaiCitizenId("1234567890121"));
        assertFalse(FormatUtilsKt.isValidThaiCitizenId("1234567890123"));
        assertFalse(FormatUtilsKt.isValidThaiCitizenId("123456789012"));
        assertFalse(FormatUtilsKt.isValidThaiCitizenId("12345678901a1"));
    }

    @Test
    public void knowledgeIsCompleteOnlyWithAllThreeStatementsTicked() {
        ArrayList<Boolean> products = new ArrayList<>(Arrays.asList(false, true));
        // The product list is the same in both cases, so the result turns on the three flags; with
        // the second flag false, the knowledge is incomplete.
        assertTrue(PaperlessFormKt.isKnowledgeComplete(new PersonalInvest(products, true, true, true)));
        assertFalse(PaperlessFormKt.isKnowledgeComplete(new PersonalInvest(products, true, false, true)));
    }
}
