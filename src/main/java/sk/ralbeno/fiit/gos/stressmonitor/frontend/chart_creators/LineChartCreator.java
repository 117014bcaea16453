/*
 * Turns a list of daily stress values and matching interval labels into a styled line data set in
 * the constructor, and makeLine then applies that data and fixed styling to a given LineChart.
 * Each value's position in its list becomes its x-index, which ties it to the label at the same
 * position. The constructor must run before makeLine. setmData replaces the data that the next
 * makeLine call puts on the chart.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.chart_creators;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

import sk.ralbeno.fiit.gos.stressmonitor.R;

public class LineChartCreator
{
    /**
     * Used to resolve colors and the fill drawable, and to build the marker view in makeLine.
     */
    private Activity mActivity;
    /**
     * Built by the constructor; makeLine hands it to the chart through getmData.
     */
    private LineData mData;

    public LineChartCreator(Activity activity, ArrayList<Float> dailyStressList, ArrayList<String> intervalList)
    {
        this.mActivity = activity;
        ArrayList<Entry> lineEntries = new ArrayList<Entry>();
        // Value i becomes an entry at x-index i, so three values sit at x-indexes 0, 1 and 2 under
        // the first three labels of intervalList.
        for (int i = 0; i < dailyStressList.size(); i++)
        {
            lineEntries.add(new Entry(dailyStressList.get(i), i));
        }

        LineDataSet dataSet = new LineDataSet(lineEntries, "Stress");
        dataSet.setValueTextSize(12.5f);
        dataSet.setLineWidth(7.5f);
        dataSet.setCircleRadius(11f);
        dataSet.setColor(ContextCompat.getColor(activity, R.color.appBlue));
        dataSet.setCircleColor(ContextCompat.getColor(activity, R.color.appBlue));
        // With both highlight lines off, touching a point shows only the marker view.
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        // Point values are not printed; touching a point shows them through the marker set in
        // makeLine.
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(true);

        // The drawable is painted under the line because filling is enabled above.
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.fade_blue);
        dataSet.setFillDrawable(drawable);
        dataSet.setDrawCircleHole(true);

        // Pairs the x labels with the single "Stress" data set.
        this.mData = new LineData(intervalList, dataSet);
    }

    /**
     * Sets the data first and then the style, and returns the same chart instance it was given.
     */
    public LineChart makeLine(LineChart lineChart)
    {
        // Data
        lineChart.setData(getmData());

        // General
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription(" ");
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true);
        // Touch stays on so points can be tapped for the marker, while dragging and scaling are
        // off so the chart does not move.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        // Animates both axes over 3000 ms.
        lineChart.animateXY(3000, 3000);

        // Marker
        CustomMarkerView mv = new CustomMarkerView(mActivity, R.layout.marker_line_chart);
        lineChart.setMarkerView(mv);

        // Axis
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lineChartAxis));
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.lineChartAxis));

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        // A skip count of 0 draws every interval label.
        xAxis.setLabelsToSkip(0);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.lineChartAxis));
        xAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lineChartAxis));

        // Legend
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        return lineChart;
    }

    public LineData getmData()
    {
        return mData;
    }

    public void setmData(LineData mData)
    {
        this.mData = mData;
    }
}
