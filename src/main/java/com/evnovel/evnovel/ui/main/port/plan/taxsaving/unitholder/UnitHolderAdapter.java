/*
 * Shows unit holder records in a RecyclerView, one expandable row per record. The list lives in an
 * observable delegate, so setUnitHolderList triggers a full refresh, and getItemCount and
 * onBindViewHolder read it back through the same delegate. Binding fills each row's texts, logo
 * and HTML content via UnitHolderViewHolder.bindDetails. It also wires three click targets, and
 * each one reports the position to the action listener and then opens or closes the detail section
 * through setExpanded. Taps on links inside the HTML content reach the listener through
 * LinkClickListener.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao;
import com.evnovel.evnovel.scroll.ClickableTextMethod;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.util.format.ExpandAnimationUtil;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class UnitHolderAdapter extends RecyclerView.Adapter<UnitHolderAdapter.UnitHolderViewHolder> {

    /**
     * Observable delegate backing unitHolderList; it starts as an empty ArrayList, so getItemCount
     * is 0 before any list is set.
     */
    private final ReadWriteProperty listDelegate;
    /**
     * Optional, and every click handler checks it for null, so rows still open and close without
     * one but report nothing.
     */
    private FlaggedItemListener<String> actionListener;
    static final KProperty[] propertyDelegates;

    public UnitHolderAdapter() {
        Delegates delegates = Delegates.INSTANCE;
        ArrayList value = new ArrayList();
        // The same empty list is passed as both the stored initial value and the current value.
        // Construction does not run afterChange, so no refresh happens here.
        this.listDelegate = new UnitHolderListObserver(value, value, this);
    }

    // Property metadata for the observable unitHolderList delegate
    static {
        KProperty[] kProps = new KProperty[1];
        // Describes the unitHolderList property and its getter; entry 0 is handed to every
        // getValue and setValue call on listDelegate.
        PropertyReference1Impl ref = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnitHolderAdapter.class), "unitHolderList", "getUnitHolderList()Ljava/util/List;");
        Reflection.property1(ref);
        kProps[0] = ref;
        propertyDelegates = kProps;
    }

    /**
     * Static entry point that the click handlers in onBindViewHolder use to reach the private
     * setExpanded.
     */
    public static final void toggleExpanded(UnitHolderAdapter adapter, UnitHolderViewHolder holder, boolean expand) {
        adapter.setExpanded(holder, expand);
    }

    // Shows or hides the AMC detail section and rotates the expand arrow to match
    private final void setExpanded(UnitHolderViewHolder holder, boolean expand) {
        ViewPropertyAnimator animator;
        float rotation;
        if (expand) {
            LinearLayoutCompat detailLayout = (LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail);
            LinearLayoutCompat detailLayout2 = (LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail);
            ExpandAnimationUtil.expand(detailLayout, detailLayout2);
            animator = ((ImageView) holder.itemView.findViewById(ViewIds.ivUnitHolderExpandArrow)).animate()
                    .setDuration(200L);
            // Rotation is absolute, not added on: expanding always ends at 180 degrees and
            // collapsing at 0, so a repeated call in the same direction leaves the arrow where it
            // is.
            rotation = 180.0F;
        } else {
            LinearLayoutCompat detailLayout = (LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail);
            LinearLayoutCompat detailLayout2 = (LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail);
            ExpandAnimationUtil.collapse(detailLayout, detailLayout2);
            animator = ((ImageView) holder.itemView.findViewById(ViewIds.ivUnitHolderExpandArrow)).animate()
                    .setDuration(200L);
            rotation = 0.0F;
        }
        // Both branches build a 200 ms animator on the arrow; only the target angle differs, and
        // it is applied once here.
        animator.rotation(rotation);
    }

    public final FlaggedItemListener<String> getActionListener() {
        return this.actionListener;
    }

    public final List<UnitHolderDetailDao> getUnitHolderList() {
        // Returns whatever list was last passed to setUnitHolderList, or the initial empty list.
        return (List) this.listDelegate.getValue(this, propertyDelegates[0]);
    }

    @Override
    public void onBindViewHolder(UnitHolderViewHolder holder, int position) {
        // The listener passed here is the one set at bind time, and link taps in the content keep
        // using it until the row is bound again.
        holder.bindDetails(position, (UnitHolderDetailDao) getUnitHolderList().get(position), this.actionListener);
        View view = holder.itemView;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(ViewIds.btnUnitHolderCertificate);

        // All three click targets share the same body: report the position with an empty string,
        // then toggle on the detail's current visibility. Clicking any of them therefore opens a
        // closed row or closes an open one.
        Function1<View, Unit> function1 = new Function1() {
            @Override
            public Object invoke(Object it) {
                // The listener is read at click time, so one set after binding still gets row
                // clicks.
                FlaggedItemListener<String> actionListener = UnitHolderAdapter.this.getActionListener();
                if (actionListener != null) {
                    // Uses the position captured when this row was last bound.
                    actionListener.onItemUpdated(position, "");
                }
                // The row expands only when the detail is GONE. VISIBLE or INVISIBLE both
                // collapse it.
                toggleExpanded(UnitHolderAdapter.this, (UnitHolderAdapter.UnitHolderViewHolder) holder, ((LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail)).getVisibility() == View.GONE);
                return Unit.INSTANCE;
            }
        };
        ViewClickExtensionsKt.setOnSingleClickListener(linearLayoutCompat, function1);
        View textItemView = holder.itemView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) textItemView.findViewById(ViewIds.btnCertificate);

        Function1<View, Unit> function12 = new Function1() {
            @Override
            public Object invoke(Object it) {
                FlaggedItemListener<String> actionListener = UnitHolderAdapter.this.getActionListener();
                if (actionListener != null) {
                    actionListener.onItemUpdated(position, "");
                }
                toggleExpanded(UnitHolderAdapter.this, (UnitHolderAdapter.UnitHolderViewHolder) holder, ((LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail)).getVisibility() == View.GONE);
                return Unit.INSTANCE;
            }
        };

        ViewClickExtensionsKt.setOnSingleClickListener(appCompatTextView, function12);
        View arrowItemView = holder.itemView;
        ImageView imageView = (ImageView) arrowItemView.findViewById(ViewIds.ivUnitHolderExpandArrow);

        Function1<View, Unit> function13 = new Function1() {
            @Override
            public Object invoke(Object it) {
                FlaggedItemListener<String> actionListener = UnitHolderAdapter.this.getActionListener();
                if (actionListener != null) {
                    actionListener.onItemUpdated(position, "");
                }
                toggleExpanded(UnitHolderAdapter.this, (UnitHolderAdapter.UnitHolderViewHolder) holder, ((LinearLayoutCompat) holder.itemView.findViewById(ViewIds.layoutAmcDetail)).getVisibility() == View.GONE);
                return Unit.INSTANCE;
            }
        };

        ViewClickExtensionsKt.setOnSingleClickListener(imageView, function13);
    }

    @Override
    public int getItemCount() {
        // Size of the delegate's current list; 0 until a non-empty list is set.
        return getUnitHolderList().size();
    }

    @Override
    public UnitHolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the row layout's params resolve against it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_unit_holders, parent, false);
        return new UnitHolderViewHolder(inflate);
    }

    /**
     * Can be replaced at any time: row clicks pick up the new listener at once, but link taps keep
     * the one from each row's last bind.
     */
    public final void setActionListener(FlaggedItemListener<String> flaggedItemListener) {
        this.actionListener = flaggedItemListener;
    }

    public final void setUnitHolderList(List<UnitHolderDetailDao> list) {
        // Every call, even with the same list, goes through the delegate's afterChange and rebinds
        // all rows.
        this.listDelegate.setValue(this, propertyDelegates[0], list);
    }

    // Inner classes

    public static final class UnitHolderViewHolder extends RecyclerView.ViewHolder {
        public UnitHolderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each field read checks data for null, so a null record gives empty names, a null code, a
         * null logo and an empty HTML body.
         */
        public final void bindDetails(int position, UnitHolderDetailDao data, FlaggedItemListener<String> onActions) {
            View view = this.itemView;

            TextView tvAmcShortName = (TextView) view.findViewById(ViewIds.tvAmcShortName);
            // Falls back to an empty string when the record or its English name is null.
            String amcEn = (data == null || (amcEn = data.getAmcEn()) == null) ? "" : amcEn;
            String displayName = amcEn;
            tvAmcShortName.setText(displayName);

            String amcTh = (data != null) ? data.getAmcTh() : null;

            TextView tvAmcFullName = (TextView) view.findViewById(ViewIds.tvAmcFullName);
            // When isNotNullOrEmpty accepts the value, for example "XYZ", it is shown as "(XYZ)";
            // otherwise the text is set to an empty string.
            boolean amcNotNull = FormatUtilsKt.isNotNullOrEmpty(data != null ? data.getAmcTh() : null);
            String displayAmc;
            if (amcNotNull) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append('(');
                sb2.append(amcTh);
                sb2.append(')');
                displayAmc = sb2.toString();
            } else {
                displayAmc = "";
            }
            tvAmcFullName.setText(displayAmc);

            TextView tvUnitHolderId = (TextView) view.findViewById(ViewIds.tvUnitHolderId);
            String unitHolderCode = data != null ? data.getUnitHolderCode() : null;
            tvUnitHolderId.setText(unitHolderCode);

            // The image view is always targeted, so Glide replaces any earlier logo request on
            // this recycled view, even when the URL is null.
            String logo = data != null ? data.getAmcLogoUrl() : null;
            ((RequestBuilder) Glide.with(view.getContext()).load(logo).centerCrop())
                    .into((AppCompatImageView) view.findViewById(ViewIds.ivAmcIcon));

            TextView tvHtmlContent = (TextView) view.findViewById(ViewIds.tvHtmlContent);
            // A new movement method per bind ties link taps to this row's position and to the
            // listener passed in for this bind.
            ClickableTextMethod method = new ClickableTextMethod(tvHtmlContent.getContext(), new LinkClickListener(data, onActions, position));
            tvHtmlContent.setMovementMethod(method);

            String html = data != null ? data.getContent() : null;
            // Null content becomes an empty string before parsing.
            String htmlString = html != null ? html : "";
            // 63: compact HTML mode
            Spanned spannedText = HtmlCompat.fromHtml(htmlString, 63);

            tvHtmlContent.setText(spannedText);
        }
    }
}
