package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import sk.ralbeno.fiit.gos.stressmonitor.StressMonitor;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.BaseActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.dialog_boxes.DialogMessageBox;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IConnectivityChangedListener;

/**
 * Base for fragments that react to connectivity changes. The listener is registered in onResume
 * and removed in onPause.
 */
public class BaseFragment extends Fragment implements IConnectivityChangedListener {

    // attributes
    protected BaseActivity mParentActivity;
    /**
     * Subclasses set this once their data is shown. HomeScreenActualFragment uses it to decide
     * whether a regained connection should trigger a reload.
     */
    protected boolean mIsDataLoaded = false;
    /**
     * When non-null, this fragment stands in for another one, and connectivity registration goes
     * to the end of that chain instead of to this fragment.
     */
    protected BaseFragment mPlaceholdedFragment;

    // logic
    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so the listener is registered only between resume
        // and pause.
        addOnConnectionChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        removeOnConnectionChangeListener(this);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // nothing to do here ...
    }

    /**
     * Check whether an internet connection is available.
     *
     * @return True when available otherwise false.
     */
    public boolean isInternetConnectionAvailable() {
        return StressMonitor.getInstance().isInternetConnectionAvailable();
    }

    /**
     * Default implementation of how the no connection should be handled by particular fragment.
     * <p>
     * NOTE: Can be overwritten.
     *
     * @param context Context used to show the warning message.
     */
    public void handleNoInternetConnection(Context context) {
        DialogMessageBox.show(context, "Warning",
                "StressMonitor needs an internet connection to function properly.");
    }

    public void setParentActivity(BaseActivity parentActivity) {
        mParentActivity = parentActivity;
    }

    public BaseActivity getParentActivity() {
        return mParentActivity;
    }

    protected boolean isPlaceholder() {
        return mPlaceholdedFragment != null;
    }

    /**
     * Recursively add listener to all concrete fragments.
     *
     * @param fragment Fragment to add listener to.
     */
    private void addOnConnectionChangeListener(BaseFragment fragment) {
        // Follows mPlaceholdedFragment links to the last fragment that has none, and registers
        // only that one.
        if (fragment.isPlaceholder()) {
            // recursion, since we want to register only concrete fragments
            addOnConnectionChangeListener(fragment.mPlaceholdedFragment);
        } else {
            StressMonitor.getInstance().addOnConnectionChangedListener(fragment);
        }
    }

    /**
     * Recursively remove listeners from concrete fragment.
     *
     * @param fragment Fragment to remove listeners from.
     */
    private void removeOnConnectionChangeListener(BaseFragment fragment) {
        // Walks the same chain as registration so the same object is removed. Changing
        // mPlaceholdedFragment between resume and pause would unregister a different fragment.
        if (fragment.isPlaceholder()) {
            // recursion, since we want un-register only concrete fragments
            removeOnConnectionChangeListener(fragment.mPlaceholdedFragment);
        } else {
            StressMonitor.getInstance().removeOnConnectionChangedListener(fragment);
        }
    }
}
