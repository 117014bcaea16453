/*
 * Shows a single day's overview. It reads a day label and a day id from the launching intent, uses
 * the label for the title, and hands the id to a HomeScreenDayFragment through its arguments
 * bundle before placing it in the container.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.HomeScreenDayFragment;

public class DailyOverviewActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_overview);

        Intent daily_overview = getIntent();
        String Day_IDstr = daily_overview.getStringExtra("DAY_ID_STR");
        setTitle("Overview of " + Day_IDstr);

        HomeScreenDayFragment dayFragment = new HomeScreenDayFragment();
        Bundle bundleDayID = new Bundle();
        // Falls back to -1 when the intent carries no "DAY_ID" extra.
        bundleDayID.putInt("DAY_ID", daily_overview.getIntExtra("DAY_ID", -1));
        dayFragment.setArguments(bundleDayID);
        // The fragment also gets a direct reference to this activity, alongside its arguments.
        dayFragment.setParentActivity(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in the container, so only one day fragment is shown
        // there.
        fragmentTransaction.replace(R.id.dayFragmentContainer, dayFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }



}
