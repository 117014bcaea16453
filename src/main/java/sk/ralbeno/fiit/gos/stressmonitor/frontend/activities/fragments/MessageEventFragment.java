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
    private SmsLogData mMsg;

    /**
     * Must be called before onCreateView. Otherwise mMsg is null and the view setup fails inside
     * the try block.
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

        try {
            TextView tx ;
            TextView tx4 ;
            TextView tx6 ;
            ImageView iw5;
            tx = (TextView) rootView.findViewById(R.id.detailEventLocationMessage);
            tx4 = (TextView) rootView.findViewById(R.id.detailEventWeatherMessage);
            tx6 = (TextView) rootView.findViewById(R.id.detailEventTemperatureMessage);
            iw5 = (ImageView) rootView.findViewById(R.id.detailImageViewWeatherMessage);

            // An address that is the literal text "null" is treated as missing, the same as a null
            // location or address.
            if (mMsg.getLocation() == null || mMsg.getLocation().getAddress() == null || mMsg.getLocation().getAddress().equals("null")) {
                tx.setText(R.string.string_not_available);
            } else {
                tx.setText(mMsg.getLocation().getAddress());
            }

            // Without weather data, both text fields show "not available" and d01_image is the
            // fallback icon.
            if (mMsg.getWeather() == null) {
                tx4.setText(R.string.string_not_available);
                tx6.setText(R.string.string_not_available);
                iw5.setImageResource(R.mipmap.d01_image);
            } else {
                tx4.setText(mMsg.getWeather().getCondition());
                // The temperature is shown as a bare number, with no unit added here.
                tx6.setText(String.valueOf(mMsg.getWeather().getTemperature()));
                iw5.setImageResource(IconManager.getWeatherIcon(mMsg.getWeather().getConditionType()));
            }

            TextView tx1 = (TextView) rootView.findViewById(R.id.detailEventTypeMessage);
            tx1.setText(R.string.string_message_title);

            TextView tx2 = (TextView) rootView.findViewById(R.id.detailEventTimeMessage);
            tx2.setText(DateTimeUtils.getDateTimeFormatted(mMsg.getDate()));

            TextView tx3 = (TextView) rootView.findViewById(R.id.detailEventPersonNameMessage);
            tx3.setText(mMsg.getPerson());
            TextView tx5 = (TextView) rootView.findViewById(R.id.detailEventSpecMessage);
            tx5.setText(mMsg.getAddress());

            ImageView iw1 = (ImageView) rootView.findViewById(R.id.detailImageViewTypeMessage);
            iw1.setImageResource(IconManager.getMainIcon(mMsg));
            ImageView iw2 = (ImageView) rootView.findViewById(R.id.detailImageViewLocationMessage);
            iw2.setImageResource(R.mipmap.location_image);
            ImageView iw3 = (ImageView) rootView.findViewById(R.id.detailImageViewSpecMessage);
            // The direction icon is chosen from the SMS type, not from the message itself.
            iw3.setImageResource(IconManager.getDirectionIcon(mMsg.getSmsType()));
            ImageView iw4 = (ImageView) rootView.findViewById(R.id.detailImageViewPersonMessage);
            iw4.setImageResource(R.mipmap.person_image);
            ImageView iw6 = (ImageView) rootView.findViewById(R.id.detailImageViewTimeMessage);
            iw6.setImageResource(R.mipmap.time_image);
            ImageView iw7 = (ImageView) rootView.findViewById(R.id.detailImageViewTemperatureMessage);
            iw7.setImageResource(R.mipmap.temp_image);
        } catch (Exception e) {
            // Any failure while filling the views becomes an unchecked exception carrying only the
            // original message, not its cause.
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
        // The host must implement OnFragmentInteractionListener. Attaching to any other context
        // throws immediately.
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
        // Cleared on detach so the fragment holds no reference to a host it has left.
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
