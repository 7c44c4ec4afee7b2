/*
 * One level of the address picker. It shows either the district names or the sub-district names of
 * the chosen district from the shared AddressSelectViewModel, and reacts to a pick through
 * AddressSelectCallback. Picking a district records it and adds a SUB_DISTRICT instance of this
 * fragment on top in the same container, on the back stack. Picking a sub-district puts the view
 * model's location into the activity result and finishes the activity. Views are found through a
 * per-instance cache that is emptied when the view is destroyed.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.ui.paperless.form.info.address.select.AddressSelectViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class DistrictAddressFragment extends BaseFragment {
    /**
     * Static entry point; the marker argument only routes to the private constructor.
     */
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
    /**
     * Back-stack name for the sub-district transaction, set in the static block from the class's
     * simple name.
     */
    private static final String TAG;
    private static final String ARG_ADDRESS_MODE = "address_mode";
    private DistrictAdapter adapter;
    /**
     * Id-to-view cache filled by findCachedView and cleared in onDestroyView, so views from a
     * destroyed layout are not returned.
     */
    private HashMap viewCache;
    /**
     * Set through the factory and kept in the arguments, so a fragment re-created by the system
     * keeps its mode.
     */
    private AddressMode addressMode = AddressMode.DISTRICT;
    /**
     * Resolved against the host activity, so every level and the activity share one view model and
     * its location.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(new AddressSelectViewModelProvider());

    public enum AddressMode {
        DISTRICT,
        SUB_DISTRICT
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The mode goes both into the field, for immediate use, and into the arguments, which
         * onViewCreated reads back.
         */
        public final DistrictAddressFragment newInstance(AddressMode addressMode) {
            DistrictAddressFragment districtAddressFragment = new DistrictAddressFragment();
            DistrictAddressFragment.setAddressModeOf(districtAddressFragment, addressMode);
            Bundle arguments = new Bundle();
            arguments.putSerializable(ARG_ADDRESS_MODE, addressMode);
            districtAddressFragment.setArguments(arguments);
            return districtAddressFragment;
        }
    }

    final class AddressSelectViewModelProvider extends Lambda<AddressSelectViewModel> implements Function0<AddressSelectViewModel> {
        @Override
        public final AddressSelectViewModel invoke() {
            // The delegate is first read from onViewCreated, while the fragment is attached and
            // getActivity returns its host.
            FragmentActivity activity = DistrictAddressFragment.this.getActivity();
            return ViewModelProviders.of(activity).get(AddressSelectViewModel.class);
        }

        AddressSelectViewModelProvider() {
            super(0);
        }
    }

    static {
        String simpleName = DistrictAddressFragment.class.getSimpleName();
        TAG = simpleName;
    }

    /**
     * These static accessors let AddressSelectCallback reach this fragment's private members.
     */
    public static final AddressSelectViewModel getViewModelOf(DistrictAddressFragment districtAddressFragment) {
        return districtAddressFragment.getViewModel();
    }

    public static final void finishWithResult(DistrictAddressFragment districtAddressFragment) {
        districtAddressFragment.setResultAndFinish();
    }

    public static final void showSubDistricts(DistrictAddressFragment districtAddressFragment) {
        districtAddressFragment.replaceWithSubDistricts();
    }

    public static final void setAddressModeOf(DistrictAddressFragment districtAddressFragment, AddressMode addressMode) {
        districtAddressFragment.addressMode = addressMode;
    }

    private final AddressSelectViewModel getViewModel() {
        return (AddressSelectViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Sends the view model's location, now holding district and sub-district, back as RESULT_OK,
     * then finishes the activity. Each step is skipped if the fragment has no activity.
     */
    private final void setResultAndFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("address_location", getViewModel().getAddressLocation());
            // The location goes back under the same "address_location"
            // key the activity reads from its own intent.
            activity.setResult(Activity.RESULT_OK, intent);
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    /**
     * add, rather than replace, keeps the district list under the new level, so popBackStack
     * reveals it again. The animations slide the new level in from the right and reverse on pop.
     */
    private final void replaceWithSubDistricts() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            if (beginTransaction != null) {
                beginTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                beginTransaction.add(R.id.frlSelectAddress, factory.newInstance(AddressMode.SUB_DISTRICT));
                beginTransaction.addToBackStack(TAG);
                beginTransaction.commit();
            }
        }
    }

    /**
     * Called from onViewCreated. The arrow pops the latest back-stack entry, for example going
     * from sub-districts back to districts.
     */
    @Override
    public void onPrimaryAction() {
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentManager fragmentManager = DistrictAddressFragment.this.getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });
    }

    /**
     * Sets the title for the current mode and attaches a new adapter that has the list, the
     * location for check marks, the mode and the click callback already set.
     */
    @Override
    public void onSecondaryAction() {
        int i;
        TextView textView = (TextView) findCachedView(ViewIds.tvToolbarTitle);
        switch (this.addressMode) {
            case DISTRICT:
                i = R.string.txt_paperless_info_district;
                break;
            case SUB_DISTRICT:
                i = R.string.txt_paperless_info_sub_district;
                break;
            // Unreachable while AddressMode has only the two values handled above.
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView.setText(getString(i));
        List<String> list;
        switch (this.addressMode) {
            case DISTRICT:
                list = getViewModel().getDistrictNames();
                break;
            case SUB_DISTRICT:
                AddressSelectViewModel viewModel = getViewModel();
                String district = getViewModel().getAddressLocation().getDistrict();
                // A null district is passed as an empty string, and getSubDistrictNames returns an
                // empty list when no district has that name.
                if (district == null) {
                    district = "";
                }
                list = viewModel.getSubDistrictNames(district);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        DistrictAdapter districtAdapter = new DistrictAdapter();
        districtAdapter.setAddressList(list);
        districtAdapter.setAddressLocation(getViewModel().getAddressLocation());
        districtAdapter.setAddressMode(this.addressMode);
        districtAdapter.setItemClickListener(new AddressSelectCallback(districtAdapter, this, list));
        this.adapter = districtAdapter;
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerAddress);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onTertiaryAction() {
    }

    // Looks a view up by id once and keeps it until the view is destroyed
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that was not found is looked up again next
        // time.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // Returns null before the view exists or after it is gone, and caches nothing in that
        // case.
        View root = getView();
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_district_address, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next layout's lookups are not served from views of the old one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // A missing argument, or one that is not an AddressMode, keeps the current field value.
        Object mode = arguments != null ? arguments.getSerializable(ARG_ADDRESS_MODE) : null;
        if (mode instanceof AddressMode) {
            this.addressMode = (AddressMode) mode;
        }
        // These run once the view exists, so findCachedView can find the toolbar, title and list.
        onTertiaryAction();
        onPrimaryAction();
        onSecondaryAction();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
