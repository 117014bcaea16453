/*
 * Robolectric tests of the StressMonitor application and of the daily statistics screen. They
 * check which runtime permissions the application reports missing, how connectivity broadcasts
 * reach registered listeners, and how the screen warns while offline and then loads once the
 * network returns.
 */
package sk.ralbeno.fiit.gos.stressmonitor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.DailyStatisticsActivity;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IConnectivityChangedListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationChecksPermissionsAndTellsListenersOfConnectivity() {
        // Robolectric's application is the app's own class, and the static instance must be that
        // same object. READ_SMS is not granted by default here, so it is reported missing.
        StressMonitor application = (StressMonitor) RuntimeEnvironment.getApplication();
        assertSame(application, StressMonitor.getInstance());
        assertTrue(application.getMissingPermissions().contains(Manifest.permission.READ_SMS));

        List<Boolean> told = new ArrayList<>();
        // The listener records every boolean it is told, so the list shows both how often it was
        // called and with what.
        IConnectivityChangedListener listener = told::add;
        application.addOnConnectionChangedListener(listener);
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it is run until idle before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // With the active network cleared, the listener is told exactly once, with false.
        assertEquals(List.of(false), told);
        assertTrue(!application.isInternetConnectionAvailable());

        application.removeOnConnectionChangedListener(listener);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After removal the second broadcast must not reach the listener, so the count stays at
        // one.
        assertEquals(1, told.size());
    }

    @Test
    public void permissionGrantedAtStartIsNotMissing() {
        StressMonitor application = (StressMonitor) RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_SMS);
        // Permissions are checked when the application is created, so onCreate runs again after
        // granting; READ_CALENDAR was never granted and stays missing.
        application.onCreate();
        assertTrue(!application.getMissingPermissions().contains(Manifest.permission.READ_SMS));
        assertTrue(application.getMissingPermissions().contains(Manifest.permission.READ_CALENDAR));
    }

    @Test
    public void screenWarnsWithoutConnectionAndLoadsWhenItIsBack() throws Exception {
        AppTestSupport.logInNewUser();
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        DailyStatisticsActivity activity = Robolectric.buildActivity(DailyStatisticsActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("internet connection"));
        // Besides the dialog, the day's stress share reads Not available while offline.
        assertEquals("Not available", AppTestSupport.text(activity, R.id.textViewInStressDay));

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Loading after the broadcast is asynchronous, so the test polls; a new user has no data,
        // so the share shows 0%.
        AppTestSupport.waitFor(() -> "0%".equals(AppTestSupport.text(activity, R.id.textViewInStressDay)));
    }
}
