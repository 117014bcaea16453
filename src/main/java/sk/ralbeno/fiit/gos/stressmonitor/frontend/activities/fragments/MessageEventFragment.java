/*
 * Shows the details of one SMS log entry: its location, weather, temperature, time, person,
 * address and icons. The entry must be handed in through setStressfulActivity before the view is
 * created, because onCreateView reads it directly. The host context must implement
 * OnFragmentInteractionListener, which onAttach checks. onButtonPressed forwards a Uri to that
 * listener only between onAttach and onDetach, which clears it.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

public class MessageEventFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;
    /**
     * The message that is displayed; it is set by setStressfulActivity and read only in
     * onCreateView.
     */
    private SmsLogData mMsg;

    /**
     * Call this before the fragment's view is created; if mMsg is still null then, onCreateView
     * ends in a RuntimeException.
     */
    public void setStressfulActivity(SmsLogData smsLogData) {
        mMsg = smsLogData;
    }

    public MessageEventFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_message_event, container, false);

        // Any exception while filling the views, including one caused by a null mMsg, is rethrown
        // as a RuntimeException that carries the original message.
        try {
            TextView tvLocation = rootView.findViewById(R.id.detailEventLocationMessage);
            TextView tvWeather = rootView.findViewById(R.id.detailEventWeatherMessage);
            TextView tvTemperature = rootView.findViewById(R.id.detailEventTemperatureMessage);
            ImageView weatherImageView = rootView.findViewById(R.id.detailImageViewWeatherMessage);

            // Shows not-available when the location or its address is null, and also when the
            // address is the literal text "null".
            if (mMsg.getLocation() == null || mMsg.getLocation().getAddress() == null || mMsg.getLocation().getAddress().equals("null")) {
                tvLocation.setText(R.string.string_not_available);
            } else {
                tvLocation.setText(mMsg.getLocation().getAddress());
            }

            // With no weather data, both the weather and temperature fields show not-available and
            // a fixed default weather image is used.
            if (mMsg.getWeather() == null) {
                tvWeather.setText(R.string.string_not_available);
                tvTemperature.setText(R.string.string_not_available);
                weatherImageView.setImageResource(R.mipmap.d01_image);
            } else {
                tvWeather.setText(mMsg.getWeather().getCondition());
                // The temperature is shown as the bare number from String.valueOf, with no unit
                // added.
                tvTemperature.setText(String.valueOf(mMsg.getWeather().getTemperature()));
                weatherImageView.setImageResource(IconManager.getWeatherIcon(mMsg.getWeather().getConditionType()));
            }

            TextView tvType = rootView.findViewById(R.id.detailEventTypeMessage);
            tvType.setText(R.string.string_message_title);

            TextView tvTime = rootView.findViewById(R.id.detailEventTimeMessage);
            tvTime.setText(DateTimeUtils.getDateTimeFormatted(mMsg.getDate()));

            TextView tvPersonName = rootView.findViewById(R.id.detailEventPersonNameMessage);
            tvPersonName.setText(mMsg.getPerson());
            TextView tvSpec = rootView.findViewById(R.id.detailEventSpecMessage);
            tvSpec.setText(mMsg.getAddress());

            ImageView imageViewType = rootView.findViewById(R.id.detailImageViewTypeMessage);
            imageViewType.setImageResource(IconManager.getMainIcon(mMsg));
            ImageView imageViewLocation = rootView.findViewById(R.id.detailImageViewLocationMessage);
            imageViewLocation.setImageResource(R.mipmap.location_image);
            ImageView imageViewSpec = rootView.findViewById(R.id.detailImageViewSpecMessage);
            // The icon chosen here depends on the SMS type, unlike the main icon above, which is
            // derived from the whole entry.
            imageViewSpec.setImageResource(IconManager.getDirectionIcon(mMsg.getSmsType()));
            ImageView imageViewPerson = rootView.findViewById(R.id.detailImageViewPersonMessage);
            imageViewPerson.setImageResource(R.mipmap.person_image);
            ImageView imageViewTime = rootView.findViewById(R.id.detailImageViewTimeMessage);
            imageViewTime.setImageResource(R.mipmap.time_image);
            ImageView imageViewTemperature = rootView.findViewById(R.id.detailImageViewTemperatureMessage);
            imageViewTemperature.setImageResource(R.mipmap.temp_image);
        } catch (Exception e) {
            throw new RuntimeException("Error displaying data on message event fragment.\n\n" + e.getMessage());
        }

        return rootView;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails at once, so the
        // listener is never null while attached.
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
        // Clearing the listener makes onButtonPressed do nothing once the fragment is detached, so
        // it holds no reference to the old host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
