/*
 * Shows a dialog-style list of banks and returns the chosen one to the caller as a JSON string.
 * onCreate registers the BankViewModel observers and then starts loading the bank master. When a
 * non-empty bank list arrives, the RecyclerView is built with a click action. A click logs an
 * analytics event, sets RESULT_OK with the bank, and finishes. Load errors are observed but
 * ignored, so a failed load leaves the screen without a list.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;
import com.evnovel.evnovel.data.api.response.paperless.BankResponse;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BankSelectActivity extends BaseDialogActivity {
    /**
     * Maps view id to View, filled lazily by findCachedView for the activity's lifetime.
     */
    private HashMap viewCache;
    /**
     * The analytics tag is PersonalBankFragment's simple name, not this activity's.
     */
    private final String tag;
    /**
     * The view model is scoped to this activity and created on first access.
     */
    private final Lazy viewModel;

    public BankSelectActivity() {
        String simpleName = PersonalBankFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PersonalBankFragment::class.java.simpleName");
        this.tag = simpleName;
        final class BankViewModelProvider extends Lambda<BankViewModel> implements Function0<BankViewModel> {
            BankViewModelProvider() {
                super(0);
            }

            @Override
            public final BankViewModel invoke() {
                return ViewModelProviders.of(BankSelectActivity.this).get(BankViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new BankViewModelProvider());
    }

    /**
     * Static pass-throughs so the local and anonymous classes can reach private methods.
     */
    public static final void showBankList(BankSelectActivity activity) {
        activity.setupBankList();
    }

    public static final void onBankClicked(BankSelectActivity activity, BankResponse response) {
        activity.returnSelectedBank(response);
    }

    private final void setupBankList() {
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BankSelectActivity.this.finish();
            }
        });
        RecyclerView bankList = (RecyclerView) findCachedView(ViewIds.list_bank_selector);
        Intrinsics.checkExpressionValueIsNotNull(bankList, "list_bank_selector");
        // getBankList is null until a bank master value is set. This method is reached from the
        // bank-master observer after a non-empty list arrives, so the value is present at that
        // point.
        List<BankResponse> banks = getBankViewModel().getBankList();
        if (banks == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        final class BankClickAction extends Lambda implements Function1 {
            BankClickAction() {
                super(1);
            }

            public final void handleBankClick(BankResponse bankdata) {
                Intrinsics.checkParameterIsNotNull(bankdata, "bankdata");
                BankSelectActivity.onBankClicked(BankSelectActivity.this, bankdata);
            }

            @Override
            public Object invoke(Object bank) {
                handleBankClick((BankResponse) bank);
                return Unit.INSTANCE;
            }
        }

        BankClickAction bankClickAction = new BankClickAction();
        // The adapter receives the click action, so tapping any bank goes through onBankClicked to
        // returnSelectedBank.
        bankList.setAdapter(new BankSelectorAdapter(this, banks, bankClickAction));
        RecyclerView bankList2 = (RecyclerView) findCachedView(ViewIds.list_bank_selector);
        Intrinsics.checkExpressionValueIsNotNull(bankList2, "list_bank_selector");
        bankList2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private final BankViewModel getBankViewModel() {
        return (BankViewModel) this.viewModel.getValue();
    }

    private final void returnSelectedBank(BankResponse bank) {
        // The click is logged before the result is set and the activity finishes.
        FinalyticHandler.trackCustomClicked(this.tag, "click_select_bank", "on_click", "nter_flow", null);
        Intent intent = new Intent();
        // The result is RESULT_OK, with the bank stored by Gson under "bankData". The
        // receiver must read that same key.
        intent.putExtra("bankData", new Gson().toJson(bank));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDialogAttached() {
        // Logs the screen opening, then starts the request; the result arrives later through the
        // bankMaster LiveData.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "oa_select_bank");
        getBankViewModel().loadBankMaster();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // A null value throws, and an empty bank list leaves the list unbuilt. Only a non-empty
        // list reaches setupBankList.
        getBankViewModel().getBankMaster().observe(this, new Observer<BankMasterResponse>() {
            @Override
            public final void onChanged(BankMasterResponse it) {
                if (it == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (!it.getBank().isEmpty()) {
                    BankSelectActivity.showBankList(BankSelectActivity.this);
                }
            }
        });
        // Errors are observed with a no-op, so a failed load shows nothing beyond the empty
        // screen.
        getBankViewModel().getBankError().observe(this, IgnoreErrorObserver.INSTANCE);
    }

    /**
     * findViewById is searched against the content view, so this needs setContentView to have run.
     * A null result is cached as null and looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_select);
        // Observers are registered before the load starts, and both happen after setContentView so
        // later view lookups find the layout.
        onDialogDestroyed();
        onDialogAttached();
    }
}
