/*
 * Tests the login screen. Input is checked locally before any request. A wrong password shows the
 * server's message and keeps the screen usable, while the right one stores a token and opens the
 * home screen, and the register link opens registration. Counts of requests in the server log show
 * when no request was sent.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call builds a fresh activity, fills both fields, clicks login and returns at once; any
     * request it starts is answered later.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.loginEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.loginPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        return activity;
    }

    @Test
    public void badEmailOrEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        // Counts the authenticate requests already in the server log, so the final comparison
        // shows that none were added.
        long requests = AppTestSupport.serverLogLines("", "POST /api/2.0/authenticate");

        LoginActivity activity = logIn("not-an-email", "password1");
        assertNotNull(((EditText) activity.findViewById(R.id.loginEmail)).getError());
        // A malformed email marks the email field and shows the generic failure toast.
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        activity = logIn("", "password1");
        assertNotNull(((EditText) activity.findViewById(R.id.loginEmail)).getError());

        activity = logIn("someone@example.com", "");
        // With a valid email, the error moves to the empty password field, and the button stays
        // enabled for another try.
        assertNull(((EditText) activity.findViewById(R.id.loginEmail)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.loginPassword)).getError());
        assertTrue(activity.findViewById(R.id.buttonLogin).isEnabled());

        assertEquals(requests, AppTestSupport.serverLogLines("", "POST /api/2.0/authenticate"));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndRightOneOpensTheHomeScreen() throws Exception {
        // The new user's password is password1. The token from that login is removed, so the login
        // screen starts logged out.
        String mail = AppTestSupport.logInNewUser();
        AuthenticationUtils.removeAuthenticationToken(RuntimeEnvironment.getApplication());

        LoginActivity activity = logIn(mail, "wrong-password");
        // The toast shows the server's message, which arrives asynchronously.
        AppTestSupport.waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.buttonLogin).isEnabled());
        assertTrue(!activity.isFinishing());

        activity = logIn(mail, "password1");
        // Success opens the home screen, finishes this one and leaves a token in storage.
        assertEquals(HomeScreenTabbedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(48, AuthenticationUtils.getAuthenticationToken(activity).length());
    }

    @Test
    public void registerLinkOpensRegistration() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.textViewRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
