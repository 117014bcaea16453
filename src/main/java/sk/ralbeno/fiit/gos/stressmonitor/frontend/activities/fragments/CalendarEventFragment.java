/*
 * Shows one calendar event as a detail card: the caller passes the event to setStressfulActivity,
 * then onCreateView inflates the layout and fills the location, title, start and end times and
 * icons from it. All-day events also get an extra label and image. The event must be set before
 * the view is created, because onCreateView reads it directly. onAttach requires the host context
 * to implement the nested listener interface, and onButtonPressed forwards to that host until
 * onDetach clears it.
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
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CalendarEventFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CalendarEventFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached; onButtonPressed checks for that.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Read only by onCreateView; if it is still null there, the first getLocation call throws, and
     * the catch below turns that into a RuntimeException.
     */
    private CalendarEventData mEvent; /*data of last stressful activity*/

    public CalendarEventFragment() {

    }

    /**
     * @param e data of last stressful activity
     */
    public void setStressfulActivity(CalendarEventData e) {
        this.mEvent = e;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_calendar_event, container, false);

        try {
            /**************************************************************************************/
            /*get all elements from fragment middle*/
            TextView tvLocation = rootView.findViewById(R.id.detailEventLocationCalendar);
            // A null or empty location shows the not-available string instead of blank text; the
            // title below follows the same rule.
            if (mEvent.getLocation() == null || mEvent.getLocation().equals("")) {
                tvLocation.setText(R.string.string_not_available);
            } else {
                tvLocation.setText(mEvent.getLocation());
            }

            TextView tvType = rootView.findViewById(R.id.detailEventTypeCalendar);
            tvType.setText(R.string.string_calendar_event_title);

            TextView tvStartAt = rootView.findViewById(R.id.detailEventStartAtCalendar);
            // Begin and end are both formatted by DateTimeUtils, so they read in the same format.
            tvStartAt.setText(DateTimeUtils.getDateTimeFormatted(mEvent.getBegin()));

            TextView tvEndAt = rootView.findViewById(R.id.detailEventEndAtCalendar);
            tvEndAt.setText(DateTimeUtils.getDateTimeFormatted(mEvent.getEnd()));

            TextView tvTitle = rootView.findViewById(R.id.detailEventTitleCalendar);
            if (mEvent.getTitle() == null || mEvent.getTitle().equals("")) {
                tvTitle.setText(R.string.string_not_available);
            } else {
                tvTitle.setText(mEvent.getTitle());
            }

            /*if boolean allDay is true, there will be shown textView AllDay*/
            if (mEvent.getAllDay()) {
                // These views are filled only for all-day events; for other events they keep what
                // the layout gives them.
                TextView tvAllDay = rootView.findViewById(R.id.detailEventAllDayCalendar);
                tvAllDay.setText(R.string.string_calendar_event_all_day);
                ImageView allDayImageView = rootView.findViewById(R.id.detailImageViewAllDayCalendar);
                allDayImageView.setImageResource(R.mipmap.all_day_image);
            }
            /**************************************************************************************/
            /*get all elements from fragment bottom*/
            ImageView imageViewType = rootView.findViewById(R.id.detailImageViewTypeCalendar);
            // IconManager picks the main icon from the event itself; the location, start and end
            // icons are fixed images.
            imageViewType.setImageResource(IconManager.getMainIcon(mEvent));
            ImageView imageViewLocation = rootView.findViewById(R.id.detailImageViewLocationCalendar);
            imageViewLocation.setImageResource(R.mipmap.location_image);
            ImageView imageViewStartAt = rootView.findViewById(R.id.detailImageViewStartAtCalendar);
            imageViewStartAt.setImageResource(R.mipmap.start_at_image);
            ImageView imageViewEndAt = rootView.findViewById(R.id.detailImageViewEndAtCalendar);
            imageViewEndAt.setImageResource(R.mipmap.end_at_image);

        } catch (Exception e) {
            // Any failure while filling the views, including a missing view or a null event, is
            // rethrown as unchecked, with only the cause's message kept in the new message text.
            throw new RuntimeException("Error displaying data on calendar event fragment.\n\n" + e.getMessage());
        }

        return rootView;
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
        // A host that does not implement the listener fails here at attach time rather than later
        // on a button press.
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
        // Clearing the host reference here stops onButtonPressed from calling a detached host.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
