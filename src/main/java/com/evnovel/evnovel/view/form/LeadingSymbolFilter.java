/*
 * Input filter that rejects an insertion whose first character is neither a letter nor a digit.
 */
package com.evnovel.evnovel.view.form;

import android.text.InputFilter;
import android.text.Spanned;

import org.jetbrains.annotations.NotNull;

final class LeadingSymbolFilter implements InputFilter {

    public final static LeadingSymbolFilter INSTANCE = new LeadingSymbolFilter();

    @Override
    public final CharSequence filter(@NotNull CharSequence input,
                                     int start,
                                     int spanEnd,
                                     @NotNull Spanned dest, int dStart, int dEnd) {
        // Only the first character of the source is tested, wherever the text is inserted, so
        // typing "#" is dropped while pasting "a#" passes. Deletions have empty source and always
        // pass.
        if (input.length() > 0 && !Character.isLetterOrDigit(input.charAt(0))) {
            // remove all chars.
            return "";
        }
        return null;
    }
}
