/*
 * Renders labelled percentages as horizontal bars. Each bar grows on the positive side for values
 * above zero and on the negative side otherwise, and its length is scaled against the larger
 * magnitude of the minimum and maximum passed to the constructor. Each item pairs a (title, value)
 * pair with a yyyy-MM-dd date string, which getDateLabel turns into a Thai-style caption. Rows
 * whose value equals the given minimum or maximum get a bold title.
 */
package com.evnovel.evnovel.adapter;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.util.AppHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BarAdapter extends RecyclerView.Adapter<BarAdapter.ViewHolder> {
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String[] thaiMonthAbbreviations = new String[]{"ม.ค", "ก.พ", "มี.ค", "เม.ย", "พ.ค", "มิ.ย", "ก.ค", "ส.ค", "ก.ย", "ต.ค", "พ.ย", "ธ.ค"};
    private List<Pair<Pair<String, Float>, String>> items;
    private float maxAbsValue;
    private float minValue;
    private float maxValue;

    public BarAdapter(List<Pair<Pair<String, Float>, String>> items, float minValue, float maxValue) {
        this.items = items;
        this.minValue = minValue;
        this.maxValue = maxValue;

        // The denominator for every bar width. For example, min -3 and max 5 give 5, so a value of
        // 2.5 fills half the positive side.
        maxAbsValue = Math.max(Math.abs(minValue), Math.abs(maxValue));
    }

    public String getTitle(int position) {
        return items.get(position).first.first;
    }

    public Float getValue(int position) {
        return items.get(position).first.second;
    }

    /**
     * Every item with a non-empty date overwrites the label, so the result reflects the last
     * parseable date in the list. A date that fails to parse is logged and skipped, which keeps
     * the previous label, and an empty string comes back if no item has a date.
     */
    public String getDateLabel() {
        String dateLabel = "";

        for (Pair<Pair<String, Float>, String> item : items) {
            if (item.second != null && !item.second.equals("")) {
                try {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = format.parse(String.valueOf(item.second));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // Converts the year to the Buddhist era by adding 543 and keeps its last two
                    // digits. For example, 2023-05-17 becomes day 17, the fifth abbreviation and
                    // "66" from 2566.
                    dateLabel = "ข้อมูล ณ วันที่ " + cal.get(Calendar.DAY_OF_MONTH) + " " + thaiMonthAbbreviations[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.YEAR) + 543).substring(2, 4);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return dateLabel;
    }

    @Override
    public void onBindViewHolder(@NonNull BarAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(getTitle(position));

        float value = getValue(position);
        // This is an exact float comparison with the constructor bounds, so only values identical
        // to those bounds are bolded.
        if (value == minValue || value == maxValue) {
            holder.titleView.setTypeface(null, Typeface.BOLD);
        } else {
            holder.titleView.setTypeface(null, Typeface.NORMAL);
        }

        holder.valueView.setText(AppHelper.getInstance().formatPercent(value, false));
        holder.valueView.setTextColor(AppHelper.getInstance().getChangeColor(value));

        PercentLayoutHelper.PercentLayoutInfo positiveInfo = ((PercentRelativeLayout.LayoutParams) holder.positiveView.getLayoutParams()).getPercentLayoutInfo();
        PercentLayoutHelper.PercentLayoutInfo negativeInfo = ((PercentRelativeLayout.LayoutParams) holder.negativeView.getLayoutParams()).getPercentLayoutInfo();

        View indicator;
        // widthPercent is a fraction of the parent, from 0 to 1. Zero falls into the negative
        // branch with a width of 0. For example, -1.2 against a maximum magnitude of 4 gives a
        // negative width of 0.3.
        if (value > 0) {
            positiveInfo.widthPercent = value / maxAbsValue;
            negativeInfo.widthPercent = 0;

            indicator = holder.positiveView;
        } else {
            positiveInfo.widthPercent = 0;
            negativeInfo.widthPercent = Math.abs(value) / maxAbsValue;

            indicator = holder.negativeView;
        }

        // Only the visible side is recoloured by the sign-based change colour.
        indicator.setBackgroundColor(AppHelper.getInstance().getChangeColor(value));

        // Both views are relaid out because editing PercentLayoutInfo in place does not trigger a
        // layout pass. Resetting both widths on every bind also clears a bar left over in a
        // recycled holder.
        holder.positiveView.requestLayout();
        holder.negativeView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bar, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the title, value and two bar-side views looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;
        public View negativeView;
        public View positiveView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvFundTitle);
            valueView = itemView.findViewById(R.id.value);
            negativeView = itemView.findViewById(R.id.negative);
            positiveView = itemView.findViewById(R.id.positive);
        }
    }

}
