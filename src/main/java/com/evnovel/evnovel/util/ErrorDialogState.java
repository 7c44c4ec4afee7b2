/*
 * Models the contents of an error dialog as a closed family of state classes, each holding a
 * drawable resource id, a title and a message. Every subclass has three constructors. The
 * three-argument one stores its values as given. The no-argument one fills all three fields with
 * that subclass's defaults. The masked one sits between them: bit 1 of the mask picks the default
 * icon, bit 2 the default title and bit 4 the default message, and the no-argument form passes 7
 * to default all three. Default texts that come from resources are read through Contextor's
 * context at construction time. Equality, hashing and toString depend only on the three field
 * values and the concrete class.
 */
package com.evnovel.evnovel.util;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * The base declares no fields or accessors, so code that reads icon, title or msg must test for or
 * cast to a concrete subclass first.
 */
public abstract class ErrorDialogState {
    /**
     * Because this constructor is private, only classes nested in this file can extend the type,
     * which keeps the set of dialog states fixed to the ones declared here.
     */
    private ErrorDialogState() {}

    /**
     * State for a connection failure. It defaults to ic_system_down with the
     * text_error_connection_head title and the text_error_connection_desc message, and it has no
     * setters, so an instance keeps the values it was built with.
     */
    public static final class InternetConnection extends ErrorDialogState {

        /**
         * Lombok generates getIcon() and no setter, so this id is assigned only by the
         * constructors.
         */
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        /**
         * Passes placeholder arguments with mask 7, so each placeholder is thrown away in favour
         * of a default. The body never reads the trailing marker argument, so null is enough.
         */
        public InternetConnection() {
            this(0, null, null, 7, null);
        }

        /**
         * Stores the arguments unchanged. A null title or msg is accepted: equals and hashCode
         * treat null as a value, and toString prints it as null.
         */
        public InternetConnection(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        /**
         * Each mask bit chooses, per argument, between the caller's value and a default. Example:
         * mask 6 (binary 110) keeps the given icon, loads the connection head string as the title
         * and the connection desc string as the message. Mask 0 behaves exactly like the
         * three-argument constructor.
         */
        public InternetConnection(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // A conditional expression evaluates only the branch it selects, so getString runs
            // only for bits that are set. Mask 1, for instance, touches no string resources, and a
            // missing context only matters when bit 2 or bit 4 is set.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_connection_head): title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_connection_desc) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            // Same instance: equal without comparing the fields.
            if (this == o) return true;
            // instanceof also returns false for null. Since the class is final, no subclass can
            // make this comparison asymmetric.
            if (!(o instanceof InternetConnection)) return false;
            InternetConnection other = (InternetConnection) o;
            // Objects.equals treats two null titles or two null messages as equal. This matches
            // hashCode, which counts a null string as 0.
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            // Folds the fields as a base-31 polynomial. Example: icon 1, title "a" (hash 97), msg
            // null gives 1*31 = 31, then (31 + 97) * 31 = 3968, then 3968 + 0 = 3968. Large ids
            // overflow and wrap silently in int arithmetic, which keeps the result consistent with
            // equals.
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Plain concatenation, so title and msg appear without quotes and null fields print as
            // null.
            return "InternetConnection(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * State for a wrong-format error. It shares ic_system_down with InternetConnection but
     * defaults to the generic text_error_header title and the text_error_wrong_format_desc
     * message, all three read-only.
     */
    public static final class WrongFormat extends ErrorDialogState {

        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public WrongFormat() {
            // With mask 7 both strings come from resources, so the context must be available
            // whenever this constructor runs.
            this(0, null, null, 7, null);
        }

        public WrongFormat(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public WrongFormat(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 4 keeps the caller's icon and title and loads only
            // text_error_wrong_format_desc, so a caller can supply its own heading while keeping
            // the standard explanation.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_header) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_wrong_format_desc) : msg);
        }

        /**
         * The instanceof test is per class. A WrongFormat and an InternetConnection holding
         * identical icon, title and msg therefore compare unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WrongFormat)) return false;
            WrongFormat other = (WrongFormat) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            // Identical field values in different subclasses produce identical hashes. Hashed
            // collections that mix state types rely on equals to keep them apart.
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "WrongFormat(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * State for a server-side error. It uses the same icon and text_error_header title as
     * WrongFormat, but its default message is an empty string that can be replaced later through
     * setMsg.
     */
    public static final class ServerSide extends ErrorDialogState {

        @Getter
        private int icon;
        @Getter
        private String title;
        /**
         * Only msg is writable here. Because it feeds equals and hashCode, changing it while the
         * instance is a HashSet element or HashMap key leaves the instance filed under its old
         * hash.
         */
        @Setter
        @Getter
        private String msg;

        public ServerSide() {
            // With mask 7 the message becomes the empty string rather than null, so getMsg() on a
            // default instance returns a non-null value until setMsg(null) is called.
            this(0, null, null, 7, null);
        }

        public ServerSide(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public ServerSide(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Bit 4 substitutes a literal empty string instead of a resource lookup. With mask 4
            // alone no context access happens at all.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_header) : title,
                    (mask & 4) != 0 ? "" : msg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ServerSide)) return false;
            ServerSide other = (ServerSide) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            // A default instance prints "msg=" directly followed by the closing parenthesis,
            // because its message is empty.
            return "ServerSide(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * State for a client-side error. It defaults to ic_system_down, text_error_header and
     * text_error_desc, and has no setters.
     */
    public static final class ClientSide extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public ClientSide() {
            // The icon and title defaults equal WrongFormat's and only the message resource
            // differs, yet the two are never equal because of the class check in equals.
            this(0, null, null, 7, null);
        }

        public ClientSide(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public ClientSide(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 3 (binary 011) loads the default icon and title and keeps the caller's
            // message. This is the way to reuse the standard heading with a specific explanation.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_header) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_desc) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ClientSide)) return false;
            ClientSide other = (ClientSide) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ClientSide(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * State for a feature that is not yet available. It defaults to ic_coming, the
     * txt_coming_soon_title text and an empty message, and none of the fields has a setter.
     */
    public static final class CloseComingSoon extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public CloseComingSoon() {
            // Without a setter, an instance built here keeps an empty message for its whole life.
            // A message can only be supplied through the three-argument or masked constructor.
            this(0, null, null, 7, null);
        }

        public CloseComingSoon(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public CloseComingSoon(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 2 keeps the caller's icon and message and only loads
            // txt_coming_soon_title. Passing icon 0 with mask 2 stores 0 as the icon.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_coming : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_coming_soon_title) : title,
                    (mask & 4) != 0 ? "" : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CloseComingSoon)) return false;
            CloseComingSoon other = (CloseComingSoon) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CloseComingSoon(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * State whose defaults carry no text: ic_time_warning_yellow with an empty title and message.
     * Both strings have setters so they can be filled in after construction.
     */
    public static final class Unavailable extends ErrorDialogState {
        @Getter
        private int icon;
        /**
         * Each setter call changes the results of equals and hashCode, so a stored instance must
         * be removed from any hashed collection before it is edited.
         */
        @Setter
        @Getter
        private String title;
        @Setter
        @Getter
        private String msg;

        public Unavailable() {
            // The masked constructor reads no string resources for this class, so this path works
            // without Contextor's context.
            this(0, null, null, 7, null);
        }

        public Unavailable(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public Unavailable(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 1 swaps in the yellow warning icon and keeps the caller's title and
            // message, which may be null and stay null.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_time_warning_yellow : icon,
                    (mask & 2) != 0 ? "" : title,
                    (mask & 4) != 0 ? "" : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Unavailable)) return false;
            Unavailable other = (Unavailable) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Unavailable(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * General-purpose state with ic_system_down and an empty title and message. The setters on
     * title and msg let callers fill in arbitrary text.
     */
    public static final class Custom extends ErrorDialogState {
        @Getter
        private int icon;
        @Setter
        @Getter
        private String title;
        @Setter
        @Getter
        private String msg;

        /**
         * A default Custom and a default Unavailable differ only in icon, and equals keeps them
         * apart by class in any case.
         */
        public Custom() {
            this(0, null, null, 7, null);
        }

        public Custom(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public Custom(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 6 keeps the caller's icon and forces title and msg to empty strings,
            // discarding whatever strings were passed.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? "" : title,
                    (mask & 4) != 0 ? "" : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Custom)) return false;
            Custom other = (Custom) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Custom(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * TWS Start Here
     * ===========================================
     * */
    public static final class TWSUnknown extends ErrorDialogState {

        /**
         * The first TWS state defaults to ic_red_circle_error_big with tws_error_title and
         * tws_error_unknown_msg, and all of its fields are read-only.
         */
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public TWSUnknown() {
            // Both default strings are resource lookups, so building a default instance requires
            // the context.
            this(0, null, null, 7, null);
        }

        public TWSUnknown(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSUnknown(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 5 (binary 101) loads the red circle icon and tws_error_unknown_msg
            // while keeping the caller's title.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_red_circle_error_big : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_title) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_unknown_msg) : msg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSUnknown)) return false;
            TWSUnknown other = (TWSUnknown) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSUnknown(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * Shares TWSUnknown's icon and title defaults but starts with an empty message. The message is
     * meant to be supplied through setMsg or a constructor.
     */
    public static final class TWSOrderError extends ErrorDialogState {

        @Getter
        private int icon;
        @Getter
        private String title;
        /**
         * Writable like ServerSide's msg. Editing it changes the instance's equality and hash.
         */
        @Setter
        @Getter
        private String msg;

        public TWSOrderError() {
            this(0, null, null, 7, null);
        }

        public TWSOrderError(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSOrderError(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Only bit 2 triggers a resource lookup here. Bit 4 yields an empty string and bit 1 a
            // drawable id.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_red_circle_error_big : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_title) : title,
                    (mask & 4) != 0 ? "" : msg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSOrderError)) return false;
            TWSOrderError other = (TWSOrderError) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSOrderError(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }

    }

    /**
     * State for a PIN error. It defaults to ic_red_circle_error_big with txt_pin_error_title and
     * txt_pin_error, and has no setters.
     */
    public static final class TWSPinError extends ErrorDialogState {

        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public TWSPinError() {
            this(0, null, null, 7, null);
        }

        public TWSPinError(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSPinError(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 2 loads txt_pin_error_title and keeps the caller's icon and message,
            // so a caller can supply a more specific PIN message under the standard heading.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_red_circle_error_big : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_pin_error_title) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_pin_error) : msg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSPinError)) return false;
            TWSPinError other = (TWSPinError) o;
            // Two instances built with the no-argument constructor compare equal as long as both
            // lookups returned equal strings.
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSPinError(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * Defaults to ic_coming_trading with tws_error_coming_title and tws_error_coming_msg, all
     * read-only.
     */
    public static final class TWSComing extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public TWSComing() {
            // Mask 7 feeds the masked constructor, which replaces the 0 icon and both null
            // strings.
            this(0, null, null, 7, null);
        }

        public TWSComing(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        /**
         * See {@link #TWSComing(int, String, String)}
         */
        public TWSComing(
                int icon,
                String title,
                String msg,
                int defaultMask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // defaultMask uses the same bit layout as the other classes' mask parameter. Example:
            // defaultMask 1 swaps in ic_coming_trading and keeps both strings from the caller.
            this(
                    (defaultMask & 1) != 0 ? R.drawable.ic_coming_trading : icon,
                    (defaultMask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_coming_title) : title,
                    (defaultMask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_coming_msg) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSComing)) return false;
            TWSComing other = (TWSComing) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSComing(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * Defaults to the same yellow warning icon as Unavailable, but its title and message come from
     * the txt_error_response_header_time_unavailable and
     * txt_error_response_detail_time_unavailable resources. It has no setters.
     */
    public static final class TWSTimeUnavailable extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public TWSTimeUnavailable() {
            // Unlike Unavailable, the defaults here are real texts, so a no-argument instance
            // needs no further editing and cannot be edited.
            this(0, null, null, 7, null);
        }

        public TWSTimeUnavailable(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSTimeUnavailable(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 6 keeps a caller-chosen icon and loads both time-unavailable strings.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_time_warning_yellow : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_error_response_header_time_unavailable) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_error_response_detail_time_unavailable) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSTimeUnavailable)) return false;
            TWSTimeUnavailable other = (TWSTimeUnavailable) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSTimeUnavailable(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * Defaults to ic_system_down with txt_error_response_header_bcp as the title and
     * tws_error_bcp_unavailable_msg as the message, all read-only.
     */
    public static final class TWSTBCPUnavailable extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        @Getter
        private String msg;

        public TWSTBCPUnavailable() {
            this(0, null, null, 7, null);
        }

        public TWSTBCPUnavailable(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSTBCPUnavailable(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 4 keeps the caller's icon and title and loads only
            // tws_error_bcp_unavailable_msg.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_system_down : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.txt_error_response_header_bcp) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_bcp_unavailable_msg) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSTBCPUnavailable)) return false;
            TWSTBCPUnavailable other = (TWSTBCPUnavailable) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TWSTBCPUnavailable(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }

    /**
     * Its defaults match TWSOrderError's: red circle icon, tws_error_title and an empty, settable
     * message. Default instances of the two hash alike, but equals separates them by class.
     */
    public static final class TWSOther extends ErrorDialogState {
        @Getter
        private int icon;
        @Getter
        private String title;
        /**
         * Setting msg after the instance is used as a hashed key changes its hash.
         */
        @Setter
        @Getter
        private String msg;

        public TWSOther() {
            this(0, null, null, 7, null);
        }

        public TWSOther(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public TWSOther(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // With mask 7 only the title triggers a resource lookup, and the empty message is
            // ready for setMsg.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_red_circle_error_big : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.tws_error_title) : title,
                    (mask & 4) != 0 ? "" : msg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TWSOther)) return false;
            TWSOther other = (TWSOther) o;
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Includes the class name, so log output tells TWSOther apart from TWSOrderError even
            // when every field matches.
            return "TWSOther(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }
    /**
     * TWS ends here
     * ==============================================
     * */

    public static final class AndroidVersionDeprecate extends ErrorDialogState {
        /**
         * The last state defaults to ic_android_version_deprecate with
         * text_error_deprecate_version_title and text_error_deprecate_version_msg. Title and msg
         * have setters.
         */
        @Getter
        private int icon;
        /**
         * Title and msg are both writable, so resource defaults can be overridden after
         * construction. Each change alters equals and hashCode.
         */
        @Setter
        @Getter
        private String title;
        @Setter
        @Getter
        private String msg;

        public AndroidVersionDeprecate() {
            // Both default strings are resolved once, here. Later edits go through the setters and
            // are not re-read from resources.
            this(0, null, null, 7, null);
        }

        public AndroidVersionDeprecate(int icon, String title, String msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }

        public AndroidVersionDeprecate(
                int icon,
                String title,
                String msg,
                int mask,
                kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
        ) {
            // Example: mask 1 swaps in the deprecation icon and keeps the caller's title and
            // message, unlike mask 7, which loads all three defaults.
            this(
                    (mask & 1) != 0 ? R.drawable.ic_android_version_deprecate : icon,
                    (mask & 2) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_deprecate_version_title) : title,
                    (mask & 4) != 0 ? Contextor.getInstance().getContext().getString(R.string.text_error_deprecate_version_msg) : msg
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AndroidVersionDeprecate)) return false;
            AndroidVersionDeprecate other = (AndroidVersionDeprecate) o;
            // Equality covers the mutable title and msg, so two instances that were equal stop
            // being equal once either one's text is changed.
            return icon == other.icon && Objects.equals(title, other.title) && Objects.equals(msg, other.msg);
        }

        @Override
        public int hashCode() {
            int result = icon * 31;
            result = (result + (title != null ? title.hashCode() : 0)) * 31;
            // The hash is recomputed on every call from the current fields. It therefore follows
            // setter changes rather than staying fixed at construction.
            return result + (msg != null ? msg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "AndroidVersionDeprecate(icon=" + icon + ", title=" + title + ", msg=" + msg + ")";
        }
    }
}
