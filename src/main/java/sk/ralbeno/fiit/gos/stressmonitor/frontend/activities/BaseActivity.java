/*
 * Base for the app's activities. It registers with the StressMonitor singleton as a connectivity
 * listener from onResume to onPause, and records the time of last use when destroyed. It also
 * offers a connectivity check and a warning dialog to subclasses.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.StressMonitor;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.dialog_boxes.DialogMessageBox;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IConnectivityChangedListener;
import sk.ralbeno.fiit.gos.stressmonitor.managers.KeyValueStorageManager;

public abstract class BaseActivity extends AppCompatActivity implements IConnectivityChangedListener {
    /**
     * Subclasses set this after a successful load, so a reconnection does not trigger a second
     * load.
     */
    protected boolean   mIsDataLoaded = false;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause () {
        // Unregistering on pause pairs with registering on resume, so only foreground activities
        // receive connectivity callbacks.
        StressMonitor.getInstance().removeOnConnectionChangedListener(this);
        super.onPause();
    }


    @Override
    protected void onDestroy () {
        // Stored as epoch milliseconds in text form, e.g. "12345".
        KeyValueStorageManager.save(this, "last_app_use_time_millis", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StressMonitor.getInstance().addOnConnectionChangedListener(this);
    }


    @Override
    public void onConnectivityChanged(boolean status) { }


    public boolean isInternetConnectionAvailable() {
        return StressMonitor.getInstance().isInternetConnectionAvailable();
    }


    /**
     * Shows simple dialog which informs user that he must have an connection
     * to the internet to be able to use the application.
     *
     */
    public void handleNoInternetConnection() {
        DialogMessageBox.show(this, "Warning", "StressMonitor needs an internet connection to function properly.");
    }
}
