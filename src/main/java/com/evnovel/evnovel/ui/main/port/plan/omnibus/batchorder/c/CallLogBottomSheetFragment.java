/*
 * A bottom-sheet dialog that lets the user choose between internet trading and a phone call for a
 * call log. Its settings travel in the arguments Bundle, which Factory.newInstance fills and
 * Builder.build calls. The call log and plan slot are read lazily from those arguments the first
 * time they are used. onCreateDialog attaches CallLogSheetShowListener, which styles and expands
 * the sheet. onViewCreated removes the title, makes the window full size and clears its
 * background, and onActivityCreated then wires the click handlers through a view cache that
 * onDestroyView empties. Both action buttons pass the clicked view to the same FundActionListener,
 * and the close button dismisses the sheet.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.c;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FundActionListener;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.view.FooterCallLog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class CallLogBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The only Factory instance, because the Factory constructor is private.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Maps a boxed view id to the View found for it; the map is created on the first lookup and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;
    private final String tag = CallLogBottomSheetFragment.class.getSimpleName();

    {
        // The cancelable flag is wrapped lazily but the result is not kept
        LazyKt.lazy(new IsCancelableArgument());
    }

    /**
     * Computed once on the first getCallLog() call and never reread, so the first access must
     * happen after the arguments are set and the fragment is attached, since the fallback needs
     * getString.
     */
    private final Lazy callLogDelegate = LazyKt.lazy(new CallLogArgument());
    private final Lazy planSlotDelegate = LazyKt.lazy(new PlanSlotArgument());
    private FundActionListener actionListener;


    /*
     * Class
     */
    public static final class Builder {
        /**
         * Defaults are cancelable true from the constructor, a null callLog and planSlot 0.
         */
        private boolean cancelable;
        private CallLogDao callLog;
        private FundActionListener actionListener;
        private int planSlot;

        public Builder() {
            this.cancelable = true;
        }


        /**
         * The action listener is kept only as a field and not in the arguments, so a fragment
         * recreated by the system has no listener until setActionListener is called again.
         */
        public final CallLogBottomSheetFragment build() {
            CallLogBottomSheetFragment fragment;
            fragment = FACTORY.newInstance(
                    this.cancelable,
                    this.callLog,
                    this.planSlot
            );
            fragment.setActionListener(actionListener);
            return fragment;
        }

        public final Builder setCallLog(CallLogDao callLog) {
            this.callLog = callLog;
            return this;
        }

        public final Builder setActionListener(FundActionListener listener) {
            this.actionListener = listener;
            return this;
        }

        public final Builder setPlanSlot(int planSlot) {
            this.planSlot = planSlot;
            return this;
        }
    }

    /*
     * Object
     */
    public static final class Factory {
        private Factory() {
        }

        public final CallLogBottomSheetFragment newInstance(Boolean isCancelable, CallLogDao callLog, int planSlot) {
            CallLogBottomSheetFragment fragment = new CallLogBottomSheetFragment();
            Bundle arguments = new Bundle();
            // A null flag becomes true; a call from Builder.build never passes null, because its
            // boolean is autoboxed.
            arguments.putBoolean("isCancelable", isCancelable != null ? isCancelable : true);
            // callLog may be null here, and CallLogArgument then builds a default call log.
            arguments.putParcelable("call_log", callLog);
            arguments.putInt("plan_slot", planSlot);
            fragment.setArguments(arguments);
            return fragment;
        }

    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // This repeats the layout from
                // onViewCreated each time the sheet starts.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /*
     * Inner class
     */
    final class PlanSlotArgument implements Function0 {

        /**
         * Returns 0 when the fragment has no arguments or the key is absent.
         */
        public final int planSlotArg() {
            Bundle arguments = CallLogBottomSheetFragment.this.getArguments();
            return arguments != null ? arguments.getInt("plan_slot", 0) : 0;
        }

        @Override
        public Object invoke() {
            return this.planSlotArg();
        }
    }

    final class CallLogArgument implements Function0 {

        public final CallLogDao callLogArg() {
            CallLogDao callLog;
            Bundle arguments = CallLogBottomSheetFragment.this.getArguments();
            if (arguments != null) {
                CallLogDao parcelable = (CallLogDao) arguments.getParcelable("call_log");
                if (parcelable != null) {
                    callLog = parcelable;
                    return callLog;
                }
            }

            // Fallback call log built with a false first argument and the call-phone title string.
            callLog = new CallLogDao(false, CallLogBottomSheetFragment.this.getString(R.string.text_batch_order_call_phone_title));
            return callLog;
        }

        @Override
        public Object invoke() {
            return this.callLogArg();
        }
    }

    final class IsCancelableArgument implements Function0 {

        /**
         * Defaults to true when there are no arguments or the key is absent.
         */
        public final boolean isCancelableArg() {
            boolean cancelable;
            Bundle arguments = CallLogBottomSheetFragment.this.getArguments();
            if (arguments != null) {
                cancelable = arguments.getBoolean("isCancelable", true);
            } else {
                cancelable = true;
            }

            return cancelable;
        }

        @Override
        public Object invoke() {
            return this.isCancelableArg();
        }
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The listener gets this dialog and this fragment and runs each time the dialog is shown.
        dialog.setOnShowListener(new CallLogSheetShowListener(dialog, this));
        return dialog;
    }


    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


    /**
     * Returns null when the fragment has no root view yet. A null result from findViewById is
     * stored but is treated as a miss on the next call, so the lookup is tried again.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public final void setActionListener(FundActionListener listener) {
        this.actionListener = listener;
    }


    private final void setupViews() {
        // Sends an analytics event with the plan slot as a string, which is the first read of the
        // lazy plan slot.
        FinalyticHandler.trackCustomClickedWithExtras(tag, "open", "on_load", "nter_flow", "select_trade_method", "", String.valueOf(getPlanSlot()));
        ((AppCompatImageButton) this.findCachedViewById(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        ((AppCompatButton) this.findCachedViewById(ViewIds.btnInternetTrading)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FundActionListener listener = CallLogBottomSheetFragment.this.actionListener;
                if (listener != null) {
                    listener.onActionClicked(it);
                }

            }
        });
        // Show call log footer only when calling is allowed
        FooterCallLog footer = (FooterCallLog) this.findCachedViewById(ViewIds.footerCallLog);
        // Boolean.TRUE.equals treats a null flag as false, so the footer is GONE unless the
        // flag is true.
        Boolean canCallLog = getCallLog().getCanCallLog();
        int visibility;
        if (Boolean.TRUE.equals(canCallLog)) {
                visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        footer.setVisibility(visibility);
        // Call button on click listener
        AppCompatTextView callButton = (AppCompatTextView) ((FooterCallLog) findCachedViewById(ViewIds.footerCallLog)).findViewCached(ViewIds.btnCallPhone);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FundActionListener listener = CallLogBottomSheetFragment.this.actionListener;
                if (listener != null) {
                    listener.onActionClicked(it);
                }

            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so getView() is non-null and the cached lookups in setupViews
        // can find their views.
        this.setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_call_log, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy, so lookups after the view is
        // recreated search the new root.
        this.clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current cancelable state under the same key used in the arguments.
        outState.putBoolean("isCancelable", isCancelable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Instance view
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Fills the screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        Dialog backgroundDialog = this.getDialog();
        if (backgroundDialog != null) {
            Window window = backgroundDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded drawable that
                // CallLogSheetShowListener puts on the sheet show through.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    /*
     * Private functions
     */
    private CallLogDao getCallLog() {
        return (CallLogDao) this.callLogDelegate.getValue();
    }


    private int getPlanSlot() {
        // The lazy value is a boxed Integer, which is read back through Number.intValue.
        return ((Number) this.planSlotDelegate.getValue()).intValue();
    }
}
