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
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CallEventFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CallEventFragment extends BaseFragment {
    /**
     * Taken from the host context in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private CallLogData mCall; /*data of last stressful activity*/


    public CallEventFragment() {
    }

    /**
     * @param c data of last stressful activity
     */
    public void setStressfulActivity(CallLogData c) {
        // Must be called before onCreateView, which reads mCall without a null check.
        this.mCall = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_call_event, container, false);

        // Any failure while filling the views, including a null mCall, is rethrown as a
        // RuntimeException carrying only the original message.
        try {
            /**************************************************************************************/
            /*get all elements from fragment middle*/
            TextView tvLocation = rootView.findViewById(R.id.detailEventLocationCall);
            TextView tvWeather = rootView.findViewById(R.id.detailEventWeatherCall);
            TextView tvTemperature = rootView.findViewById(R.id.detailEventTemperatureCall);
            ImageView weatherImageView = rootView.findViewById(R.id.detailImageViewWeatherCall);

            // "Not available" is shown when the location is missing, its address is null, or the
            // address is the literal four-letter text "null". An empty address is shown as empty
            // text.
            if (mCall.getLocation() == null || mCall.getLocation().getAddress() == null || mCall.getLocation().getAddress().equals("null")) {
                tvLocation.setText(R.string.string_not_available);
            } else {
                tvLocation.setText(mCall.getLocation().getAddress());
            }

            // One null check decides all three weather views together. Either all show data or all
            // show the fallback.
            if(mCall.getWeather() != null)
            {
                tvWeather.setText(mCall.getWeather().getCondition());
                // The temperature is shown as the bare number with no unit, e.g. 21.5 becomes
                // "21.5".
                tvTemperature.setText(String.valueOf(mCall.getWeather().getTemperature()));
                weatherImageView.setImageResource(IconManager.getWeatherIcon(mCall.getWeather().getConditionType()));
            }
            else{
                tvWeather.setText(R.string.string_not_available);
                tvTemperature.setText(R.string.string_not_available);
                // default weather image when no weather data is available
                weatherImageView.setImageResource(R.mipmap.d01_image);
            }

            TextView tvType = rootView.findViewById(R.id.detailEventTypeCall);
            tvType.setText(R.string.string_call_title);

            TextView tvTime = rootView.findViewById(R.id.detailEventTimeCall);
            // The call date goes to the formatter without a null check.
            tvTime.setText(DateTimeUtils.getDateTimeFormatted(mCall.getDate()));

            TextView tvDuration = rootView.findViewById(R.id.detailEventDurationCall);
            tvDuration.setText(mCall.getDuration_Str());

            TextView tvPersonName = rootView.findViewById(R.id.detailEventPersonNameCall);
            // Name and number are set with no fallback text, unlike location and weather.
            tvPersonName.setText(mCall.getName());

            TextView tvSpec = rootView.findViewById(R.id.detailEventSpecCall);
            tvSpec.setText(mCall.getNumber());



            /**************************************************************************************/
            /*get all elements from fragment bottom*/
            ImageView imageViewType = rootView.findViewById(R.id.detailImageViewTypeCall);
            // The main icon is chosen from the call object itself.
            imageViewType.setImageResource(IconManager.getMainIcon(mCall));
            ImageView imageViewLocation = rootView.findViewById(R.id.detailImageViewLocationCall);
            imageViewLocation.setImageResource(R.mipmap.location_image);
            ImageView imageViewDuration = rootView.findViewById(R.id.detailImageViewDurationCall);
            imageViewDuration.setImageResource(R.mipmap.duration_image);
            ImageView imageViewSpec = rootView.findViewById(R.id.detailImageViewSpecCall);
            // The direction icon depends on the call type.
            imageViewSpec.setImageResource(IconManager.getDirectionIcon(mCall.getCallType()));
            ImageView imageViewPerson = rootView.findViewById(R.id.detailImageViewPersonCall);
            imageViewPerson.setImageResource(R.mipmap.person_image);
            ImageView imageViewTime = rootView.findViewById(R.id.detailImageViewTimeCall);
            imageViewTime.setImageResource(R.mipmap.time_image);
            ImageView imageViewTemperature = rootView.findViewById(R.id.detailImageViewTemperatureCall);
            imageViewTemperature.setImageResource(R.mipmap.temp_image);

        } catch (Exception e) {
            throw new RuntimeException("Error displaying data on calendar event fragment.\n\n" + e.getMessage());
        }


        return rootView;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // mListener is null before onAttach and after onDetach, so a press at those times is
        // dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Attaching to any other context fails at once.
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
