/*
 * Shows the details screen for one phone call that arrives serialized in the launching Intent
 * under the key "EVENT". onCreate inflates the layout, titles the window with the call's time, and
 * sets placeholders for time, duration and contact name. It then fills location, weather,
 * temperature, time, duration, name and number from the call where present. Finally it picks the
 * type icon from the call object and the direction icon from its call type through IconManager.
 * Any exception during setup is rethrown as a RuntimeException with the original message appended.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.BaseActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

public class CallEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_event);

        try {

            Intent myIntent = getIntent();
            // A missing extra leaves call null, so the title line below throws a
            // NullPointerException that the catch block converts.
            CallLogData call = (CallLogData) myIntent.getSerializableExtra("EVENT");

            String titleStr = "Details of " + getResources().getString(R.string.string_call_title) +
                    " at " + DateTimeUtils.getTimeFormatted(call.getDate());
            setTitle(titleStr);

            TextView location = findViewById(R.id.detailEventLocationCall);
            TextView type = findViewById(R.id.detailEventTypeCall);
            TextView time = findViewById(R.id.detailEventTimeCall);
            TextView duration = findViewById(R.id.detailEventDurationCall);
            TextView personName = findViewById(R.id.detailEventPersonNameCall);
            TextView weather = findViewById(R.id.detailEventWeatherCall);
            TextView spec = findViewById(R.id.detailEventSpecCall);
            TextView temperature = findViewById(R.id.detailEventTemperatureCall);
            ImageView weatherImage = findViewById(R.id.detailImageViewWeatherCall);

            // Only these four fields get up-front placeholders; location, weather and temperature
            // are set in both branches of the checks that follow.
            type.setText(R.string.string_call_title);
            time.setText(R.string.string_not_available);
            duration.setText(R.string.string_not_available);
            personName.setText(R.string.string_not_available);

            // A location counts as known only when it exists, has an address, and that address is
            // not the literal text "null". That text is treated the same as a missing address.
            if (call.getLocation() != null && call.getLocation().getAddress() != null &&
                    !call.getLocation().getAddress().equals("null")) {
                location.setText(call.getLocation().getAddress());
            } else {
                location.setText(R.string.string_not_available);
            }

            if (call.getWeather() != null) {
                weather.setText(call.getWeather().getCondition());
                // The temperature is shown as the bare number produced by String.valueOf, with no
                // unit added here.
                temperature.setText(String.valueOf(call.getWeather().getTemperature()));
                weatherImage.setImageResource(IconManager.getWeatherIcon(call.getWeather().getConditionType()));
            } else {
                weather.setText(R.string.string_not_available);
                temperature.setText(R.string.string_not_available);
                // With no weather data, both weather texts show the placeholder and the icon falls
                // back to the fixed d01_image resource.
                weatherImage.setImageResource(R.mipmap.d01_image);
            }

            if (call.getDate() != null)
                time.setText(DateTimeUtils.getDateTimeFormatted(call.getDate()));

            // -1 marks an unknown duration and leaves the placeholder. Any other value, including
            // 0, is shown as the text from getDuration_Str.
            if (call.getDuration() != -1)
                duration.setText(call.getDuration_Str());

            if (call.getName() != null)
                personName.setText(call.getName());

            // The number is written as returned, with no placeholder fallback and no null check.
            spec.setText(call.getNumber());

            final ImageView typeImage = findViewById(R.id.detailImageViewTypeCall);
            typeImage.setImageResource(IconManager.getMainIcon(call));

            final ImageView locationImage = findViewById(R.id.detailImageViewLocationCall);
            locationImage.setImageResource(R.mipmap.location_image);

            final ImageView durationImage = findViewById(R.id.detailImageViewDurationCall);
            durationImage.setImageResource(R.mipmap.duration_image);

            final ImageView specImage = findViewById(R.id.detailImageViewSpecCall);
            // The direction icon depends only on the call type, while the type icon above is
            // chosen from the whole call object.
            specImage.setImageResource(IconManager.getDirectionIcon(call.getCallType()));

            final ImageView personImage = findViewById(R.id.detailImageViewPersonCall);
            personImage.setImageResource(R.mipmap.person_image);

            final ImageView timeImage = findViewById(R.id.detailImageViewTimeCall);
            timeImage.setImageResource(R.mipmap.time_image);

            final ImageView temperatureImage = findViewById(R.id.detailImageViewTemperatureCall);
            temperatureImage.setImageResource(R.mipmap.temp_image);
        } catch (Exception ex) {
            // Only the caught exception's message is kept, appended after a blank line.
            throw new RuntimeException("Error creating call event activity.\n\n" + ex.getMessage());
        }
    }
}
