/*
 * Draws a fund's history as one filled line chart from a list of NavItem points. Mode 0 plots each
 * item's value and mode 1 plots its amount. setChartData styles the chart and left axis, then
 * calls setEntry. setEntry turns dates into x offsets from the first item's date, keeps that date
 * in startTime, sends the first-to-last change to the FundNavGraph, and picks green or red from
 * its sign. DateAxisFormatter and NavMarkerView add startTime back to an entry's x to get a date,
 * so they depend on the startTime and chartMode of the latest call. Errors in either setup method
 * are caught and only logged.
 */
package com.evnovel.evnovel.view;

import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import com.github.mikephil.charting.components.AxisBase;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.fund.detail.NavItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.view.state.BundleSavedState;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A frame layout that wraps a LineChart inflated from its own layout.
 */
public class FundNavLineChart extends StateSavingFrameLayout {

	private LineChart lineChart;
	private IAxisValueFormatter xAxisFormatter;
	private Context context;
	/**
	 * Epoch millis of the first item's date, set by setEntry. Entry x values are offsets from it,
	 * and the axis formatter and marker add it back.
	 */
	private Long startTime;
	private String logTag = FundNavLineChart.class.getSimpleName();
	/**
	 * Both formats share one pattern and the default time zone, so "1D" and other durations parse
	 * dates the same way; only the axis label format differs between them.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat dateFormatDaily = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Mode from the last setChartData call, read by the marker when it redraws: 0 shows four
	 * decimals, any other mode shows none.
	 */
	private int chartMode = 0;
	/**
	 * Inflation has to run before bindViews, because the LineChart is looked up inside the
	 * inflated layout.
	 */
	public FundNavLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		bindViews();
		initAttributes(attrs, 0, 0);
	}

	private void inflateLayout() {
		inflate(getContext(), R.layout.chart_nav_fund, this);
	}

	private void bindViews() {
		lineChart = (LineChart) findViewById(R.id.fund_nav_line_chart);
	}

	private void initAttributes(AttributeSet attrs, int defStyle, @SuppressWarnings("SameParameterValue") int defStyleRes) {
	}

	/**
	 * Clears old data first, so each call replaces the plot instead of adding to it. The context
	 * field must be set before setEntry runs, because the fill drawables are loaded from it.
	 */
	public void setChartData(Context context, String duration, List<NavItem> datas, int mode, boolean is_realtime, FundNavGraph fundNavGraph) {
		try {
			chartMode = mode;
			this.context = context;
			this.clearChart();
			lineChart.setMinOffset(0);
			lineChart.setExtraTopOffset(15);
			lineChart.setExtraBottomOffset(70);
			lineChart.getLegend().setEnabled(true);
			lineChart.setPinchZoom(false);
			lineChart.setDoubleTapToZoomEnabled(false);
			lineChart.setClickable(true);
			lineChart.setDescription(null);
			lineChart.getLegend().setEnabled(false);
			lineChart.setTouchEnabled(true);
			lineChart.setHighlightPerTapEnabled(true);
			lineChart.getAxisRight().setEnabled(false);
			lineChart.getAxisLeft().setXOffset(16f);
			lineChart.getAxisLeft().setDrawGridLines(true);
			lineChart.getAxisLeft().setGridLineWidth(1f);
			lineChart.getAxisLeft().enableGridDashedLine(1f, 1f, 1f);
			lineChart.getAxisLeft().setGridColor(Contextor.getInstance().getContext().getColor(R.color.light_grey4));
			lineChart.getAxisLeft().setEnabled(true);
			lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
			// Forces exactly four labels, spaced evenly from the axis minimum to its maximum.
			lineChart.getAxisLeft().setLabelCount(4, true);
			lineChart.getAxisLeft().setTextSize(10f);
			lineChart.getAxisLeft().setTextColor(Contextor.getInstance().getContext().getColor(R.color.light_grey3));
			lineChart.getAxisLeft().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/RSU_Regular.ttf"));

			// Captures this call's mode. Mode 1 gets abbreviated labels and every other mode gets
			// full amounts.
			IAxisValueFormatter yAxisFormatter = new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float v, AxisBase axisBase) {
					if(mode == 1) {
						return AppHelper.getInstance().formatAbbreviatedAmount(v, false, 11);
					}
					else {
						return AppHelper.getInstance().formatAmount(v,false,12);
					}
				}
			};

			lineChart.getAxisLeft().setValueFormatter(yAxisFormatter); // change yAxis value

			// The x axis is hidden, but setEntry still gives it a date formatter.
			lineChart.getXAxis().setEnabled(false);

			// set data
			setEntry(duration, datas, mode, is_realtime, fundNavGraph);

		} catch (Exception ex) {
			Log.e("setChartData", String.valueOf(ex.getMessage()));
		}

	}

	public void clearChart() {
		lineChart.clear();
		lineChart.notifyDataSetChanged();
		lineChart.invalidate();
	}

	/**
	 * Builds one entry per item, in list order. datas must not be empty: get(0) would throw, and
	 * the method would only log it and draw nothing.
	 */
	public void setEntry(String duration, List<NavItem> datas, int mode, boolean is_realtime, FundNavGraph fundNavGraph) {
		try {
			List<Entry> entries = new ArrayList<>();
			Float amount = 0f;
			List<Float> prices = new ArrayList<>();
			// The first item's date becomes the zero point of the x axis.
			String startdate = AppHelper.getInstance().formatDate(datas.get(0).getNavDate());
			
			if(duration.toUpperCase().equals("1D")) {
				startTime = dateFormatDaily.parse(startdate).getTime();
			}
			else {
				startTime = dateFormat.parse(startdate).getTime();
			}

			// For a mode other than 0 or 1, amount is never set, so every item plots as 0.
			for (int i = 0; i < datas.size(); i++) {
				if(mode == 0) {
					amount = Float.valueOf(String.valueOf(datas.get(i).getValue()));
				}
				else if(mode == 1) {
					// A zero amount takes the previous item's raw amount, one step back only. If
					// that is also zero, zero is plotted. At i == 0, amount keeps its starting 0.
					if(datas.get(i).getAmount() != 0) {
						amount = Float.valueOf(String.valueOf(datas.get(i).getAmount()));
					}
					else {
						if(i != 0) {
							amount = Float.valueOf(String.valueOf(datas.get(i - 1).getAmount()));
						}
					}
				}

				prices.add(amount);

				String date_format = AppHelper.getInstance().formatDate(datas.get(i).getNavDate());

				Long date = 0L;
				if(duration.toUpperCase().equals("1D")) {
					date = dateFormatDaily.parse(date_format).getTime();
				}
				else {
					date = dateFormat.parse(date_format).getTime();
				}

				// x values are offsets from the first entry's date
				Long newts = date - startTime;
				// Example: an item three days after the first one gets x = 3 × 86,400,000 =
				// 259,200,000 ms.
				entries.add(new Entry(newts, amount));
			}

			LineDataSet dataSet = null;
			Drawable gradientFill = null;
			Boolean is_up = true;
			// Example: a first value of 10.0 and a last value of 10.5 give amount_value 0.5 and
			// amount_diff 0.5 / 10.0 × 100 = 5.0.
			if (mode == 0) {
				Float current = Float.valueOf(String.valueOf(datas.get(datas.size() - 1).getValue()));
				Float previous = Float.valueOf(String.valueOf(datas.get(0).getValue()));
				Float amount_value = current - previous;
				Float amount_diff = amount_value / (Float.valueOf(String.valueOf(datas.get(0).getValue())))  * 100f;
				// With a single item there is no comparison, so is_up stays true and the chart is
				// green.
				if(datas.size() > 1) {
					if ((datas.get(datas.size() - 1).getValue() - datas.get(0).getValue()) < 0) {
						is_up = false;
					}
				}

				// The price range is only logged and has no effect on the chart.
				if(prices.size() > 0) {
					Float price_range = Collections.max(prices)  - Collections.min(prices);
					Log.d(logTag , "Max-min (" + Collections.max(prices) + ", " +  Collections.min(prices) + ") PRICE range: " + price_range);
				}

				String navRangeText = AppHelper.getInstance().formatSignedAmount(amount_value,false,4) + " (" + AppHelper.getInstance().formatSignedPercent(amount_diff, true,2) + ")";
				fundNavGraph.setNavRangeValue(navRangeText);
			}
			else if (mode == 1) {
				Float current = Float.valueOf(String.valueOf(datas.get(datas.size() - 1).getAmount()));
				Float previous = Float.valueOf(String.valueOf(datas.get(0).getAmount()));
				Float amount_value = current - previous;
				// A zero starting amount shows 0 percent instead of dividing by it.
				Float amount_diff = previous == 0f ? 0f : amount_value / (Float.valueOf(String.valueOf(datas.get(0).getAmount())))  * 100f;
				if(datas.size() > 1) {
					if ((datas.get(datas.size() - 1).getAmount() - datas.get(0).getAmount()) < 0) {
						is_up = false;
					}
				}

				// Amounts show no decimals here, unlike the four decimals used in mode 0.
				String navRangeText = AppHelper.getInstance().formatSignedAmount(amount_value,false,0) + " (" + AppHelper.getInstance().formatSignedPercent(amount_diff, true,2) + ")";
				fundNavGraph.setNavRangeValue(navRangeText);
			}

			// "1D" is matched without regard to case and gets day-and-month labels; every other
			// duration gets month-and-year labels.
			if (duration.toUpperCase().equals("1D")) {
				xAxisFormatter = new DateAxisFormatter(startTime, true);
			} else {
				xAxisFormatter = new DateAxisFormatter(startTime, false);
			}

			AxisBase xx = lineChart.getXAxis();
			xx.removeAllLimitLines();
			xx.setValueFormatter(xAxisFormatter);

			dataSet = new LineDataSet(entries, "");

			// On API 18 and above, the line colour, the gradient fill and the range text colour
			// all follow is_up. Below it, only a black fill is set and the range colour is left as
			// it was.
			if (Utils.getSDKInt() >= 18) // check if we're running on Android 4.3 (18) or higher
			{
				if (is_up) {
					fundNavGraph.setNavRangeValueColor(ChangeDirection.PLUS);
					dataSet.setColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.green_5));
					dataSet.setFillDrawable(gradientFill = ContextCompat.getDrawable(context, R.drawable.bg_graph_green_gradiant_fade));
				} else {
					fundNavGraph.setNavRangeValueColor(ChangeDirection.MINUS);
					dataSet.setColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_4));
					dataSet.setFillDrawable(gradientFill = ContextCompat.getDrawable(context, R.drawable.bg_graph_red_gradiant_fade));
				}
			} else {
				// or just use a solid color
				dataSet.setFillColor(Color.BLACK);
			}

			dataSet.setHighLightColor(Contextor.getInstance().getContext().getColor(R.color.light_grey3));
			dataSet.setDrawCircleHole(true);
			dataSet.setHighlightEnabled(true);

			dataSet.setHighlightLineWidth(1f);
			dataSet.setDrawCircles(false);
			dataSet.setDrawValues(false);
			dataSet.setDrawFilled(true);

			dataSet.setDrawHorizontalHighlightIndicator(false);

			ArrayList<ILineDataSet> dataSets = new ArrayList<>();
			dataSets.add(dataSet); // add the data sets

			// create a data object with the datasets

			LineData lineData = new LineData(dataSets);

			// set data

			lineChart.setData(lineData);
			lineChart.animateX(500);

			// Creating the markerview
			NavMarkerView markerView = new NavMarkerView(getContext());
			// A new marker is made on each call. It reads chartMode and startTime from this view
			// when it redraws, not when it is created.
			lineChart.setDrawMarkerViews(true);
			lineChart.setMarkerView(markerView);

			lineChart.notifyDataSetChanged();
			lineChart.invalidate();
			// Scaling is turned off after the data is drawn, so the chart can't be zoomed.
			lineChart.setScaleEnabled(false);
		} catch (Exception ex) {
			Log.e("setEntry", String.valueOf(ex.getMessage()));
		}

	}

	// marker view showing the price and date of the highlighted entry
	private class NavMarkerView extends MarkerView {
		private TextView markerTvPrice;
		private TextView markerTvDate;
		/**
		 * Screen width in pixels, used to flip the marker to the left of the point on the right
		 * half of the screen.
		 */
		private int width;

		public NavMarkerView(Context context) {
			super(context, R.layout.custom_nav_view);
			width = getResources().getDisplayMetrics().widthPixels;

			markerTvPrice = (TextView) findViewById(R.id.tvCustomNavPrice);
			markerTvDate = (TextView) findViewById(R.id.tvCustomNavDate);
		}

		@Override
		// callbacks everytime the MarkerView is redrawn, can be used to update the
		// content (user-interface)
		public void refreshContent(Entry e, Highlight highlight) {

			if(chartMode == 0) {
				markerTvPrice.setText(AppHelper.getInstance().formatAmount(e.getY(), false, 4));
			}
			else {
				markerTvPrice.setText(AppHelper.getInstance().formatAmount(e.getY(), false, 0));
			}

			// Only e.getX() is used as the offset. startTime must still be the value from the last
			// setEntry call.
			Float ts = Float.valueOf(e.getY());
			// Example: x = 259,200,000 gives startTime plus three days, which is then shown as a
			// short Buddhist-year date.
			long newTs = startTime + (long)e.getX();

			// The Buddhist year, in the default time zone that setEntry parsed the dates in.
			markerTvDate.setText(DateUtils.formatBuddhistDateFromDate(new Date(newTs), "dd/MM/yy"));

			super.refreshContent(e, highlight);
		}

		@Override
		public void draw(Canvas canvas, float posX, float posY) {

			// On the left half, the marker starts 16 px right of the point; on the right half, it
			// ends 16 px left of it. Example: on a 1080 px screen, posX 700 is past 540, so the
			// marker is drawn at 700 − width − 16. It is always centred vertically on the point.
			Integer x_offset = 16;
			if (posX < width / 2)
				posX += x_offset;
			else
				posX = posX - getWidth() - x_offset;

			Integer y_offset = 0;
			posY = posY - (getHeight() / 2) + y_offset;

			canvas.translate(posX, posY);
			// Calls the one-argument View draw on the translated canvas to render the inflated
			// marker layout.
			draw(canvas);
		}
	}

	/**
	 * Turns an x offset back into a label by adding baseTime. Daily labels show day and month in
	 * the Thai locale; the others show month and two-digit year.
	 */
	class DateAxisFormatter implements IAxisValueFormatter
	{
		private long baseTime;
		private DateFormat format;
		private Date date;

		public DateAxisFormatter(long baseTime_, boolean is_daily)
		{
			baseTime = baseTime_;
			if(is_daily) {
				format = new SimpleDateFormat("dd MMM", new Locale("th","TH")); // output for short date
			}
			else {
				format = new SimpleDateFormat("MMM yy", new Locale("th","TH")); // output for short date
				// Only the monthly format is set to GMT; the daily one keeps the default zone the
				// dates were parsed in.
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
			}
			// One Date object is reused for every label instead of making a new one each time.
			date = new Date();
		}

		private String formatTime(long timetick)
		{
			try {
				date.setTime(timetick);
				return format.format(date);
			} catch (Exception ex) {
				// A formatting failure shows "xx" in place of the label.
				return "xx";
			}
		}

		@Override
		public String getFormattedValue(float v, AxisBase axisBase) {
			return formatTime(baseTime + (long) v);
		}
	}

	/**
	 * Wraps only the parent's state. The chart data is not saved, so after a restore it has to be
	 * set again through setChartData.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		// begin boilerplate code that allows parent classes to save state
		Parcelable superState = super.onSaveInstanceState();

		BundleSavedState ss = new BundleSavedState(superState);

		// end

		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// begin boilerplate code so parent classes can restore state
		BundleSavedState savedState = (BundleSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		// The bundle is fetched but nothing is read from it, so a restore brings back only the
		// parent's state.
		savedState.getBundle();
	}
}
