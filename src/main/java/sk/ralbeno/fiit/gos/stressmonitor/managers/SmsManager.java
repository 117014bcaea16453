package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;

public class SmsManager
{

    // CONSTRUCTORS

    public SmsManager()
    {

    }

    // PUBLIC METHODS

    /**
     * Returns list of SMS messages received and sent after specified date
     *
     * @param context  Context
     * @param dateFrom DateTime
     * @return List of SmsData, or null if the SMS permission is not granted
     */
    public ArrayList<SmsLogData> getSmsMessages(Context context, Calendar dateFrom)
    {
        // Callers must tell null (no READ_SMS permission) apart from an empty list (permission
        // granted, but no messages after dateFrom).
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
        {
            return null;
        }

        // Inbox rows come first, then sent rows. The two are only joined, not sorted by date.
        ArrayList<SmsLogData> smsLogs = new ArrayList<>();
        smsLogs.addAll(getInboxLogs(context, dateFrom));
        smsLogs.addAll(getSentLogs(context, dateFrom));
        return smsLogs;
    }


    // PRIVATE METHODS

    /**
     * Returns list of SMS inbox messages received after specified date
     *
     * @param context  Context
     * @param dateFrom DateTime
     * @return List of SMS messages
     */
    private ArrayList<SmsLogData> getInboxLogs(Context context, Calendar dateFrom)
    {
        // The selection is a strict "date > ?", so a message stamped exactly at dateFrom is left
        // out. The bound is passed as epoch milliseconds in string form.
        Cursor cursor = context.getContentResolver().query(
                ContentConstants.SMS_CONTENT_URI_INBOX,
                ContentConstants.SMS_PROJECTION,
                SMS_SELECTION,
                new String[]
                        {
                                String.valueOf(dateFrom.getTimeInMillis())
                        },
                null);

        return getLogs(context, cursor, SmsLogType.INCOMING);
    }

    /**
     * Returns list of SMS sent messages sent after specified date
     *
     * @param context  Context
     * @param dateFrom DateTime
     * @return List of SMS messages
     */
    private ArrayList<SmsLogData> getSentLogs(Context context, Calendar dateFrom)
    {
        Cursor cursor = context.getContentResolver().query(
                ContentConstants.SMS_CONTENT_URI_SENT,
                ContentConstants.SMS_PROJECTION,
                SMS_SELECTION,
                new String[]
                        {
                                String.valueOf(dateFrom.getTimeInMillis())
                        },
                null);

        return getLogs(context, cursor, SmsLogType.OUTGOING);
    }

    /**
     * Returns list of SMS messages from cursor
     *
     * @param context Context
     * @param cursor  Cursor
     * @param type    Type of the SMS messages in the cursor
     * @return List od SMS mesages
     */
    private ArrayList<SmsLogData> getLogs(Context context, Cursor cursor, SmsLogType type)
    {
        // A null cursor leaves the loop at once, so a failed query gives an empty list, not null.
        ArrayList<SmsLogData> smsLogs = new ArrayList<>();

        // iterate over returned cursor and fill SMS log list
        while (cursor != null && cursor.moveToNext())
        {
            // Columns are read by position, so the order in SMS_PROJECTION must be id, address,
            // body, date. Long.valueOf throws if the id or date text is not numeric.
            long id = Long.valueOf(cursor.getString(0));
            String address = cursor.getString(1);
            String body = cursor.getString(2);
            Calendar createdDate = Calendar.getInstance();
            createdDate.setTimeInMillis(Long.valueOf(cursor.getString(3)));
            // This runs one contact lookup for every message row.
            String contactName = ContactsManager.getContactName(context, address);

            smsLogs.add(new SmsLogData(id, address, body, createdDate, type, contactName));
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return smsLogs;
    }


    // FIELDS

    private final String SMS_SELECTION = "(date > ?)";
}
