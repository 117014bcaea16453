package sk.ralbeno.fiit.gos.stressmonitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.Manifest;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SettingsManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that talk to the server stand-in: requests run on background threads and
 * answer on the main looper, so tests run the looper until what they wait for has happened.
 */
public class AppTestSupport {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Registers a new user on the stand-in, logs in and stores the token as the app does. */
    public static String logInNewUser() throws Exception {
        String mail = "user" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        RestApiUtils.register(mail, "password1", null);
        String token = RestApiUtils.login(mail, "password1", null).getJson().getString("token");
        AuthenticationUtils.saveAuthenticationToken(StressMonitor.getContext(), token);
        return mail;
    }

    /** The answer to an asynchronous request of RestApiUtils. */
    public static RestApiResponse answer(Consumer<IRestApiListener> request) throws InterruptedException {
        RestApiResponse[] response = new RestApiResponse[1];
        request.accept(r -> response[0] = r);
        waitFor(() -> response[0] != null);
        return response[0];
    }

    /** Today at the given hour and minute. */
    public static Calendar today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /** A tap in the middle of the index-th of count equal parts of the chart's width. */
    public static void tapChart(View chart, int index, int count) {
        float x = (index + 0.5f) * chart.getWidth() / count;
        long time = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** The activities stored on the stand-in between from and to. */
    public static JSONArray storedActivities(Calendar from, Calendar to) {
        try {
            return answer(listener -> RestApiUtils.pullActivities(StressMonitor.getContext(), from, to, listener)).getJson().getJSONArray("payload");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fake SMS, call log, calendar and contacts providers, the permissions to read them, and settings
     * read afresh (SettingsManager keeps the preferences of the first application that asked).
     */
    public static void setUpPhone() throws Exception {
        for (String authority : new String[] { "sms", "call_log", "com.android.calendar", "com.android.contacts" }) {
            Robolectric.setupContentProvider(FakeProvider.class, authority);
        }
        FakeProvider.CURSORS.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.GET_ACCOUNTS);
        java.lang.reflect.Field cache = SettingsManager.class.getDeclaredField("mSettingsPreferences");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Creates the activity that from has started, after checking that it is of the expected class. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** How many lines of the stand-in's log start with start and contain text. */
    public static long serverLogLines(String start, String text) {
        try {
            return Files.readAllLines(Paths.get("target/stub-server/server.log")).stream().filter(l -> l.startsWith(start) && l.contains(text)).count();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
