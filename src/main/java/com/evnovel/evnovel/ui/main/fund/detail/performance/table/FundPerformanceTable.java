/*
 * Turns one FundOverallInfoData snapshot into four tables of six ReturnData rows for a fund
 * performance screen, and separately builds a two-item dividend list. populate runs the four
 * private builders in turn and stores each result in a field that a matching getter returns. Until
 * populate runs, those getters return the empty lists created with the object. Every builder fills
 * the left half of each row from the same total-return figures and the right half from a different
 * metric, formats numbers with String.valueOf, and maps percentile ranks to words through
 * toRankLabel. Localized text comes from the app context of the Contextor singleton, looked up
 * again for every row.
 */
package com.evnovel.evnovel.ui.main.fund.detail.performance.table;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.fund.detail.DividendItem;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.fund.detail.adapters.InfoItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * View model whose only state is the four row lists below; buildDividendRows neither reads nor
 * writes them, so it works the same whether or not populate has run.
 */
public final class FundPerformanceTable extends BaseViewModel {
    /**
     * Rows pairing total return with standard deviation for all six periods; replaced as a whole
     * by populate, never edited in place.
     */
    private List<ReturnData> sdRows = new ArrayList<>();
    /**
     * Rows pairing total return with Sharpe ratio; after populate, the 3m and 6m rows hold no
     * Sharpe figures, only total return.
     */
    private List<ReturnData> sharpeRows = new ArrayList<>();
    /**
     * Rows pairing total return with maximum drawdown; after populate, as with Sharpe, only the 1y
     * to 10y rows carry drawdown figures.
     */
    private List<ReturnData> drawdownRows = new ArrayList<>();
    /**
     * Rows pairing total return with the unit change figure; after populate, their right-hand rank
     * label and average are null in every row.
     */
    private List<ReturnData> unitChangeRows = new ArrayList<>();

    /**
     * Builds six rows in the fixed order 3m, 6m, 1y, 3y, 5y, 10y. Each row pairs the period's
     * total return, its rank label and its peer average with that period's standard deviation,
     * rank label and average. The list is never sorted afterwards, so row position and titleRange
     * are the only signs of the period.
     */
    private final List<ReturnData> buildSdRows(FundOverallInfoData data) {
        // A new list per call, so repeated populate calls never share or append to an earlier
        // result.
        List<ReturnData> list = new ArrayList<>();

        // The singleton is fetched afresh for each row; the Intrinsics check throws a
        // NullPointerException if getInstance returns null, before getContext is reached.
        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        // All six rows in this list get this same resolved title; only titleRange differs between
        // them.
        String return3mTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        // Left as a string resource id rather than text, unlike the title above, so whatever
        // displays the row must resolve it itself.
        Integer return3mTitleRange = R.string.ranking_3m;
        Double totalReturn3m = data.getTotalReturn3m();
        // A missing figure stays null instead of becoming the text "null"; a present one is
        // formatted by String.valueOf(double), so 12.5 becomes "12.5" and 3.0 becomes "3.0" with
        // its decimal point kept.
        String return3mValue = totalReturn3m != null ? String.valueOf(totalReturn3m.doubleValue()) : null;
        Integer totalReturnP3m = data.getTotalReturnP3m();
        // The percentile is turned into text because toRankLabel compares strings: Integer 25
        // becomes "25" and matches, while a null percentile stays null here and comes back from
        // toRankLabel as "".
        String totalReturnP3mText = totalReturnP3m != null ? String.valueOf(totalReturnP3m.intValue()) : null;
        // Unlike the value and the average, this label is never null: it is one of three resolved
        // words or an empty string.
        String return3mRankLabel = this.toRankLabel(totalReturnP3mText);
        // Peer average for the same period; null is kept as null, as with the value above.
        Double totalReturnAvg3m = data.getTotalReturnAvg3m();
        String return3mAvg = totalReturnAvg3m != null ? String.valueOf(totalReturnAvg3m.doubleValue()) : null;
        // Right half of the row starts here: the standard deviation figures go through the same
        // null-keeping conversion as the return figures.
        Double std3m = data.getStd3m();
        String std3mValue = std3m != null ? String.valueOf(std3m.doubleValue()) : null;
        Integer stdP3m = data.getStdP3m();
        String stdP3mText = stdP3m != null ? String.valueOf(stdP3m.intValue()) : null;
        // Standard deviation percentiles share the return percentiles' mapping, so a stdP3m of 50
        // yields the txt_good text just as a return percentile of 50 would.
        String std3mRankLabel = this.toRankLabel(stdP3mText);
        Double stdAvg3m = data.getStdAvg3m();
        String std3mAvg = stdAvg3m != null ? String.valueOf(stdAvg3m.doubleValue()) : null;
        // Arguments follow the constructor order: range id, return value, return rank label,
        // return average, title, then the other metric's value, rank label and average, and
        // finally the annualized flag, false for the three periods of one year or less.
        list.add(
            new ReturnData(
                return3mTitleRange,
                return3mValue,
                return3mRankLabel,
                return3mAvg,
                return3mTitle,
                std3mValue,
                std3mRankLabel,
                std3mAvg,
                false
            )
        );

        // 6m row, the same steps as the 3m row with the six-month getters; reusing the contextor
        // variable does not reuse the earlier lookup.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return6mTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        // Only this id and the getters differ from the 3m block; the title string is identical.
        Integer return6mTitleRange = R.string.ranking_6m;
        Double totalReturn6m = data.getTotalReturn6m();
        String return6mValue = totalReturn6m != null ? String.valueOf(totalReturn6m.doubleValue()) : null;
        Integer totalReturnP6m = data.getTotalReturnP6m();
        String totalReturnP6mText = totalReturnP6m != null ? String.valueOf(totalReturnP6m.intValue()) : null;
        String return6mRankLabel = this.toRankLabel(totalReturnP6mText);
        Double totalReturnAvg6m = data.getTotalReturnAvg6m();
        String return6mAvg = totalReturnAvg6m != null ? String.valueOf(totalReturnAvg6m.doubleValue()) : null;
        Double std6m = data.getStd6m();
        String std6mValue = std6m != null ? String.valueOf(std6m.doubleValue()) : null;
        Integer stdP6m = data.getStdP6m();
        String stdP6mText = stdP6m != null ? String.valueOf(stdP6m.intValue()) : null;
        String std6mRankLabel = this.toRankLabel(stdP6mText);
        Double stdAvg6m = data.getStdAvg6m();
        String std6mAvg = stdAvg6m != null ? String.valueOf(stdAvg6m.doubleValue()) : null;
        list.add(
            new ReturnData(
                return6mTitleRange,
                return6mValue,
                return6mRankLabel,
                return6mAvg,
                return6mTitle,
                std6mValue,
                std6mRankLabel,
                std6mAvg,
                false
            )
        );

        // 1y row, still passed false, so the flag changes only from the 3y row on.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return1yTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        Integer return1yTitleRange = R.string.ranking_1y;
        Double totalReturn1y = data.getTotalReturn1y();
        String return1yValue = totalReturn1y != null ? String.valueOf(totalReturn1y.doubleValue()) : null;
        Integer totalReturnP1y = data.getTotalReturnP1y();
        String totalReturnP1yText = totalReturnP1y != null ? String.valueOf(totalReturnP1y.intValue()) : null;
        String return1yRankLabel = this.toRankLabel(totalReturnP1yText);
        Double totalReturnAvg1y = data.getTotalReturnAvg1y();
        String return1yAvg = totalReturnAvg1y != null ? String.valueOf(totalReturnAvg1y.doubleValue()) : null;
        Double std1y = data.getStd1y();
        String std1yValue = std1y != null ? String.valueOf(std1y.doubleValue()) : null;
        Integer stdP1y = data.getStdP1y();
        String stdP1yText = stdP1y != null ? String.valueOf(stdP1y.intValue()) : null;
        String std1yRankLabel = this.toRankLabel(stdP1yText);
        Double stdAvg1y = data.getStdAvg1y();
        String std1yAvg = stdAvg1y != null ? String.valueOf(stdAvg1y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return1yTitleRange,
                return1yValue,
                return1yRankLabel,
                return1yAvg,
                return1yTitle,
                std1yValue,
                std1yRankLabel,
                std1yAvg,
                false
            )
        );

        // 3y row, the first in this list whose annualized flag is true.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return3yTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        Integer return3yTitleRange = R.string.ranking_3y;
        Double totalReturn3y = data.getTotalReturn3y();
        String return3yValue = totalReturn3y != null ? String.valueOf(totalReturn3y.doubleValue()) : null;
        Integer totalReturnP3y = data.getTotalReturnP3y();
        String totalReturnP3yText = totalReturnP3y != null ? String.valueOf(totalReturnP3y.intValue()) : null;
        String return3yRankLabel = this.toRankLabel(totalReturnP3yText);
        Double totalReturnAvg3y = data.getTotalReturnAvg3y();
        String return3yAvg = totalReturnAvg3y != null ? String.valueOf(totalReturnAvg3y.doubleValue()) : null;
        Double std3y = data.getStd3y();
        String std3yValue = std3y != null ? String.valueOf(std3y.doubleValue()) : null;
        Integer stdP3y = data.getStdP3y();
        String stdP3yText = stdP3y != null ? String.valueOf(stdP3y.intValue()) : null;
        String std3yRankLabel = this.toRankLabel(stdP3yText);
        Double stdAvg3y = data.getStdAvg3y();
        String std3yAvg = stdAvg3y != null ? String.valueOf(stdAvg3y.doubleValue()) : null;
        // Passed true here and in the 5y and 10y rows, the same split as in the other three
        // builders.
        list.add(
            new ReturnData(
                return3yTitleRange,
                return3yValue,
                return3yRankLabel,
                return3yAvg,
                return3yTitle,
                std3yValue,
                std3yRankLabel,
                std3yAvg,
                true
            )
        );

        // 5y row, built from the five-year getters in the same way.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return5yTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        Integer return5yTitleRange = R.string.ranking_5y;
        Double totalReturn5y = data.getTotalReturn5y();
        String return5yValue = totalReturn5y != null ? String.valueOf(totalReturn5y.doubleValue()) : null;
        Integer totalReturnP5y = data.getTotalReturnP5y();
        String totalReturnP5yText = totalReturnP5y != null ? String.valueOf(totalReturnP5y.intValue()) : null;
        String return5yRankLabel = this.toRankLabel(totalReturnP5yText);
        Double totalReturnAvg5y = data.getTotalReturnAvg5y();
        String return5yAvg = totalReturnAvg5y != null ? String.valueOf(totalReturnAvg5y.doubleValue()) : null;
        Double std5y = data.getStd5y();
        String std5yValue = std5y != null ? String.valueOf(std5y.doubleValue()) : null;
        Integer stdP5y = data.getStdP5y();
        String stdP5yText = stdP5y != null ? String.valueOf(stdP5y.intValue()) : null;
        String std5yRankLabel = this.toRankLabel(stdP5yText);
        Double stdAvg5y = data.getStdAvg5y();
        String std5yAvg = stdAvg5y != null ? String.valueOf(stdAvg5y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return5yTitleRange,
                return5yValue,
                return5yRankLabel,
                return5yAvg,
                return5yTitle,
                std5yValue,
                std5yRankLabel,
                std5yAvg,
                true
            )
        );

        // 10y row, the last of the six; a further period would need another block like this in
        // each of the four builders.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return10yTitle = contextor.getContext().getString(R.string.txt_total_return_SD);
        Integer return10yTitleRange = R.string.ranking_10y;
        Double totalReturn10y = data.getTotalReturn10y();
        String return10yValue = totalReturn10y != null ? String.valueOf(totalReturn10y.doubleValue()) : null;
        Integer totalReturnP10y = data.getTotalReturnP10y();
        String totalReturnP10yText = totalReturnP10y != null ? String.valueOf(totalReturnP10y.intValue()) : null;
        String return10yRankLabel = this.toRankLabel(totalReturnP10yText);
        Double totalReturnAvg10y = data.getTotalReturnAvg10y();
        String return10yAvg = totalReturnAvg10y != null ? String.valueOf(totalReturnAvg10y.doubleValue()) : null;
        Double std10y = data.getStd10y();
        String std10yValue = std10y != null ? String.valueOf(std10y.doubleValue()) : null;
        Integer stdP10y = data.getStdP10y();
        String stdP10yText = stdP10y != null ? String.valueOf(stdP10y.intValue()) : null;
        String std10yRankLabel = this.toRankLabel(stdP10yText);
        Double stdAvg10y = data.getStdAvg10y();
        String std10yAvg = stdAvg10y != null ? String.valueOf(stdAvg10y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return10yTitleRange,
                return10yValue,
                return10yRankLabel,
                return10yAvg,
                return10yTitle,
                std10yValue,
                std10yRankLabel,
                std10yAvg,
                true
            )
        );
        // Always six elements, whatever the data holds: missing figures give null values and empty
        // labels, not fewer rows.
        return list;
    }

    /**
     * Builds six rows in the same period order as buildSdRows, with the Sharpe ratio in the right
     * half. Sharpe figures are read only for 1y, 3y, 5y and 10y. The 3m and 6m rows pass null for
     * the other value, rank label and average.
     */
    private final List<ReturnData> buildSharpeRows(FundOverallInfoData data) {
        List<ReturnData> list = new ArrayList<>();

        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        // The resolved title is all that sets these rows' title apart from the other tables; the
        // left-half return figures are the same ones every builder reads.
        String return3mTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return3mTitleRange = R.string.ranking_3m;
        Double totalReturn3m = data.getTotalReturn3m();
        String return3mValue = totalReturn3m != null ? String.valueOf(totalReturn3m.doubleValue()) : null;
        Integer totalReturnP3m = data.getTotalReturnP3m();
        String totalReturnP3mText = totalReturnP3m != null ? String.valueOf(totalReturnP3m.intValue()) : null;
        String return3mRankLabel = this.toRankLabel(totalReturnP3mText);
        Double totalReturnAvg3m = data.getTotalReturnAvg3m();
        String return3mAvg = totalReturnAvg3m != null ? String.valueOf(totalReturnAvg3m.doubleValue()) : null;
        // No Sharpe figures are read for three months, so the right half is null, null, null; here
        // the rank label is null rather than the "" toRankLabel would give for a missing
        // percentile.
        list.add(
            new ReturnData(
                return3mTitleRange, return3mValue, return3mRankLabel, return3mAvg, return3mTitle, null, null, null, false
            )
        );

        // 6m row, also with an empty right half.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return6mTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return6mTitleRange = R.string.ranking_6m;
        Double totalReturn6m = data.getTotalReturn6m();
        String return6mValue = totalReturn6m != null ? String.valueOf(totalReturn6m.doubleValue()) : null;
        Integer totalReturnP6m = data.getTotalReturnP6m();
        String totalReturnP6mText = totalReturnP6m != null ? String.valueOf(totalReturnP6m.intValue()) : null;
        String return6mRankLabel = this.toRankLabel(totalReturnP6mText);
        Double totalReturnAvg6m = data.getTotalReturnAvg6m();
        String return6mAvg = totalReturnAvg6m != null ? String.valueOf(totalReturnAvg6m.doubleValue()) : null;
        list.add(
            new ReturnData(
                return6mTitleRange, return6mValue, return6mRankLabel, return6mAvg, return6mTitle, null, null, null, false
            )
        );

        // 1y row; from here on the Sharpe getters fill the right half.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return1yTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return1yTitleRange = R.string.ranking_1y;
        Double totalReturn1y = data.getTotalReturn1y();
        String return1yValue = totalReturn1y != null ? String.valueOf(totalReturn1y.doubleValue()) : null;
        Integer totalReturnP1y = data.getTotalReturnP1y();
        String totalReturnP1yText = totalReturnP1y != null ? String.valueOf(totalReturnP1y.intValue()) : null;
        String return1yRankLabel = this.toRankLabel(totalReturnP1yText);
        Double totalReturnAvg1y = data.getTotalReturnAvg1y();
        String return1yAvg = totalReturnAvg1y != null ? String.valueOf(totalReturnAvg1y.doubleValue()) : null;
        // Sharpe value, percentile and average for one year, each converted the same null-keeping
        // way as the return figures.
        Double sharpeRatio1y = data.getSharpeRatio1y();
        String sharpeRatio1yValue = sharpeRatio1y != null ? String.valueOf(sharpeRatio1y.doubleValue()) : null;
        Integer sharpeRatioP1y = data.getSharpeRatioP1y();
        String sharpeRatioP1yText = sharpeRatioP1y != null ? String.valueOf(sharpeRatioP1y.intValue()) : null;
        // Same percentile-to-word mapping as for returns, so a Sharpe percentile of 5 yields the
        // txt_best text and a missing one yields "".
        String sharpeRatio1yRankLabel = this.toRankLabel(sharpeRatioP1yText);
        Double sharpeRatioAvg1y = data.getSharpeRatioAvg1y();
        String sharpeRatio1yAvg = sharpeRatioAvg1y != null ? String.valueOf(sharpeRatioAvg1y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return1yTitleRange,
                return1yValue,
                return1yRankLabel,
                return1yAvg,
                return1yTitle,
                sharpeRatio1yValue,
                sharpeRatio1yRankLabel,
                sharpeRatio1yAvg,
                false
            )
        );

        // 3y row, with the annualized flag set.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return3yTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return3yTitleRange = R.string.ranking_3y;
        Double totalReturn3y = data.getTotalReturn3y();
        String return3yValue = totalReturn3y != null ? String.valueOf(totalReturn3y.doubleValue()) : null;
        Integer totalReturnP3y = data.getTotalReturnP3y();
        String totalReturnP3yText = totalReturnP3y != null ? String.valueOf(totalReturnP3y.intValue()) : null;
        String return3yRankLabel = this.toRankLabel(totalReturnP3yText);
        Double totalReturnAvg3y = data.getTotalReturnAvg3y();
        String return3yAvg = totalReturnAvg3y != null ? String.valueOf(totalReturnAvg3y.doubleValue()) : null;
        Double sharpeRatio3y = data.getSharpeRatio3y();
        // Each Sharpe figure is read on its own, so a row may have a value but no average, or the
        // reverse.
        String sharpeRatio3yValue = sharpeRatio3y != null ? String.valueOf(sharpeRatio3y.doubleValue()) : null;
        Integer sharpeRatioP3y = data.getSharpeRatioP3y();
        String sharpeRatioP3yText = sharpeRatioP3y != null ? String.valueOf(sharpeRatioP3y.intValue()) : null;
        String sharpeRatio3yRankLabel = this.toRankLabel(sharpeRatioP3yText);
        Double sharpeRatioAvg3y = data.getSharpeRatioAvg3y();
        String sharpeRatio3yAvg = sharpeRatioAvg3y != null ? String.valueOf(sharpeRatioAvg3y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return3yTitleRange,
                return3yValue,
                return3yRankLabel,
                return3yAvg,
                return3yTitle,
                sharpeRatio3yValue,
                sharpeRatio3yRankLabel,
                sharpeRatio3yAvg,
                true
            )
        );

        // 5y row, same shape as the 3y row.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return5yTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return5yTitleRange = R.string.ranking_5y;
        Double totalReturn5y = data.getTotalReturn5y();
        String return5yValue = totalReturn5y != null ? String.valueOf(totalReturn5y.doubleValue()) : null;
        Integer totalReturnP5y = data.getTotalReturnP5y();
        String totalReturnP5yText = totalReturnP5y != null ? String.valueOf(totalReturnP5y.intValue()) : null;
        String return5yRankLabel = this.toRankLabel(totalReturnP5yText);
        Double totalReturnAvg5y = data.getTotalReturnAvg5y();
        String return5yAvg = totalReturnAvg5y != null ? String.valueOf(totalReturnAvg5y.doubleValue()) : null;
        Double sharpeRatio5y = data.getSharpeRatio5y();
        String sharpeRatio5yValue = sharpeRatio5y != null ? String.valueOf(sharpeRatio5y.doubleValue()) : null;
        Integer sharpeRatioP5y = data.getSharpeRatioP5y();
        String sharpeRatioP5yText = sharpeRatioP5y != null ? String.valueOf(sharpeRatioP5y.intValue()) : null;
        String sharpeRatio5yRankLabel = this.toRankLabel(sharpeRatioP5yText);
        Double sharpeRatioAvg5y = data.getSharpeRatioAvg5y();
        String sharpeRatio5yAvg = sharpeRatioAvg5y != null ? String.valueOf(sharpeRatioAvg5y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return5yTitleRange,
                return5yValue,
                return5yRankLabel,
                return5yAvg,
                return5yTitle,
                sharpeRatio5yValue,
                sharpeRatio5yRankLabel,
                sharpeRatio5yAvg,
                true
            )
        );

        // 10y row, closing the list.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return10yTitle = contextor.getContext().getString(R.string.txt_total_return_sharpe_ratio);
        Integer return10yTitleRange = R.string.ranking_10y;
        Double totalReturn10y = data.getTotalReturn10y();
        String return10yValue = totalReturn10y != null ? String.valueOf(totalReturn10y.doubleValue()) : null;
        Integer totalReturnP10y = data.getTotalReturnP10y();
        String totalReturnP10yText = totalReturnP10y != null ? String.valueOf(totalReturnP10y.intValue()) : null;
        String return10yRankLabel = this.toRankLabel(totalReturnP10yText);
        Double totalReturnAvg10y = data.getTotalReturnAvg10y();
        String return10yAvg = totalReturnAvg10y != null ? String.valueOf(totalReturnAvg10y.doubleValue()) : null;
        Double sharpeRatio10y = data.getSharpeRatio10y();
        String sharpeRatio10yValue = sharpeRatio10y != null ? String.valueOf(sharpeRatio10y.doubleValue()) : null;
        Integer sharpeRatioP10y = data.getSharpeRatioP10y();
        String sharpeRatioP10yText = sharpeRatioP10y != null ? String.valueOf(sharpeRatioP10y.intValue()) : null;
        String sharpeRatio10yRankLabel = this.toRankLabel(sharpeRatioP10yText);
        Double sharpeRatioAvg10y = data.getSharpeRatioAvg10y();
        String sharpeRatio10yAvg = sharpeRatioAvg10y != null ? String.valueOf(sharpeRatioAvg10y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return10yTitleRange,
                return10yValue,
                return10yRankLabel,
                return10yAvg,
                return10yTitle,
                sharpeRatio10yValue,
                sharpeRatio10yRankLabel,
                sharpeRatio10yAvg,
                true
            )
        );
        // Six rows; the first two carry total return only.
        return list;
    }

    /**
     * Same period order and shape as buildSharpeRows, with maximum-drawdown figures in the right
     * half, again read only from the 1y row on; the 3m and 6m rows have a null right half.
     */
    private final List<ReturnData> buildDrawdownRows(FundOverallInfoData data) {
        List<ReturnData> list = new ArrayList<>();

        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        // Every row in this list shares this title; only titleRange tells the rows apart.
        String return3mTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return3mTitleRange = R.string.ranking_3m;
        Double totalReturn3m = data.getTotalReturn3m();
        String return3mValue = totalReturn3m != null ? String.valueOf(totalReturn3m.doubleValue()) : null;
        Integer totalReturnP3m = data.getTotalReturnP3m();
        String totalReturnP3mText = totalReturnP3m != null ? String.valueOf(totalReturnP3m.intValue()) : null;
        String return3mRankLabel = this.toRankLabel(totalReturnP3mText);
        Double totalReturnAvg3m = data.getTotalReturnAvg3m();
        String return3mAvg = totalReturnAvg3m != null ? String.valueOf(totalReturnAvg3m.doubleValue()) : null;
        // 3m row without drawdown figures: otherValue, otherValueStatus and otherValueAvg are
        // null.
        list.add(
            new ReturnData(
                return3mTitleRange, return3mValue, return3mRankLabel, return3mAvg, return3mTitle, null, null, null, false
            )
        );

        // 6m row, also without drawdown figures.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return6mTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return6mTitleRange = R.string.ranking_6m;
        Double totalReturn6m = data.getTotalReturn6m();
        String return6mValue = totalReturn6m != null ? String.valueOf(totalReturn6m.doubleValue()) : null;
        Integer totalReturnP6m = data.getTotalReturnP6m();
        String totalReturnP6mText = totalReturnP6m != null ? String.valueOf(totalReturnP6m.intValue()) : null;
        String return6mRankLabel = this.toRankLabel(totalReturnP6mText);
        Double totalReturnAvg6m = data.getTotalReturnAvg6m();
        String return6mAvg = totalReturnAvg6m != null ? String.valueOf(totalReturnAvg6m.doubleValue()) : null;
        list.add(
            new ReturnData(
                return6mTitleRange, return6mValue, return6mRankLabel, return6mAvg, return6mTitle, null, null, null, false
            )
        );

        // 1y row, the first carrying drawdown data.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return1yTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return1yTitleRange = R.string.ranking_1y;
        Double totalReturn1y = data.getTotalReturn1y();
        String return1yValue = totalReturn1y != null ? String.valueOf(totalReturn1y.doubleValue()) : null;
        Integer totalReturnP1y = data.getTotalReturnP1y();
        String totalReturnP1yText = totalReturnP1y != null ? String.valueOf(totalReturnP1y.intValue()) : null;
        String return1yRankLabel = this.toRankLabel(totalReturnP1yText);
        Double totalReturnAvg1y = data.getTotalReturnAvg1y();
        String return1yAvg = totalReturnAvg1y != null ? String.valueOf(totalReturnAvg1y.doubleValue()) : null;
        // Drawdown value, percentile and average may each be null on their own; a null percentile
        // still turns into an empty label, not null.
        Double maxDrawdown1y = data.getMaxDrawdown1y();
        String maxDrawdown1yValue = maxDrawdown1y != null ? String.valueOf(maxDrawdown1y.doubleValue()) : null;
        Integer maxDrawdownP1y = data.getMaxDrawdownP1y();
        String maxDrawdownP1yText = maxDrawdownP1y != null ? String.valueOf(maxDrawdownP1y.intValue()) : null;
        String maxDrawdown1yRankLabel = this.toRankLabel(maxDrawdownP1yText);
        Double maxDrawdownAvg1y = data.getMaxDrawdownAvg1y();
        String maxDrawdown1yAvg = maxDrawdownAvg1y != null ? String.valueOf(maxDrawdownAvg1y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return1yTitleRange,
                return1yValue,
                return1yRankLabel,
                return1yAvg,
                return1yTitle,
                maxDrawdown1yValue,
                maxDrawdown1yRankLabel,
                maxDrawdown1yAvg,
                false
            )
        );

        // 3y row, flagged as annualized.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return3yTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return3yTitleRange = R.string.ranking_3y;
        Double totalReturn3y = data.getTotalReturn3y();
        String return3yValue = totalReturn3y != null ? String.valueOf(totalReturn3y.doubleValue()) : null;
        Integer totalReturnP3y = data.getTotalReturnP3y();
        String totalReturnP3yText = totalReturnP3y != null ? String.valueOf(totalReturnP3y.intValue()) : null;
        String return3yRankLabel = this.toRankLabel(totalReturnP3yText);
        Double totalReturnAvg3y = data.getTotalReturnAvg3y();
        String return3yAvg = totalReturnAvg3y != null ? String.valueOf(totalReturnAvg3y.doubleValue()) : null;
        Double maxDrawdown3y = data.getMaxDrawdown3y();
        String maxDrawdown3yValue = maxDrawdown3y != null ? String.valueOf(maxDrawdown3y.doubleValue()) : null;
        Integer maxDrawdownP3y = data.getMaxDrawdownP3y();
        String maxDrawdownP3yText = maxDrawdownP3y != null ? String.valueOf(maxDrawdownP3y.intValue()) : null;
        String maxDrawdown3yRankLabel = this.toRankLabel(maxDrawdownP3yText);
        Double maxDrawdownAvg3y = data.getMaxDrawdownAvg3y();
        String maxDrawdown3yAvg = maxDrawdownAvg3y != null ? String.valueOf(maxDrawdownAvg3y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return3yTitleRange,
                return3yValue,
                return3yRankLabel,
                return3yAvg,
                return3yTitle,
                maxDrawdown3yValue,
                maxDrawdown3yRankLabel,
                maxDrawdown3yAvg,
                true
            )
        );

        // 5y row.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return5yTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return5yTitleRange = R.string.ranking_5y;
        Double totalReturn5y = data.getTotalReturn5y();
        String return5yValue = totalReturn5y != null ? String.valueOf(totalReturn5y.doubleValue()) : null;
        Integer totalReturnP5y = data.getTotalReturnP5y();
        String totalReturnP5yText = totalReturnP5y != null ? String.valueOf(totalReturnP5y.intValue()) : null;
        String return5yRankLabel = this.toRankLabel(totalReturnP5yText);
        Double totalReturnAvg5y = data.getTotalReturnAvg5y();
        String return5yAvg = totalReturnAvg5y != null ? String.valueOf(totalReturnAvg5y.doubleValue()) : null;
        Double maxDrawdown5y = data.getMaxDrawdown5y();
        String maxDrawdown5yValue = maxDrawdown5y != null ? String.valueOf(maxDrawdown5y.doubleValue()) : null;
        Integer maxDrawdownP5y = data.getMaxDrawdownP5y();
        String maxDrawdownP5yText = maxDrawdownP5y != null ? String.valueOf(maxDrawdownP5y.intValue()) : null;
        String maxDrawdown5yRankLabel = this.toRankLabel(maxDrawdownP5yText);
        Double maxDrawdownAvg5y = data.getMaxDrawdownAvg5y();
        String maxDrawdown5yAvg = maxDrawdownAvg5y != null ? String.valueOf(maxDrawdownAvg5y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return5yTitleRange,
                return5yValue,
                return5yRankLabel,
                return5yAvg,
                return5yTitle,
                maxDrawdown5yValue,
                maxDrawdown5yRankLabel,
                maxDrawdown5yAvg,
                true
            )
        );

        // 10y row, the last drawdown row.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return10yTitle = contextor.getContext().getString(R.string.txt_total_return_max_drawdown);
        Integer return10yTitleRange = R.string.ranking_10y;
        Double totalReturn10y = data.getTotalReturn10y();
        String return10yValue = totalReturn10y != null ? String.valueOf(totalReturn10y.doubleValue()) : null;
        Integer totalReturnP10y = data.getTotalReturnP10y();
        String totalReturnP10yText = totalReturnP10y != null ? String.valueOf(totalReturnP10y.intValue()) : null;
        String return10yRankLabel = this.toRankLabel(totalReturnP10yText);
        Double totalReturnAvg10y = data.getTotalReturnAvg10y();
        String return10yAvg = totalReturnAvg10y != null ? String.valueOf(totalReturnAvg10y.doubleValue()) : null;
        Double maxDrawdown10y = data.getMaxDrawdown10y();
        String maxDrawdown10yValue = maxDrawdown10y != null ? String.valueOf(maxDrawdown10y.doubleValue()) : null;
        Integer maxDrawdownP10y = data.getMaxDrawdownP10y();
        String maxDrawdownP10yText = maxDrawdownP10y != null ? String.valueOf(maxDrawdownP10y.intValue()) : null;
        String maxDrawdown10yRankLabel = this.toRankLabel(maxDrawdownP10yText);
        Double maxDrawdownAvg10y = data.getMaxDrawdownAvg10y();
        String maxDrawdown10yAvg = maxDrawdownAvg10y != null ? String.valueOf(maxDrawdownAvg10y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return10yTitleRange,
                return10yValue,
                return10yRankLabel,
                return10yAvg,
                return10yTitle,
                maxDrawdown10yValue,
                maxDrawdown10yRankLabel,
                maxDrawdown10yAvg,
                true
            )
        );
        // Six drawdown rows in period order.
        return list;
    }

    /**
     * Builds six rows in the usual period order whose right half holds only the unit change value,
     * read for every period including 3m and 6m. Its rank label and average are passed as null
     * throughout, so in this table no right-hand cell gets a label.
     */
    private final List<ReturnData> buildUnitChangeRows(FundOverallInfoData data) {
        List<ReturnData> list = new ArrayList<>();

        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        // Title shared by all six unit change rows.
        String return3mTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return3mTitleRange = R.string.ranking_3m;
        Double totalReturn3m = data.getTotalReturn3m();
        String return3mValue = totalReturn3m != null ? String.valueOf(totalReturn3m.doubleValue()) : null;
        Integer totalReturnP3m = data.getTotalReturnP3m();
        String totalReturnP3mText = totalReturnP3m != null ? String.valueOf(totalReturnP3m.intValue()) : null;
        String return3mRankLabel = this.toRankLabel(totalReturnP3mText);
        Double totalReturnAvg3m = data.getTotalReturnAvg3m();
        String return3mAvg = totalReturnAvg3m != null ? String.valueOf(totalReturnAvg3m.doubleValue()) : null;
        // The only right-hand figure in this table; a missing value stays null.
        Double unitChange3m = data.getUnitChange3m();
        String unitChange3mValue = unitChange3m != null ? String.valueOf(unitChange3m.doubleValue()) : null;
        // Unit change goes in otherValue; otherValueStatus and otherValueAvg are null in every row
        // of this list.
        list.add(
            new ReturnData(
                return3mTitleRange, return3mValue, return3mRankLabel, return3mAvg, return3mTitle, unitChange3mValue, null, null, false
            )
        );

        // 6m row; unlike the Sharpe and drawdown tables, it has a right-hand value.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return6mTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return6mTitleRange = R.string.ranking_6m;
        Double totalReturn6m = data.getTotalReturn6m();
        String return6mValue = totalReturn6m != null ? String.valueOf(totalReturn6m.doubleValue()) : null;
        Integer totalReturnP6m = data.getTotalReturnP6m();
        String totalReturnP6mText = totalReturnP6m != null ? String.valueOf(totalReturnP6m.intValue()) : null;
        String return6mRankLabel = this.toRankLabel(totalReturnP6mText);
        Double totalReturnAvg6m = data.getTotalReturnAvg6m();
        String return6mAvg = totalReturnAvg6m != null ? String.valueOf(totalReturnAvg6m.doubleValue()) : null;
        Double unitChange6m = data.getUnitChange6m();
        String unitChange6mValue = unitChange6m != null ? String.valueOf(unitChange6m.doubleValue()) : null;
        list.add(
            new ReturnData(
                return6mTitleRange, return6mValue, return6mRankLabel, return6mAvg, return6mTitle, unitChange6mValue, null, null, false
            )
        );

        // 1y row, still not annualized.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return1yTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return1yTitleRange = R.string.ranking_1y;
        Double totalReturn1y = data.getTotalReturn1y();
        String return1yValue = totalReturn1y != null ? String.valueOf(totalReturn1y.doubleValue()) : null;
        Integer totalReturnP1y = data.getTotalReturnP1y();
        String totalReturnP1yText = totalReturnP1y != null ? String.valueOf(totalReturnP1y.intValue()) : null;
        String return1yRankLabel = this.toRankLabel(totalReturnP1yText);
        Double totalReturnAvg1y = data.getTotalReturnAvg1y();
        String return1yAvg = totalReturnAvg1y != null ? String.valueOf(totalReturnAvg1y.doubleValue()) : null;
        Double unitChange1y = data.getUnitChange1y();
        String unitChange1yValue = unitChange1y != null ? String.valueOf(unitChange1y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return1yTitleRange, return1yValue, return1yRankLabel, return1yAvg, return1yTitle, unitChange1yValue, null, null, false
            )
        );

        // 3y row, the first annualized row here.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return3yTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return3yTitleRange = R.string.ranking_3y;
        Double totalReturn3y = data.getTotalReturn3y();
        String return3yValue = totalReturn3y != null ? String.valueOf(totalReturn3y.doubleValue()) : null;
        Integer totalReturnP3y = data.getTotalReturnP3y();
        String totalReturnP3yText = totalReturnP3y != null ? String.valueOf(totalReturnP3y.intValue()) : null;
        String return3yRankLabel = this.toRankLabel(totalReturnP3yText);
        Double totalReturnAvg3y = data.getTotalReturnAvg3y();
        String return3yAvg = totalReturnAvg3y != null ? String.valueOf(totalReturnAvg3y.doubleValue()) : null;
        Double unitChange3y = data.getUnitChange3y();
        String unitChange3yValue = unitChange3y != null ? String.valueOf(unitChange3y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return3yTitleRange, return3yValue, return3yRankLabel, return3yAvg, return3yTitle, unitChange3yValue, null, null, true
            )
        );

        // 5y row.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return5yTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return5yTitleRange = R.string.ranking_5y;
        Double totalReturn5y = data.getTotalReturn5y();
        String return5yValue = totalReturn5y != null ? String.valueOf(totalReturn5y.doubleValue()) : null;
        Integer totalReturnP5y = data.getTotalReturnP5y();
        String totalReturnP5yText = totalReturnP5y != null ? String.valueOf(totalReturnP5y.intValue()) : null;
        String return5yRankLabel = this.toRankLabel(totalReturnP5yText);
        Double totalReturnAvg5y = data.getTotalReturnAvg5y();
        String return5yAvg = totalReturnAvg5y != null ? String.valueOf(totalReturnAvg5y.doubleValue()) : null;
        Double unitChange5y = data.getUnitChange5y();
        String unitChange5yValue = unitChange5y != null ? String.valueOf(unitChange5y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return5yTitleRange, return5yValue, return5yRankLabel, return5yAvg, return5yTitle, unitChange5yValue, null, null, true
            )
        );

        // 10y row.
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String return10yTitle = contextor.getContext().getString(R.string.txt_total_return_unit_change);
        Integer return10yTitleRange = R.string.ranking_10y;
        Double totalReturn10y = data.getTotalReturn10y();
        String return10yValue = totalReturn10y != null ? String.valueOf(totalReturn10y.doubleValue()) : null;
        Integer totalReturnP10y = data.getTotalReturnP10y();
        String totalReturnP10yText = totalReturnP10y != null ? String.valueOf(totalReturnP10y.intValue()) : null;
        String return10yRankLabel = this.toRankLabel(totalReturnP10yText);
        Double totalReturnAvg10y = data.getTotalReturnAvg10y();
        String return10yAvg = totalReturnAvg10y != null ? String.valueOf(totalReturnAvg10y.doubleValue()) : null;
        Double unitChange10y = data.getUnitChange10y();
        String unitChange10yValue = unitChange10y != null ? String.valueOf(unitChange10y.doubleValue()) : null;
        list.add(
            new ReturnData(
                return10yTitleRange, return10yValue, return10yRankLabel, return10yAvg, return10yTitle, unitChange10yValue, null, null, true
            )
        );
        // Six rows, all with a possibly null unit change value and no right-hand labels.
        return list;
    }

    /**
     * Fills all four tables from one data object by replacing the lists, not clearing them, so a
     * list taken from a getter earlier keeps its old rows. The builders run in a fixed order; if
     * one throws, the fields assigned before it already hold new rows while the later ones keep
     * their previous lists.
     */
    public final void populate(FundOverallInfoData data) {
        // Rejects a null argument with an exception before any field changes.
        Intrinsics.checkNotNullParameter(data, "data");
        // Each builder reads the same total-return getters again; nothing is cached between them.
        this.sdRows = this.buildSdRows(data);
        this.sharpeRows = this.buildSharpeRows(data);
        this.drawdownRows = this.buildDrawdownRows(data);
        this.unitChangeRows = this.buildUnitChangeRows(data);
    }

    // Maps a ranking percentile ("5", "25", "50") to its label; anything else, null included, gives "".
    private final String toRankLabel(String rank) {
        // The comparison is exact string equality, so text such as "25.0" or " 25" gives ""; the
        // three tests can run in any order because the values are distinct.
        if (Intrinsics.areEqual(rank, "25")) {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
            String label = contextor.getContext().getString(R.string.txt_great);
            // The check throws if getString returns null, which keeps the non-null promise for the
            // resolved word.
            Intrinsics.checkNotNullExpressionValue(label, "Contextor.getInstance().\u2026tring(R.string.txt_great)");
            return label;
        } else if (Intrinsics.areEqual(rank, "50")) {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
            String label = contextor.getContext().getString(R.string.txt_good);
            Intrinsics.checkNotNullExpressionValue(label, "Contextor.getInstance().\u2026String(R.string.txt_good)");
            return label;
        } else if (Intrinsics.areEqual(rank, "5")) {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
            String label = contextor.getContext().getString(R.string.txt_best);
            Intrinsics.checkNotNullExpressionValue(label, "Contextor.getInstance().\u2026String(R.string.txt_best)");
            return label;
        } else {
            // Covers null, every other percentile and any text that differs from the three values.
            return "";
        }
    }

    /**
     * Returns the list object held in the field, not a copy; before populate it is the empty list
     * made when the object was created.
     */
    public final List<ReturnData> getSdRows() {
        return this.sdRows;
    }

    /**
     * Same list object that populate stored, or the initial empty list.
     */
    public final List<ReturnData> getSharpeRows() {
        return this.sharpeRows;
    }

    /**
     * Same list object that populate stored, or the initial empty list.
     */
    public final List<ReturnData> getDrawdownRows() {
        return this.drawdownRows;
    }

    /**
     * Same list object that populate stored, or the initial empty list.
     */
    public final List<ReturnData> getUnitChangeRows() {
        return this.unitChangeRows;
    }

    /**
     * Builds two display items from an optional dividend summary: the ex-date under the end-date
     * title, then the per-unit amount as a BathItem. A null summary still yields both items, with
     * a null date and a null amount.
     */
    public final List<InfoItem> buildDividendRows(DividendItem dividendSummary) {
        // New list per call; the result is returned to the caller, not kept in a field.
        List<InfoItem> infoItems = new ArrayList<>();

        // Titles are looked up on each call, so they follow the context's current resources.
        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String endDateTitle = contextor.getContext().getString(R.string.txt_fund_dividend_end_date);
        Intrinsics.checkNotNullExpressionValue(endDateTitle, "Contextor.getInstance().\u2026t_fund_dividend_end_date)");
        // Date from getXdDate, or null when there is no summary.
        Date xdDate = dividendSummary != null ? dividendSummary.getXdDate() : null;
        // Item order is fixed: the date item first, the amount second.
        infoItems.add(new InfoItem.DateItem(endDateTitle, xdDate));
        contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        String pricePerUnitTitle = contextor.getContext().getString(R.string.txt_fund_dividend_price_per_unit);
        // Amount from getValue; null both when the summary is null and when the summary returns
        // null.
        Double pricePerUnit = dividendSummary != null ? dividendSummary.getValue() : null;
        infoItems.add(new InfoItem.BathItem(pricePerUnitTitle, pricePerUnit));
        return infoItems;
    }

    /**
     * One table row: a period range id, a total-return side made of value, rank label and average,
     * then a second metric's title, value, rank label and average, and the annualized flag. Fields
     * are private and set only through the constructors, and equals and hashCode compare all nine.
     */
    public static final class ReturnData {
        /**
         * String resource id for the period; never resolved to text inside this class.
         */
        private Integer titleRange;
        private String returnValue;
        /**
         * Word from toRankLabel, so "" when no label applies; never null in rows built by this
         * file's builders.
         */
        private String returnValueStatus;
        private String returnValueAvg;
        /**
         * Resolved title text, the same for every row of one builder's list.
         */
        private String otherTitle;
        private String otherValue;
        /**
         * Null in rows without right-hand data, which covers every unit change row and the 3m and
         * 6m rows of the Sharpe and drawdown lists.
         */
        private String otherValueStatus;
        private String otherValueAvg;
        /**
         * True for the 3y, 5y and 10y rows built here, false for the shorter periods.
         */
        private boolean showAnnualized;

        /**
         * No-argument form: mask 511 is 1+2+4+8+16+32+64+128+256, so every bit test in the masked
         * constructor succeeds and every field gets its default, null for the eight object fields
         * and false for the flag.
         */
        public ReturnData() {
            this(null, null, null, null, null, null, null, null, false, 511, null);
        }

        /**
         * Stores the arguments exactly as given; there is no validation, and any object argument
         * may be null.
         */
        public ReturnData(Integer titleRange, String returnValue, String returnValueStatus, String returnValueAvg, String otherTitle, String otherValue, String otherValueStatus, String otherValueAvg, boolean showAnnualized) {
            super();
            this.titleRange = titleRange;
            this.returnValue = returnValue;
            this.returnValueStatus = returnValueStatus;
            this.returnValueAvg = returnValueAvg;
            this.otherTitle = otherTitle;
            this.otherValue = otherValue;
            this.otherValueStatus = otherValueStatus;
            this.otherValueAvg = otherValueAvg;
            this.showAnnualized = showAnnualized;
        }

        /**
         * Bit n of mask, with values 1, 2, 4 up to 256, swaps the nth argument for its default:
         * for example mask 40, which is 8 + 32, nulls returnValueAvg and otherValue and keeps the
         * rest. The marker argument is never read.
         */
        public ReturnData(Integer titleRange, String returnValue, String returnValueStatus, String returnValueAvg, String otherTitle, String otherValue, String otherValueStatus, String otherValueAvg, boolean showAnnualized, int mask, DefaultConstructorMarker marker) {
            this(
                (mask & 1) != 0 ? null : titleRange,
                (mask & 2) != 0 ? null : returnValue,
                (mask & 4) != 0 ? null : returnValueStatus,
                (mask & 8) != 0 ? null : returnValueAvg,
                (mask & 16) != 0 ? null : otherTitle,
                (mask & 32) != 0 ? null : otherValue,
                (mask & 64) != 0 ? null : otherValueStatus,
                (mask & 128) != 0 ? null : otherValueAvg,
                (mask & 256) != 0 ? false : showAnnualized
            );
        }

        public final Integer getTitleRange() {
            return this.titleRange;
        }

        public final String getReturnValue() {
            return this.returnValue;
        }

        public final String getReturnValueStatus() {
            return this.returnValueStatus;
        }

        public final String getReturnValueAvg() {
            return this.returnValueAvg;
        }

        public final String getOtherTitle() {
            return this.otherTitle;
        }

        public final String getOtherValue() {
            return this.otherValue;
        }

        public final String getOtherValueStatus() {
            return this.otherValueStatus;
        }

        public final String getOtherValueAvg() {
            return this.otherValueAvg;
        }

        public final boolean isShowAnnualized() {
            return this.showAnnualized;
        }

        @Override
        public String toString() {
            // Null fields print as "null"; the flag is labeled isShowAnnualized, matching its
            // getter.
            return "ReturnData(titleRange=" + this.titleRange + ", returnValue=" + this.returnValue + ", returnValueStatus=" + this.returnValueStatus + ", returnValueAvg=" + this.returnValueAvg + ", otherTitle=" + this.otherTitle + ", otherValue=" + this.otherValue + ", otherValueStatus=" + this.otherValueStatus + ", otherValueAvg=" + this.otherValueAvg + ", isShowAnnualized=" + this.showAnnualized + ")";
        }

        @Override
        public int hashCode() {
            // Folds all nine fields in declaration order with multiplier 31; null fields add 0 and
            // the flag adds 1 or 0, so rows that are equal under equals get the same hash.
            int result = this.titleRange != null ? this.titleRange.hashCode() : 0;
            result = result * 31 + (this.returnValue != null ? this.returnValue.hashCode() : 0);
            result = result * 31 + (this.returnValueStatus != null ? this.returnValueStatus.hashCode() : 0);
            result = result * 31 + (this.returnValueAvg != null ? this.returnValueAvg.hashCode() : 0);
            result = result * 31 + (this.otherTitle != null ? this.otherTitle.hashCode() : 0);
            result = result * 31 + (this.otherValue != null ? this.otherValue.hashCode() : 0);
            result = result * 31 + (this.otherValueStatus != null ? this.otherValueStatus.hashCode() : 0);
            result = result * 31 + (this.otherValueAvg != null ? this.otherValueAvg.hashCode() : 0);
            // Two rows that differ only in the flag get hashes differing by exactly 1.
            result = result * 31 + (this.showAnnualized ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            // Identity shortcut first, then a type check, then field by field in declaration
            // order, stopping at the first difference.
            if (this == other) {
                return true;
            } else if (!(other instanceof ReturnData)) {
                return false;
            } else {
                ReturnData that = (ReturnData) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // rows built twice from the same data compare equal.
                if (!Intrinsics.areEqual(this.titleRange, that.titleRange)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.returnValue, that.returnValue)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.returnValueStatus, that.returnValueStatus)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.returnValueAvg, that.returnValueAvg)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.otherTitle, that.otherTitle)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.otherValue, that.otherValue)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.otherValueStatus, that.otherValueStatus)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.otherValueAvg, that.otherValueAvg)) {
                    return false;
                } else {
                    // The flag is compared last; all eight other fields already match at this
                    // point.
                    return this.showAnnualized == that.showAnnualized;
                }
            }
        }
    }
}
