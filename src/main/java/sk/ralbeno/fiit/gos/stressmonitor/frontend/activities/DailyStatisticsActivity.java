/*
 * Shows what percentage of a day was spent stressed and not stressed. Placeholders stay visible
 * until data arrives. If the device is online, the distribution is pulled through RestApiUtils.
 * Otherwise a warning is shown and loading is retried when connectivity returns, until one load
 * completes.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.os.Bundle;
import android.widget.TextView;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.StressDistribution;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

public class DailyStatisticsActivity extends BaseActivity {
    private TextView    mWithoutStressTW;
    private TextView    mInStressTW;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_statistics);

        mWithoutStressTW = findViewById(R.id.textViewWithoutStressDay);
        mInStressTW = findViewById(R.id.textViewInStressDay);

        // The placeholder stays if no data arrives or the parsed distribution is null.
        mWithoutStressTW.setText(R.string.string_not_available);
        mInStressTW.setText(R.string.string_not_available);

        loadData();
    }


    private void loadData() {
        if (!isInternetConnectionAvailable()) {
            handleNoInternetConnection();
        }
        else {
            RestApiUtils.pullDailyStressDistribution(this, response -> handleDistribution(response));
        }
    }


    void handleDistribution(RestApiResponse response) {
        try {
            // The callback result is parsed here. A null distribution leaves the placeholders
            // unchanged.
            StressDistribution stressDistribution = StressDistribution.fromJson(response.getJson());
            if (stressDistribution != null) {
                fillDistribution(stressDistribution.getStressed(), stressDistribution.getNotStressed());
            }
        }
        catch (JsonConvertibleException e) {
            // A parse failure is rethrown unchecked, with the JSON text included in the message.
            throw new RuntimeException("Error in loading daily statistics data.\n\n" + e.getMessage());
        }
        // Set even for a null distribution, which stops further reload attempts.
        mIsDataLoaded = true;
    }


    private void fillDistribution(byte stressed, byte notStressed) {
        // String plus char appends the percent sign, e.g. notStressed 70 shows "70%".
        mWithoutStressTW.setText(String.valueOf(notStressed) + '%');
        mInStressTW.setText(String.valueOf(stressed) + '%');
    }


    @Override
    public void onConnectivityChanged(boolean status) {
        // Reloads only when the connection comes back and no earlier load has completed.
        if (status && !mIsDataLoaded)
            loadData();
    }
}
