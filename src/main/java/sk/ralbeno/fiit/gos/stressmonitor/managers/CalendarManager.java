package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;

/**
 * Reads calendars of Google accounts and their events within a date range through the calendar
 * content provider.
 */
public class CalendarManager
{
    private static final int PERMISSIONS_REQUEST_CALENDAR_ACCOUNT = 2;

    private Context mContext;

    /**
     * Constructor.
     * @param context A Context to create calendar manager in.
     */
    public CalendarManager(Context context)
    {
        this.mContext = context;
    }

    /**
     * Returns null when GET_ACCOUNTS or READ_CALENDAR is missing, otherwise a list that may be
     * empty.
     */
    public ArrayList<CalendarData> getCalendars(Calendar begin, Calendar end)
    {
        return getCalendarsWrapper(begin, end);
    }

    /**
     * Returns a list of all calendars and events for each calendar retrieved from GMail account (all gmail accounts).
     * @param begin Begin date.
     * @param end End date.
     * @return List of all calendars.
     */
    private ArrayList<CalendarData> getCalendarsWrapper(Calendar begin, Calendar end)
    {
        ArrayList<CalendarData> calendars = new ArrayList<>();

        // Reading accounts requires the GET_ACCOUNTS permission
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS))
        {
            // Null, not an empty list, marks the missing permission, so callers must tell it apart
            // from having no calendars.
            return null;
        }

        AccountManager manager = AccountManager.get(mContext);
        Account[] accounts = manager.getAccounts();

        for (Account account : accounts)
        {
            // Only accounts of type com.google are read; all others are skipped.
            if (!account.type.equalsIgnoreCase("com.google"))
            {
                continue;
            }

            ArrayList<CalendarData> accountCalendars = getCalendars(account.name, begin, end);

            // Calendar permission is missing
            if (accountCalendars == null)
            {
                // A missing calendar permission discards calendars already gathered from earlier
                // accounts.
                return null;
            }

            for (CalendarData calendarData : accountCalendars)
            {
                calendars.add(calendarData);
            }
        }

        return calendars;
    }

    /**
     * Returns a list of calendars for given account.
     * @param accountName Account name, for which we want to get list of calendars.
     * @param begin General begin date (note: date is just necessary for caching events).
     * @param end General end date (note: date is just necessary for caching events).
     * @return List of calendars.
     */
    public ArrayList<CalendarData> getCalendars(String accountName, Calendar begin, Calendar end)
    {
        // Returns null without READ_CALENDAR; any other failure, including while reading events,
        // is rethrown unchecked with only its message, and the cursor is closed in every case.
        Cursor calendarsCursor = null;

        try
        {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR))
            {
                return null;
            }

            ArrayList<CalendarData> calendars = new ArrayList<>();

            calendarsCursor = createCalendarsCursor(accountName);

            // A null cursor from the provider yields an empty list.
            while (calendarsCursor != null && calendarsCursor.moveToNext())
            {
                CalendarData calendar = createCalendarFromCursor(calendarsCursor, accountName);

                // Events are queried once per calendar row.
                for (CalendarEventData event : getCalendarEvents(calendar.getId(), begin, end))
                {
                    calendar.add(event);
                }

                calendars.add(calendar);
            }

            return calendars;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Error retrieving calendars in Calendar manager.\n\n" + e.getMessage());
        }
        finally
        {
            if(calendarsCursor != null)
            {
                calendarsCursor.close();
            }
        }
    }

    /**
     * Returns a list of events for given calendar ID.
     * @param calendarId Calendar ID, for which we want to get list of events.
     * @param begin Begin date.
     * @param end End date.
     * @return List of events for given calendar ID.
     */
    private ArrayList<CalendarEventData> getCalendarEvents(long calendarId, Calendar begin, Calendar end)
    {
        // A null cursor gives an empty list; failures are rethrown unchecked and the cursor is
        // closed in finally.
        Cursor eventsCursor = null;

        try
        {
            eventsCursor = createEventsCursor(calendarId, begin, end);

            ArrayList<CalendarEventData> events = new ArrayList<>();

            while (eventsCursor != null && eventsCursor.moveToNext())
            {
                CalendarEventData event = createEventFromCursor(eventsCursor);

                events.add(event);
            }

            return events;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Error retrieving calendar events in Calendar manager.\n\n" + e.getMessage());
        }
        finally
        {
            if(eventsCursor != null)
            {
                eventsCursor.close();
            }
        }
    }

    /**
     * Returns a cursor object for calendars table for given account name.
     * @param accountName A GMail account name to create cursor for.
     * @return Cursor object for calendars table.
     */
    private Cursor createCalendarsCursor(String accountName)
    {
        // Returns null without READ_CALENDAR, which the caller treats as no rows.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR))
        {
            return null;
        }

        Uri calendarsUri = ContentConstants.CALENDAR_CONTENT_URI;

        ContentResolver contentResolver = mContext.getContentResolver();

        // The account name is bound as a parameter rather than spliced into the selection text.
        String selection = "((account_name = ?) AND (account_type = ?))";

        String[] selectionArgs = new String[] {accountName, "com.google"};

        return contentResolver.query(calendarsUri, ContentConstants.CALENDAR_PROJECTION, selection, selectionArgs, null);
    }

    /**
     * Returns a cursor object for events table for given calendar ID.
     * @param calendarId Calendar ID for which we want a cursor.
     * @return Cursor object for events table.
     */
    private Cursor createEventsCursor(long calendarId, Calendar begin, Calendar end)
    {
        // Keeps only events lying wholly inside the range: starting at or after begin and ending
        // at or before end; events crossing either edge are left out.
        String selection = "((begin >= ?) AND (end <= ?) AND (calendar_id = ?))";

        String[] selectionArgs = new String[] {String.valueOf(begin.getTimeInMillis()), String.valueOf(end.getTimeInMillis()), String.valueOf(calendarId)};
        ContentResolver contentResolver = mContext.getContentResolver();

        Uri.Builder builder = ContentConstants.EVENT_CONTENT_URI.buildUpon();
        // Begin and end millis are appended as path segments in that order; the selection then
        // narrows the rows further.
        ContentUris.appendId(builder, begin.getTimeInMillis());
        ContentUris.appendId(builder, end.getTimeInMillis());

        return contentResolver.query(builder.build(), ContentConstants.EVENT_PROJECTION, selection, selectionArgs, null);
    }

    /**
     * Creates a calendar data object from given Cursor object and account name.
     * @param cursor A Cursor object, which returned result row for calendar table.
     * @param accountName A GMail account name for which we want to create calendar data object.
     * @return CalendarData object.
     */
    private CalendarData createCalendarFromCursor(Cursor cursor, String accountName)
    {
        // Indexes follow the order of ContentConstants.CALENDAR_PROJECTION; column 1 is not read
        // here, and reordering the projection breaks these reads.
        long id = cursor.getLong(0);
        String displayName = cursor.getString(2);

        return new CalendarData(id, displayName, accountName);
    }

    /**
     * Creates a calendar event data object from given cursor object.
     * @param cursor A Cursor object, which returned result row for events table.
     * @return CalendarEventData object.
     */
    private CalendarEventData createEventFromCursor(Cursor cursor)
    {
        // Indexes follow ContentConstants.EVENT_PROJECTION, with columns 8 and 9 holding begin and
        // end millis.
        Calendar beginDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        beginDate.setTimeInMillis(cursor.getLong(8));
        endDate.setTimeInMillis(cursor.getLong(9));
        // Column 1 is parsed as a long and throws on non-numeric text; column 6 equal to "0" gives
        // false and any other text true.
        return new CalendarEventData(Long.valueOf(cursor.getString(1)), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), !(cursor.getString(6).equals("0")), cursor.getString(7), beginDate, endDate);
    }
}
