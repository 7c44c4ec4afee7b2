/*
 * Merges two lists of dividend records into one list sorted newest first, and shows each record as
 * a row with a Thai-formatted date, a coloured title and an amount. The constructor tags every
 * record from the first list as "m" and every record from the second as "d". The title text and
 * title colour are later chosen from that tag. Row text is computed on each bind from the sorted
 * list, so the position passed to the helper methods is an index into the merged order.
 */
package com.evnovel.evnovel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDivListDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DividendListAdapter extends RecyclerView.Adapter<DividendListAdapter.DividendViewHolder> {

    List<OutstandingDivListDAO> items;

    public static class DividendViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView valueView;

        public DividendViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.gif_dividend_title_tv);
            dateView = view.findViewById(R.id.gif_dividend_date_tv);
            valueView = view.findViewById(R.id.gif_dividend_value_tv);
        }

    }

    /**
     * Both caller lists are only read, but the records in them are changed in place by setType.
     */
    public DividendListAdapter(List<OutstandingDivListDAO> outstandingDiv, List<OutstandingDivListDAO> monthsDiv){
        for(OutstandingDivListDAO item : outstandingDiv){
            item.setType("m");
        }
        for (OutstandingDivListDAO item : monthsDiv){
            item.setType("d");
        }

        // The merged list is new, so sorting it leaves the caller's lists in their original order.
        List<OutstandingDivListDAO> list1 = new ArrayList<>(outstandingDiv);
        List<OutstandingDivListDAO> list2 = new ArrayList<>(monthsDiv);
        ArrayList<OutstandingDivListDAO> outstandingList = new ArrayList<>();

        outstandingList.addAll(list1);
        outstandingList.addAll(list2);

        // items points at the same list that is sorted next, so it sees the sorted order.
        items = outstandingList;

        // Newest date first
        Collections.sort(outstandingList, new Comparator<OutstandingDivListDAO>() {
            @Override
            public int compare(OutstandingDivListDAO o1, OutstandingDivListDAO o2) {
                // A record with a null date, or one whose date fails to parse as yyyy-MM-dd,
                // compares equal to anything it is compared with.
                if (o1.getDate() != null && o2.getDate() != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        Date date1 = simpleDateFormat.parse(o1.getDate());
                        Date date2 = simpleDateFormat.parse(o2.getDate());
                        return date2.compareTo(date1);
                    } catch (ParseException e) {
                        return 0;
                    }
                } else {
                    return 0;
                }

            }
        });
    }

    /**
     * Converts a yyyy-MM-dd date to day, short month name and two-digit year in the Thai locale.
     * If the date is null or does not parse, the raw stored string is returned instead, and that
     * string may itself be null.
     */
    public String formatDate(int pos){
        String outputPattern = "dd MMM yy";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,new Locale("th", "TH"));

        Date date = null;
        String formattedDate = null;

        try {
            date = inputFormat.parse(items.get(pos).getDate());
            formattedDate = outputFormat.format(date);
        } catch (ParseException | NullPointerException e) {
            formattedDate = items.get(pos).getDate();
            e.printStackTrace();
        }
        return  formattedDate;
    }

    public String getTitleText(int pos){
        String gif = null;
        // The switch never sees a null type here, because the constructor gave every item a type.
        String type = items.get(pos).getType();
        String title = items.get(pos).getTitle();
        switch (type){
            case "m":
                // Records from the first constructor list get a fixed Thai prefix before their
                // title; records from the second list show the title alone.
                gif="กองทุน "+title;
                break;
            case "d":
                gif=title;
                break;
            default:
                gif = title;
        }

        return gif;
    }

    /**
     * Green for "m", blue for "d", and black for any other tag.
     */
    public int getTypeColor(int pos){
        int color = Color.BLACK;
        String type = items.get(pos).getType();
        switch (type){
            case "m":
                color = ContextCompat.getColor(Contextor.getInstance().getContext(),R.color.green);
                break;
            case "d":
                color = ContextCompat.getColor(Contextor.getInstance().getContext(),R.color.blue);
                break;
        }

        return color;
    }

    public Float getAmount2(int pos){
        return items.get(pos).getAmount();
    }

    // Create new views
    @Override
    public DividendListAdapter.DividendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_gif_dividend, parent, false);

        DividendViewHolder vh = new DividendViewHolder(itemView);
        return  vh;
    }

    @Override
    public void onBindViewHolder(DividendListAdapter.DividendViewHolder holder, int position) {
        holder.dateView.setText(formatDate(position));
        holder.titleView.setText(getTitleText(position));
        holder.titleView.setTextColor(getTypeColor(position));
        holder.valueView.setText(Util.getInstance().formatAmount(getAmount2(position),true,2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
