package com.evnovel.evnovel.ui.main.port.plan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Describes one pager tab. tabType decides which fragment PlanDetailPagerAdapter builds, and the
 * other fields only affect display.
 */
public final class PlanTabTitle {

    private Integer tabIcon;

    private String tabTextTitle;

    private boolean showIcon;

    private TabType tabType;

    public PlanTabTitle() {
        // Mask 15 sets all four default bits, so this gives tabType null, tabIcon null,
        // tabTextTitle "" and showIcon false.
        this(null, null, null, false, 15, null);
    }

    public PlanTabTitle(TabType tabType2, Integer num, String str, boolean z) {
        this.tabType = tabType2;
        this.tabIcon = num;
        this.tabTextTitle = str;
        this.showIcon = z;
    }

    // Bits of i2 mark the arguments that take their default values
    public PlanTabTitle(TabType tabType2, Integer num, String str, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: i2 = 4 keeps the given type, icon and flag but replaces the title with "".
        this((i2 & 1) != 0 ? null : tabType2, (i2 & 2) != 0 ? null : num, (i2 & 4) != 0 ? "" : str, (i2 & 8) != 0 ? false : z);
    }

    public final Integer getTabIcon() {
        return this.tabIcon;
    }

    public final String getTabTextTitle() {
        return this.tabTextTitle;
    }

    public final TabType getTabType() {
        return this.tabType;
    }

    public final boolean isShowIcon() {
        return this.showIcon;
    }

    @Override
    public boolean equals(Object obj) {
        // All four fields take part, so two tabs with the same type but different titles are not
        // equal.
        if (this != obj) {
            if (obj instanceof PlanTabTitle) {
                PlanTabTitle planTabTitle = (PlanTabTitle) obj;
                if (Intrinsics.areEqual(this.tabType, planTabTitle.tabType) && Intrinsics.areEqual(this.tabIcon, planTabTitle.tabIcon)
                        && Intrinsics.areEqual(this.tabTextTitle, planTabTitle.tabTextTitle) && this.showIcon == planTabTitle.showIcon) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TabType tabType2 = this.tabType;
        int hashCode = (tabType2 != null ? tabType2.hashCode() : 0) * 31;
        Integer num = this.tabIcon;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str = this.tabTextTitle;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        int showIconHash = this.showIcon ? 1 : 0;
        // Adds 1 when showIcon is true and 0 otherwise, consistent with equals comparing the flag.
        return hashCode3 + (showIconHash != 0 ? 1 : showIconHash);
    }

    @Override
    public String toString() {
        return "PlanTabTitle(tabType=" + this.tabType + ", tabIcon=" + this.tabIcon + ", tabTextTitle=" + this.tabTextTitle + ", isShowIcon=" + this.showIcon + ")";
    }

    public enum TabType {
        OMNIBUS_PLAN_DETAIL,
        FUND_FINDER,
        MODEL_PLAN_PLUS,
        MODEL_PLAN,
        PRA,
        TAX_SAVING_PLAN_DETAIL,
        SSF_RECOMMEND,
        RMF_RECOMMEND;
    }
}
