/*
 * Defines three row models for InfoBoxAdapter: a titled date, a titled amount, and a titled
 * percent with a color flag. Each subclass keeps its fields private and exposes only getters, and
 * it bases equals and hashCode on all its fields, so items with equal fields compare equal.
 * Subclasses reach the private base constructor through the public marker constructor by passing
 * null.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

abstract public class InfoItem {
    static public final class DateItem extends InfoItem {
        private String title;
        private Date value;

        public final String getTitle() {
            return this.title;
        }

        public final Date getValue() {
            return this.value;
        }

        /**
         * The title is declared not null, while the date may be null.
         */
        public DateItem(@NotNull String title, @Nullable Date value) {
            super(null);
            this.title = title;
            this.value = value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Checks identity first, then compares both fields null-safely through
            // Intrinsics.areEqual; a null or a different type gives false.
            if (this != other) {
                if (other instanceof InfoItem.DateItem) {
                    InfoItem.DateItem item = (InfoItem.DateItem) other;
                    if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.value, item.value)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String titleValue = this.title;
            // hash = 31 × title hash + date hash, where a null field counts as 0, which matches
            // the fields used by equals.
            int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
            Date dateValue = this.value;
            return result + (dateValue != null ? dateValue.hashCode() : 0);
        }

        @NotNull
        @Override
        public String toString() {
            // The label in this text is FundDate rather than the class name.
            return "FundDate(title=" + this.title + ", value=" + this.value + ")";
        }
    }

    static public final class BathItem extends InfoItem {
        private String title;
        private Double value;

        public final String getTitle() {
            return this.title;
        }

        public final Double getValue() {
            return this.value;
        }

        /**
         * Both fields may be null here, unlike DateItem's title; InfoBoxAdapter shows a dash for a
         * null title.
         */
        public BathItem(@Nullable String title, @Nullable Double value) {
            super(null);
            this.title = title;
            this.value = value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof BathItem) {
                    BathItem item = (BathItem) other;
                    // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0
                    // differ; Double.hashCode follows the same rule, which keeps both methods
                    // consistent.
                    if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.value, item.value)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String titleValue = this.title;
            int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
            Double amount = this.value;
            return result + (amount != null ? amount.hashCode() : 0);
        }

        @NotNull
        @Override
        public String toString() {
            return "Bath(title=" + this.title + ", value=" + this.value + ")";
        }
    }

    static public final class PercentItem extends InfoItem {
        private String title;
        private Double value;
        private boolean checkColor;

        public final String getTitle() {
            return this.title;
        }

        @Nullable
        public final Double getValue() {
            return this.value;
        }

        public final boolean isCheckColor() {
            return this.checkColor;
        }

        /**
         * checkColor selects which color and formatting branch InfoBoxAdapter uses for this value.
         */
        public PercentItem(@NotNull String title, @Nullable Double value, boolean isCheckColor) {
            super(null);
            this.title = title;
            this.value = value;
            this.checkColor = isCheckColor;
        }


        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof InfoItem.PercentItem) {
                    InfoItem.PercentItem item = (InfoItem.PercentItem) other;
                    if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.value, item.value) && this.checkColor == item.checkColor) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String titleValue = this.title;
            int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
            Double percent = this.value;
            // hash = (31 × title hash + value hash) × 31 + flag, where the flag is 1 for true and
            // 0 for false; a null title, a null value and true give 1.
            result = (result + (percent != null ? percent.hashCode() : 0)) * 31;
            int colorHash = this.checkColor ? 1 : 0;
            return result + (colorHash != 0 ? 1 : colorHash);
        }

        @NotNull
        @Override
        public String toString() {
            return "Percent(title=" + this.title + ", value=" + this.value + ", isCheckColor=" + this.checkColor + ")";
        }

        // Constructor with default arguments: bit 2 resets value, bit 4 resets the color check
        public PercentItem(String title, Double value, boolean isCheckColor, int mask, DefaultConstructorMarker marker) {
            // Mask bit 2 replaces value with null and bit 4 replaces the flag with false. Mask 6
            // yields (title, null, false) whatever was passed, and mask 0 keeps every argument.
            // The title always passes through.
            this(title, (mask & 2) != 0 ? null : value, (mask & 4) != 0 ? false : isCheckColor);
        }

    }

    /**
     * The only no-argument constructor; subclasses reach it through the marker constructor below.
     */
    private InfoItem() {
    }

    /**
     * The marker parameter only tells this constructor apart from the private one; subclasses pass
     * null.
     */
    public InfoItem(DefaultConstructorMarker marker) {
        this();
    }
}
