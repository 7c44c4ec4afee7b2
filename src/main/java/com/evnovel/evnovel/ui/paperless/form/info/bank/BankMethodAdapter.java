/*
 * Shows a RecyclerView list of bank methods. Each row's icon and label are chosen by the method
 * name, and names it does not know hide the row's text. The list and context are fixed at
 * construction, and getItemCount reads the list size directly.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.paperless.BankMethod;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BankMethodAdapter extends RecyclerView.Adapter<BankMethodAdapter.ViewHolder> {
    private final Context context;
    private final List<BankMethod> methods;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused each time the holder is rebound.
         */
        private AppCompatTextView textView;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.textView = (AppCompatTextView) view.findViewById(ViewIds.tv_method);
        }

        public final AppCompatTextView getTextView() {
            return this.textView;
        }
    }

    public BankMethodAdapter(Context mContext, List<BankMethod> mListMethod) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mListMethod, "mListMethod");
        this.context = mContext;
        this.methods = mListMethod;
        Class cls = BankMethodAdapter.class;
        String simpleName = cls.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "BankMethodAdapter::class.java.simpleName");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The name must be non-null, because a switch on a String dereferences it and a null name
        // throws a NullPointerException.
        String methodName = this.methods.get(position).getName();
        AppCompatTextView textView = holder.getTextView();
        // Visibility is reset first because holders are recycled. A holder hidden for an unknown
        // name would otherwise stay hidden when rebound to a known one.
        textView.setVisibility(View.VISIBLE);
        // Each known name sets a label string and a left-side icon, then returns. For example,
        // "atm" gets txt_paperless_bank_method_atm with ic_ats_grey; the match is case-sensitive,
        // so "ATM" falls through.
        switch (methodName) {
            case "mobile":
                Intrinsics.checkExpressionValueIsNotNull(textView, "this");
                textView.setText(this.context.getString(R.string.txt_paperless_bank_method_app));
                textView.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_mobile_grey), null, null, null);
                return;
            case "postal":
                Intrinsics.checkExpressionValueIsNotNull(textView, "this");
                textView.setText(this.context.getString(R.string.txt_paperless_bank_method_postal));
                textView.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_mail_grey), null, null, null);
                return;
            case "atm":
                Intrinsics.checkExpressionValueIsNotNull(textView, "this");
                textView.setText(this.context.getString(R.string.txt_paperless_bank_method_atm));
                textView.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_ats_grey), null, null, null);
                return;
            case "internet":
                Intrinsics.checkExpressionValueIsNotNull(textView, "this");
                textView.setText(this.context.getString(R.string.txt_paperless_bank_method_internet));
                textView.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_ibank_grey), null, null, null);
                return;
            default:
                break;
        }
        Intrinsics.checkExpressionValueIsNotNull(textView, "this");
        // Unknown method names collapse the text view, so the row takes no space for its text.
        textView.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_bank_ats_type, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(mCon…_ats_type, parent, false)");
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.methods.size();
    }
}
