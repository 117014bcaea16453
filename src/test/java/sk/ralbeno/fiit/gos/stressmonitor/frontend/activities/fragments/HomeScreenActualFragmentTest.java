/*
 * Tests the home screen's current-state page against data saved for a new user. The page shows the
 * latest stressful call, the stress level, its meter image and the minutes since the call, and its
 * switch turns data capturing on at the server. Two tests hold all later background requests on a
 * latch while the activity goes through a connectivity change, or is stopped and destroyed. They
 * then release the requests and check that no loading dialog is left, and that an answer arriving
 * late still shows when the stopped screen returns.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.conductivitygenerator.ConductivityTimelineData;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.MonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.StressMonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.HomeScreenTabbedActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActualFragmentTest {

    /** A new user whose latest stressful activity is a call five and a half minutes ago. */
    private static void saveStressfulCall() throws Exception {
        AppTestSupport.logInNewUser();
        Context context = RuntimeEnvironment.getApplication();
        // The timeline starts 20 minutes ago and lasts 1200 seconds, so it ends now; 4800 equal
        // values give four per second.
        long now = System.currentTimeMillis();
        RestApiUtils.save(context, new ConductivityTimelineData(now - 20 * 60000, 1200, Collections.nCopies(4800, 8.0)));
        Calendar callTime = Calendar.getInstance();
        // The call is 5 minutes 30 seconds old, so it falls within the timeline.
        callTime.setTimeInMillis(now - 5 * 60000 - 30000);
        RestApiUtils.save(context, new CallLogData(7, "Alice", "+421900123456", 65, callTime, CallLogType.INCOMING));
    }

    @Test
    public void showsTheLatestStressfulCallAndSetsCapturing() throws Exception {
        saveStressfulCall();
        Context context = RuntimeEnvironment.getApplication();

        HomeScreenTabbedActivity activity = Robolectric.buildActivity(HomeScreenTabbedActivity.class).setup().get();

        // The page loads asynchronously, so the test waits until the call's detail view exists.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.detailEventPersonNameCall) != null);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.detailEventPersonNameCall)).getText().toString());
        assertEquals("Very high stress", ((TextView) activity.findViewById(R.id.textViewStressLevel)).getText().toString());
        assertEquals(R.drawable.max_meter, shadowOf(((ImageButton) activity.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId());
        // A call five and a half minutes old shows as 5 minutes, so partial minutes are dropped.
        assertEquals("5 minutes", ((TextView) activity.findViewById(R.id.textViewMinutes)).getText().toString());

        Switch capturing = activity.findViewById(R.id.switchCapturing);
        // The switch text is set once the capturing status arrives. Clicking the switch changes
        // the text at once, and the server is then asked to confirm that capturing is ON.
        AppTestSupport.waitFor(() -> "Data collecting is off".contentEquals(capturing.getText()));
        capturing.performClick();
        assertEquals("Capturing...", capturing.getText().toString());
        MonitoringStatus status = MonitoringStatus.fromJson(AppTestSupport.answer(listener -> RestApiUtils.getCapturing(context, listener)).getJson());
        assertEquals(StressMonitoringStatus.ON, status.getStatus());
    }

    /** Holds the requests made after it (they run one after another) until the latch is counted down. */
    private static CountDownLatch holdRequests() {
        CountDownLatch held = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this blocking task keeps every task
        // queued after it waiting.
        AsyncTask.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    @Test
    public void connectivityReturningDuringTheLoadLeavesNoLoadingDialog() throws Exception {
        saveStressfulCall();
        // create runs before the hold, so only requests from start onward wait. The connectivity
        // broadcast is handled while the first load is still held, and the answers are released
        // only afterwards.
        ActivityController<HomeScreenTabbedActivity> controller = Robolectric.buildActivity(HomeScreenTabbedActivity.class).create();
        CountDownLatch held = holdRequests();
        HomeScreenTabbedActivity activity = controller.start().postCreate(null).resume().visible().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();

        AppTestSupport.waitFor(() -> activity.findViewById(R.id.detailEventPersonNameCall) != null);
        // Once the answers arrive, no progress dialog may still be showing.
        AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void theLatestActivityArrivingAfterTheScreenIsLeftShowsOnReturn() throws Exception {
        saveStressfulCall();
        ActivityController<HomeScreenTabbedActivity> left = Robolectric.buildActivity(HomeScreenTabbedActivity.class).create();
        // One screen is only stopped and the other is destroyed before any held answer arrives.
        ActivityController<HomeScreenTabbedActivity> closed = Robolectric.buildActivity(HomeScreenTabbedActivity.class).create();
        CountDownLatch held = holdRequests();
        left.start().postCreate(null).resume().visible().pause().stop();
        closed.start().postCreate(null).resume().visible().pause().stop().destroy();
        held.countDown();

        // Requests are answered in the order they were made, so theirs have been handled by now.
        AppTestSupport.answer(listener -> RestApiUtils.getCapturing(RuntimeEnvironment.getApplication(), listener));
        // The answer that arrived while the screen was stopped must be shown when it comes back.
        left.restart().resume();
        assertEquals("Alice", AppTestSupport.text(left.get(), R.id.detailEventPersonNameCall));
    }
}
