package sk.ralbeno.fiit.gos.stressmonitor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IConnectivityChangedListener;
import sk.ralbeno.fiit.gos.stressmonitor.receivers.ConnectivityReceiver;
import sk.ralbeno.fiit.gos.stressmonitor.utils.PermissionsUtils;

/**
 * Android creates this object once per process; the static accessors below depend on that having
 * happened.
 */
public class StressMonitor extends Application {

	/****************************************
	 * FIELDS
	 ****************************************/
	// Instance of the Stress Monitor application
	private static StressMonitor mInstance;
	
	// Receiver that listens to changes in Internet connectivity
	private ConnectivityReceiver mConnectivityReceiver;

	/*
	 * List of needed Android permissions
	 */
	private final String[] mNeededPermissions = new String[] {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.READ_CALENDAR,
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.READ_CALL_LOG,
			Manifest.permission.VIBRATE,
			Manifest.permission.READ_SMS,
			Manifest.permission.RECEIVE_SMS,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE
	};

	/*
	 * List of needed Android permissions that are not granted at the moment (this list is checked
	 * at application startup)
	 */
	private List<String> mMissingPermissions;

	/****************************************
	 * CONSTRUCTORS
	 ****************************************/
	/**
	 * Constructor of the Stress Monitor application
	 */
	public StressMonitor() {
		// Set in the constructor rather than in onCreate, so getContext and getInstance work even
		// before onCreate runs. Before construction they see null.
		mInstance = this;
	}

	/****************************************
	 * PUBLIC METHODS
	 ****************************************/
	/**
	 * This Stress Monitor method should be executed at the start of application.
	 * It checks for missing permissions and registers the connectivity receiver.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Checked once at startup. Permissions granted or revoked later are not reflected until
		// the process restarts.
		mMissingPermissions = checkForMissingPermissions();

		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver exists only after onCreate. The listener methods and
		// isInternetConnectionAvailable dereference it and throw NullPointerException if called
		// earlier.
		mConnectivityReceiver = new ConnectivityReceiver();
		registerReceiver(mConnectivityReceiver, filter);
	}

	/**
	 * This method returns the Android context of the Stress Monitor application.
	 *
     * @return Android context of the Stress Monitor application
     */
	public static Context getContext() {
		// Throws NullPointerException if no StressMonitor has been constructed yet.
		return mInstance.getApplicationContext();
	}

	/**
	 * Returns a Singleton instance of the Stress Monitor application.
	 * 
	 * @return Singleton instance of the Stress Monitor application
	 */
	public static synchronized StressMonitor getInstance() {
		return mInstance;
	}

	/**
	 * This method returns a list of missing permissions (permissions that are needed for
	 * application, but were not granted at startup).
	 *
	 * @return List of missing needed permissions
	 */
    public List<String> getMissingPermissions() {
    	// Null before onCreate. An empty list means every needed permission was granted.
    	return mMissingPermissions;
    }

    /**
     * Registers listener for connectivity changes.
     * @param listener Listener for Internet connectivity changes.
     */
	public void addOnConnectionChangedListener(IConnectivityChangedListener listener){
		mConnectivityReceiver.addOnConnectivityChangedListener(listener);
	}

	/**
	 * Unregisters listener for connectivity changes.
	 * @param listener Listener for Internet connectivity changes.
     */
	public void removeOnConnectionChangedListener(IConnectivityChangedListener listener){
		mConnectivityReceiver.removeOnConnectivityListener(listener);
	}

	/**
	 * Return a state of an Internet connection.
	 * @return Existence of an Internet connection (<i>true</i> if connection is available,
	 * <i>false</i> otherwise).
     */
	public boolean isInternetConnectionAvailable(){
        return mConnectivityReceiver.isConnectedOrConnecting(this);
	}

	// --- Helper methods ---
    /**
     * This method checks whether application has all needed predefined list of permissions already granted.
     * Returns list of missing permissions that are needed but are not granted.
     * @return List of missing needed permissions
     */
    private List<String> checkForMissingPermissions(){
        // Keeps the order of mNeededPermissions, so the result is stable across runs.
        List<String> notGrantedNeededPermissions = new ArrayList<String>();

        for(String permission : mNeededPermissions){
            if(!PermissionsUtils.isPermissionGranted(this, permission)){
                notGrantedNeededPermissions.add(permission);
            }
        }

        return  notGrantedNeededPermissions;
    }
}
