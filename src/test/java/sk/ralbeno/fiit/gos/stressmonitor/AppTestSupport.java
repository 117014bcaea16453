package sk.ralbeno.fiit.gos.stressmonitor;

import android.os.Looper;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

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
}
