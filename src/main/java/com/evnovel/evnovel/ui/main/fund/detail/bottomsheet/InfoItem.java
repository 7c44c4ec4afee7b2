/*
 * Closed set of row models for InfoAdapter: text, link and button rows, each a nested final class
 * with value-based equals, hashCode and toString. Titles and button titles are int string resource
 * ids that InfoAdapter resolves through resources, while values and links are plain strings that
 * may be null. The private constructor is reachable from outside only through the marker
 * constructor, which the subclasses call with null.
 */
package com.evnovel.evnovel.ui.main.fund.detail.bottomsheet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class InfoItem {

    // Only the nested item types below extend this class
    private InfoItem() {
    }

    /**
     * The marker argument is never read; it only gives the constructor a distinct public
     * signature.
     */
    public InfoItem(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * TEXT TYPE
     */
    public static final class TextItem extends InfoItem {

        /**
         * Resource id, resolved to text by InfoAdapter.
         */
        private int title;
        private String value;

        public TextItem(int title, String value) {
            super(null);
            this.title = title;
            this.value = value;
        }

        public final int getTitle() {
            return title;
        }

        public final String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextItem) {
                    TextItem item = (TextItem) other;
                    // title compares as an int, and value compares null-safely through
                    // Intrinsics.areEqual.
                    if (title == item.title && Intrinsics.areEqual(value, item.value)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Example: title 2 with value null gives 62; with a value, its hash is added to 62.
            int result = title * 31;
            String valueText = value;
            return (result) + (valueText != null ? valueText.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The label reads Text, not TextItem.
            return "Text(title=" + title + ", value=" + value + ")";
        }
    }

    /**
     * OPEN URL TYPE
     */
    public static final class OpenUrl extends InfoItem {

        private int title;
        private String value;
        /**
         * Travels with the item: InfoAdapter passes the whole OpenUrl to its click listener.
         */
        private String link;

        public final int getTitle() {
            return title;
        }

        public final String getValue() {
            return value;
        }

        public final String getLink() {
            return link;
        }

        public OpenUrl(int title, String value, String link) {
            super(null);
            this.title = title;
            this.value = value;
            this.link = link;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OpenUrl) {
                    OpenUrl item = (OpenUrl) other;
                    if (title == item.title && Intrinsics.areEqual(value, item.value) && Intrinsics.areEqual(link, item.link)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = title * 31;
            String text = value;
            // Computes (title*31 + hash of value)*31 + hash of link, with null strings counting as
            // 0; title 1 with both strings null gives 961.
            int combined = (result + (text != null ? text.hashCode() : 0)) * 31;
            text = link;
            return combined + (text != null ? text.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "OpenUrl(title=" + title + ", value=" + value + ", link=" + link + ")";
        }
    }

    /**
     * BUTTON TYPE
     */
    public static final class ButtonItem extends InfoItem {

        private int title;
        private String link;
        /**
         * Resource id for the button text, resolved by InfoAdapter when binding.
         */
        private int btnTitle;

        public final int getTitle() {
            return title;
        }

        public final String getLink() {
            return link;
        }

        public final int getBtnTitle() {
            return btnTitle;
        }

        public ButtonItem(int title, String link, int btnTitle) {
            super(null);
            this.title = title;
            this.link = link;
            this.btnTitle = btnTitle;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ButtonItem) {
                    ButtonItem item = (ButtonItem) other;
                    // All three fields take part, and link compares null-safely.
                    if (title == item.title && Intrinsics.areEqual(link, item.link) && btnTitle == item.btnTitle) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = title * 31;
            String linkText = link;
            // Example: title 1, link null and btnTitle 3 give (31 + 0)*31 + 3 = 964.
            return ((result) + (linkText != null ? linkText.hashCode() : 0)) * 31 + btnTitle;
        }

        @Override
        public String toString() {
            return "Button(title=" + title + ", link=" + link + ", btnTitle=" + btnTitle + ")";
        }
    }
}
