/*
 * Acts as a thread's uncaught-exception handler. It prints the throwable, sends it as JSON through
 * RestApiUtils, then shows an error dialog on the main thread. The dialog's button leads, through
 * ExitOnClickListener, to exitApplication on the main-activity interface. handleException can also
 * be called directly for caught errors.
 */
package sk.ralbeno.fiit.gos.stressmonitor.exceptions;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.dialog_boxes.DialogMessageBox;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IMainActivity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private IMainActivity mMainActivity = null;

    public ExceptionHandler(IMainActivity mainActivity) {
        mMainActivity = mainActivity;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(thread, throwable);
    }


    public void handleException(Thread thread, Throwable throwable) {
        // Logging runs before the dialog, so the report is sent even if showing the dialog fails.
        logException(throwable);
        showErrorDialog(thread);
    }


    /**
     * Shows error dialog on the main thread.
     */
    private void showErrorDialog(Thread thread) {
        // Dialogs must be shown on the UI thread. A crash on any other thread is posted to the
        // main looper, and the dialog appears only once that looper processes the message.
        if (thread != Looper.getMainLooper().getThread()) {
            Handler originalHandler = new Handler(Looper.getMainLooper());
            // Runnable takes no arguments, so this method reference resolves to the no-argument
            // overload.
            originalHandler.post(this::showErrorDialog);
        }
        else {
            showErrorDialog();
        }
    }


    /**
     * Creates and runs error dialog.
     */
    private void showErrorDialog() {
        // The listener keeps a reference to this handler, so a button press comes back to
        // onErrorDialogDismissed.
        DialogMessageBox.show(mMainActivity.getContext(),
                "Error",
                "An error occurred.\n\nWe are sorry!",
                new ExitOnClickListener(this));
    }


    /**
     * OnClick listener which is called when user dismisses error dialog.
     */
    void onErrorDialogDismissed(DialogInterface dialog, int id) {
        mMainActivity.exitApplication();
    }


    /**
     * Exception logger which transforms throwable exception object into JSON and logs it remotely.
     */
    private void logException(Throwable throwable) {
        // Printing first keeps a local trace even when the remote call fails.
        throwable.printStackTrace();
        try {
            // A conversion failure is caught and dropped, so nothing is sent but the dialog still
            // follows.
            RestApiUtils.logException(mMainActivity.getContext(), new ExceptionData(throwable).convertToJson());
        }
        catch (JsonConvertibleException e) {
        }
    }
}
