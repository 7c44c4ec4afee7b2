/*
 * Reads the shared form from the activity-scoped PersonalFormViewModel and fills the bank and
 * funding fields from it. Edits are written back as they happen: text fields and pickers change
 * the form's PersonalInfo in place, while the FATCA and KYC answers go to a separate PersonalKyc
 * copy. Bank and branch are chosen in other activities started for a result. onActivityResult
 * stores their JSON in the form and calls showBank to redraw the buttons. The done button checks
 * every bank field and the funding answers, then either calls saveKyc or shows the error text.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;
import com.evnovel.evnovel.data.api.response.paperless.BankResponse;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao;
import com.evnovel.evnovel.data.database.entity.PersonalInfo;
import com.evnovel.evnovel.data.database.entity.PersonalKyc;
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel;
import com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch.BankBranchSearchActivity;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.format.PaperlessFormKt;
import com.google.gson.Gson;

import java.util.HashMap;

import kotlin.Unit;

/**
 * Funding section of the personal form: the bank account for redemptions (BankSelectActivity,
 * BankBranchSearchActivity, the account's number and name, kept in the personal information) and
 * the FATCA and KYC answers, saved with saveKyc.
 */
public final class PersonalBankFragment extends Fragment {
    /**
     * These request codes tell onActivityResult which picker returned.
     */
    private static final int REQUEST_BANK = 2001;
    private static final int REQUEST_BRANCH = 2002;

    private HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_bank, container, false);
    }

    /**
     * The view model is scoped to the activity, so every fragment that asks for it this way gets
     * the same view model and form data.
     */
    private PersonalFormViewModel getFormViewModel() {
        return ViewModelProviders.of(requireActivity()).get(PersonalFormViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PaperlessPersonalInfoDao form = getFormViewModel().getFormData().getValue();
        // With no form loaded there is nothing to show or edit, and none of the listeners below
        // are set.
        if (form == null) {
            return;
        }
        // info is the form's own object, so the text listeners below update the form directly. kyc
        // is a new copy, and its answers reach the form only through saveKyc.
        final PersonalInfo info = form.getPersonalInfo();
        final PersonalKyc kyc = new PersonalKyc(form.getPersonalKyc().getFatca(), form.getPersonalKyc().getKycDate(), form.getPersonalKyc().getKycLevel());
        showBank(view, info);
        // The pickers are started from the fragment, so their results come back to this fragment's
        // onActivityResult.
        view.findViewById(R.id.btnSelectBank).setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), BankSelectActivity.class), REQUEST_BANK));
        view.findViewById(R.id.btnSelectBankBranch).setOnClickListener(v -> {
            // The branches are those of the bank picked, which the branch search looks up by name.
            Intent intent = new Intent(getActivity(), BankBranchSearchActivity.class);
            // The stored bank is JSON of a BankResponse. The branch button is enabled only once a
            // bank is set (see showBank), so there is a bank here to parse.
            intent.putExtra("bank_name", new Gson().fromJson(info.getBankName(), BankResponse.class).getName());
            startActivityForResult(intent, REQUEST_BRANCH);
        });
        EditText accountNo = view.findViewById(R.id.edtBankAccountNo);
        accountNo.setText(info.getBankAccountNo());
        // Each change writes the whole current text into info. Nothing is checked until the done
        // button is pressed.
        TextViewKt.doAfterTextChanged(accountNo, text -> { info.setBankAccountNo(text.toString()); return Unit.INSTANCE; });
        EditText accountName = view.findViewById(R.id.edtBankAccountName);
        accountName.setText(info.getBankAccountName());
        TextViewKt.doAfterTextChanged(accountName, text -> { info.setBankAccountName(text.toString()); return Unit.INSTANCE; });
        // Each question is answered yes (1) or no (0); -1 is not answered yet.
        RadioGroup fatca = view.findViewById(R.id.radioFatca);
        // check(View.NO_ID) clears the group for an unanswered question. The listener is attached
        // after this initial check, so showing the stored answer does not write it back.
        fatca.check(kyc.getFatca() == 1 ? R.id.radioFatcaYes : kyc.getFatca() == 0 ? R.id.radioFatcaNo : View.NO_ID);
        // Any checked id other than Yes stores 0, so both the No button and a cleared group record
        // no.
        fatca.setOnCheckedChangeListener((group, id) -> kyc.setFatca(id == R.id.radioFatcaYes ? 1 : 0));
        RadioGroup kycLevel = view.findViewById(R.id.radioKyc);
        kycLevel.check(kyc.getKycLevel() == 1 ? R.id.radioKycYes : kyc.getKycLevel() == 0 ? R.id.radioKycNo : View.NO_ID);
        kycLevel.setOnCheckedChangeListener((group, id) -> kyc.setKycLevel(id == R.id.radioKycYes ? 1 : 0));
        view.findViewById(R.id.btnBankDone).setOnClickListener(v -> {
            // All four bank values must be non-empty, and the account number must also pass
            // isValidBankAccountNumber. For example, a chosen bank and branch with a blank account
            // name still fails.
            boolean bankGiven = info.getBankName() != null && !info.getBankName().isEmpty()
                    && info.getBankBranch() != null && !info.getBankBranch().isEmpty()
                    && info.getBankAccountNo() != null && FormatUtilsKt.isValidBankAccountNumber(info.getBankAccountNo())
                    && info.getBankAccountName() != null && !info.getBankAccountName().isEmpty();
            // Only the KYC copy is saved here, because the bank values already live in the form's
            // PersonalInfo.
            if (bankGiven && PaperlessFormKt.isFundingComplete(kyc)) {
                view.findViewById(R.id.txtBankError).setVisibility(View.GONE);
                getFormViewModel().saveKyc(kyc);
            } else {
                view.findViewById(R.id.txtBankError).setVisibility(View.VISIBLE);
            }
        });
    }

    /** The bank and branch picked, on their buttons; the branch can be picked once a bank is. */
    private void showBank(View view, PersonalInfo info) {
        // A blank stored bank leaves the button's own text in place and keeps the branch button
        // disabled.
        boolean hasBank = info.getBankName() != null && !info.getBankName().isEmpty();
        if (hasBank) {
            ((TextView) view.findViewById(R.id.btnSelectBank)).setText(new Gson().fromJson(info.getBankName(), BankResponse.class).getNameTh());
        }
        view.findViewById(R.id.btnSelectBankBranch).setEnabled(hasBank);
        // With no branch the prompt text is restored, which matters after picking a new bank
        // clears the old branch.
        if (info.getBankBranch() != null && !info.getBankBranch().isEmpty()) {
            ((TextView) view.findViewById(R.id.btnSelectBankBranch)).setText(new Gson().fromJson(info.getBankBranch(), BankBranchDao.class).getNameTh());
        } else {
            ((TextView) view.findViewById(R.id.btnSelectBankBranch)).setText(R.string.txt_paperless_select_bank_branch);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PaperlessPersonalInfoDao form = getFormViewModel().getFormData().getValue();
        // A cancelled pick, a missing result, no form or a destroyed view leaves the form
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || form == null || getView() == null) {
            return;
        }
        // Both are kept as JSON (BankResponse, BankBranchDao), the form the account submission reads.
        if (requestCode == REQUEST_BANK) {
            // Another bank's branch does not stay: the branch is picked again.
            form.getPersonalInfo().setBankName(data.getStringExtra("bankData"));
            form.getPersonalInfo().setBankBranch(null);
        } else if (requestCode == REQUEST_BRANCH) {
            BankBranchDao branch = data.getParcelableExtra("bank_branch");
            // The branch arrives as a Parcelable from the search activity and is turned into JSON
            // before it is stored.
            form.getPersonalInfo().setBankBranch(new Gson().toJson(branch));
        }
        // Redraws the buttons from the updated form, for example showing the new bank's name and
        // enabling the branch button.
        showBank(getView(), form.getPersonalInfo());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
