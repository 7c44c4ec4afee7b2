/*
 * Shows one row per BankResponse, with its Thai name, a circular logo taken by the same index from
 * a resource array, and a horizontal nested list of that bank's methods. getItemViewType marks
 * each row as first, middle or last. onBindViewHolder uses that mark only to choose which
 * separator lines show. A tap on a row passes that row's BankResponse to the click listener given
 * to the constructor.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.paperless.BankResponse;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BankSelectorAdapter extends RecyclerView.Adapter<BankSelectorAdapter.BankSelectorViewHolder> {

    private final Context mContext;
    private final List<BankResponse> mListBank;
    private final Function1<BankResponse, Unit> clickListener;

    /**
     * The logo array is read from resources on the first bind, through getBankImages, and is then
     * reused for every row. Its entries must be in the same order as the bank list, since both are
     * indexed by position.
     */
    private final Lazy<TypedArray> bankImages;

    @SuppressWarnings("unchecked")
    public BankSelectorAdapter(Context mContext, List<BankResponse> mListBank,
                               Function1<? super BankResponse, Unit> clickListener) {
        this.mContext = mContext;
        this.mListBank = mListBank;
        // The cast only narrows the declared type. A function that accepts any supertype of
        // BankResponse also accepts a BankResponse, so invoking it with list items works.
        this.clickListener = (Function1<BankResponse, Unit>) clickListener;
        bankImages = LazyKt.lazy(() ->
                getMContext().getResources().obtainTypedArray(R.array.paperless_bank_image));
    }

    private TypedArray getBankImages() {
        return bankImages.getValue();
    }

    public final Function1<BankResponse, Unit> getClickListener() {
        return clickListener;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final List<BankResponse> getMListBank() {
        return mListBank;
    }

    @Override
    public int getItemCount() {
        return mListBank.size();
    }

    /**
     * Type 0 is the first row, 2 the last, and 1 any row between. The first test wins, so a
     * one-item list gives type 0, and three items give 0, 1, 2. The types only steer separators,
     * since onCreateViewHolder inflates the same layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == mListBank.size() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(BankSelectorViewHolder holder, int position) {
        // The first row shows the top and end lines, middle rows show the item line only, and the
        // last row shows the end line only. Each case sets all three lines because recycled
        // holders would otherwise keep the previous row's visibility.
        switch (getItemViewType(position)) {
            case 0:
                holder.getLine_seperate_top().setVisibility(View.VISIBLE);
                holder.getLine_seperate_item().setVisibility(View.GONE);
                holder.getLine_seperate_end().setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.getLine_seperate_top().setVisibility(View.GONE);
                holder.getLine_seperate_item().setVisibility(View.VISIBLE);
                holder.getLine_seperate_end().setVisibility(View.GONE);
                break;
            case 2:
                holder.getLine_seperate_top().setVisibility(View.GONE);
                holder.getLine_seperate_item().setVisibility(View.GONE);
                holder.getLine_seperate_end().setVisibility(View.VISIBLE);
                break;
        }

        holder.getTv_bank_name().setText(mListBank.get(position).getNameTh());
        // getResourceId returns -1 when the array has no resource at this position, for example
        // when the bank list is longer than the array.
        Glide.with(mContext).load(getBankImages().getResourceId(position, -1))
                .circleCrop().into(holder.getImg_bank_logo());

        // A fresh method adapter and horizontal layout manager are set on every bind, so the
        // nested list shows the methods of the bank now in this row.
        holder.getList_bank_method().setAdapter(new BankMethodAdapter(mContext, mListBank.get(position).getMethods()));
        holder.getList_bank_method().setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        holder.getLayout_bank_selector().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when the row was bound, so the listener receives
                // the bank shown at that bind.
                getClickListener().invoke(getMListBank().get(position));
            }
        });
    }

    @Override
    public BankSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bank_selector, parent, false);
        return new BankSelectorViewHolder(v);
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that binds do not search
     * the view tree.
     */
    public static final class BankSelectorViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layout_bank_selector;
        private final ImageView img_bank_logo;
        private final TextView tv_bank_name;
        private final RecyclerView list_bank_method;
        private final View line_seperate_top;
        private final View line_seperate_item;
        private final View line_seperate_end;

        public BankSelectorViewHolder(View view) {
            super(view);
            layout_bank_selector = (ConstraintLayout) view.findViewById(ViewIds.layout_bank_selector);
            img_bank_logo = (ImageView) view.findViewById(ViewIds.img_bank_logo);
            tv_bank_name = (TextView) view.findViewById(ViewIds.tv_bank_name);
            list_bank_method = (RecyclerView) view.findViewById(ViewIds.list_bank_method);
            line_seperate_top = view.findViewById(ViewIds.line_seperate_top);
            line_seperate_item = view.findViewById(ViewIds.line_seperate_item);
            line_seperate_end = view.findViewById(ViewIds.line_seperate_end);
        }

        public final ImageView getImg_bank_logo() {
            return img_bank_logo;
        }

        public final ConstraintLayout getLayout_bank_selector() {
            return layout_bank_selector;
        }

        public final View getLine_seperate_end() {
            return line_seperate_end;
        }

        public final View getLine_seperate_item() {
            return line_seperate_item;
        }

        public final View getLine_seperate_top() {
            return line_seperate_top;
        }

        public final RecyclerView getList_bank_method() {
            return list_bank_method;
        }

        public final TextView getTv_bank_name() {
            return tv_bank_name;
        }
    }

}
