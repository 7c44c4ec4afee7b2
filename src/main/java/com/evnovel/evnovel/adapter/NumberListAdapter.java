/*
 * Lists an array of strings as numbered rows, each showing its 1-based position beside the array
 * value at that index. The array is held as given, and its length is the row count.
 */
package com.evnovel.evnovel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.NumberViewHolder> {

    String[] values;

    public static class NumberViewHolder extends RecyclerView.ViewHolder {

        public TextView indexView;
        public TextView valueView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tvFundTitle);
            valueView = (TextView) itemView.findViewById(R.id.value);
        }
    }

    @Override
    public NumberListAdapter.NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_number, parent, false);

        NumberViewHolder vh = new NumberViewHolder(v);
        return vh;
    }

    public NumberListAdapter(String[] values) {
        this.values = values;
    }

    @Override
    public void onBindViewHolder(final NumberListAdapter.NumberViewHolder holder, final int position) {
        holder.indexView.setText(formatIndex(position));
        holder.valueView.setText(getValue(position));
    }

    /**
     * Shifts the 0-based adapter position by one, so position 0 shows "1" and position 4 shows
     * "5".
     */
    public String formatIndex(int pos){
        int step = pos +1 ;
        return String.valueOf(step);
    }

    /**
     * Direct array read. The position always falls within values.length, because getItemCount
     * reports that length.
     */
    public String getValue(int position) {
        return values[position];
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

}
