/*
 * Reports whether SMS, call, calendar event and location collecting are allowed, reading one
 * boolean flag per kind from the default shared preferences. A stored flag is returned as is. A
 * flag that was never stored counts as allowed. The preferences object is looked up once and
 * cached for all later calls.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsManager
{
    private static final String SETTINGS_COLLECTING_ALLOWED_SMS_KEY = "settings_collecting_allowed_sms";
    private static final String SETTINGS_COLLECTING_ALLOWED_CALL_KEY = "settings_collecting_allowed_call";
    private static final String SETTINGS_COLLECTING_ALLOWED_CALENDAR_EVENT_KEY = "settings_collecting_allowed_calendar_event";
    private static final String SETTINGS_COLLECTING_ALLOWED_LOCATION_KEY = "settings_collecting_allowed_location";

    /**
     * Filled on the first call of any check and kept for the life of the process, so later Context
     * arguments are not used for the lookup.
     */
    private static SharedPreferences mSettingsPreferences = null;

    // Collecting is allowed by default until the setting has been stored

    public static boolean isSmsCollectingAllowed(Context context)
    {
        SharedPreferences pref = getSettingsPreferences(context);
        // contains() separates a flag that was never set, which counts as true, from a stored
        // false. The default passed to getBoolean is reached only when the key exists.
        if (pref.contains(SETTINGS_COLLECTING_ALLOWED_SMS_KEY))
        {
            return pref.getBoolean(SETTINGS_COLLECTING_ALLOWED_SMS_KEY, false);
        }
        return true;
    }

    public static boolean isCallCollectingAllowed(Context context)
    {
        SharedPreferences pref = getSettingsPreferences(context);
        if (pref.contains(SETTINGS_COLLECTING_ALLOWED_CALL_KEY))
        {
            return pref.getBoolean(SETTINGS_COLLECTING_ALLOWED_CALL_KEY, false);
        }

        return true;
    }

    public static boolean isCalendarEventCollectingAllowed(Context context)
    {
        SharedPreferences pref = getSettingsPreferences(context);
        if (pref.contains(SETTINGS_COLLECTING_ALLOWED_CALENDAR_EVENT_KEY))
        {
            return pref.getBoolean(SETTINGS_COLLECTING_ALLOWED_CALENDAR_EVENT_KEY, false);
        }

        return true;
    }

    public static boolean isLocationCollectingAllowed(Context context)
    {
        SharedPreferences pref = getSettingsPreferences(context);
        if (pref.contains(SETTINGS_COLLECTING_ALLOWED_LOCATION_KEY))
        {
            return pref.getBoolean(SETTINGS_COLLECTING_ALLOWED_LOCATION_KEY, false);
        }

        return true;
    }

    private static SharedPreferences getSettingsPreferences(Context context)
    {
        // Lazily created on first use and returned unchanged afterwards.
        if (mSettingsPreferences == null)
        {
            mSettingsPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return mSettingsPreferences;
    }
}
