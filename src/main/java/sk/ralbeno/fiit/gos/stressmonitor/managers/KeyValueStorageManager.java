/*
 * Stores, reads and removes string values in one private SharedPreferences file that is shared by
 * the whole application.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyValueStorageManager
{
    private static final String STORAGE_NAME = "sk.ralbeno.fiit.gos.stressmonitor";

    public static void save(Context context, String key, String value)
    {
        SharedPreferences.Editor preferencesEditor = getStorage(context).edit();
        // apply() writes asynchronously, so the save call returns before the value reaches disk.
        preferencesEditor.putString(key, value).apply();
    }

    public static String read(Context context, String key)
    {
        SharedPreferences preferences = getStorage(context);
        // A missing key returns the literal string "NO_DATA_FOR_GIVEN_KEY" instead of null, so
        // callers must compare against that text.
        return preferences.getString(key, "NO_DATA_FOR_GIVEN_KEY");
    }

    public static void remove(Context context, String key)
    {
        SharedPreferences.Editor preferencesEditor = getStorage(context).edit();
        preferencesEditor.remove(key).apply();
    }

    private static SharedPreferences getStorage(Context context)
    {
        // Uses the application context, so every caller reaches the same file whichever Context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }
}
