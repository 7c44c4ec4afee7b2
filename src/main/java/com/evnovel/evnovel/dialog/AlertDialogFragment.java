/*
 * Alert dialog fragment configured entirely through its argument Bundle. Builder gathers the
 * options, Factory.newInstance writes them under fixed keys, and setupViews, run from
 * onActivityCreated, reads them back into fields. setupViews then binds the title, HTML message,
 * buttons, header icon, close button and cancel rules. Button clicks go to an optional
 * DialogListener, which is set on the instance rather than stored in the Bundle. Every view lookup
 * goes through an id cache that onDestroyView empties.
 */
package com.evnovel.evnovel.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;

import java.util.HashMap;

public final class AlertDialogFragment extends DialogFragment {
    /**
     * Shared factory instance; its constructor is private, so this is the only one.
     */
    public static final Factory factory = new Factory();
    /**
     * Boxed, so it can be null; the dialog flags and the saved state read null as true.
     */
    private Boolean cancelable = true;
    /**
     * Header icon drawable id; 0 means keep the layout's own image.
     */
    private Integer iconResId;
    private DialogListener listener;
    private String negativeButtonText;
    private String positiveButtonText;
    private Boolean showIcon = true;
    private boolean showCloseButton;
    /**
     * Maps a view id to the view last found for it; emptied when the view is destroyed.
     */
    private HashMap findViewCache;
    private String title;
    private String message;

    /**
     * Needs the fragment's view, since each lookup returns null without it and the casts would
     * then fail on use. It also needs arguments, which the Factory sets; without them the text
     * fields stay unset.
     */
    private void setupViews() {
        String titleText;
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle titleArgs = getArguments();
            // Because getString is given an empty default, a missing key reads as an empty string;
            // the fallback text is used only when getString returns null.
            if (titleArgs == null || (titleText = titleArgs.getString("title", "")) == null) {
                titleText = "เกิดข้อผิดพลาด";
            }
            this.title = titleText;
            Bundle messageArgs = getArguments();
            String messageText = messageArgs != null ? messageArgs.getString("message", "") : null;
            this.message = messageText != null ? messageText : "กรุณาลองใหม่อีกครั้ง";
            Bundle positiveArgs = getArguments();
            String positive = positiveArgs != null ? positiveArgs.getString("positiveButtonText", "") : null;
            this.positiveButtonText = positive != null ? positive : "ตกลง";
            Bundle negativeArgs = getArguments();
            String negative = negativeArgs != null ? negativeArgs.getString("negativeButtonText", "") : null;
            this.negativeButtonText = negative != null ? negative : "ยกเลิก";
            Bundle cancelableArgs = getArguments();
            // Each flag takes the Factory's default when its key is absent: cancelable and icon
            // on, close button off.
            this.cancelable = cancelableArgs != null ? Boolean.valueOf(cancelableArgs.getBoolean("isCancelable", true)) : Boolean.TRUE;
            Bundle showIconArgs = getArguments();
            this.showIcon = showIconArgs != null ? Boolean.valueOf(showIconArgs.getBoolean("isShowIcon", true)) : Boolean.TRUE;
            Bundle iconArgs = getArguments();
            this.iconResId = iconArgs != null ? Integer.valueOf(iconArgs.getInt("icResourceDrawable", 0)) : null;
            Bundle closeButtonArgs = getArguments();
            this.showCloseButton = closeButtonArgs != null ? closeButtonArgs.getBoolean("isShowCloseBtn", false) : false;
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.tvTitle)).setText(this.title);
        // Android N added the flags overload; older versions use the legacy one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((AppCompatTextView) findCachedViewById(ViewIds.tvMessage)).setText(Html.fromHtml(this.message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((AppCompatTextView) findCachedViewById(ViewIds.tvMessage)).setText(Html.fromHtml(this.message));
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.tvMessage)).setMovementMethod(LinkMovementMethod.getInstance());
        // An empty label hides the button; the Factory stores an empty string for a null label, so
        // a Builder that never sets one produces no such button.
        if (this.positiveButtonText.length() > 0) {
            ((AppCompatButton) findCachedViewById(ViewIds.btnPositive)).setVisibility(View.VISIBLE);
            ((AppCompatButton) findCachedViewById(ViewIds.btnPositive)).setText(this.positiveButtonText);
        } else {
            ((AppCompatButton) findCachedViewById(ViewIds.btnPositive)).setVisibility(View.GONE);
        }
        ((AppCompatButton) findCachedViewById(ViewIds.btnPositive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read at click time, so one set after the dialog is shown still
                // receives clicks.
                DialogListener dialogListener = AlertDialogFragment.this.getListener();
                if (dialogListener != null) {
                    // Reported under both forms its listeners implement.
                    dialogListener.onPositiveButtonClick(view, AlertDialogFragment.this.getDialog());
                    dialogListener.onPositiveClickWithDialog(view, AlertDialogFragment.this.getDialog());
                }
            }
        });
        if (this.negativeButtonText.length() > 0) {
            ((AppCompatButton) findCachedViewById(ViewIds.btnNegative)).setVisibility(View.VISIBLE);
            ((AppCompatButton) findCachedViewById(ViewIds.btnNegative)).setText(this.negativeButtonText);
        } else {
            ((AppCompatButton) findCachedViewById(ViewIds.btnNegative)).setVisibility(View.GONE);
        }
        ((AppCompatButton) findCachedViewById(ViewIds.btnNegative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogListener dialogListener = AlertDialogFragment.this.getListener();
                if (dialogListener != null) {
                    // The negative button is also the dialog's way out (onShowWithDialog).
                    dialogListener.onNegativeButtonClick(view, AlertDialogFragment.this.getDialog());
                    dialogListener.onNegativeClickWithDialog(view, AlertDialogFragment.this.getDialog());
                    dialogListener.onShowWithDialog(view, AlertDialogFragment.this.getDialog());
                }
            }
        });
        // Tapping outside the content closes the dialog only when it is cancelable.
        ((LinearLayout) findCachedViewById(ViewIds.parentLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Boolean.TRUE.equals treats a null cancelable as not cancelable here, unlike the
                // other readers.
                if (Boolean.TRUE.equals(AlertDialogFragment.this.getCancelable())) {
                    Dialog dialog = AlertDialogFragment.this.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        ((AppCompatImageView) findCachedViewById(ViewIds.imgHeader)).setVisibility(Boolean.TRUE.equals(this.showIcon) ? View.VISIBLE : View.GONE);
        Integer iconId = this.iconResId;
        // The image is replaced only for a non-null, non-zero id; a Builder that never calls
        // setIconResId reaches here with 0 and keeps the layout's drawable.
        if (iconId == null || iconId.intValue() != 0) {
            Integer resId = this.iconResId;
            if (resId != null) {
                ((AppCompatImageView) findCachedViewById(ViewIds.imgHeader)).setImageResource(resId.intValue());
            }
        }
        ((AppCompatImageButton) findCachedViewById(ViewIds.btnClose)).setVisibility(this.showCloseButton ? View.VISIBLE : View.GONE);
        ((AppCompatImageButton) findCachedViewById(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Dialog dialog = AlertDialogFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Both touch-outside and back-key cancelling follow the same flag.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Boolean cancelable = this.cancelable;
            dialog.setCanceledOnTouchOutside(cancelable != null ? cancelable.booleanValue() : true);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Boolean cancelable = this.cancelable;
            dialog2.setCancelable(cancelable != null ? cancelable.booleanValue() : true);
        }
    }

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Creates the cache on first use and returns a cached view at once. Otherwise it looks the id
     * up in the fragment's view and stores the result, including null, so a null entry is looked
     * up again next time. Before the view exists, or after it is destroyed, it returns null and
     * caches nothing.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        this.findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final DialogListener getListener() {
        return this.listener;
    }

    public final Boolean getCancelable() {
        return this.cancelable;
    }

    /**
     * The listener is not in the arguments, so a recreated fragment has none until this is called
     * again.
     */
    public final void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_fragment_alert_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    /**
     * Saves five of the values, but setupViews reads only getArguments, not this Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("title", this.title);
        bundle.putString("message", this.message);
        bundle.putString("positiveButtonText", this.positiveButtonText);
        bundle.putString("negativeButtonText", this.negativeButtonText);
        Boolean cancelable = this.cancelable;
        bundle.putBoolean("isCancelable", cancelable != null ? cancelable.booleanValue() : true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to fill the screen on each start.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                // Transparent window background so only the layout's own content is drawn.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
        setStyle(STYLE_NO_TITLE, android.R.style.Theme);
    }

    /**
     * Collects options for the factory; with no setters called, the dialog is cancelable and shows
     * the icon, with no close button and empty texts.
     */
    public static final class Builder {
        private boolean cancelable = true;
        private Integer iconResId;
        private DialogListener listener;
        private String negativeButtonText;
        private String positiveButtonText;
        private boolean showIcon = true;
        private boolean showCloseButton;
        private String title;
        private String message;

        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public final Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public final Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public final Builder setIconResId(int iconResId) {
            // Boxed here; left null when never called, which the Factory stores as 0.
            this.iconResId = Integer.valueOf(iconResId);
            return this;
        }

        public final Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public final Builder setListener(DialogListener dialogListener) {
            this.listener = dialogListener;
            return this;
        }

        public final AlertDialogFragment build() {
            // The Factory turns nulls into defaults and writes everything into the argument
            // Bundle.
            AlertDialogFragment newInstance = AlertDialogFragment.factory.newInstance(this.title, this.message, this.positiveButtonText, this.negativeButtonText, this.cancelable, this.showIcon, this.iconResId, this.showCloseButton);
            newInstance.setListener(this.listener);
            // DialogFragment's own cancelable flag, set alongside the copy kept in the arguments.
            newInstance.setCancelable(this.cancelable);
            return newInstance;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Null inputs become defaults: empty strings for texts, true for cancelable and showIcon,
         * 0 for the icon. For example, newInstance(null, "Saved", "OK", null, null, null, null,
         * false) stores title "", negative "", cancelable true and icon 0.
         */
        public final AlertDialogFragment newInstance(String title, String message, String positiveButtonText, String negativeButtonText, Boolean cancelable, Boolean showIcon, Integer iconResId, boolean showCloseButton) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            String text = "";
            if (title == null) {
                title = text;
            }
            bundle.putString("title", title);
            if (message == null) {
                message = text;
            }
            bundle.putString("message", message);
            if (positiveButtonText == null) {
                positiveButtonText = text;
            }
            bundle.putString("positiveButtonText", positiveButtonText);
            if (negativeButtonText != null) {
                // text is reused here, so a null negative label falls back to the same empty
                // string.
                text = negativeButtonText;
            }
            bundle.putString("negativeButtonText", text);
            boolean showIconValue = true;
            bundle.putBoolean("isCancelable", cancelable != null ? cancelable.booleanValue() : true);
            if (showIcon != null) {
                showIconValue = showIcon.booleanValue();
            }
            bundle.putBoolean("isShowIcon", showIconValue);
            bundle.putInt("icResourceDrawable", iconResId != null ? iconResId.intValue() : 0);
            bundle.putBoolean("isShowCloseBtn", showCloseButton);
            alertDialogFragment.setArguments(bundle);
            return alertDialogFragment;
        }
    }
}
