/*
 * Checks the managers that read the phone's call log, messages, calendars and contacts, using rows
 * inserted through the application's ContentResolver after AppTestSupport.setUpPhone. Most tests
 * insert rows on both sides of a cutoff time, read them through one manager, and check which rows
 * come back and how their columns are mapped. Every test then denies the manager's permission
 * through Robolectric. After that it expects null rather than an empty list.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.FakeProvider;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * Set anew before each test from the same application that is handed to the managers.
     */
    private Application mApplication;
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpPhone();
        mApplication = RuntimeEnvironment.getApplication();
        mResolver = mApplication.getContentResolver();
    }

    /**
     * Tests build times from plain millisecond values such as 2000, so a cutoff can sit between
     * the inserted row times.
     */
    private static Calendar at(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time;
    }

    /**
     * Takes alternating column names and values and stores every value as its String.valueOf text,
     * so 5000 reaches the provider as "5000"; an odd number of arguments fails on
     * columnsAndValues[i + 1].
     */
    private void insert(String uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        mResolver.insert(Uri.parse(uri), values);
    }

    @Test
    public void callManagerReadsCallsAfterTheDateWithItsPermission() {
        // Type 3 is Android's missed-call code and 6 is a code the manager is expected to leave
        // unmapped; the call at 1000 lies before the 2000 cutoff and must be skipped.
        insert("content://call_log/calls", "name", "Eve", "number", "+1", "type", 3, "date", 5000, "duration", 0);
        insert("content://call_log/calls", "name", "Eve", "number", "+1", "type", 6, "date", 6000, "duration", 7);
        insert("content://call_log/calls", "name", "Old", "number", "+2", "type", 1, "date", 1000, "duration", 9);

        ArrayList<CallLogData> calls = new CallManager().getCalls(mApplication, at(2000));
        assertEquals(2, calls.size());
        assertEquals("Eve", calls.get(0).getName());
        assertEquals(CallLogType.MISSED, calls.get(0).getCallType());
        // An unmapped call type yields a null type; the call is neither dropped nor rejected.
        assertNull(calls.get(1).getCallType());
        assertEquals(7, calls.get(1).getDuration());

        // With the permission denied, the manager returns null, not an empty list.
        shadowOf(mApplication).denyPermissions(Manifest.permission.READ_CALL_LOG);
        assertNull(new CallManager().getCalls(mApplication, at(2000)));
    }

    @Test
    public void smsManagerReadsInboxThenSentWithContactNames() {
        // The lookup row names only +2, so the sent message gets a contact name while the inbox
        // message from +3 keeps a null person.
        insert("content://com.android.contacts/phone_lookup", "number", "+2", "display_name", "Frank");
        insert("content://sms/sent", "address", "+2", "body", "b", "date", 4000, "type", 2);
        // The inbox row at 5000 is expected before the sent row at 4000, so messages come inbox
        // first rather than sorted by date; the inbox row at 1000 is before the cutoff.
        insert("content://sms/inbox", "address", "+3", "body", "a", "date", 5000, "type", 1);
        insert("content://sms/inbox", "address", "+3", "body", "c", "date", 1000, "type", 1);

        ArrayList<SmsLogData> messages = new SmsManager().getSmsMessages(mApplication, at(2000));
        assertEquals(2, messages.size());
        assertEquals(SmsLogType.INCOMING, messages.get(0).getSmsType());
        assertNull(messages.get(0).getPerson());
        assertEquals(SmsLogType.OUTGOING, messages.get(1).getSmsType());
        assertEquals("Frank", messages.get(1).getPerson());
        assertEquals("b", messages.get(1).getBody());
        // Every cursor opened while reading must be closed by the time the manager returns.
        assertTrue(FakeProvider.allCursorsClosed());

        shadowOf(mApplication).denyPermissions(Manifest.permission.READ_SMS);
        assertNull(new SmsManager().getSmsMessages(mApplication, at(2000)));
    }

    @Test
    public void calendarManagerReadsGoogleCalendarsEventsWhollyInsideTheRange() {
        // Of the two accounts, only the com.google one is expected to count, so the Other calendar
        // and its event are left out.
        shadowOf(AccountManager.get(mApplication)).addAccount(new Account("me@example.com", "com.google"));
        shadowOf(AccountManager.get(mApplication)).addAccount(new Account("me@example.org", "org.example"));
        insert(CalendarContract.Calendars.CONTENT_URI.toString(), "account_name", "me@example.com", "account_type", "com.google", "calendar_displayName", "Work");
        insert(CalendarContract.Calendars.CONTENT_URI.toString(), "account_name", "me@example.org", "account_type", "org.example", "calendar_displayName", "Other");
        String instances = CalendarContract.Instances.CONTENT_URI.toString();
        // calendar_id 1 and 2 stand for the Work and Other rows inserted above; Inside lies wholly
        // within 2000 to 5000, while Across starts at 1000, before the range, and is dropped even
        // though it ends inside it.
        insert(instances, "event_id", 11, "calendar_id", 1, "title", "Inside", "allDay", 1, "eventLocation", "Hall", "begin", 3000, "end", 4000);
        insert(instances, "event_id", 12, "calendar_id", 1, "title", "Across", "allDay", 0, "eventLocation", "", "begin", 1000, "end", 4000);
        insert(instances, "event_id", 13, "calendar_id", 2, "title", "Elsewhere", "allDay", 0, "eventLocation", "", "begin", 3000, "end", 4000);

        ArrayList<CalendarData> calendars = new CalendarManager(mApplication).getCalendars(at(2000), at(5000));
        assertEquals(1, calendars.size());
        assertEquals("Work", calendars.get(0).getName());
        assertEquals(1, calendars.get(0).getEvents().size());
        assertEquals("Inside", calendars.get(0).getEvents().get(0).getTitle());
        assertEquals(11, calendars.get(0).getEvents().get(0).getId());
        // allDay stored as 1 is read back as true.
        assertEquals(true, calendars.get(0).getEvents().get(0).getAllDay());

        shadowOf(mApplication).denyPermissions(Manifest.permission.READ_CALENDAR);
        assertNull(new CalendarManager(mApplication).getCalendars(at(2000), at(5000)));
        // Denials add up, so this call runs with both READ_CALENDAR and GET_ACCOUNTS denied.
        shadowOf(mApplication).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        assertNull(new CalendarManager(mApplication).getCalendars(at(2000), at(5000)));
    }

    @Test
    public void contactsManagerFindsTheNameOfANumber() {
        insert("content://com.android.contacts/phone_lookup", "number", "+4", "display_name", "Grace");
        assertEquals("Grace", ContactsManager.getContactName(mApplication, "+4"));
        // A number with no lookup row gives null, the same result as the denied permission below.
        assertNull(ContactsManager.getContactName(mApplication, "+5"));

        shadowOf(mApplication).denyPermissions(Manifest.permission.READ_CONTACTS);
        assertNull(ContactsManager.getContactName(mApplication, "+4"));
    }
}
