package sk.ralbeno.fiit.gos.stressmonitor.constants;

import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

/**
 * Content URIs and projections of the providers the app reads. The column order of each
 * projection is the order in which its users read the columns by index.
 */
public class ContentConstants
{
    public static final Uri CALENDAR_CONTENT_URI = CalendarContract.Calendars.CONTENT_URI;

    public static final String[] CALENDAR_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
    };

    // Instances take the begin and end of the range as appended ids.
    public static final Uri EVENT_CONTENT_URI = CalendarContract.Instances.CONTENT_URI;

    public static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Instances._ID,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.EVENT_TIMEZONE,
            CalendarContract.Instances.EVENT_END_TIMEZONE,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END
    };

    public static final Uri CALL_CONTENT_URI = CallLog.Calls.CONTENT_URI;

    public static final String[] CALL_PROJECTION = new String[] {
            CallLog.Calls._ID,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.TYPE,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION
    };

    public static final Uri CONTACT_LOOKUP_CONTENT_URI = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;

    public static final String[] CONTACT_LOOKUP_PROJECTION = new String[] {
            ContactsContract.PhoneLookup.DISPLAY_NAME
    };

    public static final Uri SMS_CONTENT_URI = Uri.parse("content://sms");
    public static final Uri SMS_CONTENT_URI_INBOX = Uri.parse("content://sms/inbox");
    public static final Uri SMS_CONTENT_URI_SENT = Uri.parse("content://sms/sent");
    public static final Uri SMS_CONTENT_URI_RAW = Uri.parse("content://sms/raw");

    public static final String[] SMS_PROJECTION = new String[] {
            "_id",
            "address",
            "body",
            "date",
            "type"
    };
}
