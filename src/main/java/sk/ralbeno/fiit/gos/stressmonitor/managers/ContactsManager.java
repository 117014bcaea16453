/*
 * Looks up the contact name for a phone number through the contacts phone lookup provider. It
 * returns null when the contacts permission is missing, the query returns no cursor, or no contact
 * matches. Otherwise it returns the first column of the first matching row.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;

public class ContactsManager
{
    public static String getContactName(Context context, String phoneNumber)
    {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS))
        {
            return null;
        }

        // encode the phone number and build the filter URI
        Uri contactUri = Uri.withAppendedPath(ContentConstants.CONTACT_LOOKUP_CONTENT_URI, Uri.encode(phoneNumber));

        // query time
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(contactUri, ContentConstants.CONTACT_LOOKUP_PROJECTION, null, null, null);

        if (c == null)
        {
            return null;
        }

        String contactName = null;
        // Only the first match is used. Column 0 is the first field of CONTACT_LOOKUP_PROJECTION.
        if (c.moveToFirst())
        {
            contactName = c.getString(0);
        }
        // The cursor is closed whether or not a match was found.
        if (c != null && !c.isClosed())
        {
            c.close();
        }

        return contactName;
    }
}
