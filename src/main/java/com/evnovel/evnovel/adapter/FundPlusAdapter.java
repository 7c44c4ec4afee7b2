/*
 * Binds a list of fund details into cards that show the fund code and names, a logo, and, for four
 * periods (one, three and six months and one year), a formatted return, a ranking label and a
 * colour. A tap on a card's detail area pushes the fund id into an Rx subject and, if a
 * FlaggedItemListener is set, reports the fund through onItemUpdated. The buy button, unless
 * hidden at construction, reports the fund through onFlagChanged with "add_to_cart". The first
 * card gets a special background, and cards flagged as picks show an extra badge. Failures during
 * binding are caught and logged under the class name rather than thrown.
 */
package com.evnovel.evnovel.adapter;

import rx.subjects.PublishSubject;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.FundDetailDAO;
import com.evnovel.evnovel.util.Util;

import java.util.List;

public final class FundPlusAdapter extends RecyclerView.Adapter<FundPlusAdapter.FundPlusViewHolder> {

    /**
     * Simple class name, used as the log tag by every catch block in this class.
     */
    private final String tag;
    /**
     * Created in the constructor; it receives the id of each fund whose detail area is tapped.
     */
    private final PublishSubject<String> onClickSubject;
    /**
     * Optional and can be set at any time. Each click handler reads it when the click happens and
     * does nothing extra when it is null.
     */
    private FlaggedItemListener<FundDetailDAO> listener;
    /**
     * Used to inflate rows, read string and colour resources, and scope Glide image loads.
     */
    private final Context mContext;

    /**
     * Exposes the subject itself, so callers can also push values into it, unlike observeClicks.
     */
    public final PublishSubject<String> getClickSubject() {
        return this.onClickSubject;
    }

    public final String getTag() {
        return this.tag;
    }

    public void onBindViewHolder(FundPlusAdapter.FundPlusViewHolder holder, final int position) {

        try {
            // RecyclerView reuses holders, so rows other than the first must restore the
            // background saved in the holder, or they could keep the special one.
            if (position == 0){
                holder.getMainLayout().setBackgroundResource(R.drawable.shape_box_special);
            } else {
                holder.getMainLayout().setBackground(holder.defaultBackground);
            }
            // Going through String.valueOf and then parseBoolean means only a value whose text is
            // "true", in any case, shows the badge; a null becomes "null" and hides it.
            if (Boolean.parseBoolean(String.valueOf(this.mListFund.get(position).isNterPick()))){
                LinearLayout nterPick = holder.getNterPick();
                nterPick.setVisibility(View.VISIBLE);
            } else {
                holder.getNterPick().setVisibility(View.GONE);
            }
            TextView fundName = holder.getTxtFundName();
            fundName.setText(this.mListFund.get(position).getShortCode());
            TextView fundNameTh = holder.getTxtFundNameTh();
            fundNameTh.setText(this.mListFund.get(position).getNameTh());
            TextView fundDetailName = holder.getTxtFundDetailName();
            fundDetailName.setText("ข้อมูล " + this.mListFund.get(position).getShortCode());
            TextView monthPercent = holder.getTxtMonthPercent();
            // Each period uses one return string three times: as a signed percent, as input to the
            // ranking label, and to choose the label colour.
            monthPercent.setText(this.getCheckReturnValue(this.mListFund.get(position).getTotalReturn1m()));
            TextView monthPerformance = holder.getTxtMonthPerformance();
            monthPerformance.setText(this.stringRanking(this.mListFund.get(position).getTotalReturn1m()));
            TextView monthPerformanceColored = holder.getTxtMonthPerformance();
            Integer monthColor = this.getPerformanceColor(this.mListFund.get(position).getTotalReturn1m());
            monthPerformanceColored.setTextColor(monthColor);
            TextView threeMonthPercent = holder.getTxt3monthPercent();
            threeMonthPercent.setText(this.getCheckReturnValue(this.mListFund.get(position).getTotalReturn3m()));
            TextView threeMonthPerformance = holder.getTxt3monthPerformance();
            threeMonthPerformance.setText(this.stringRanking(this.mListFund.get(position).getTotalReturn3m()));
            TextView threeMonthPerformanceColored = holder.getTxt3monthPerformance();
            Integer threeMonthColor = this.getPerformanceColor(this.mListFund.get(position).getTotalReturn3m());
            threeMonthPerformanceColored.setTextColor(threeMonthColor);
            TextView sixMonthPercent = holder.getTxt6monthPercent();
            sixMonthPercent.setText(this.getCheckReturnValue(this.mListFund.get(position).getTotalReturn6m()));
            TextView sixMonthPerformance = holder.getTxt6monthPerformance();
            sixMonthPerformance.setText(this.stringRanking(this.mListFund.get(position).getTotalReturn6m()));
            sixMonthPerformance = holder.getTxt6monthPerformance();
            Integer sixMonthColor = this.getPerformanceColor(this.mListFund.get(position).getTotalReturn6m());
            sixMonthPerformance.setTextColor(sixMonthColor);
            TextView yearView = holder.getTxtYearPercent();
            yearView.setText(this.getCheckReturnValue(this.mListFund.get(position).getTotalReturn1y()));
            yearView = holder.getTxtYearPerformance();
            yearView.setText(this.stringRanking(this.mListFund.get(position).getTotalReturn1y()));
            yearView = holder.getTxtYearPerformance();
            Integer yearColor = this.getPerformanceColor(this.mListFund.get(position).getTotalReturn1y());
            yearView.setTextColor(yearColor);
            // position is fixed at bind time, but the fund is looked up again when tapped, so the
            // handler uses whatever fund sits at that index in the list at that moment.
            holder.getDetailLayout().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {

                    // The id is pushed before the listener runs, so subscribers are notified
                    // first.
                    getClickSubject().onNext(FundPlusAdapter.this.getFunds().get(position).getId());

                    FlaggedItemListener<FundDetailDAO> itemListener = FundPlusAdapter.this.getListener();
                    if (itemListener != null) {
                        itemListener.onItemUpdated(position, FundPlusAdapter.this.getFunds().get(position));
                    }

                }
            });
            // The logo file name is the fund's English AMC name plus .png.
            String logoUrl = "https://www.fundsite.example/fund/amc/" + this.mListFund.get(position).getAmcNameEn() + ".png";
            // If loading fails, Glide shows R.mipmap.icon instead; centerCrop fills the view.
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this.mContext).load(logoUrl).centerCrop().error(R.mipmap.icon);
            ImageView logoView = holder.getLogoView();
            requestBuilder.into(logoView);

            // Both branches set visibility explicitly, because a recycled holder may carry the
            // other state.
            if (!this.hideBuyButton) {
                Button buyButton = holder.getBtnBuyNow();
                buyButton.setVisibility(View.VISIBLE);
                holder.getBtnBuyNow().setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        FlaggedItemListener<FundDetailDAO> itemListener = FundPlusAdapter.this.getListener();
                        if (itemListener != null) {
                            // The listener receives the fund found at this index at tap time,
                            // together with the fixed flag string.
                            itemListener.onFlagChanged("add_to_cart", FundPlusAdapter.this.getFunds().get(position));
                        }
                    }
                });
            } else {
                Button buyButton = holder.getBtnBuyNow();
                buyButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception in the steps above ends binding for this row, so the views after the
            // failing step keep whatever they showed before.
            Log.e(this.tag, "onBindViewHolder : " + e.getMessage());
        }

    }

    public FundPlusAdapter.FundPlusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with mContext rather than the parent's context, and passes false so that
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_fund_plus, parent, false);
        return new FundPlusViewHolder(view);

    }

    public final void setListener( FlaggedItemListener<FundDetailDAO> listener) {
        this.listener = listener;
    }

    /**
     * Maps a numeric string to one of four ranking labels: at most 5 is best, above 5 up to 25 is
     * excellent, above 25 up to 50 is good, and above 50 is normal. For example, "12.5" gives
     * excellent and "60" gives normal; a negative value counts as at most 5 and gives best.
     */
    private String stringRanking(String text) {
        String ranking;
        // The labelled block lets a parsed value skip the fallback line. Reaching that line means
        // the text was null or not a number, and that case also yields the best label.
        resolved: {
            if (text != null) {
                try {
                    float value = Float.parseFloat(text);
                    byte limit = 5;
                    if (value <= (float)limit) {
                        ranking = this.mContext.getResources().getString(R.string.ranking_best);
                    } else {
                        limit = 25;
                        if (value <= (float)limit && value > (float)5) {
                            ranking = this.mContext.getResources().getString(R.string.ranking_excellent);
                        } else if (value <= 50 && value > (float)limit) {
                            ranking = this.mContext.getResources().getString(R.string.ranking_good);
                        } else {
                            ranking = this.mContext.getResources().getString(R.string.ranking_normal);
                        }
                    }
                    break resolved;
                } catch (NumberFormatException e) {
                    Log.e(this.tag, "stringRanking : " + e.getMessage());
                }
            }
            ranking = this.mContext.getResources().getString(R.string.ranking_best);
        }

        return ranking;
    }

    /**
     * Returns green when the text parses to at most 50, and greyFont3 otherwise, including for
     * null or unparseable text; "30" gives green and "75" gives grey.
     */
    private Integer getPerformanceColor(String text) {
        int colorRes = R.color.greyFont3;
        Context context;
        boolean inRange = false;
        try {
            inRange = text != null && Float.parseFloat(text) <= 50;
        } catch (NumberFormatException e) {
            Log.e(this.tag, "getPerformanceColor : " + e.getMessage());
        }
        if (inRange) {
            context = this.mContext;
            colorRes = R.color.green;
        } else {
            context = this.mContext;
        }

        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Returns "0.00" for null, empty or unparseable input. Otherwise it passes the parsed float to
     * Util's formatSignedPercent with the arguments true and 2.
     */
    public final String getCheckReturnValue(String mVal) {
        if (mVal == null) {
            return "0.00";
        }

        try {
            if ((mVal).equals("")) {
                return "0.00";
            } else {
                String formatted = Util.getInstance().formatSignedPercent(Float.parseFloat(mVal), true, 2);
                return formatted;
            }
        } catch (Exception e) {
            Log.e(this.tag, "getCheckReturnValue : " + e.getMessage());
            return "0.00";
        }

    }

    public int getItemCount() {
        return this.mListFund.size();
    }

    /**
     * Returns the adapter's own list, not a copy, and the click handlers read from this same list
     * at tap time.
     */
    public final List<FundDetailDAO> getFunds() {
        return this.mListFund;
    }

    public final FlaggedItemListener<FundDetailDAO> getListener() {
        return this.listener;
    }

    /**
     * Read-only view of the click subject; subscribers get only ids tapped after they subscribe.
     */
    public final rx.Observable<String> observeClicks() {
        rx.Observable<String> clicks = this.onClickSubject.asObservable();
        return clicks;
    }

    /**
     * The list is kept by reference, and hideBuyButton is fixed for the adapter's lifetime.
     */
    public FundPlusAdapter(Context mContext, List<FundDetailDAO> mListFund, boolean hideBuyButton) {
        super();
        this.mContext = mContext;
        this.mListFund = mListFund;
        this.hideBuyButton = hideBuyButton;
        String simpleName = FundPlusAdapter.class.getSimpleName();
        this.tag = simpleName;
        this.onClickSubject = PublishSubject.create();
    }

    private final List<FundDetailDAO> mListFund;
    private final boolean hideBuyButton;

    /**
     * Looks up each card view once through ViewIds, so binding only has to set values.
     */
    public static final class FundPlusViewHolder extends RecyclerView.ViewHolder {
        public final Button getBtnBuyNow() {
            return this.btnBuyNow;
        }

        public final ImageView getLogoView() {
            return this.logoView;
        }

        public final LinearLayout getDetailLayout() {
            return this.detailLayout;
        }

        public final LinearLayout getMainLayout() {
            return this.mainLayout;
        }

        public final LinearLayout getNterPick() {
            return this.nterPick;
        }

        public final TextView getTxt3monthPercent() {
            return this.txt3monthPercent;
        }

        public final TextView getTxt3monthPerformance() {
            return this.txt3monthPerformance;
        }

        public final TextView getTxt6monthPercent() {
            return this.txt6monthPercent;
        }

        public final TextView getTxt6monthPerformance() {
            return this.txt6monthPerformance;
        }

        public final TextView getTxtFundDetailName() {
            return this.txtFundDetailName;
        }

        public final TextView getTxtFundName() {
            return this.txtFundName;
        }

        public final TextView getTxtFundNameTh() {
            return this.txtFundNameTh;
        }

        public final TextView getTxtMonthPercent() {
            return this.txtMonthPercent;
        }

        public final TextView getTxtMonthPerformance() {
            return this.txtMonthPerformance;
        }

        public final TextView getTxtYearPercent() {
            return this.txtYearPercent;
        }

        public final TextView getTxtYearPerformance() {
            return this.txtYearPerformance;
        }

        private final ImageView logoView;
        private final TextView txtFundName;
        private final TextView txtFundNameTh;
        private final TextView txtMonthPercent;
        private final TextView txtMonthPerformance;
        private final TextView txt3monthPercent;
        private final TextView txt3monthPerformance;
        private final TextView txt6monthPercent;
        private final TextView txt6monthPerformance;
        private final TextView txtYearPercent;
        private final TextView txtYearPerformance;
        private final TextView txtFundDetailName;
        private final LinearLayout nterPick;
        private final LinearLayout detailLayout;
        private final Button btnBuyNow;
        private final LinearLayout mainLayout;
        private final Drawable defaultBackground;

        public FundPlusViewHolder(View view) {
            super(view);
            this.nterPick = (LinearLayout)view.findViewById(ViewIds.ivEvnovelPickIcon);
            this.logoView = (ImageView)view.findViewById(ViewIds.img_fund_logo);
            this.txtFundName = (TextView)view.findViewById(ViewIds.txt_fund_name);
            this.txtFundNameTh = (TextView)view.findViewById(ViewIds.txt_fund_name_th);
            this.txtMonthPercent = (TextView)view.findViewById(ViewIds.txt_month_percent);
            this.txtMonthPerformance = (TextView)view.findViewById(ViewIds.txt_month_performance);
            this.txt3monthPercent = (TextView)view.findViewById(ViewIds.txt_3month_percent);
            this.txt3monthPerformance = (TextView)view.findViewById(ViewIds.txt_3month_performance);
            this.txt6monthPercent = (TextView)view.findViewById(ViewIds.txt_6month_percent);
            this.txt6monthPerformance = (TextView)view.findViewById(ViewIds.txt_6month_performance);
            this.txtYearPercent = (TextView)view.findViewById(ViewIds.txt_year_percent);
            this.txtYearPerformance = (TextView)view.findViewById(ViewIds.txt_year_performance);
            this.txtFundDetailName = (TextView)view.findViewById(ViewIds.txt_fund_detail_name);
            this.detailLayout = (LinearLayout)view.findViewById(ViewIds.layout_fund_detail);
            this.btnBuyNow = (Button)view.findViewById(ViewIds.btn_buy_now);
            this.mainLayout = (LinearLayout)view.findViewById(ViewIds.layout_main);
            // Saved before any bind changes the background, so onBindViewHolder can give rows
            // other than the first their layout default back.
            this.defaultBackground = this.mainLayout.getBackground();
        }
    }
}
