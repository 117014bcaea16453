/*
 * Builds pie chart data from a list of values and slice labels, and makePie applies that data to a
 * given PieChart with the hole, animation and legend settings. Value i becomes an entry at x-index
 * i, so each slice takes the label at the same position. A fixed color list, built from several
 * library templates, colors the slices in order. The constructor must run before makePie.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.chart_creators;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class PieChartCreator
{
    private PieData mData;
    private PieChart mPieChart;

    public PieChartCreator(ArrayList<Float> yData, ArrayList<String> xData)
    {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same
        // xIndex (even if from different DataSets), since no values can be
        // drawn above each other.
        for (int i = 0; i < yData.size(); i++)
        {
            // Gives each value a distinct x-index, following the rule in the comment above.
            yVals1.add(new Entry(yData.get(i), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        // Copies the labels into a new list, so later changes to xData do not reach the chart
        // data.
        for (int i = 0; i < xData.size(); i++)
        {
            xVals.add(xData.get(i));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "Days");
        // Leaves 5 between slices and pushes a selected slice out by 5.
        dataSet.setSliceSpace(5f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are appended template by template, so the first slices take the VORDIPLOM colors
        // and later slices take the colors after them.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        this.mData = new PieData(xVals, dataSet);
        // Together with setUsePercentValues in makePie, values show as shares of the total, so
        // values 1 and 3 show as 25 % and 75 %.
        this.mData.setValueFormatter(new PercentFormatter());
        this.mData.setValueTextSize(11f);
        this.mData.setValueTextColor(Color.GRAY);
    }

    public PieChart makePie(PieChart pieChart)
    {
        pieChart.setUsePercentValues(true);

        pieChart.setDescription("");

        pieChart.setDrawHoleEnabled(true);

        // With the hole and the transparent circle at the same radius, no translucent ring shows
        // around the hole.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(50f);

        pieChart.animateXY(2000, 2000);

        pieChart.setRotationEnabled(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        // The data is set after the style settings, then any highlight is cleared.
        pieChart.setData(getmData());

        // undo all highlights
        pieChart.highlightValues(null);

        mPieChart = pieChart;

        return pieChart;
    }

    public PieData getmData()
    {
        return mData;
    }

    public void setmData(PieData mData)
    {
        this.mData = mData;
    }


}
