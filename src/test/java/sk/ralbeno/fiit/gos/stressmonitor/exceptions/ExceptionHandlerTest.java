/*
 * Checks the app's error path end to end. A request the server refuses and an exception thrown on
 * a background thread both lead to an error dialog whose OK button finishes the current activity,
 * and both are reported to the server log. Each test opens the login screen first, so that a
 * foreground activity is present when the dialog appears.
 */
package sk.ralbeno.fiit.gos.stressmonitor.exceptions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApi;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiRequest;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiRequestType;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.LoginActivity;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

    /**
     * The dialog appears asynchronously, so its presence and message are polled. After OK is
     * clicked, the main looper is run so the click's handler finishes the activity before the
     * check.
     */
    private static void errorDialogShowsAndItsOkExits(LoginActivity activity) throws Exception {
        AppTestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("An error occurred");
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedRequestIsLoggedAndShown() throws Exception {
        AppTestSupport.logInNewUser();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The monitoring action is missing, so the stand-in answers 400.
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.POST, "https://service.example/api/2.0/monitoring", new JSONObject()),
                AuthenticationUtils.getAuthenticationToken(activity));

        errorDialogShowsAndItsOkExits(activity);
        // Reporting is asynchronous too, so the test waits until a log line carrying the exception
        // marker names the monitoring path.
        AppTestSupport.waitFor(() -> AppTestSupport.serverLogLines("exception: ", "api/2.0/monitoring") > 0);
    }

    @Test
    public void exceptionOnABackgroundThreadIsLoggedAndShown() throws Exception {
        AppTestSupport.logInNewUser();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Nothing catches this on the new thread, so it reaches the default uncaught-exception
        // handler; the distinctive message lets the log search find this very report.
        new Thread(() -> { throw new IllegalStateException("background failure 42"); }).start();

        errorDialogShowsAndItsOkExits(activity);
        AppTestSupport.waitFor(() -> AppTestSupport.serverLogLines("exception: ", "background failure 42") > 0);
    }
}
