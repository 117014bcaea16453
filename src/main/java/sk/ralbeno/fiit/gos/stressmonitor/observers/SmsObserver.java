/*
 * Watches the SMS content provider and broadcasts a log entry for each new incoming or outgoing
 * message to receivers in this app. startObserving stores the context and registers this observer;
 * endObserving unregisters it. On a change notification, a settings flag and two SMS permissions
 * are checked first. A background task then reads the notified URI, maps the type column to a
 * direction and sends an SmsLogData broadcast. mLastSmsId carries over between notifications so a
 * message that triggers several notifications is sent only once.
 */
package sk.ralbeno.fiit.gos.stressmonitor.observers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IContentObserver;
import sk.ralbeno.fiit.gos.stressmonitor.managers.ContactsManager;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SettingsManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.PermissionsUtils;

/**
 * SMS Observer broadcasts SMS message logs on content change
 */
public class SmsObserver extends ContentObserver implements IContentObserver
{

    // CONSTRUCTORS

    public SmsObserver(Handler handler)
    {
        super(handler);
    }


    // PUBLIC METHODS

    @Override
    public void startObserving(Context context)
    {
        mContext = context;
        ContentResolver contentResolver = context.getContentResolver();
        // With true, changes to individual message URIs below the SMS URI are delivered too, and
        // onChange queries that delivered URI.
        contentResolver.registerContentObserver(ContentConstants.SMS_CONTENT_URI, true, this);
    }

    @Override
    public void endObserving(Context context)
    {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
    }

    /**
     * Process change of SMS content and broadcasts the changed SMS log if it was not broadcast yet
     *
     * @param selfChange True if this is a self-change notification
     * @param uri        The URI of the content provider
     */
    @Override
    public void onChange(final boolean selfChange, final Uri uri)
    {
        super.onChange(selfChange, uri);

        // return if collecting is not allowed or permissions are not granted
        if (!SettingsManager.isSmsCollectingAllowed(mContext) ||
                !PermissionsUtils.isPermissionGranted(mContext, Manifest.permission.RECEIVE_SMS) || !PermissionsUtils.isPermissionGranted(mContext, Manifest.permission.READ_SMS))
        {
            return;
        }

        AsyncTask.execute(() ->
        {
            try
            {
                // Notifications for the raw SMS URI are ignored. For any other URI, the first row
                // that URI returns is used, not the newest message in the store.
                if (mContext != null && !ContentConstants.SMS_CONTENT_URI_RAW.equals(uri))
                {
                    Cursor cursor = mContext.getContentResolver().query(uri, ContentConstants.SMS_PROJECTION, null, null, null);

                    if (cursor != null && cursor.moveToFirst())
                    {
                        Long id = cursor.getLong(0);

                        // A repeat notification for the message last broadcast ends here. The
                        // cursor is closed first because the return skips the close at the end.
                        if (id == mLastSmsId)
                        {
                            cursor.close();
                            return;
                        }

                        String address = cursor.getString(1);
                        String type = cursor.getString(4);
                        SmsLogType smsLogType;
                        // Any other type value ends the task without a broadcast and without
                        // updating mLastSmsId.
                        if ("2".equals(type))     // 1 = incoming, 2 = outgoing
                        {
                            smsLogType = SmsLogType.OUTGOING;
                        }
                        else if ("1".equals(type))
                        {
                            smsLogType = SmsLogType.INCOMING;
                        }
                        else
                        {
                            cursor.close();
                            return;
                        }

                        Intent intent = new Intent("sk.ralbeno.fiit.gos.stressmonitor.store_activity");
                        intent.setPackage(mContext.getPackageName());
                        // The payload carries an empty body and the current time instead of the
                        // message's stored date. The contact name is looked up from the address.
                        intent.putExtra("ACTIVITY", new SmsLogData(id, address, "", Calendar.getInstance(), smsLogType, ContactsManager.getContactName(mContext, address)));
                        mContext.sendBroadcast(intent);
                        // Set only after the broadcast is sent, so the next notification for the
                        // same message stops at the id check.
                        mLastSmsId = id;
                    }

                    // The early returns close the cursor themselves; this close covers the normal
                    // path and a cursor with no rows.
                    if (cursor != null && !cursor.isClosed())
                    {
                        cursor.close();
                    }
                }
            }
            catch (Exception x)
            {
                // Any failure in the task, including the contact lookup or the broadcast, is
                // rethrown unchecked with the original message appended.
                throw new RuntimeException("Error in SmsObserver while processing onChange event.\n\n" + x.getMessage());
            }
        });
    }


    // FIELDS

    private Context mContext = null;
    private long mLastSmsId = -1;
}
