/*
 * Checks that FooterItemAdapter counts one row per asset plus one footer row when the footer flag
 * is set, no footer row when it is cleared, and only the footer row when the asset list is null.
 */
package com.evnovel.evnovel.createplan.preview;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.evnovel.evnovel.goal.AssetItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.FooterItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The model-portfolio preview lists the plan's assets with a historical-performance footer row. */
@RunWith(RobolectricTestRunner.class)
public class PreviewFooterAdapterTest {

    @Test
    public void footerAddsOneRowAfterTheAssets() {
        List<AssetItem> items = Arrays.asList(
                new AssetItem(0, new Pair<>("Equity", "60%"), false),
                new AssetItem(0, new Pair<>("Bond", "40%"), true));
        FooterItemAdapter adapter = new FooterItemAdapter();

        // Two assets plus the footer row give 3.
        adapter.setData(items, true);
        assertEquals(3, adapter.getItemCount());

        adapter.setData(items, false);
        assertEquals(2, adapter.getItemCount());

        // A null list must count as no assets rather than fail, which leaves the footer alone.
        adapter.setData(null, true);
        assertEquals(1, adapter.getItemCount());
    }
}
