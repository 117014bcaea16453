/*
 * Tests the home screen's entry checks. With a token from a fresh login, it stays open with three
 * tabs and asks for missing permissions once its explanation dialog is accepted. With no token, a
 * token the server does not know, or an unauthorized answer later on, the login screen is started
 * instead.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTabbedActivityTest {

    @Test
    public void validTokenShowsThreeTabsAndAsksForMissingPermissions() throws Exception {
        AppTestSupport.logInNewUser();
        HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.homeScreenPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page titles are indexed from zero, so index 2 is the third tab, the week view.
        assertEquals("Week", pager.getAdapter().getPageTitle(2));

        // Other dialogs may be shown as well, so the first alert dialog is picked; accepting it
        // and idling the looper leads to the permission request.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.READ_CALL_LOG));
    }

    @Test
    public void missingOrUnknownTokenOpensLogin() {
        // null means no token was saved at all; "unknown" is saved but was never issued by the
        // server. Either way the activity is already finishing when setup returns.
        for (String token : new String[] { null, "unknown" }) {
            if (token != null) {
                AuthenticationUtils.saveAuthenticationToken(RuntimeEnvironment.getApplication(), token);
            }
            HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void unauthorizedAnswerOpensLogin() throws Exception {
        AuthenticationUtils.saveAuthenticationToken(RuntimeEnvironment.getApplication(), "expired");
        // The daily statistics screen makes a request with the expired token. The login screen
        // starts only when the unauthorized answer arrives, so the application's started
        // activities are polled, and peeking leaves the intent in the queue.
        Robolectric.buildActivity(DailyStatisticsActivity.class).setup();

        AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
