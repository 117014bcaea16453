/*
 * Reads call log rows newer than a given moment into call data objects and maps the platform call
 * type codes to the app's CallLogType. getCalls checks the call log permission first and returns
 * null without it. Otherwise it returns a list, empty when no calls match. Each row is parsed
 * column by column in the order of CALL_PROJECTION.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;

public class CallManager
{
    /**
     * Keeps only rows whose date is strictly later than the bound argument, given in epoch
     * milliseconds.
     */
    private static final String CALLS_SELECTION = "(date > ?)";

    public ArrayList<CallLogData> getCalls(Context context, Calendar begin)
    {
        ContentResolver contentResolver = context.getContentResolver();

        // Reading the call log requires the READ_CALL_LOG permission
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG))
        {
            return null;
        }

        ArrayList<CallLogData> callLogs = new ArrayList<>();

        // Query the call log for calls made after the begin date
        Cursor calllogCursor = contentResolver.query(ContentConstants.CALL_CONTENT_URI, ContentConstants.CALL_PROJECTION, CALLS_SELECTION, new String[] { String.valueOf(begin.getTimeInMillis()) }, null);

        // Read each returned row into a call log data object
        while (calllogCursor != null && calllogCursor.moveToNext())
        {
            // Columns 0 to 5 follow CALL_PROJECTION. Each numeric column is read as a string and
            // parsed, so a non-numeric value throws NumberFormatException.
            long id = Long.valueOf(calllogCursor.getString(0));
            String contactName = calllogCursor.getString(1);
            String phoneNumber = calllogCursor.getString(2);
            // Call types other than incoming, outgoing and missed come back as null.
            CallLogType type = parseCallType(calllogCursor.getString(3));
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(Long.valueOf(calllogCursor.getString(4)));
            long duration = Long.valueOf(calllogCursor.getString(5));

            CallLogData callLogData = new CallLogData(id, contactName, phoneNumber, duration, date, type);
            callLogs.add(callLogData);
        }

        // The query may return a null cursor, which is why it is checked before closing.
        if(calllogCursor != null)
        {
            calllogCursor.close();
        }

        return callLogs;
    }

    /**
     * Parses the stored type string and maps it. For example, "3" (MISSED_TYPE) gives MISSED, any
     * other code gives null, and a non-numeric string throws NumberFormatException.
     */
    public static CallLogType parseCallType(String typeString)
    {
        int type = Integer.parseInt(typeString);

        switch (type)
        {
            case CallLog.Calls.INCOMING_TYPE:
                return CallLogType.INCOMING;

            case CallLog.Calls.OUTGOING_TYPE:
                return CallLogType.OUTGOING;

            case CallLog.Calls.MISSED_TYPE:
                return CallLogType.MISSED;

            default:
                return null;
        }
    }
}
