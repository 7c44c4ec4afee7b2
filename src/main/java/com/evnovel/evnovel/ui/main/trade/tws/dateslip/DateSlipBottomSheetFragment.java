/*
 * Shows a full-height bottom sheet that lists date slips and offers a change-to-next-date button
 * and an optional delete button. Callers build it through DateSlipBottomSheetBuilder or
 * Companion.newInstance, which pack the list and flags into arguments, and lazy fields read those
 * arguments on first use. Once the activity is created, setupViews fills the texts, binds the list
 * to a DateSlipAdapter and forwards both action clicks to the FundActionListener. Views come from
 * a per-id cache that is cleared when the view is destroyed, and DateSlipSheetShowListener styles
 * and expands the sheet when the dialog appears.
 */
package com.evnovel.evnovel.ui.main.trade.tws.dateslip;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FundActionListener;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class DateSlipBottomSheetFragment extends BottomSheetDialogFragment {

    public static final Companion companion = new Companion(null);
    /**
     * The lazies are created in the constructor but read the arguments only on first access.
     * Arguments must therefore be set before setupViews runs, as newInstance does.
     */
    private final Lazy adapterLazy;
    private final Lazy dateSlipListLazy;
    private final Lazy hideDeleteLazy;
    private final Lazy isPraLazy;
    /**
     * Kept only in memory, not in the arguments; while it is null, both action buttons do nothing
     * on click.
     */
    private FundActionListener listener;
    /**
     * Maps view ids to looked-up views for findViewCached and is cleared in onDestroyView.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null isCancelable is stored as true. The list is stored as parcelables under
         * "dateslip_list" and later copied into a mutable list by the fragment.
         */
        public final DateSlipBottomSheetFragment newInstance(Boolean isCancelable, ArrayList<TWSDateslip> listExpireOrders, boolean isHideDeleteButton, boolean isPra) {
            DateSlipBottomSheetFragment fragment = new DateSlipBottomSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", isCancelable != null ? isCancelable.booleanValue() : true);
            bundle.putParcelableArrayList("dateslip_list", listExpireOrders);
            bundle.putBoolean("is_hide_btn_delete", isHideDeleteButton);
            bundle.putBoolean("is_date_slip_pra", isPra);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Builds fragments with isCancelable fixed at true, since nothing changes it, and hands over
     * the listener given to setListener.
     */
    public static final class DateSlipBottomSheetBuilder {
        private boolean isCancelable = true;
        private FundActionListener listener;

        /**
         * Fills defaults for the trailing arguments: bit 2 of mask replaces isHideDeleteButton
         * with false, and bit 4 replaces isPra with false. For example, mask 6 builds with only
         * the list supplied. The last parameter is not read.
         */
        public static DateSlipBottomSheetFragment build$default(DateSlipBottomSheetBuilder dateSlipBottomSheetBuilder, ArrayList arrayList, Boolean bool, Boolean bool2, int mask, Object obj) {
            if ((mask & 2) != 0) {
                bool = false;
            }
            if ((mask & 4) != 0) {
                bool2 = false;
            }
            return dateSlipBottomSheetBuilder.build(arrayList, bool, bool2);
        }

        public final DateSlipBottomSheetFragment build(ArrayList<TWSDateslip> list, Boolean isHideDeleteButton, Boolean isPra) {
            // Null flags become false before they reach newInstance.
            DateSlipBottomSheetFragment fragment = DateSlipBottomSheetFragment.companion.newInstance(Boolean.valueOf(this.isCancelable), list, isHideDeleteButton != null ? isHideDeleteButton.booleanValue() : false, isPra != null ? isPra.booleanValue() : false);
            fragment.setListener(this.listener);
            return fragment;
        }

        public final DateSlipBottomSheetBuilder setListener(FundActionListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public DateSlipBottomSheetFragment() {
        String simpleName = DateSlipBottomSheetFragment.class.getSimpleName();
        adapterLazy = LazyKt.lazy(DateSlipAdapterInitializer.INSTANCE);
        final class IsCancelableInit extends Lambda<Boolean> implements Function0<Boolean> {
            IsCancelableInit() {
                super(0);
            }

            public final boolean a() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getBoolean("isCancelable", true) : true;
            }

            @Override
            public Boolean invoke() {
                return Boolean.valueOf(a());
            }
        }
        LazyKt.lazy(new IsCancelableInit());
        final class ArgumentListInit extends Lambda<List<TWSDateslip>> implements Function0<List<TWSDateslip>> {
            ArgumentListInit() {
                super(0);
            }

            @Override
            public final List<TWSDateslip> invoke() {
                Bundle arguments = getArguments();
                // Falls back to an empty ArrayList when there are no arguments or no stored list.
                // Otherwise it returns a mutable copy of the parcelled list, so changes to the
                // result do not touch the bundle.
                List list = (arguments == null || (list = arguments.getParcelableArrayList("dateslip_list")) == null || (list = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) list)) == null) ? new ArrayList<>() : list;
                return list;
            }
        }
        dateSlipListLazy = LazyKt.lazy(new ArgumentListInit());
        final class HideDeleteInit extends Lambda<Boolean> implements Function0<Boolean> {
            HideDeleteInit() {
                super(0);
            }

            public final boolean a() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getBoolean("is_hide_btn_delete") : false;
            }

            @Override
            public Boolean invoke() {
                return Boolean.valueOf(a());
            }
        }
        hideDeleteLazy = LazyKt.lazy(new HideDeleteInit());
        final class IsPraInit extends Lambda<Boolean> implements Function0<Boolean> {
            IsPraInit() {
                super(0);
            }

            public final boolean a() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getBoolean("is_date_slip_pra") : false;
            }

            @Override
            public Boolean invoke() {
                return Boolean.valueOf(a());
            }
        }
        isPraLazy = LazyKt.lazy(new IsPraInit());
    }

    /**
     * The click listeners in setupViews use this accessor to read the listener at click time
     * rather than at setup time.
     */
    public static final FundActionListener getListener(DateSlipBottomSheetFragment fragment) {
        return fragment.listener;
    }

    private final DateSlipAdapter getAdapter() {
        return (DateSlipAdapter) adapterLazy.getValue();
    }

    private final List<TWSDateslip> getDateSlipList() {
        return (List) dateSlipListLazy.getValue();
    }

    /**
     * Precondition: the fragment view must already exist, because findViewCached returns null
     * before then and the view calls below would throw.
     */
    private final void setupViews() {
        if (isHideDeleteButton()) {
            AppCompatButton btnDateSlipDeleteOrder = (AppCompatButton) findViewCached(ViewIds.btnDateSlipDeleteOrder);
            btnDateSlipDeleteOrder.setVisibility(View.GONE);
        }
        // The PRA variant swaps the header, sub-header and next-date button texts. The other
        // variant puts the slip count into the header and, when the delete button is shown, into
        // its label; for example, 3 slips pass the string "3".
        if (isPra()) {
            AppCompatTextView tvModalChangeDateHeader = (AppCompatTextView) findViewCached(ViewIds.tvModalChangeDateHeader);
            tvModalChangeDateHeader.setText(getString(R.string.txt_modal_change_date_header_pra));
            AppCompatTextView tvBatchOrderDetail = (AppCompatTextView) findViewCached(ViewIds.tvBatchOrderDetail);
            tvBatchOrderDetail.setText(getString(R.string.txt_modal_change_date_sub_header_pra));
            AppCompatButton btnDateSlipChangeToNextDate = (AppCompatButton) findViewCached(ViewIds.btnDateSlipChangeToNextDate);
            btnDateSlipChangeToNextDate.setText(getString(R.string.txt_modal_change_date_change_next_date_pra));
        } else {
            AppCompatTextView tvModalChangeDateHeader = (AppCompatTextView) findViewCached(ViewIds.tvModalChangeDateHeader);
            tvModalChangeDateHeader.setText(getString(R.string.txt_modal_change_date_header, String.valueOf(getDateSlipList().size())));
            if (!isHideDeleteButton()) {
                AppCompatButton btnDateSlipDeleteOrder = (AppCompatButton) findViewCached(ViewIds.btnDateSlipDeleteOrder);
                btnDateSlipDeleteOrder.setText(getString(R.string.txt_modal_change_date_delete_choose_list, String.valueOf(getDateSlipList().size())));
            }
        }
        RecyclerView rvModalChangeDateList = (RecyclerView) findViewCached(ViewIds.rvModalChangeDateList);
        if (rvModalChangeDateList != null) {
            rvModalChangeDateList.setNestedScrollingEnabled(false);
            rvModalChangeDateList.setLayoutManager(new LinearLayoutManager(rvModalChangeDateList.getContext(), 1, false));
            rvModalChangeDateList.setAdapter(getAdapter());
            // Items are set only for a non-empty list; with an empty one, the adapter keeps a null
            // list and reports zero rows.
            DateSlipAdapter adapter = getDateSlipList().isEmpty() ^ true ? getAdapter() : null;
            if (adapter != null) {
                adapter.setItems(getDateSlipList());
            }
        }
        ((AppCompatImageButton) findViewCached(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        ((AppCompatButton) findViewCached(ViewIds.btnDateSlipChangeToNextDate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FundActionListener contextListener = DateSlipBottomSheetFragment.getListener(DateSlipBottomSheetFragment.this);
                if (contextListener != null) {
                    contextListener.onActionClicked(view);
                }
            }
        });
        // When the delete button is hidden, no click handler is attached to it.
        if (isHideDeleteButton()) {
            return;
        }
        ((AppCompatButton) findViewCached(ViewIds.btnDateSlipDeleteOrder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FundActionListener contextListener = DateSlipBottomSheetFragment.getListener(DateSlipBottomSheetFragment.this);
                if (contextListener != null) {
                    contextListener.onActionClicked(view);
                }
            }
        });
    }

    private final boolean isPra() {
        return ((Boolean) isPraLazy.getValue()).booleanValue();
    }

    private final boolean isHideDeleteButton() {
        return ((Boolean) hideDeleteLazy.getValue()).booleanValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Styling and expansion wait for the show event, when the bottom sheet container exists
        // inside the dialog.
        dialog.setOnShowListener(new DateSlipSheetShowListener(dialog, this));
        return dialog;
    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view when the id maps to a non-null entry; otherwise it searches the
     * fragment's view and caches the result. It returns null without caching while there is no
     * view. A failed lookup caches null, which the next call treats as a miss and searches again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    public final void setListener(FundActionListener fundActionListener) {
        this.listener = fundActionListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has produced the view, so the cached lookups in setupViews can
        // find it.
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_change_date, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so a later view hierarchy is not served views from the destroyed
        // one.
        clearViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the dialog's current cancelable flag under the same key the arguments use.
        outState.putBoolean("isCancelable", isCancelable());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Stretches the dialog window to the full screen each time the fragment starts.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prepares the dialog window with no title bar, a full-screen size and a transparent
        // background, so the window adds no fill of its own behind the sheet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog layoutDialog = getDialog();
        Window layoutWindow = layoutDialog != null ? layoutDialog.getWindow() : null;
        if (layoutWindow != null) {
            layoutWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Dialog backgroundDialog = getDialog();
        Window backgroundWindow = backgroundDialog != null ? backgroundDialog.getWindow() : null;
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        // The dialog is made non-cancelable; the dismiss() call on btnClose in setupViews still
        // closes it.
        Dialog cancelDialog = getDialog();
        if (cancelDialog != null) {
            cancelDialog.setCancelable(false);
        }
        setStyle(STYLE_NORMAL, 0);
    }
}
