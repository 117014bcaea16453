/*
 * Shows the details screen for one SMS message that arrives serialized in the launching Intent
 * under the key "EVENT". onCreate inflates the layout, titles the window with the message time,
 * and puts placeholders in the time, person and spec fields. It then fills location, weather,
 * temperature, time, person and address from the message where present. Finally it picks the type
 * icon from the message and the direction icon from its SMS type through IconManager. Any
 * exception during setup is rethrown as a RuntimeException with the original message appended.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.BaseActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

public class MessageEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first so the findViewById lookups below find the views.
        setContentView(R.layout.activity_message_event);

        try {

            Intent myIntent = getIntent();
            // A missing extra leaves msg null, so the title line below throws and the catch block
            // converts the exception.
            SmsLogData msg = (SmsLogData) myIntent.getSerializableExtra("EVENT");

            String titleStr = "Details of " + getResources().getString(R.string.string_message_title) +
                    " at " + DateTimeUtils.getTimeFormatted(msg.getDate());
            setTitle(titleStr);

            TextView location = findViewById(R.id.detailEventLocationMessage);
            TextView type = findViewById(R.id.detailEventTypeMessage);
            TextView time = findViewById(R.id.detailEventTimeMessage);
            TextView personName = findViewById(R.id.detailEventPersonNameMessage);
            TextView weather = findViewById(R.id.detailEventWeatherMessage);
            TextView spec = findViewById(R.id.detailEventSpecMessage);
            TextView temperature = findViewById(R.id.detailEventTemperatureMessage);
            ImageView weatherImage = findViewById(R.id.detailImageViewWeatherMessage);

            type.setText(R.string.string_message_title);
            time.setText(R.string.string_not_available);
            personName.setText(R.string.string_not_available);
            // Here the spec field also gets a placeholder, which is replaced only when getAddress
            // returns a non-null value.
            spec.setText(R.string.string_not_available);

            // The address must exist and must not be the literal text "null"; either failure shows
            // the placeholder.
            if (msg.getLocation() != null && msg.getLocation().getAddress() != null &&
                    !msg.getLocation().getAddress().equals("null")) {
                location.setText(msg.getLocation().getAddress());
            } else {
                location.setText(R.string.string_not_available);
            }

            if (msg.getWeather() != null) {
                weather.setText(msg.getWeather().getCondition());
                temperature.setText(String.valueOf(msg.getWeather().getTemperature()));
                weatherImage.setImageResource(IconManager.getWeatherIcon(msg.getWeather().getConditionType()));
            } else {
                weather.setText(R.string.string_not_available);
                temperature.setText(R.string.string_not_available);
                // Without weather data, the icon falls back to the fixed d01_image resource and
                // both weather texts show the placeholder.
                weatherImage.setImageResource(R.mipmap.d01_image);
            }

            if (msg.getDate() != null)
                time.setText(DateTimeUtils.getDateTimeFormatted(msg.getDate()));

            // Person and address are checked only for null, so an empty string replaces the
            // placeholder with blank text.
            if (msg.getPerson() != null)
                personName.setText(msg.getPerson());

            if (msg.getAddress() != null)
                spec.setText(msg.getAddress());

            final ImageView typeImage = findViewById(R.id.detailImageViewTypeMessage);
            typeImage.setImageResource(IconManager.getMainIcon(msg));

            final ImageView locationImage = findViewById(R.id.detailImageViewLocationMessage);
            locationImage.setImageResource(R.mipmap.location_image);

            final ImageView specImage = findViewById(R.id.detailImageViewSpecMessage);
            // The direction icon is chosen from the SMS type rather than from the message object.
            specImage.setImageResource(IconManager.getDirectionIcon(msg.getSmsType()));

            final ImageView personImage = findViewById(R.id.detailImageViewPersonMessage);
            personImage.setImageResource(R.mipmap.person_image);

            final ImageView timeImage = findViewById(R.id.detailImageViewTimeMessage);
            timeImage.setImageResource(R.mipmap.time_image);

            final ImageView temperatureImage = findViewById(R.id.detailImageViewTemperatureMessage);
            temperatureImage.setImageResource(R.mipmap.temp_image);

        } catch (Exception ex) {
            // Only the message text of the caught exception is carried into the new
            // RuntimeException.
            throw new RuntimeException("Error creating message event activity.\n\n" + ex.getMessage());
        }
    }

}
