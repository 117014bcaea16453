package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.LatestStressfulActivity;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.MonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.StressMonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeScreenActualFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class HomeScreenActualFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;

    private View mRootView;

    private Animation mZoomIn;
    private Animation mZoomOut;

    /**
     * Captured here in onCreateView. It is used for the no-connection dialog, including when the
     * capturing switch changes.
     */
    private Context mContext;

    // UI components
    private Switch mSwitchCapturing;
    private TextView mTextViewDays;
    private TextView mTextViewHours;
    private TextView mTextViewMinutes;
    private TextView mTextViewStressLevel;
    private ImageButton mStatusImageButton;
    private ProgressDialog mDialogBox;

    public HomeScreenActualFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = inflater.getContext();
        mRootView = inflater.inflate(R.layout.fragment_home_screen_actual, container, false);

        // get UI components
        mSwitchCapturing = mRootView.findViewById(R.id.switchCapturing);

        // The capturing status is fetched asynchronously, independently of loadData below. The
        // switch only reflects server state once this reply arrives.
        RestApiUtils.getCapturing(mContext, response -> handleCapturingStatus(response));

        // Runs right after the status request is issued. The two requests complete in any order.
        loadData();

        return mRootView;
    }

    void handleCapturingStatus(RestApiResponse response) {
        try {
            MonitoringStatus status = MonitoringStatus.fromJson(response.getJson());
            if (status.getStatus() == StressMonitoringStatus.ON) {
                mSwitchCapturing.setChecked(true);
                mSwitchCapturing.setText(R.string.string_data_collecting_on);
            } else {
                mSwitchCapturing.setChecked(false);
                mSwitchCapturing.setText(R.string.string_data_collecting_off);
            }

            // The change listener is installed after setChecked, so the initial state from the
            // server does not fire handleCapturingChange and send the same value back.
            mSwitchCapturing.setOnCheckedChangeListener((buttonView, isChecked) ->
                    handleCapturingChange(buttonView.getContext(), isChecked));
        } catch (JsonConvertibleException e) {
            throw new RuntimeException("Error while trying to get monitoring status.\n\n" + e.getMessage());
        }
    }

    /**
     * Handle data fetched from server (already known which data to use), and fill fragment with data.
     */
    private void fillActualFragment(IStressfulActivity latestStressfulActivity) {
        // The transaction is begun before the null check. With no activity it is never committed,
        // and the time and stress views keep their layout values.
        FragmentTransaction fragmentTransaction = mParentActivity.getSupportFragmentManager().beginTransaction();

        if (latestStressfulActivity == null) {
            return;
        }

        // The type selects the detail fragment. Any other type replaces nothing, but the summary
        // views below are still filled.
        switch (latestStressfulActivity.getType()) {
            case CALL:
                CallEventFragment callEventFragment = new CallEventFragment();
                // The cast relies on getType matching the concrete class. A mismatch throws
                // ClassCastException.
                callEventFragment.setStressfulActivity((CallLogData) latestStressfulActivity);
                fragmentTransaction.replace(R.id.eventDetailFragmentContainer, callEventFragment);
                break;

            case EVENT:
                CalendarEventFragment calendarEventFragment = new CalendarEventFragment();
                calendarEventFragment.setStressfulActivity((CalendarEventData) latestStressfulActivity);
                fragmentTransaction.replace(R.id.eventDetailFragmentContainer, calendarEventFragment);
                break;

            case MESSAGE:
                MessageEventFragment messageEventFragment = new MessageEventFragment();
                messageEventFragment.setStressfulActivity((SmsLogData) latestStressfulActivity);
                fragmentTransaction.replace(R.id.eventDetailFragmentContainer, messageEventFragment);
                break;
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // A reply may come while the user is away from the screen; it shows when they are back.
        fragmentTransaction.commitAllowingStateLoss();

        // These views are looked up only once data arrives, so they stay null until then.
        // measureStressLevel depends on them being set first.
        mTextViewDays = mRootView.findViewById(R.id.textViewDays);
        mTextViewHours = mRootView.findViewById(R.id.textViewHours);
        mTextViewMinutes = mRootView.findViewById(R.id.textViewMinutes);
        mStatusImageButton = mRootView.findViewById(R.id.statusImage);
        mTextViewStressLevel = mRootView.findViewById(R.id.textViewStressLevel);

        measureStressLevel(latestStressfulActivity.getStressLevel());

        /*We'll get actual date and latest stressful date and count difference. Results will be shown in textViews*/
        /*All returns are in order 0=Days 1=Hours 2=Minutes*/
        // One difference against one current time gives all three. Indices follow the order in the
        // comment above.
        ArrayList<String> dateDiff = DateTimeUtils.getDateDiffFormattedList(latestStressfulActivity.getDate(), Calendar.getInstance());
        mTextViewDays.setText(dateDiff.get(0));
        mTextViewHours.setText(dateDiff.get(1));
        mTextViewMinutes.setText(dateDiff.get(2));

        /*animations for clicking on statusImage (on actual fragment)*/
        mZoomIn = AnimationUtils.loadAnimation(mParentActivity, R.anim.zoomin);
        mZoomOut = AnimationUtils.loadAnimation(mParentActivity, R.anim.zoomout);

        mStatusImageButton.setOnClickListener(view -> animateStatusImage());
    }

    void animateStatusImage() {
        mStatusImageButton.startAnimation(mZoomOut);
        mStatusImageButton.startAnimation(mZoomIn);
    }

    /**
     * Load actual data (fetch them from server, handle them and fill fragment with it).
     */
    private void loadData() {
        // When offline, this returns without setting mIsDataLoaded, so onConnectivityChanged
        // reloads once the connection returns.
        if (!isInternetConnectionAvailable()) {
            handleNoInternetConnection(mContext);
            return;
        }

        // show loading dialog
        mDialogBox = new ProgressDialog(mParentActivity);
        mDialogBox.setTitle(R.string.string_dialog_actual_data);
        mDialogBox.setMessage("Please wait...");
        mDialogBox.setCancelable(false);
        mDialogBox.show();

        // pull data
        RestApiUtils.pullLatestStressActivity(mParentActivity, response -> handleLatestStressActivity(response));
    }

    void handleLatestStressActivity(RestApiResponse response) {
        // A fragment that the user has left for good (its activity destroyed) has nothing to show.
        if (!isAdded()) {
            return;
        }
        try {
            LatestStressfulActivity lsa = LatestStressfulActivity.fromJson(response.getJson());
            // A null result still dismisses the dialog and marks the data as loaded, so no
            // reload follows.
            fillActualFragment(lsa != null ? lsa.getLatestStressfulActivity() : null);

            // hiding loading dialog
            mDialogBox.dismiss();
        } catch (JsonConvertibleException e) {
            mDialogBox.dismiss();
            throw new RuntimeException("Error in loading data from server for actual fragment of main screen.\n\n"
                    + e.getMessage());
        }

        // Set only after a response is handled. From then on, connectivity changes no longer
        // trigger loadData.
        mIsDataLoaded = true;
    }

    /**
     * -1.0 means no value and leaves the image and text unchanged. Bands are: up to 2 very low, up
     * to 4 low, up to 6 medium, up to 8 high, above 8 very high. E.g. 4.0 is low and 4.01 is
     * medium. Other negatives fall in very low. NaN matches no band and changes nothing.
     */
    private void measureStressLevel(double stressLevel) {
        if (stressLevel != -1.0) {
            if (stressLevel <= 2.0) {
                mStatusImageButton.setImageResource(R.drawable.min_meter);
                mTextViewStressLevel.setText(R.string.home_screen_actual_text_very_low_level);

            } else if (stressLevel > 2.0 && stressLevel <= 4.0) {
                mStatusImageButton.setImageResource(R.drawable.min_med_meter);
                mTextViewStressLevel.setText(R.string.home_screen_actual_text_low_level);

            } else if (stressLevel > 4.0 && stressLevel <= 6.0) {
                mStatusImageButton.setImageResource(R.drawable.med_meter);
                mTextViewStressLevel.setText(R.string.home_screen_actual_text_medium_level);

            } else if (stressLevel > 6.0 && stressLevel <= 8.0) {
                mStatusImageButton.setImageResource(R.drawable.med_max_meter);
                mTextViewStressLevel.setText(R.string.home_screen_actual_text_high_level);

            } else if (stressLevel > 8.0) {
                mStatusImageButton.setImageResource(R.drawable.max_meter);
                mTextViewStressLevel.setText(R.string.home_screen_actual_text_very_high_level);

            }
        }
    }


    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Reloads only on a regained connection when nothing has been loaded yet and no load is
        // still waiting for its reply (its dialog is showing).
        if (isConnected && !mIsDataLoaded && (mDialogBox == null || !mDialogBox.isShowing())) {
            loadData();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Start or stop the capturing. Call API and perform operation on server.
     *
     * @param context Context used for the API call.
     * @param start   True to start capturing, false to stop it.
     */
    void handleCapturingChange(Context context, boolean start) {
        // Returns before any request, so the server's capturing state is unchanged, and the switch
        // goes back to show it (a change made from this listener is not told to it again).
        if (!isInternetConnectionAvailable()) {
            handleNoInternetConnection(mContext);
            mSwitchCapturing.setChecked(!start);
            return;
        }

        if (start) {
            // The label is set right after the request is issued, not from the server's reply.
            RestApiUtils.setCapturing(context, StressMonitoringStatus.ON);

            mSwitchCapturing.setText("Capturing...");
        } else {
            RestApiUtils.setCapturing(context, StressMonitoringStatus.OFF);

            mSwitchCapturing.setText("Stopped.");
        }
    }
}
