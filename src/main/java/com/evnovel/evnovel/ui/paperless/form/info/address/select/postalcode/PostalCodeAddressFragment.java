/*
 * Runs the first step of address selection, where the user types a postal code. A five-character
 * code triggers an address lookup after a delay through the activity-scoped
 * AddressSelectViewModel. Its LiveData then fills the province field or puts the field into an
 * error state. Next pushes DistrictAddressFragment on top only when the view model accepts the
 * code. onViewCreated wires everything in a fixed order: observers, then listeners and the
 * toolbar, then restoring a code the view model already holds.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.postalcode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.ui.paperless.form.info.address.select.AddressSelectViewModel;
import com.evnovel.evnovel.ui.paperless.form.info.address.select.level.DistrictAddressFragment;
import com.evnovel.evnovel.view.form.TitleEditText;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostalCodeAddressFragment extends BaseFragment {
    /**
     * Builds new instances; the constructor that takes a DefaultConstructorMarker ignores its
     * argument and delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    private static final String tag;
    /**
     * Maps view id to View. findCachedView fills it lazily, and onDestroyView empties it so views
     * from a destroyed layout are not handed out again.
     */
    private HashMap viewCache;
    /**
     * The view model is resolved on first use and then kept. Because it is requested from the host
     * activity, every requester on that activity receives the same AddressSelectViewModel
     * instance.
     */
    private final Lazy viewModel;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PostalCodeAddressFragment create() {
            return new PostalCodeAddressFragment();
        }
    }

    static {
        // The simple class name serves as the back-stack entry name when the district selector is
        // pushed.
        String simpleName = PostalCodeAddressFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PostalCodeAddressFragment::class.java.simpleName");
        tag = simpleName;
    }

    public PostalCodeAddressFragment() {
        final class AddressViewModelProvider extends Lambda<AddressSelectViewModel> implements Function0<AddressSelectViewModel> {
            AddressViewModelProvider() {
                super(0);
            }

            @Override
            public final AddressSelectViewModel invoke() {
                FragmentActivity activity = PostalCodeAddressFragment.this.getActivity();
                // The view model must first be read while the fragment is attached; a detached
                // fragment has no activity, and the read throws a NullPointerException here.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return ViewModelProviders.of(activity).get(AddressSelectViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new AddressViewModelProvider());
    }

    /**
     * Static pass-throughs so the anonymous and local classes below can reach this fragment's
     * private methods.
     */
    public static final void showProvinceNamesFrom(PostalCodeAddressFragment fragment, List list) {
        fragment.showProvinceNames(list);
    }

    public static final void lookupPostalCodeFrom(PostalCodeAddressFragment fragment, String postalCode) {
        fragment.lookupPostalCode(postalCode);
    }

    public static final AddressSelectViewModel viewModelOf(PostalCodeAddressFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void showDistrictSelectorFrom(PostalCodeAddressFragment fragment) {
        fragment.showDistrictSelector();
    }

    private final void showProvinceNames(List<AddressResponse> provinceList) {
        TitleEditText titleEditText = (TitleEditText) findCachedView(ViewIds.edtProvince);
        // Provinces are joined with "/" and no prefix or suffix. The limit of -1 means no
        // truncation, so the "..." marker is never used. For example, provinces "A" and "B" give
        // "A/B"; a null province contributes an empty segment.
        titleEditText.setText(CollectionsKt.joinToString(provinceList, "/", "", "", -1, "...", ProvinceNameMapper.INSTANCE));
    }

    // Looks the code up only if the field still holds it after the delay
    private final void lookupPostalCode(final String postalCode) {
        // The Handler is bound to the calling thread's looper, so the check runs on the UI thread
        // 500 ms later. Each qualifying edit posts its own runnable, so several may be pending at
        // once, and only the one whose code still matches the field fetches.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                TitleEditText edtPostalCode = (TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode);
                // The field is null once the view is gone, because findCachedView returns null
                // without a root view; a delayed run after onDestroyView therefore does nothing.
                if (edtPostalCode != null && Intrinsics.areEqual(edtPostalCode.getText(), postalCode)) {
                    PostalCodeAddressFragment.viewModelOf(PostalCodeAddressFragment.this).fetchAddresses(postalCode);
                }
            }
        }, 500);
    }

    private final AddressSelectViewModel getViewModel() {
        return (AddressSelectViewModel) this.viewModel.getValue();
    }

    private final void showDistrictSelector() {
        // The keyboard is hidden before the transaction so it does not stay over the incoming
        // selector.
        hideKeyboard();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                // The four animations are enter and exit for pushing, then popEnter and popExit
                // for going back.
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                // The selector is added, not replaced, so this fragment stays underneath in
                // frlSelectAddress with its entered code intact.
                transaction.add(R.id.frlSelectAddress, DistrictAddressFragment.factory.newInstance(DistrictAddressFragment.AddressMode.DISTRICT));
                // With the transaction on the back stack, Back pops the district selector and
                // returns to this screen instead of leaving the activity.
                transaction.addToBackStack(tag);
                transaction.commit();
            }
        }
    }

    /**
     * Wires the toolbar, the postal-code watcher and the Next button; onViewCreated calls it after
     * the observers are registered.
     */
    @Override
    public void onPrimaryAction() {
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The navigation arrow closes the whole hosting activity rather than popping a
                // fragment.
                Activity activity = PostalCodeAddressFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((TitleEditText) findCachedView(ViewIds.edtPostalCode)).attachListener(new TextWatcherListener() {
            @Override
            public void onEditableAfterChanged(View view, Editable editable) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onEditableAfterChanged(this, view, editable);
            }

            @Override
            public void onEditableReplaced(View view, Editable editable, Editable replacedEditable) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onEditableReplaced(this, view, editable, replacedEditable);
            }

            @Override
            public void onEditableBeforeChanged(View view, Editable editable) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                // Exactly five characters is the trigger. For example, "1011" takes this branch,
                // clearing the responses, the province text and the error state. "10110" instead
                // schedules a delayed lookup for that code.
                if (editable == null || editable.length() != 5) {
                    PostalCodeAddressFragment.viewModelOf(PostalCodeAddressFragment.this).getAddressResponses().setValue(null);
                    ((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtProvince)).setText("");
                    ((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode)).setErrorState(false);
                    return;
                }
                PostalCodeAddressFragment.lookupPostalCodeFrom(PostalCodeAddressFragment.this, editable.toString());
            }

            @Override
            public void onCharSequenceChanged(View view, CharSequence cs) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onCharSequenceChanged(this, view, cs);
            }

            @Override
            public void onCharSequenceReplaced(View view, CharSequence cs, CharSequence replaceCs) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onCharSequenceReplaced(this, view, cs, replaceCs);
            }

            @Override
            public void onCharSequenceChangedAt(View view, CharSequence cs, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onCharSequenceChangedAt(this, view, cs, start, before, count);
            }

            @Override
            public void onCharSequenceBeforeChanged(View view, CharSequence cs, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                TextWatcherListener.DefaultImpls.onCharSequenceBeforeChanged(this, view, cs, start, count, after);
            }
        });
        AppCompatButton button = (AppCompatButton) findCachedView(ViewIds.btnNext);
        Intrinsics.checkExpressionValueIsNotNull(button, "btnNext");
        final class ButtonClickAction extends Lambda implements Function1 {
            ButtonClickAction() {
                super(1);
            }

            public final void handleClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Fewer than five characters shows the postal-code error. Five or more goes on to
                // the selector only if hasPostalCode accepts the text; otherwise the click does
                // nothing.
                if (((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode)).getText().length() < 5) {
                    TitleEditText edtPostalCode = (TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode);
                    String string = PostalCodeAddressFragment.this.getString(R.string.txt_error_postal_code);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.txt_error_postal_code)");
                    edtPostalCode.setErrorMessage(string);
                    ((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode)).setErrorState(true);
                } else if (PostalCodeAddressFragment.viewModelOf(PostalCodeAddressFragment.this).hasPostalCode(((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode)).getText())) {
                    PostalCodeAddressFragment.showDistrictSelectorFrom(PostalCodeAddressFragment.this);
                }
            }

            @Override
            public Object invoke(Object view) {
                handleClick((View) view);
                return Unit.INSTANCE;
            }
        }

        ViewClickExtensionsKt.setOnSingleClickListener(button, new ButtonClickAction());
    }

    @Override
    public void onSecondaryAction() {
        // Restores a postal code the view model already holds, such as when this screen is shown
        // again with an earlier entry; a null or empty code leaves the field as it is.
        String cachedPostalCode = getViewModel().getAddressLocation().getPostalCode();
        if (cachedPostalCode != null && cachedPostalCode.length() > 0) {
            ((TitleEditText) findCachedView(ViewIds.edtPostalCode)).setText(cachedPostalCode);
        }
    }

    @Override
    public void onTertiaryAction() {
        AddressSelectViewModel viewModel = getViewModel();
        // Both observers are tied to this fragment's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        viewModel.getAddressResponses().observe(this, new Observer<List<AddressResponse>>() {
            @Override
            public final void onChanged(List<AddressResponse> list) {
                PostalCodeAddressFragment fragment = PostalCodeAddressFragment.this;
                // A code of any length but five clears the list (null), and the province with it.
                if (list != null) {
                    PostalCodeAddressFragment.showProvinceNamesFrom(fragment, list);
                }
            }
        });
        getViewModel().getErrorResponses().observe(this, new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse response) {
                TitleEditText edtPostalCode = (TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode);
                String errorMessage = response.getErrorMessage();
                // A null server message becomes an empty string, so the field still switches to
                // its error state with no text.
                edtPostalCode.setErrorMessage(errorMessage == null ? "" : errorMessage);
                ((TitleEditText) PostalCodeAddressFragment.this.findCachedView(ViewIds.edtPostalCode)).setErrorState(true);
            }
        });
    }

    /**
     * Returns null when the fragment has no view, either before onCreateView or after
     * onDestroyView. A found view is cached under its id; a null result is looked up again on the
     * next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_postal_code_address, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed means a later onCreateView starts with an empty
        // cache and looks up the new layout's views.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered first so they are already listening before any lookup that the
        // listeners or the restored code can start.
        onTertiaryAction();
        onPrimaryAction();
        onSecondaryAction();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
