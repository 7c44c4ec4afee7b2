/*
 * Lists fund sub-categories from a category list passed as JSON in the "fundCategories" extra and
 * parsed with Gson. The "position" extra decides whether one category's sub-categories or all of
 * them are flattened into a single list. The toolbar title follows that choice: the category's
 * name or the all-categories title. Tapping a row adds a FundRecommendFragment, built from that
 * sub-category and the "isDiy" flag, over the content container. The fragment goes on the back
 * stack, so Back returns to this list.
 */
package com.evnovel.evnovel.ui.main.fund.finder.fundcategories;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.data.api.response.fundFinder.FundSubCategories;
import com.evnovel.evnovel.ui.main.fundrecommend.FundRecommendFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-categories of the category picked on the fund finder: "position" 0 is every category,
 * n is fundCategories[n - 1]. A picked sub-category opens its recommended funds.
 */
public final class FundCategoriesActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_categories);

        int position = getIntent().getIntExtra("position", 0);
        final boolean isDiy = getIntent().getBooleanExtra("isDiy", false);
        // A missing extra makes Gson return null, which is turned into an empty list below.
        List<FundCategories> categories = new Gson().fromJson(getIntent().getStringExtra("fundCategories"), new TypeToken<List<FundCategories>>() {}.getType());
        if (categories == null) {
            categories = new ArrayList<>();
        }

        final List<FundSubCategories> subCategories = new ArrayList<>();
        String title = getString(R.string.txt_fund_categories_all);
        // Out-of-range positions fall back to every category, just like 0. For example, with three
        // categories, position 5 or -1 lists them all, while position 2 uses categories.get(1).
        if (position > 0 && position <= categories.size()) {
            FundCategories category = categories.get(position - 1);
            title = category.getName();
            subCategories.addAll(category.getSubCategories());
        } else {
            // Sub-categories are appended in category order, forming the single list that the
            // click handler indexes.
            for (FundCategories category : categories) {
                subCategories.addAll(category.getSubCategories());
            }
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(v -> finish());

        // names and subCategories share indices, which lets the click handler look up
        // subCategories.get(index) from the tapped row.
        List<String> names = new ArrayList<>();
        for (FundSubCategories subCategory : subCategories) {
            names.add(subCategory.getName());
        }
        ListView listView = findViewById(R.id.lvFundSubCategories);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // add, not replace, keeps this list alive under the new fragment, and addToBackStack(null)
        // lets Back remove that fragment again.
        listView.setOnItemClickListener((parent, view, index, id) -> getSupportFragmentManager().beginTransaction()
                .add(R.id.contentContainer, FundRecommendFragment.factory.newInstance(subCategories.get(index), isDiy))
                .addToBackStack(null)
                .commit());
    }
}
