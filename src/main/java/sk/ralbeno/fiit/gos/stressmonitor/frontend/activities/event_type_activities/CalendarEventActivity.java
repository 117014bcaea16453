/*
 * Shows the details screen for one calendar event that arrives serialized in the launching Intent
 * under the key "EVENT". onCreate inflates the layout, titles the window with the event's time,
 * and puts a not-available placeholder in each text field. It then overwrites each field the event
 * actually supplies and sets the row icons, with the type icon chosen by IconManager. Any
 * exception during this setup is rethrown as a RuntimeException carrying the original message.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.BaseActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

public class CalendarEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise those lookups
        // return null and the setText calls throw.
        setContentView(R.layout.activity_calendar_event);

        try {

            Intent myIntent = getIntent();
            // If the extra is missing, event is null and the title line below throws a
            // NullPointerException; if it holds another type, the cast fails. Either way the catch
            // block handles it.
            CalendarEventData event = (CalendarEventData) myIntent.getSerializableExtra("EVENT");

            // The title is "Details of " plus the calendar-event string resource, " at ", and the
            // event date formatted by DateTimeUtils.getTimeFormatted.
            String titleStr = "Details of " + getResources().getString(R.string.string_calendar_event_title) +
                    " at " + DateTimeUtils.getTimeFormatted(event.getDate());
            setTitle(titleStr);

            TextView location = findViewById(R.id.detailEventLocationCalendar);
            TextView type = findViewById(R.id.detailEventTypeCalendar);
            TextView start = findViewById(R.id.detailEventStartAtCalendar);
            TextView end = findViewById(R.id.detailEventEndAtCalendar);
            TextView title = findViewById(R.id.detailEventTitleCalendar);

            // Placeholders are written first so every field shows something even when the event
            // lacks that value; the checks below only replace them.
            location.setText(R.string.string_not_available);
            type.setText(R.string.string_calendar_event_title);
            start.setText(R.string.string_not_available);
            end.setText(R.string.string_not_available);
            title.setText(R.string.string_not_available);

            // Both null and the empty string count as missing, so a location of "" keeps the
            // placeholder; the title check below uses the same rule.
            if (event.getLocation() != null && !event.getLocation().equals(""))
                location.setText(event.getLocation());

            // Begin and end are checked only for null and are formatted with date and time, unlike
            // the time-only window title.
            if (event.getBegin() != null)
                start.setText(DateTimeUtils.getDateTimeFormatted(event.getBegin()));

            if (event.getEnd() != null)
                end.setText(DateTimeUtils.getDateTimeFormatted(event.getEnd()));

            if (event.getTitle() != null && !event.getTitle().equals("")) {
                title.setText(event.getTitle());
            }

            // The all-day label and its icon are set only for all-day events; otherwise those two
            // views keep whatever the layout defines.
            if (event.getAllDay()) {
                final TextView allDay = findViewById(R.id.detailEventAllDayCalendar);
                allDay.setText(R.string.string_calendar_event_all_day);

                final ImageView allDayImage = findViewById(R.id.detailImageViewAllDayCalendar);
                allDayImage.setImageResource(R.mipmap.all_day_image);
            }

            final ImageView typeImage = findViewById(R.id.detailImageViewTypeCalendar);
            typeImage.setImageResource(IconManager.getMainIcon(event));

            final ImageView locationImage = findViewById(R.id.detailImageViewLocationCalendar);
            locationImage.setImageResource(R.mipmap.location_image);

            final ImageView startAtImage = findViewById(R.id.detailImageViewStartAtCalendar);
            startAtImage.setImageResource(R.mipmap.start_at_image);

            final ImageView endAtImage = findViewById(R.id.detailImageViewEndAtCalendar);
            endAtImage.setImageResource(R.mipmap.end_at_image);
        } catch (Exception ex) {
            // Only the caught exception's message is carried over, appended after a blank line.
            throw new RuntimeException("Error creating calendar event activity.\n\n" + ex.getMessage());
        }

    }
}
