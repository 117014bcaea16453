/*
 * Checks two small preference helpers. One is AuthenticationUtils, which stores, reads and removes
 * the login token. The other is SettingsManager's collecting switches, each of which counts as
 * allowed until its own preference turns it off.
 */
package sk.ralbeno.fiit.gos.stressmonitor.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SettingsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationUtilsTest {

    @Test
    public void tokenIsSavedReadAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        AuthenticationUtils.saveAuthenticationToken(context, "abc");
        assertEquals("abc", AuthenticationUtils.getAuthenticationToken(context));
        AuthenticationUtils.removeAuthenticationToken(context);
        // After removal, the getter returns the NO_DATA_FOR_GIVEN_KEY text, not null.
        assertEquals("NO_DATA_FOR_GIVEN_KEY", AuthenticationUtils.getAuthenticationToken(context));
    }

    @Test
    public void collectingIsAllowedUntilASettingSaysOtherwise() throws Exception {
        AppTestSupport.setUpPhone();
        Context context = RuntimeEnvironment.getApplication();
        // With no preference written, call collecting is allowed.
        assertTrue(SettingsManager.isCallCollectingAllowed(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("settings_collecting_allowed_call", false)
                .putBoolean("settings_collecting_allowed_location", true).commit();
        // Each switch reads its own key: turning calls off leaves location on, and messages, whose
        // key was never written, stay allowed.
        assertFalse(SettingsManager.isCallCollectingAllowed(context));
        assertTrue(SettingsManager.isLocationCollectingAllowed(context));
        assertTrue(SettingsManager.isSmsCollectingAllowed(context));
    }
}
