/*
 * Checks that activities on the phone reach the server while the home screen runs. Changes are
 * reported through the ContentResolver as they happen, and calls, messages and events since the
 * last use are saved together. Each test starts from a phone set up by AppTestSupport and a new
 * user. It inserts rows through the ContentResolver, builds HomeScreenTabbedActivity, and reads
 * back what the server stored for a time window through AppTestSupport.storedActivities. Where the
 * upload is not immediate, the test waits for it first.
 */
package sk.ralbeno.fiit.gos.stressmonitor.observers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.FakeProvider;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.HomeScreenTabbedActivity;
import sk.ralbeno.fiit.gos.stressmonitor.managers.KeyValueStorageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCollectionTest {

    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpPhone();
        AppTestSupport.logInNewUser();
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Times are relative to now, so windows of a few minutes either side always contain rows
     * inserted with the current time.
     */
    private static Calendar minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    private void insertSms(String uri, String address, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", "hello");
        values.put("date", date);
        values.put("type", type);
        mResolver.insert(Uri.parse(uri), values);
    }

    /**
     * event_id comes from the title's hashCode, so the same title always gives the same id; every
     * event here is timed rather than all-day and takes place in Room 2.
     */
    private void insertEvent(long calendarId, String title, Calendar begin, Calendar end) {
        ContentValues values = new ContentValues();
        values.put("event_id", title.hashCode());
        values.put("calendar_id", calendarId);
        values.put("title", title);
        values.put("description", "");
        values.put("allDay", 0);
        values.put("eventLocation", "Room 2");
        values.put("begin", begin.getTimeInMillis());
        values.put("end", end.getTimeInMillis());
        mResolver.insert(CalendarContract.Instances.CONTENT_URI, values);
    }

    private void insertContact(String number, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("display_name", name);
        mResolver.insert(Uri.parse("content://com.android.contacts/phone_lookup"), values);
    }

    @Test
    public void newInboxSmsReachesTheServerAndOtherTypesDoNot() throws Exception {
        insertContact("+421900111222", "Carol");
        // The activity is built before the inserts, so the messages arrive as changes while the
        // home screen runs.
        Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup();

        // Type 3 is Android's draft code, written to the general sms URI; only the inbox message
        // of type 1 is expected to be stored.
        insertSms("content://sms", "+421900333444", System.currentTimeMillis(), 3);
        insertSms("content://sms/inbox", "+421900111222", System.currentTimeMillis(), 1);

        AppTestSupport.waitFor(() -> AppTestSupport.storedActivities(minutesFromNow(-5), minutesFromNow(5)).length() > 0);
        JSONArray stored = AppTestSupport.storedActivities(minutesFromNow(-5), minutesFromNow(5));
        // Exactly one activity is stored: the draft is not sent, and the name Carol comes from the
        // contact inserted first.
        assertEquals(1, stored.length());
        JSONObject message = stored.getJSONObject(0);
        assertEquals("message", message.getString("type"));
        assertEquals("+421900111222", message.getString("number"));
        assertEquals("Carol", message.getString("name"));
        assertEquals("incoming", message.getString("direction"));

        // The draft's cursor is closed, and so is the one of a repeated notification of the message.
        AppTestSupport.waitFor(FakeProvider::allCursorsClosed);
        // Counting cursors before the notification lets the wait below confirm that a new query
        // ran before the closed check.
        int queried = FakeProvider.CURSORS.size();
        mResolver.notifyChange(Uri.parse("content://sms/inbox/2"), null);
        AppTestSupport.waitFor(() -> FakeProvider.CURSORS.size() > queried);
        AppTestSupport.waitFor(FakeProvider::allCursorsClosed);
    }

    @Test
    public void noSmsIsSentWhenSmsCollectingIsOff() throws Exception {
        // commit writes the preference synchronously, so it is in place before the activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("settings_collecting_allowed_sms", false).commit();
        Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup();

        insertSms("content://sms/inbox", "+421900111222", System.currentTimeMillis(), 1);
        // Idling runs whatever the insert queued on the main looper before the empty result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, AppTestSupport.storedActivities(minutesFromNow(-5), minutesFromNow(5)).length());
    }

    @Test
    public void newCalendarEventReachesTheServerOnce() throws Exception {
        Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup();

        // Starts 30 and ends 60 minutes from now, inside the 0 to 180 minute window read below.
        insertEvent(1, "Meeting", minutesFromNow(30), minutesFromNow(60));
        AppTestSupport.waitFor(() -> AppTestSupport.storedActivities(minutesFromNow(0), minutesFromNow(180)).length() > 0);

        // Another change with the same newest event: the observer's query runs before the next
        // request, and a broadcast of it would be stored before the request after that.
        mResolver.notifyChange(Uri.withAppendedPath(CalendarContract.Instances.CONTENT_URI, "1"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The result is unused; this read is only the request that gives any second upload time to
        // be stored before the checked read.
        AppTestSupport.storedActivities(minutesFromNow(0), minutesFromNow(180));
        JSONArray stored = AppTestSupport.storedActivities(minutesFromNow(0), minutesFromNow(180));
        // Still one activity, so the repeated change with the same newest event added nothing.
        assertEquals(1, stored.length());
        assertEquals("calendar", stored.getJSONObject(0).getString("type"));
        assertEquals("Meeting", stored.getJSONObject(0).getString("title"));
    }

    @Test
    public void homeScreenStoresWhatHappenedSinceTheLastUseInOneBatch() throws Exception {
        // A Google account with one calendar, the one the events below with calendar_id 1 are
        // meant to belong to.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
        ContentValues calendar = new ContentValues();
        calendar.put("account_name", "me@example.com");
        calendar.put("account_type", "com.google");
        calendar.put("calendar_displayName", "Work");
        mResolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);

        // Each pair is minutes from now and a call type, 1 being incoming and 4 Android's
        // voicemail code; both of those are after the last use at -60, while the call at -120 is
        // before it.
        for (int[] call : new int[][] { { -30, 1 }, { -20, 4 }, { -120, 2 } }) {
            ContentValues values = new ContentValues();
            values.put("name", "Dave");
            values.put("number", "+421900555666");
            values.put("type", call[1]);
            values.put("date", minutesFromNow(call[0]).getTimeInMillis());
            values.put("duration", 42);
            mResolver.insert(Uri.parse("content://call_log/calls"), values);
        }
        // Of the messages and events, only the message at -25 and Standup at -40 to -35 fall after
        // the last use; the others start before -60.
        insertSms("content://sms/inbox", "+421900111222", minutesFromNow(-25).getTimeInMillis(), 1);
        insertSms("content://sms/inbox", "+421900111222", minutesFromNow(-150).getTimeInMillis(), 1);
        insertEvent(1, "Standup", minutesFromNow(-40), minutesFromNow(-35));
        insertEvent(1, "Breakfast", minutesFromNow(-180), minutesFromNow(-170));
        // Marks the last use an hour ago; only what happened after that is expected in the batch.
        KeyValueStorageManager.save(RuntimeEnvironment.getApplication(), "last_app_use_time_millis", String.valueOf(minutesFromNow(-60).getTimeInMillis()));
        // Idling first lets queued work finish, so the save count below covers only what already
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        long saves = AppTestSupport.serverLogLines("", "POST /api/2.0/save");

        Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup();

        AppTestSupport.waitFor(() -> AppTestSupport.storedActivities(minutesFromNow(-240), minutesFromNow(0)).length() > 0);
        JSONArray stored = AppTestSupport.storedActivities(minutesFromNow(-240), minutesFromNow(0));
        // Exactly one more save request means the four activities went to the server together.
        assertEquals(saves + 1, AppTestSupport.serverLogLines("", "POST /api/2.0/save"));
        // Expected order: the incoming call at -30, the call at -20 whose type gives no direction,
        // then the message, then the calendar event.
        assertEquals(4, stored.length());
        assertEquals("incoming", stored.getJSONObject(0).getString("direction"));
        assertEquals("call", stored.getJSONObject(1).getString("type"));
        assertEquals(false, stored.getJSONObject(1).has("direction"));
        assertEquals("message", stored.getJSONObject(2).getString("type"));
        assertEquals("Standup", stored.getJSONObject(3).getString("title"));
    }
}
