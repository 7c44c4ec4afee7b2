/*
 * Shows the user's main bank (icon, Thai name, account number) and the list of its ATS methods;
 * tapping a method opens AtsMethodDetailActivity. onCreate registers the observers in
 * onDialogDestroyed, then onDialogAttached wires the views and starts loadUserMainBank and
 * refreshInfoMessage. A main bank value triggers loadBankMaster, and the bank master value is
 * searched for the matching bank, which fills the header and the adapter. A true info-message flag
 * shows a banner and, 500 ms later, a non-cancelable in-progress dialog; tapping a method sets
 * that flag in MemoryCard. Pending dialog posts are dropped at stop and posted again on restart if
 * the dialog was never shown.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.bankmanagement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.ExplainDetailDialog;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;
import com.evnovel.evnovel.data.api.response.paperless.BankMethod;
import com.evnovel.evnovel.data.api.response.paperless.BankResponse;
import com.evnovel.evnovel.data.api.response.paperless.UserMainBankResponse;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.AtsMethodDetailActivity;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BankAtsManagementActivity extends BaseDialogActivity {
    private final String tag = BankAtsManagementActivity.class.getSimpleName();
    /**
     * Scoped to this activity by ViewModelProviders, so the same instance survives configuration
     * changes; first created when onCreate calls onDialogDestroyed.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<BankAtsManagementViewModel>() {
        @Override
        public BankAtsManagementViewModel invoke() {
            return ViewModelProviders.of(BankAtsManagementActivity.this).get(BankAtsManagementViewModel.class);
        }
    });

    /**
     * One adapter instance serves both the RecyclerView and the listener set in onDialogAttached.
     */
    private final Lazy adapter = LazyKt.lazy(new Function0<BankMethodAdapter>() {
        @Override
        public BankMethodAdapter invoke() {
            return new BankMethodAdapter(BankAtsManagementActivity.this);
        }
    });
    /**
     * Null until showInProgressDialog first builds a dialog; it stays set after dismissal, so
     * onRestart uses null to mean the dialog was never shown.
     */
    private ExplainDetailDialog inProgressDialog;
    /**
     * Carries the delayed in-progress dialog. It is emptied at stop, so no dialog is shown once the
     * state is saved, and one still waiting then is posted again on restart.
     */
    private final Handler handler = new Handler();

    private BankMethodAdapter getAdapter() {
        return (BankMethodAdapter) adapter.getValue();
    }

    private BankAtsManagementViewModel getViewModel() {
        return (BankAtsManagementViewModel) viewModel.getValue();
    }

    /**
     * Builds the dialog with title, message and one OK button; only the positive click has its own
     * behaviour, and every other callback forwards to the interface defaults.
     */
    private void showInProgressDialog() {
        ExplainDetailDialog.Builder inProgressDialogBuilder = new ExplainDetailDialog.Builder();
        String string = getString(R.string.txt_ats_in_progress_title);
        inProgressDialogBuilder.setTitle(string);
        String string2 = getString(R.string.txt_ats_in_progress_message);
        inProgressDialogBuilder.setMessage(string2);
        inProgressDialogBuilder.setCancelable(false);
        String string3 = getString(R.string.btn_txt_ok);
        inProgressDialogBuilder.setButtonText(string3);
        inProgressDialogBuilder.setListener(new DialogListener() {
            @Override
            public void onShow(View v) {
                DialogListener.DefaultImpls.onShow(this, v);
            }

            @Override
            public void onShowWithDialog(View v, Dialog dialog) {
               DialogListener.DefaultImpls.onShowWithDialog(this, v, dialog);
            }

            @Override
            public void onPositiveClick(View v) {
                // Reads the field at click time, so it dismisses whichever dialog was stored last.
                DialogFragment inProgressDialog = BankAtsManagementActivity.this.inProgressDialog;
                if (inProgressDialog != null) {
                    inProgressDialog.dismiss();
                }
            }

            @Override
            public void onPositiveClickWithDialog(View v, Dialog dialog) {
                DialogListener.DefaultImpls.onPositiveClickWithDialog(this, v, dialog);
            }

            @Override
            public void onNegativeClick(View v) {
                DialogListener.DefaultImpls.onNegativeClick(this, v);
            }

            @Override
            public void onCancel(Dialog dialog) {
                DialogListener.DefaultImpls.onCancel(this, dialog);
            }

            @Override
            public void onButtonAction(int targetStep, Dialog dialog) {
                DialogListener.DefaultImpls.onButtonAction(this, targetStep, dialog);
            }
        });
        ExplainDetailDialog explainDetailDialog = inProgressDialogBuilder.build();
        // Assigned before the null check, so a null build leaves the field null and a later
        // restart will try again.
        inProgressDialog = explainDetailDialog;
        if (explainDetailDialog != null) {
            explainDetailDialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void onDialogAttached() {
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "ats_manage_account");

        AppCompatImageButton btnBack = (AppCompatImageButton) findCachedViewById(ViewIds.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView recyclerAtsMethod = (RecyclerView) findCachedViewById(ViewIds.recyclerAtsMethod);
        // Vertical list in normal (not reversed) order.
        recyclerAtsMethod.setLayoutManager(new LinearLayoutManager(
                recyclerAtsMethod.getContext(), LinearLayoutManager.VERTICAL, false)
        );
        recyclerAtsMethod.setAdapter(getAdapter());

        // Only onItemUpdated has its own behaviour; all other callbacks forward to the listener
        // defaults.
        getAdapter().setListener(new FlaggedItemListener<BankMethod>() {
            @Override
            public void onFlagChanged(String flag, BankMethod method) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onFlagChanged(this, flag, method);
            }

            @Override
            public void onFlaggedItemChanged(String flag, BankMethod method, int position) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onFlaggedItemChanged(this, flag, method, position);
            }

            @Override
            public void onItemUpdated(int index, BankMethod bankMethod) {
                // Finalytc
                String screen = getTag();
                // Event name by method name: "atm" gives click_ats_atm, "postal" gives
                // click_ats_post, "internet" gives click_ats_internet; "mobile", any other name,
                // or a null method keeps click_ats_app.
                String eventName = "click_ats_app";
                String val = bankMethod != null ? bankMethod.getName() : null;
                if (val != null) {
                    switch (val) {
                        case "atm":
                            eventName = "click_ats_atm";
                            break;
                        case "postal":
                            eventName = "click_ats_post";
                            break;
                        case "internet":
                            eventName = "click_ats_internet";
                            break;
                        case "mobile":
                            break;
                        default:
                            break;
                    }
                }
                FinalyticHandler.trackCustomClicked(screen, eventName, "on_click", "nter_flow", null);


                // Writes the flag to MemoryCard; refreshInfoMessage reads it, and in this activity
                // that read happens only from onCreate, so the banner reflects it the next time
                // the screen is created.
                getViewModel().setInProgressFlag(true);

                Intent intent = new Intent(BankAtsManagementActivity.this,
                        AtsMethodDetailActivity.class);
                intent.putExtra("ats_bank_method", bankMethod);
                UserMainBankResponse mainBankValue = getViewModel().getUserMainBankLiveData().getValue();
                // Empty string when the main bank has not loaded yet or has no name.
                String bankName = mainBankValue != null ? mainBankValue.getBankName() : null;
                intent.putExtra("bank_name", bankName != null ? bankName : "");
                startActivity(intent);
            }

            @Override
            public void onItemRemoved(BankMethod method) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onItemRemoved(this, method);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, BankMethod method) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onFlagRangeChanged(this, flag, start, end, method);
            }

            @Override
            public void onItemInserted(int position, BankMethod method) {
                FlaggedItemListener.FlaggedItemListenerDefaults.onItemInserted(this, position, method);
            }
        });

        AppCompatTextView tvAtsContact = (AppCompatTextView) findCachedViewById(ViewIds.tvAtsContact);
        // Makes links inside the contact text tappable.
        tvAtsContact.setMovementMethod(LinkMovementMethod.getInstance());

        // Starts the chain main bank, then bank master, then header and list, through observers
        // already registered in onDialogDestroyed.
        getViewModel().loadUserMainBank();
        // setValue runs during onCreate, but LiveData delivers to this observer only once the
        // activity is at least started.
        getViewModel().refreshInfoMessage();
    }

    @Override
    public void onDialogDestroyed() {
        // Every main bank value, null included, starts a new bank master request; if the main bank
        // request fails, no value arrives and the bank master is never loaded.
        getViewModel().getUserMainBankLiveData().observe(this, new Observer<UserMainBankResponse>() {
            @Override
            public final void onChanged(UserMainBankResponse mainBankResponse) {
                HttpLogger.Companion.log("mainBankResponse = " + mainBankResponse);
                getViewModel().loadBankMaster();
            }
        });

        getViewModel().getBankMasterLiveData().observe(this, new Observer<BankMasterResponse>() {
            @Override
            public final void onChanged(BankMasterResponse bankMasterResponse) {
                HttpLogger.Companion.log("bankMasterResponse = " + bankMasterResponse);

                // Look up the bank master entry of the user's main bank
                BankResponse findBankInfo = null;
                // A null response or null bank list leaves findBankInfo null, so nothing on screen
                // changes.
                Iterable banks = bankMasterResponse != null ? bankMasterResponse.getBank() : null;
                if (banks != null) {
                    Iterator iterator = banks.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        BankResponse bank = (BankResponse) element;

                        String bankName = bank.getName();
                        UserMainBankResponse mainBank = BankAtsManagementActivity.this.getViewModel().getUserMainBankLiveData().getValue();
                        // Null-safe comparison, and the first match wins: with main bank "SCB",
                        // the first master entry named "SCB" is used and the loop stops.
                        if (Intrinsics.areEqual(bankName, mainBank != null ? mainBank.getBankName() : null)) {
                            findBankInfo = (BankResponse) element;
                            break;
                        }
                    }
                }

                // With no match, the header and list keep whatever they showed before.
                if (findBankInfo != null) {
                    AppCompatImageView ivMainBank = (AppCompatImageView) findCachedViewById(ViewIds.ivMainBank);
                    UserMainBankResponse mainBank = getViewModel().getUserMainBankLiveData().getValue();
                    String mainBankName = mainBank != null ? mainBank.getBankName() : null;
                    int drawableRes;
                    BankAtsManagementActivity context;
                    // A missing name switches on the empty string and falls to the default branch,
                    // as does any bank without its own icon, which then shows no icon.
                    switch (mainBankName != null ? mainBankName : "") {
                        case "SCB":
                            context = BankAtsManagementActivity.this;
                            drawableRes = R.drawable.ic_bank_scb;
                            break;
                        case "KBANK":
                            context = BankAtsManagementActivity.this;
                            drawableRes = R.drawable.ic_bank_kasikorn;
                            break;
                        case "BBL":
                            context = BankAtsManagementActivity.this;
                            drawableRes = R.drawable.ic_bank_bbl;
                            break;
                        case "BAY":
                            context = BankAtsManagementActivity.this;
                            drawableRes = R.drawable.ic_bank_kma;
                            break;
                        default:
                            context = BankAtsManagementActivity.this;
                            drawableRes = 0;
                    }
                    // Resource 0 clears the icon instead of loading a drawable.
                    ivMainBank.setImageDrawable(drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null);

                    AppCompatTextView tvMainBankName = (AppCompatTextView) findCachedViewById(ViewIds.tvMainBankName);
                    // The displayed name comes from the bank master entry, not from the main bank
                    // response.
                    tvMainBankName.setText(findBankInfo.getNameTh());

                    AppCompatTextView tvMainBankAccountNumber = (AppCompatTextView) findCachedViewById(ViewIds.tvMainBankAccountNumber);
                    UserMainBankResponse mainBankAccount = BankAtsManagementActivity.this.getViewModel().getUserMainBankLiveData().getValue();
                    String accountNo = mainBankAccount != null ? mainBankAccount.getBankAccountNo() : null;
                    tvMainBankAccountNumber.setText(accountNo != null ? accountNo : "");

                    // Replaces the list with the methods of the matched bank.
                    getAdapter().setItems(findBankInfo.getMethods());
                }

            }
        });

        getViewModel().getInfoMessageLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visibility) {
                ConstraintLayout infoMessageLayout = (ConstraintLayout) findCachedViewById(ViewIds.infoMessageLayout);
                infoMessageLayout.setVisibility(
                        Intrinsics.areEqual(visibility, Boolean.TRUE) ? View.VISIBLE : View.GONE);
                if (visibility) {
                    // Posted through the handler rather than shown directly, so onStop can cancel
                    // it; each true value schedules one more dialog.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            showInProgressDialog();
                        }
                    }, 500L);
                }
            }
        });
    }

    private HashMap viewCache;

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Used as the screen name for the method-click analytics event.
     */
    public final String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_ats_management);
        // Observers are registered before onDialogAttached starts the requests that feed them.
        onDialogDestroyed();
        onDialogAttached();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The info message is shown but its dialog was never shown: the wait was cut at stop.
        if (Boolean.TRUE.equals(getViewModel().getInfoMessageLiveData().getValue()) && inProgressDialog == null) {
            // Same 500 ms delay as the first post from the observer.
            handler.postDelayed(this::showInProgressDialog, 500L);
        }
    }

    @Override
    protected void onStop() {
        // The null token clears every pending post on this handler, from both the observer and
        // onRestart.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
