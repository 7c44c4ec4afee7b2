/*
 * Shows a form that collects a child count with one entry per child and, optionally, a country
 * that is the source of income, then saves it through IncomeCountryAndChildFormViewModel. onCreate
 * registers the view model observers first, then wires the views and starts loading, so results
 * flow from loadCountriesAndTitles through the country observer, loadChildInfoData and the child
 * observer into applyChildData. The two intent flags decide which sections are visible and what is
 * validated and recorded. Changes to the child count rebuild the ChildFormAdapter list, and date
 * edits go through a birth date picker. A save status or an error closes the screen.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.child;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse;
import com.evnovel.evnovel.data.database.converters.SegregateChild;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;
import com.evnovel.evnovel.data.internal.address.MasterDataSegregateChild;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.util.DateUtils;
import com.evnovel.evnovel.util.HttpLogger;
import com.evnovel.evnovel.util.extension.DateExtensionKt;
import com.evnovel.evnovel.view.form.TitleDropDown;
import com.evnovel.evnovel.view.form.TitleSegment;
import com.google.gson.Gson;
import com.layernet.thaidatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IncomeCountryAndChildFormActivity
        extends
            BaseDialogActivity {

    /**
     * Holds the birth date picker that was opened most recently; each flagged item change replaces
     * it with a new one.
     */
    private DatePickerDialog childBirthDatePicker;
    /**
     * Holds the country adapter that setupIncomeSpinner built most recently; it is replaced each
     * time child data is applied.
     */
    private ArrayAdapter<CountryResponse> countryAdapter;
    /**
     * Maps view ids to views for getCachedView; it is a raw map that is created on first lookup.
     */
    private HashMap viewCache;
    /**
     * Uses the simple class name as the analytics screen tag and as the fragment tag of the date
     * picker.
     */
    private final String tag;
    private final Lazy requireIncomeForm;
    private final Lazy requireChildren;
    private final Lazy presenterLazy;
    private final Lazy viewModelLazy;

    public IncomeCountryAndChildFormActivity() {
        this.tag = IncomeCountryAndChildFormActivity.class.getSimpleName();
        // Defaults to false, so without the extra the income country section is hidden and its
        // selection is not recorded.
        this.requireIncomeForm = LazyKt.lazy(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return IncomeCountryAndChildFormActivity.this.getIntent()
                        .getBooleanExtra("require_income_form", false);
            }
        });
        // Defaults to true, so a launch without this extra still shows and collects the children
        // section.
        this.requireChildren = LazyKt.lazy(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return IncomeCountryAndChildFormActivity.this.getIntent()
                        .getBooleanExtra("require_children", true);
            }
        });
        this.presenterLazy = LazyKt.lazy(new Function0<ChildFormAdapter>() {
            @Override
            public ChildFormAdapter invoke() {
                return new ChildFormAdapter();
            }
        });
        // The view model is resolved lazily on first use, which comes after super.onCreate, and
        // ViewModelProviders scopes it to this activity.
        this.viewModelLazy = LazyKt.lazy(new Function0<IncomeCountryAndChildFormViewModel>() {
            @Override
            public IncomeCountryAndChildFormViewModel invoke() {
                return ViewModelProviders.of(IncomeCountryAndChildFormActivity.this)
                        .get(IncomeCountryAndChildFormViewModel.class);
            }
        });
    }

    private final ChildFormAdapter getPresenter() {
        return (ChildFormAdapter) this.presenterLazy.getValue();
    }

    private final IncomeCountryAndChildFormViewModel getViewModel() {
        return (IncomeCountryAndChildFormViewModel) this.viewModelLazy.getValue();
    }

    private final void setSectionVisibility(boolean isRequireIncome,
                                            boolean isRequireChildren) {
        ViewGroup incomeCountryLayout = (LinearLayoutCompat) getCachedView(ViewIds.parentLayoutIncomeCountry);
        // A section that is not required is GONE, so it takes up no layout space.
        incomeCountryLayout.setVisibility(isRequireIncome ? View.VISIBLE : View.GONE);
        ViewGroup childrenLayout = (LinearLayoutCompat) getCachedView(ViewIds.parentLayoutChildren);
        childrenLayout.setVisibility(isRequireChildren ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies loaded data to the views. requiredInfo may be null, in which case indexOfCountry
     * gets null for the saved country. The same count is used for the list size and for the
     * segment position, so position n means n children. For example, two stored income items give
     * a list of two and select segment 2.
     */
    private final void applyChildData(
            MasterDataSegregateChild data,
            SegregateRequiredInfo requiredInfo) {
        int totalChild = getViewModel().countIncomeItems(requiredInfo);
        updateChildCount(totalChild);
        setupIncomeSpinner(data);
        ((TitleSegment) getCachedView(ViewIds.btnSegmentChildNumber)).setSelectedPosition(totalChild);
        ((TitleDropDown) getCachedView(ViewIds.dropDownIncomeFrom)).setSelectedItemPosition(
                getViewModel().indexOfCountry(
                        requiredInfo != null
                                ? requiredInfo.getCountrySourceIncome()
                                : null));
    }

    /**
     * The progress indicator shown here stays up until the child data observer dismisses it. If
     * the error observer fires instead, the screen closes.
     */
    private final void prepareForm() {
        ProgressListener.ProgressListenerDefaults.showProgress$default(this, false, 1, null);
        getViewModel().loadCountriesAndTitles();
    }

    private final boolean isRequireChildren() {
        return ((Boolean) this.requireChildren.getValue()).booleanValue();
    }

    private final boolean isRequireIncome() {
        return ((Boolean) this.requireIncomeForm.getValue()).booleanValue();
    }

    /**
     * Resizes the view model's income list to count with fillIncomeList. It then hands that list
     * to the adapter together with the country data, so every change in count rebuilds the child
     * rows.
     */
    private final void updateChildCount(int count) {
        getPresenter().setChildren(
                getViewModel().fillIncomeList(count,
                        getViewModel().getIncomeList()),
                getViewModel().getCountries2());
    }

    /**
     * Replaces the spinner adapter with the given country list. A null source or a null list gives
     * an empty spinner rather than a crash.
     */
    private final void setupIncomeSpinner(
            MasterDataSegregateChild usableCountries) {
        TitleDropDown incomeDropDown = (TitleDropDown) getCachedView(ViewIds.dropDownIncomeFrom);
        AppCompatSpinner input = (AppCompatSpinner) incomeDropDown
                .findChild(ViewIds.dropdown);
        Context context = input.getContext();
        List<CountryResponse> countryList;
        if (usableCountries == null || (countryList = usableCountries.getCountryList()) == null) {
            countryList = new ArrayList<>();
        }

        ArrayAdapter<CountryResponse> adapter = new ArrayAdapter<>(context,
                R.layout.view_spiner_custom_item,
                countryList);
        adapter.setDropDownViewResource(R.layout.view_spiner_custom_dropdown_item);
        this.countryAdapter = adapter;
        input.setAdapter(adapter);
    }

    /**
     * Wires all view listeners, sets the toolbar title from the two flags, shows or hides the
     * sections, and only then starts loading. Everything that loaded data touches therefore
     * already has its listener in place.
     */
    @Override
    public void onDialogAttached() {
        ((AppCompatImageButton) getCachedView(ViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((ConstraintLayout) getCachedView(ViewIds.parentLayoutIncomeAndChild))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        hideKeyboard(IncomeCountryAndChildFormActivity.this);
                    }
                });
        ((AppCompatTextView) getCachedView(ViewIds.tvToolbarSegregateChildrenTitle)).setText(getViewModel()
                .getStepMenuTitle(this.isRequireIncome(),
                        this.isRequireChildren()));
        TitleDropDown incomeDropDown = (TitleDropDown) getCachedView(ViewIds.dropDownIncomeFrom);
        ((AppCompatSpinner) incomeDropDown.findChild(ViewIds.dropdown)).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View itemView,
                                               int position, long id) {
                        // The selected position is recorded as a country code only when the income
                        // section is required; otherwise selections are ignored.
                        if (isRequireIncome()) {
                            getViewModel().setIncomeCountryId(
                                    getViewModel().getCountryCode(position));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapter) {
                    }
                });
        RecyclerView childRecycler = (RecyclerView) getCachedView(ViewIds.recyclerChildFormInfo);
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        childRecycler.setLayoutManager(
                new LinearLayoutManager(childRecycler.getContext(), LinearLayoutManager.VERTICAL,
                        false));
        childRecycler.setNestedScrollingEnabled(false);
        ChildFormAdapter childAdapter = this.getPresenter();
        // Only a flagged item change and an item insertion have their own behaviour here; the
        // other callbacks forward to the listener's default implementations.
        childAdapter.setChangeListener(new FlaggedItemListener<ArrayList<SegregateChild>>() {
            @Override
            public void onFlagRangeChanged(String flag, int startIndex,
                                           int endIndex, ArrayList<SegregateChild> list) {
                FlaggedItemListener.FlaggedItemListenerDefaults
                        .onFlagRangeChanged(this, flag, startIndex, endIndex, list);
            }

            // Opens a birth date picker for the child at position. The picker starts at that
            // child's stored birth date and is bounded by the two dates computed below.
            @Override
            public void onFlaggedItemChanged(String flag, ArrayList<SegregateChild> list,
                                             final int position) {
                // Date bounds for the picker: 18 years ago plus one day, and today
                Calendar earliestBirthDate = DateUtils.instance.getCurrentCalendar();
                // With today at 10 March,
                // the earliest date becomes 11 March eighteen years back. A lenient Calendar rolls
                // a day of 32 into the next month.
                earliestBirthDate.set(Calendar.YEAR, earliestBirthDate.get(Calendar.YEAR) - 18);
                // Adding one day keeps out a child who turns 18 today, since that child's birth
                // date falls one day before the minimum.
                earliestBirthDate.set(Calendar.DAY_OF_MONTH, earliestBirthDate.get(Calendar.DAY_OF_MONTH) + 1);
                Calendar today = DateUtils.instance.getCurrentCalendar();
                SegregateChild child;
                String birthDateText;
                // A null list or a null entry leaves the text null, and toCalendar then decides
                // the starting date.
                if (list != null && (child = list.get(position)) != null) {
                    birthDateText = child.getBirthDate();
                } else {
                    birthDateText = null;
                }

                Calendar birthDate = DateExtensionKt.toCalendar(birthDateText);
                DatePickerDialog datePicker = DatePickerDialog
                        .newInstance(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view,
                                                  int year, int month,
                                                  int dayOfMonth) {
                                // The chosen date is formatted by DateUtils and written back into
                                // the adapter row at the same position that opened the picker.
                                IncomeCountryAndChildFormActivity.this
                                        .getPresenter().setChildDetail(position,
                                        DateUtils.instance
                                                .formatSelectedDate(year, month, dayOfMonth));
                            }
                        }, birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH),
                                birthDate.get(Calendar.DAY_OF_MONTH));
                // The month passed to newInstance comes straight from Calendar.MONTH, so the
                // picker gets the month in Calendar's own numbering.
                childBirthDatePicker = datePicker;
                childBirthDatePicker.setMinDate(earliestBirthDate);
                childBirthDatePicker.setMaxDate(today);
                childBirthDatePicker.show(getFragmentManager(), tag);
            }

            @Override
            public void onItemInserted(int position,
                                       ArrayList<SegregateChild> list) {
                // Logs the whole child list as JSON under the segregate_child tag on each
                // insertion.
                HttpLogger.logger.logWithTag("segregate_child",
                        "child_info = " + new Gson().toJson(list));
                // The view model's income list is updated from the adapter only when children are
                // required, so with the section hidden, insertions change nothing that is saved.
                if (isRequireChildren()) {
                    getViewModel().setIncomeList(list);
                }

            }

            @Override
            public void onItemRemoved(ArrayList<SegregateChild> list) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onItemRemoved(this, list);
            }

            @Override
            public void onFlagChanged(String flag, ArrayList<SegregateChild> list) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onFlagChanged(this, flag, list);
            }

            @Override
            public void onItemUpdated(int position,
                                      ArrayList<SegregateChild> list) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onItemUpdated(this, position, list);
            }
        });
        childRecycler.setAdapter(childAdapter);
        ((TitleSegment) getCachedView(ViewIds.btnSegmentChildNumber))
                .setOnCustomViewListener(new ItemViewListener<Integer>() {
                    // Each index the segment reports is passed on as the new child count, which
                    // rebuilds the rows through updateChildCount.
                    @Override
                    public void onItemBound(Integer index) {
                        // The segment reports the selected child count.
                        IncomeCountryAndChildFormActivity.this
                                .updateChildCount(index);
                    }

                    @Override
                    public void onItemViewClicked(View clickedView) {
                        ItemViewListener.DefaultImpls
                                .onItemViewClicked(this, clickedView);
                    }
                });
        // A single-click listener guards the save button against repeated taps; the Function1
        // wrapper returns Unit as Kotlin expects.
        ViewClickExtensionsKt.setOnSingleClickListener((AppCompatButton) getCachedView(ViewIds.btnSaveChildInfo),
                new Function1() {

                    @Override
                    public Object invoke(Object view) {
                        this.onSaveClick((View) view);
                        return Unit.INSTANCE;
                    }

                    public final void onSaveClick(View it) {
                        FinalyticHandler.trackCustomClicked(
                                IncomeCountryAndChildFormActivity.this.tag,
                                "click_save_information", "on_click",
                                "nter_flow",
                                "plan_create_sg_child_form");
                        // Rows are locked while validation runs. They are unlocked again only when
                        // validation fails; on success they stay locked while the save runs and
                        // the screen then closes.
                        IncomeCountryAndChildFormActivity.this
                                .getPresenter().setEditable(false);
                        // Validation covers the child data together with both flags, so sections
                        // that are not required do not block saving.
                        if (IncomeCountryAndChildFormActivity.this
                                .getViewModel().validateData(
                                        IncomeCountryAndChildFormActivity.this
                                                .getViewModel().getChild(),
                                        IncomeCountryAndChildFormActivity.this
                                                .isRequireIncome(),
                                        IncomeCountryAndChildFormActivity.this
                                                .isRequireChildren())) {
                            IncomeCountryAndChildFormActivity.this
                                    .getViewModel()
                                    .saveChildAndIncomeData(
                                            IncomeCountryAndChildFormActivity.this);
                        } else {
                            IncomeCountryAndChildFormActivity.this
                                    .getPresenter().setEditable(true);
                        }

                    }
                });
        // Visibility is set from the same two flags that drive validation and the toolbar title,
        // so what is shown matches what is checked.
        this.setSectionVisibility(this.isRequireIncome(),
                this.isRequireChildren());
        this.prepareForm();
    }

    /**
     * Registers every observer on the view model, tied to this activity's lifecycle, so they stop
     * when it is destroyed.
     */
    @Override
    public void onDialogDestroyed() {
        // Country data is ignored here except as a signal: its arrival triggers loadChildInfoData
        // with the context from Contextor. This chains the two loads in order.
        getViewModel().getCountryLiveData().observe(this,
                new Observer<MasterDataSegregateChild>() {
                    @Override
                    public final void onChanged(MasterDataSegregateChild data) {
                        IncomeCountryAndChildFormViewModel viewModel = IncomeCountryAndChildFormActivity.this
                                .getViewModel();
                        Contextor contextor = Contextor.getInstance();
                        Context context = contextor.getContext();
                        viewModel.loadChildInfoData(context);
                    }
                });
        getViewModel().getChildLiveData().observe(this,
                new Observer<SegregateRequiredInfo>() {
                    @Override
                    public final void onChanged(SegregateRequiredInfo it) {
                        // The child data arriving ends the loading state that prepareForm began.
                        // The countries are read back from the view model rather than from this
                        // observer's value.
                        IncomeCountryAndChildFormActivity.this
                                .dismissProgress();
                        IncomeCountryAndChildFormActivity.this
                                .applyChildData(
                                        IncomeCountryAndChildFormActivity.this
                                                .getViewModel()
                                                .getCountries2(),
                                        it);
                    }
                });
        getViewModel().getSaveStatusLiveData().observe(this,
                new Observer<String>() {
                    @Override
                    public final void onChanged(String s) {
                        // Any save status value closes the form; the string itself is not
                        // inspected.
                        finish();
                    }
                });
        getViewModel().getErrorLiveData().observe(this,
                new Observer<BaseErrorResponseLegacy>() {
                    @Override
                    public final void onChanged(BaseErrorResponseLegacy err) {
                        // Any error is shown to the user and then closes the form, including
                        // errors from the initial load.
                        showErrorResponse(
                                IncomeCountryAndChildFormActivity.this,
                                err);
                        finish();
                    }
                });
    }

    // Looks up a view by id once and caches it for later calls.
    public View getCachedView(int viewId) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null result from findViewById is stored, but get then returns null again, so the next
        // call searches the view tree once more instead of reusing it.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_children_segregate_form);
        // Observers are registered before onDialogAttached starts the load, so its results already
        // have an observer waiting.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }
}
