/*
 * Lists bank branches by Thai name and reports a tapped row through a FlaggedItemListener. The
 * list is empty until setBranches supplies one, which also redraws all rows. Each bind attaches a
 * BankBranchClickListener that carries the row's branch and position and asks the adapter for the
 * listener only when the row is tapped.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;

import java.util.List;

public final class BankBranchAdapter extends RecyclerView.Adapter<BankBranchAdapter.BankBranchViewHolder> {

    public static final class BankBranchViewHolder extends RecyclerView.ViewHolder {
        public BankBranchViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds the text view on every call rather than keeping it in the holder.
         */
        public final void bindBankBranchName(String bankBranchName) {
            TextView tvBankBranchName = (AppCompatTextView) itemView.findViewById(ViewIds.tvBankBranchName);
            tvBankBranchName.setText(bankBranchName);
        }
    }

    private List<BankBranchDao> branches;
    private FlaggedItemListener<BankBranchDao> listener;

    /**
     * This is package-private so BankBranchClickListener can read the listener at tap time. A
     * listener set after rows are bound still receives their taps.
     */
    FlaggedItemListener<BankBranchDao> getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(BankBranchViewHolder holder, int position) {
        List<BankBranchDao> branches = this.branches;
        if (branches != null) {
            BankBranchDao branch = branches.get(position);
            String nameTh = branch.getNameTh();
            // A branch with no Thai name shows an empty row instead of keeping a recycled row's
            // text.
            holder.bindBankBranchName(nameTh == null ? "" : nameTh);
            holder.itemView.setOnClickListener(
                    new BankBranchClickListener(
                            branch,
                            this,
                            position,
                            holder
                    )
            );
        }
    }

    @Override
    public BankBranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_holder_bank_branch, parent, false
        );
        return new BankBranchViewHolder(view);
    }

    public final void setBranches(List<BankBranchDao> branches) {
        this.branches = branches;
        // The whole list is replaced, so every row is redrawn. Passing null empties the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<BankBranchDao> branches = this.branches;
        return branches != null ? branches.size() : 0;
    }

    public final void setListener(FlaggedItemListener<BankBranchDao> listener) {
        this.listener = listener;
    }

}
