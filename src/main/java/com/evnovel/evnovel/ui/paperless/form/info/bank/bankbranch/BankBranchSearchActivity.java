/*
 * Lets the user pick one branch of the bank named in the bank_name extra. Each edit in the search
 * box goes to the view model's searchBankBranch. The view model's filtered list then feeds the
 * adapter and the empty-state view. The first list comes from fetchBranches, which is called with
 * the bank name after the observer is registered. A tap on a row ends the activity with RESULT_OK
 * and returns the branch as the bank_branch extra, which PersonalBankFragment reads.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BankBranchSearchActivity extends BaseDialogActivity {
    /**
     * Created on first use by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;
    private final String tag;
    /**
     * These lazy values wait until first use. By then the activity has its intent and can obtain a
     * view model, neither of which is available in the constructor.
     */
    private final Lazy<String> bankName;
    private final Lazy<BankBranchAdapter> branchAdapter;
    private final Lazy<BankBranchViewModel> viewModel;

    public BankBranchSearchActivity() {
        tag = BankBranchSearchActivity.class.getSimpleName();
        bankName = LazyKt.lazy(() -> {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra gives an empty bank name rather than null.
                String extra = intent.getStringExtra("bank_name");
                if (extra != null) {
                    return extra;
                }
            }
            return "";
        });
        branchAdapter = LazyKt.lazy(BankBranchAdapterFactory.INSTANCE);
        viewModel = LazyKt.lazy(() -> ViewModelProviders.of(this).get(BankBranchViewModel.class));
    }

    private BankBranchAdapter getBranchAdapter() {
        return branchAdapter.getValue();
    }

    private BankBranchViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch_search);
        // onDialogDestroyed registers the list observer. It runs before onDialogAttached, whose
        // fetchBranches call produces the first list, so the observer is in place when that list
        // arrives.
        onDialogDestroyed();
        onDialogAttached();
    }

    @Override
    public void onDialogAttached() {
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "oa_select_bank_branch");
        ((AppCompatEditText) findCachedViewById(ViewIds.edtBankBranchSearch))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        // The clear button shows only while the box has text.
                        ImageButton btnCancelSearch = (AppCompatImageButton) findCachedViewById(ViewIds.btnCancelSearch);
                        btnCancelSearch.setVisibility(String.valueOf(sequence).length() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit, including clearing the box, starts a new search with the
                        // full current text.
                        getViewModel().searchBankBranch(String.valueOf(editable));
                    }
                });

        ((AppCompatImageButton) findCachedViewById(ViewIds.btnCancelSearch)).setOnClickListener(new View.OnClickListener() {
            // Emptying the box fires the text watcher, which hides this button and searches with
            // an empty string.
            @Override
            public void onClick(View view) {
                ((AppCompatEditText) findCachedViewById(ViewIds.edtBankBranchSearch)).setText("");
            }
        });

        ((AppCompatImageButton) findCachedViewById(ViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(BankBranchSearchActivity.this);
                onBackPressed();
            }
        });

        RecyclerView recyclerBankBranch = (RecyclerView) findCachedViewById(ViewIds.recyclerBankBranch);
        recyclerBankBranch.setLayoutManager(
                new LinearLayoutManager(recyclerBankBranch.getContext(), RecyclerView.VERTICAL, false));
        recyclerBankBranch.setNestedScrollingEnabled(false);
        recyclerBankBranch.setAdapter(getBranchAdapter());
        recyclerBankBranch.setOnFlingListener(null);
        getBranchAdapter().setListener(new FlaggedItemListener<BankBranchDao>() {
            @Override
            public void onFlagChanged(String flag, BankBranchDao item) {
                // The other callbacks fall back to the interface's default behaviour; only
                // onItemUpdated acts here.
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, BankBranchDao item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, BankBranchDao item) {
                FinalyticHandler.trackCustomClicked(tag, "click_select_bank_branch", "on_click", "nter_flow", null);
                hideKeyboard(BankBranchSearchActivity.this);
                // The branch goes back as a Parcelable extra, and PersonalBankFragment stores it
                // as JSON.
                Intent result = new Intent();
                result.putExtra("bank_branch", item);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onItemRemoved(BankBranchDao data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int from, int to, BankBranchDao item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, from, to, item);
            }

            @Override
            public void onItemInserted(int position, BankBranchDao item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });

        getViewModel().fetchBranches(getBankName());
    }

    @Override
    public void onDialogDestroyed() {
        getViewModel().getFilteredBranches().observe(this, new Observer<List<BankBranchDao>>() {
            @Override
            public void onChanged(List<BankBranchDao> list) {
                getBranchAdapter().setBranches(list);
                LinearLayout layoutEmptyState = (LinearLayout) findCachedViewById(ViewIds.layout_empty_state);
                // The empty-state view shows whenever the filtered list has no items, for example
                // after a search that matches nothing.
                layoutEmptyState.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Caches looked-up views by id
    public View findCachedViewById(int id) {
        // Each id is looked up once. A null result is stored, but it is looked up again on the
        // next call, because a stored null reads the same as a missing entry.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final String getBankName() {
        return bankName.getValue();
    }
}
