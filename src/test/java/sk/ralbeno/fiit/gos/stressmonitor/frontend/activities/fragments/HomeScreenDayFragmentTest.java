/*
 * Checks the home screen's day tab against one fixed day of data stored through RestApiUtils.
 * saveStressfulMorning logs in a new user and saves several things for today: a conductivity
 * timeline from 10:00, a call, a message and a calendar event just after it, and a late-evening
 * message. The week tab's test reuses it. Each test here builds HomeScreenTabbedActivity with
 * Robolectric and uses AppTestSupport.waitFor until the day chart has data. Only then does it tap
 * the chart, click table rows or open the statistics screen.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.conductivitygenerator.ConductivityTimelineData;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.DailyStatisticsActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.HomeScreenTabbedActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities.CalendarEventActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities.CallEventActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities.MessageEventActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenDayFragmentTest {

    /** A stressful 10:00-10:20 today, with a call (its weather too), a message and a calendar event in it; a message at 22:30. */
    static void saveStressfulMorning() throws Exception {
        AppTestSupport.logInNewUser();
        Context context = RuntimeEnvironment.getApplication();
        RestApiUtils.save(context, new ConductivityTimelineData(AppTestSupport.today(10, 0).getTimeInMillis(), 1200, Collections.nCopies(4800, 8.0)));
        // The call is an anonymous subclass so that its JSON carries a weather object, which the
        // call detail screen is later expected to show as "Light rain" and "3.5".
        RestApiUtils.save(context, new CallLogData(1, "Alice", "+421900000001", 30, AppTestSupport.today(10, 15), CallLogType.OUTGOING) {
            @Override
            public JSONObject convertToJson() throws JsonConvertibleException {
                try {
                    return super.convertToJson().put("weather", new JSONObject().put("condition", "Light rain").put("condition_type", "temp").put("temperature", 3.5));
                } catch (JSONException e) {
                    // convertToJson may only throw JsonConvertibleException, so a JSONException
                    // from put is rethrown as one carrying the original message.
                    throw new JsonConvertibleException("", e.getMessage());
                }
            }
        });
        RestApiUtils.save(context, new SmsLogData(2, "+421900000002", "", AppTestSupport.today(10, 16), SmsLogType.INCOMING, "Bob"));
        // The calendar event starts at 10:17, inside the stressful morning, and runs on to 11:00.
        RestApiUtils.save(context, new CalendarEventData(3, "Exam", "", "", "", false, "Room 1", AppTestSupport.today(10, 17), AppTestSupport.today(11, 0)));
        // At 22:30 this message falls in the last two-hour interval, far from the morning data.
        RestApiUtils.save(context, new SmsLogData(4, "+421900000004", "", AppTestSupport.today(22, 30), SmsLogType.OUTGOING, "Night"));
    }


    @Test
    public void choosingAnIntervalListsItsActivitiesAndARowOpensItsDetail() throws Exception {
        saveStressfulMorning();
        // setup() drives the activity through create, start and resume, so its fragments are in
        // place before the chart is looked up.
        HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.dayLineChart);
        AppTestSupport.waitFor(() -> chart.getData() != null);
        // The day is split into 12 two-hour intervals, so index 5 covers 10:00 to 12:00 (5 × 2 =
        // 10) and holds the stressful morning, expected at 100.
        assertEquals(12, chart.getData().getXVals().size());
        assertEquals("10-12", chart.getData().getXVals().get(5));
        assertEquals(100f, chart.getData().getDataSet().getEntries().get(5).getVal(), 0);

        // Tapping entry 5 of 12 selects that interval, which fills the period label and the
        // activity table.
        AppTestSupport.tapChart(chart, 5, 12);
        assertEquals("10-12", AppTestSupport.text(activity, R.id.textViewPeriod));
        TableLayout table = activity.findViewById(R.id.listViewIntervalEvents);
        // Five children hold three activities: the clickable rows sit at indices 0, 2 and 4, which
        // is why the loop below clicks child 2 × i.
        AppTestSupport.waitFor(() -> table.getChildCount() == 5);

        // The three arrays line up by index with the expected table order: the call at 10:15, the
        // message at 10:16 and the calendar event at 10:17.
        Class<?>[] screens = { CallEventActivity.class, MessageEventActivity.class, CalendarEventActivity.class };
        int[] names = { R.id.detailEventPersonNameCall, R.id.detailEventPersonNameMessage, R.id.detailEventTitleCalendar };
        String[] expected = { "Alice", "Bob", "Exam" };
        for (int i = 0; i < 3; i++) {
            table.getChildAt(2 * i).performClick();
            // Each click is expected to start the matching detail screen; openStarted hands back
            // that activity so its views can be read.
            Activity detail = AppTestSupport.openStarted(activity, screens[i].asSubclass(Activity.class));
            assertEquals(expected[i], AppTestSupport.text(detail, names[i]));
            // Only the call carries weather, added by the overridden convertToJson above.
            if (i == 0) {
                assertEquals("Light rain", AppTestSupport.text(detail, R.id.detailEventWeatherCall));
                assertEquals("3.5", AppTestSupport.text(detail, R.id.detailEventTemperatureCall));
            }
        }

        // The last interval, "22-00", ends at midnight of the same day.
        AppTestSupport.tapChart(chart, 11, 12);
        // The night interval holds just the 22:30 message, so the table shrinks to one child;
        // waiting also for three cells makes sure that child is an activity row.
        AppTestSupport.waitFor(() -> table.getChildCount() == 1 && ((TableRow) table.getChildAt(0)).getChildCount() == 3);
        table.getChildAt(0).performClick();
        assertEquals("Night", AppTestSupport.text(AppTestSupport.openStarted(activity, MessageEventActivity.class), R.id.detailEventPersonNameMessage));

        // The first interval, 0-2, has no saved data, so the table is expected to show a single
        // row whose first cell is the placeholder text.
        AppTestSupport.tapChart(chart, 0, 12);
        AppTestSupport.waitFor(() -> table.getChildCount() == 1 && ((TableRow) table.getChildAt(0)).getChildAt(0) instanceof TextView
                && "No stressful activity in this interval".contentEquals(((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText()));
    }

    @Test
    public void statisticsButtonOpensTheDaysPercentages() throws Exception {
        saveStressfulMorning();
        HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ((LineChart) activity.findViewById(R.id.dayLineChart)).getData() != null);

        activity.findViewById(R.id.imageButtonDailyStat).performClick();
        Activity statistics = AppTestSupport.openStarted(activity, DailyStatisticsActivity.class);
        // All measured time of the day is stressful, so the statistics screen is expected to show
        // 100% in stress and 0% without.
        AppTestSupport.waitFor(() -> "100%".equals(AppTestSupport.text(statistics, R.id.textViewInStressDay)));
        assertEquals("0%", AppTestSupport.text(statistics, R.id.textViewWithoutStressDay));
    }

    @Test
    public void theDayLoadsWhereTheDeviceWritesOtherDigits() throws Exception {
        saveStressfulMorning();
        // The default locale is global to the JVM, so the previous one is kept and restored in
        // finally for the tests that run afterwards.
        Locale previous = Locale.getDefault();
        // Persian is a locale whose default number formatting writes non-ASCII digits; the day
        // must still load and give entry 5 the value 100.
        Locale.setDefault(new Locale("fa"));
        try {
            HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();
            LineChart chart = activity.findViewById(R.id.dayLineChart);
            AppTestSupport.waitFor(() -> chart.getData() != null);
            assertEquals(100f, chart.getData().getDataSet().getEntries().get(5).getVal(), 0);
        } finally {
            Locale.setDefault(previous);
        }
    }
}
