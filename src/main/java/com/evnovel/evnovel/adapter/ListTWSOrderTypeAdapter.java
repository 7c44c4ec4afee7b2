/*
 * Shows three order-type rows whose labels come from the tws_order_type string array, and turns a
 * tap into an OrderAction emitted on an Rx subject. Row 0 maps to BUY, row 1 to SELL and row 2 to
 * SWITCH. Callers subscribe through getSelectObservable or use the subject directly.
 */
package com.evnovel.evnovel.adapter;

import rx.subjects.PublishSubject;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.util.OrderAction;

public final class ListTWSOrderTypeAdapter extends RecyclerView.Adapter<ListTWSOrderTypeAdapter.OrderTypeViewHolder> {

    /**
     * Set to the simple class name in the static block at the end of the class.
     */
    private static final String TAG;
    private final Activity mActivity;
    private  String[] orderTypes;
    private final PublishSubject<OrderAction> selectSubject;



    /**
     * Returns the subject itself, so a caller could also push actions into it; getSelectObservable
     * hides that ability.
     */
    public final PublishSubject<OrderAction> getSelectSubject() {
        return this.selectSubject;
    }

    public final rx.Observable<OrderAction> getSelectObservable() {
        return this.selectSubject.asObservable();
    }

    public void onBindViewHolder(OrderTypeViewHolder holder, final int position) {

        try {
            TextView typeView = holder.getTxtType();
            // The string array must hold at least three entries. A shorter array throws here, and
            // the catch logs it, leaving the row without text or a tap handler from this bind.
            typeView.setText(orderTypes[position]);
            holder.getLayout().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    OrderAction action;
                    // getItemCount is fixed at 3, so positions are always 0 to 2 and the null
                    // default is not reached through this adapter.
                    switch(position) {
                        case 0:
                            action = OrderAction.BUY;
                            break;
                        case 1:
                            action = OrderAction.SELL;
                            break;
                        case 2:
                            action = OrderAction.SWITCH;
                            break;
                        default:
                            action = null;
                    }
                    getSelectSubject().onNext(action);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder : " + e.getMessage());
        }

    }

    public ListTWSOrderTypeAdapter.OrderTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.item_tws_order_type, parent, false);
        return new OrderTypeViewHolder(view);

    }

    /**
     * Fixed count, independent of the length of the string array.
     */
    public int getItemCount() {
        return 3;
    }

    public ListTWSOrderTypeAdapter(Activity mActivity) {
        super();
        this.mActivity = mActivity;

        selectSubject = PublishSubject.create();
        // Loaded once in the constructor, so the labels follow the resources of the activity
        // passed in.
        orderTypes = this.mActivity.getResources().getStringArray(R.array.tws_order_type);
    }



    public static final class OrderTypeViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;
        private final TextView txtType;

        public final RelativeLayout getLayout() {
            return this.layout;
        }

        public final TextView getTxtType() {
            return this.txtType;
        }

        public OrderTypeViewHolder(View view) {
            super(view);
            this.layout = (RelativeLayout)view.findViewById(ViewIds.layout_order_type);
            this.txtType = (TextView)view.findViewById(ViewIds.txt_type);

        }
    }

    static {
        TAG = ListTWSOrderTypeAdapter.class.getSimpleName();
    }
}
