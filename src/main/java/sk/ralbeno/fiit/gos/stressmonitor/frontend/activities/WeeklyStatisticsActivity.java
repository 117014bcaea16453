/*
 * Shows one week's stress split as percentages, plus the best and the worst day. onCreate first
 * fills all four text views with a not-available placeholder. It then calls loadData, which
 * requests the distribution from RestApiUtils with handleDistribution as the callback.
 * handleDistribution parses the JSON and, when a most stressful day is present, passes the values
 * to fillDistribution, which overwrites the placeholders.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.os.Bundle;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.WeeklyStressDistribution;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

public class WeeklyStatisticsActivity extends BaseActivity {

    private TextView mWithoutStressTW;
    private TextView mInStressTW;
    private TextView mGoodDayTW;
    private TextView mBadDayTW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_statistics);

        mWithoutStressTW = findViewById(R.id.textViewWithoutStressWeek);
        mInStressTW = findViewById(R.id.textViewInStressWeek);
        mGoodDayTW = findViewById(R.id.textViewGoodDay);
        mBadDayTW = findViewById(R.id.textViewBadDay);
        // These placeholders stay visible when the request returns no usable week.
        mWithoutStressTW.setText(R.string.string_not_available);
        mInStressTW.setText(R.string.string_not_available);
        mGoodDayTW.setText(R.string.string_not_available);
        mBadDayTW.setText(R.string.string_not_available);

        loadData();
    }

    private void loadData(){
        // The activity is passed as context, and the result arrives through the callback rather
        // than as a return value.
        RestApiUtils.pullWeeklyStressDistribution(this, response -> handleDistribution(response));
    }

    void handleDistribution(RestApiResponse response) {
        try {
            WeeklyStressDistribution weeklyStressDistribution = WeeklyStressDistribution.fromJson(response.getJson());
            // A null result, or a week without a measured day (and so without a good or bad
            // day), leaves the placeholders in place.
            if(weeklyStressDistribution != null && weeklyStressDistribution.getMostStressfulDay() != null){
                fillDistribution(
                        weeklyStressDistribution.getStressed(),
                        weeklyStressDistribution.getNotStressed(),
                        DateTimeUtils.getDayRepresentation(weeklyStressDistribution.getLeastStressfulDay()),
                        DateTimeUtils.getDayRepresentation(weeklyStressDistribution.getMostStressfulDay())
                );
            }
        } catch (JsonConvertibleException e) {
            // A payload that fails to parse is rethrown unchecked, with the parse error's message
            // after a fixed prefix.
            throw new RuntimeException("Error in loading weekly statistics.\n\n" + e.getMessage());
        }
    }

    /**
     * The first parameter is the in-stress share, matching the caller's getStressed then
     * getNotStressed order; byte values are concatenated as decimal numbers, so 35 becomes "35%".
     */
    private void fillDistribution(byte inStress, byte withoutStress, String goodDay, String badDay)
    {
        mWithoutStressTW.setText(withoutStress + "%");
        mInStressTW.setText(inStress + "%");

        // goodDay is the least stressful day and badDay the most stressful, both already formatted
        // by DateTimeUtils.getDayRepresentation.
        mGoodDayTW.setText(goodDay);
        mBadDayTW.setText(badDay);
    }
}
