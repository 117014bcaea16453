/*
 * Tests the registration screen. The email, password and retyped password are checked locally
 * before any request. A new address registers and leads to the login screen, the same address a
 * second time shows the server's refusal, and the login link closes the screen.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Builds a fresh activity, fills all three fields and clicks register, returning without
     * waiting for any request.
     */
    private RegisterActivity register(String email, String password, String passwordRetype) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.registrationEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.registrationPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.registrationPasswordRetype)).setText(passwordRetype);
        activity.findViewById(R.id.buttonRegister).performClick();
        return activity;
    }

    @Test
    public void invalidFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // Baseline count of register requests in the server log, compared at the end to show that
        // none were sent.
        long requests = AppTestSupport.serverLogLines("", "POST /api/2.0/register");

        RegisterActivity activity = register("bad-email", "password1", "password1");
        assertNotNull(((EditText) activity.findViewById(R.id.registrationEmail)).getError());
        // A malformed email marks the email field and shows the failure toast.
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());

        activity = register("someone@example.com", "short", "short");
        assertNull(((EditText) activity.findViewById(R.id.registrationEmail)).getError());
        // With a valid email, a password this short is flagged on the password field while the
        // email field stays clear.
        assertNotNull(((EditText) activity.findViewById(R.id.registrationPassword)).getError());

        activity = register("someone@example.com", "password1", "password2");
        assertNull(((EditText) activity.findViewById(R.id.registrationPassword)).getError());
        // Two different passwords flag only the retype field, and the button remains enabled.
        assertNotNull(((EditText) activity.findViewById(R.id.registrationPasswordRetype)).getError());
        assertTrue(activity.findViewById(R.id.buttonRegister).isEnabled());

        assertEquals(requests, AppTestSupport.serverLogLines("", "POST /api/2.0/register"));
    }

    @Test
    public void registrationOpensLoginAndASecondOneShowsTheServersReason() throws Exception {
        // Eight characters of a random UUID keep the address new on the server for every run.
        String mail = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        RegisterActivity activity = register(mail, "password1", "password1");
        // Success opens the login screen and finishes this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        RegisterActivity again = register(mail, "password1", "password1");
        // The server refuses a second registration with the same address and its message arrives
        // asynchronously; the screen stays open and usable.
        AppTestSupport.waitFor(() -> "Email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.buttonRegister).isEnabled());
        assertTrue(!again.isFinishing());
    }

    @Test
    public void loginLinkClosesTheScreen() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.textViewLogin).performClick();
        assertTrue(activity.isFinishing());
    }
}
