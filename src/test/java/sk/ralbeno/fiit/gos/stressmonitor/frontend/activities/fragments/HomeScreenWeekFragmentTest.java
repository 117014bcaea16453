/*
 * Checks the home screen's week tab and the screens it opens, using the same day of data the day
 * tab's test saves. openWeekTab saves that data, builds the tabbed activity, moves the pager to
 * the week page and waits for the pie chart. The first two tests start from openWeekTab. The last
 * one builds the weekly statistics screen directly for a new user with no data.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.DailyOverviewActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.HomeScreenTabbedActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.WeeklyStatisticsActivity;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenWeekFragmentTest {

    private static HomeScreenTabbedActivity openWeekTab() throws Exception {
        HomeScreenDayFragmentTest.saveStressfulMorning();
        HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.homeScreenPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor(() -> ((PieChart) activity.findViewById(R.id.weekPieChart)).getData() != null);
        return activity;
    }

    @Test
    public void choosingADayOpensItsOverview() throws Exception {
        HomeScreenTabbedActivity activity = openWeekTab();
        PieChart chart = activity.findViewById(R.id.weekPieChart);
        // Converts Calendar's Sunday-first 1 to 7 into a Monday-first index 0 to 6, the slice
        // order the chart is expected to use: Monday is (2 + 5) % 7 = 0 and Sunday is (1 + 5) % 7
        // = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String todayName = DateTimeUtils.getDayRepresentation(Calendar.getInstance());
        assertEquals(7, chart.getData().getDataSet().getEntries().size());
        assertEquals(todayName, chart.getData().getXVals().get(today));
        // Only today has saved data, and its slice is expected to hold 20.
        assertEquals(20f, chart.getData().getDataSet().getEntries().get(today).getVal(), 0);

        AppTestSupport.tapChart(chart, today, 7);
        Activity overview = AppTestSupport.openStarted(activity, DailyOverviewActivity.class);
        // The overview learns which day to show from the DAY_ID extra, which carries the same
        // index as the tapped slice.
        assertEquals(today, overview.getIntent().getIntExtra("DAY_ID", -1));
        assertEquals("Overview of " + todayName, overview.getTitle().toString());
        LineChart dayChart = overview.findViewById(R.id.dayLineChart);
        AppTestSupport.waitFor(() -> dayChart.getData() != null);
        // The overview's day chart is expected to give the 10-12 interval the same 100 as the day
        // tab.
        assertEquals(100f, dayChart.getData().getDataSet().getEntries().get(5).getVal(), 0);
    }

    @Test
    public void statisticsButtonOpensTheWeeksPercentagesAndDays() throws Exception {
        HomeScreenTabbedActivity activity = openWeekTab();
        activity.findViewById(R.id.imageButtonWeeklyStat).performClick();
        Activity statistics = AppTestSupport.openStarted(activity, WeeklyStatisticsActivity.class);
        AppTestSupport.waitFor(() -> "100%".equals(AppTestSupport.text(statistics, R.id.textViewInStressWeek)));
        assertEquals("0%", AppTestSupport.text(statistics, R.id.textViewWithoutStressWeek));
        String todayName = DateTimeUtils.getDayRepresentation(Calendar.getInstance());
        // With a single measured day, today is both the best and the worst day of the week.
        assertEquals(todayName, AppTestSupport.text(statistics, R.id.textViewGoodDay));
        assertEquals(todayName, AppTestSupport.text(statistics, R.id.textViewBadDay));
    }

    @Test
    public void weekWithoutMeasuredDaysKeepsThePlaceholders() throws Exception {
        AppTestSupport.logInNewUser();
        WeeklyStatisticsActivity statistics = Robolectric.buildActivity(WeeklyStatisticsActivity.class).setup().get();
        // The new user has no measured days, so after the pull the labels are expected to keep
        // their Not available text.
        AppTestSupport.answer(listener -> RestApiUtils.pullWeeklyStressDistribution(statistics, listener));
        assertEquals("Not available", AppTestSupport.text(statistics, R.id.textViewGoodDay));
        assertEquals("Not available", AppTestSupport.text(statistics, R.id.textViewInStressWeek));
    }
}
