/*
 * Holds one pager tab: its type, an optional icon resource, a text title and a flag for showing
 * the icon. PlanDetailPagerAdapter switches on the type to pick the tab's fragment. equals and
 * hashCode cover all four fields, so two tabs built from equal values compare equal.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlanTabTitle {

    private Integer tabIcon;

    private String tabTextTitle;

    private boolean showIcon;

    private TabType tabType;

    public PlanTabTitle() {
        // Mask 15 sets all four bits, which gives a null type, a null icon, a "" title and false.
        this(null, null, null, false, 15, null);
    }

    public PlanTabTitle(TabType tabType, Integer tabIcon, String tabTextTitle, boolean showIcon) {
        this.tabType = tabType;
        this.tabIcon = tabIcon;
        this.tabTextTitle = tabTextTitle;
        this.showIcon = showIcon;
    }

    // Bits of mask mark the arguments that take their default values
    public PlanTabTitle(TabType tabType, Integer tabIcon, String tabTextTitle, boolean showIcon, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask = 4 keeps the given type, icon and flag but replaces the title with "".
        this((mask & 1) != 0 ? null : tabType, (mask & 2) != 0 ? null : tabIcon, (mask & 4) != 0 ? "" : tabTextTitle, (mask & 8) != 0 ? false : showIcon);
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
        if (this != obj) {
            if (obj instanceof PlanTabTitle) {
                PlanTabTitle planTabTitle = (PlanTabTitle) obj;
                // Type, icon and title are compared null-safely, so two null fields count as
                // equal.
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
        // Each field hash is added and then multiplied by 31. An all-default tab has null type,
        // null icon and title "" (hash 0), so every step gives 0 and the result is 0; with
        // showIcon true it becomes 1. Enum hash codes are identity-based, so results that involve
        // a tab type can differ between runs.
        TabType tabType = this.tabType;
        int hashCode = (tabType != null ? tabType.hashCode() : 0) * 31;
        Integer tabIcon = this.tabIcon;
        int hashCode2 = (hashCode + (tabIcon != null ? tabIcon.hashCode() : 0)) * 31;
        String tabTextTitle = this.tabTextTitle;
        int hashCode3 = (hashCode2 + (tabTextTitle != null ? tabTextTitle.hashCode() : 0)) * 31;
        int showIconHash = this.showIcon ? 1 : 0;
        return hashCode3 + (showIconHash != 0 ? 1 : showIconHash);
    }

    @Override
    public String toString() {
        return "PlanTabTitle(tabType=" + this.tabType + ", tabIcon=" + this.tabIcon + ", tabTextTitle=" + this.tabTextTitle + ", isShowIcon=" + this.showIcon + ")";
    }

    /**
     * Only OMNIBUS_PLAN_DETAIL lacks its own branch in PlanDetailPagerAdapter and gets the default
     * PlanDetailFragment.
     */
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
