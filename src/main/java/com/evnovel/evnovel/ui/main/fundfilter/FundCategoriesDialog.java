/*
 * Shows a single-choice list of fund categories for the filter. FundCategoriesDialogBuilder copies
 * the current id, the categories and the listener into a new dialog. onCreateDialog then puts a
 * built-in all-categories choice in front and checks the entry whose id matches the current one.
 * Each tap passes the tapped choice to the listener at once; this code does not dismiss the
 * dialog.
 */
package com.evnovel.evnovel.ui.main.fundfilter;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.DialogResultListener;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the fund category of the filter. The first choice, with an empty id, is every category;
 * the current one is checked. The picked category goes back through onDialogCancelled.
 */
public final class FundCategoriesDialog extends DialogFragment {
    /**
     * Defaults to empty, which matches the all-categories choice, so that row is checked when no
     * id was set.
     */
    private String categoryId = "";
    /**
     * Filled by build(), which copies the builder's list instead of keeping a reference to it.
     */
    private final List<FundCategories> categories = new ArrayList<>();
    private DialogResultListener<FundCategories> listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<FundCategories> choices = new ArrayList<>();
        choices.add(new FundCategories("", getString(R.string.txt_fund_categories_all), new ArrayList<>()));
        choices.addAll(categories);
        String[] names = new String[choices.size()];
        // Stays 0, the all-categories row, when no id matches; if several ids match, the last one
        // wins, because the loop never stops early.
        int checked = 0;
        for (int i = 0; i < choices.size(); i++) {
            names[i] = choices.get(i).getName();
            if (choices.get(i).getId().equals(categoryId)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.txt_fund_categories_title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogCancelled(getDialog(), choices.get(which));
                    }
                })
                .create();
    }

    public static final class FundCategoriesDialogBuilder {
        /**
         * This default checks the all-categories row unless setCategoryId is called.
         */
        private String categoryId = "";
        private List<FundCategories> categories = new ArrayList<>();
        private DialogResultListener<FundCategories> listener;

        public FundCategoriesDialogBuilder setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public FundCategoriesDialogBuilder setCategories(List<FundCategories> categories) {
            this.categories = categories;
            return this;
        }

        public FundCategoriesDialogBuilder setListener(DialogResultListener<FundCategories> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The dialog's fields are private, so this builder is the only way shown here to set them.
         */
        public FundCategoriesDialog build() {
            FundCategoriesDialog dialog = new FundCategoriesDialog();
            dialog.categoryId = categoryId;
            dialog.categories.addAll(categories);
            dialog.listener = listener;
            return dialog;
        }
    }
}
