/*
 * Input filter that drops any inserted text containing a surrogate or other-symbol character,
 * shared through one stateless instance.
 */
package com.evnovel.evnovel.view.form;

import android.text.InputFilter;
import android.text.Spanned;

final class CharacterTypeFilter implements InputFilter {

    /**
     * Holds no state, so one instance can be added to the filter array of any number of fields.
     */
    public static final CharacterTypeFilter INSTANCE = new CharacterTypeFilter();

    // Rejects input containing surrogate or other-symbol characters (e.g. emoji).
    @Override
    public String filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int i = start; i<end; i++){
            int type = Character.getType(source.charAt(i));
            if(type == Character.SURROGATE || type == Character.OTHER_SYMBOL){
                // Returning an empty string discards the whole inserted chunk, not just the
                // offending character, so a paste such as "ab😀" inserts nothing.
                return "";
            }
        }
        // Null tells the framework to keep the source text unchanged.
        return null;
    }
}
