package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.StressMonitor;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.ExceptionHandler;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.BaseFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.CalendarEventFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.CallEventFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.HomeScreenActualFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.HomeScreenDayFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.HomeScreenWeekFragment;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments.MessageEventFragment;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IMainActivity;
import sk.ralbeno.fiit.gos.stressmonitor.managers.CalendarManager;
import sk.ralbeno.fiit.gos.stressmonitor.managers.CallManager;
import sk.ralbeno.fiit.gos.stressmonitor.managers.KeyValueStorageManager;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SettingsManager;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SmsManager;
import sk.ralbeno.fiit.gos.stressmonitor.observers.CalendarEventObserver;
import sk.ralbeno.fiit.gos.stressmonitor.observers.SmsObserver;

/**
 * Home screen with three tabs: the latest stressful activity, today and this week.
 */
public class HomeScreenTabbedActivity extends BaseActivity implements IMainActivity,
        HomeScreenActualFragment.OnFragmentInteractionListener, HomeScreenDayFragment.OnFragmentInteractionListener,
        CallEventFragment.OnFragmentInteractionListener, CalendarEventFragment.OnFragmentInteractionListener,
        MessageEventFragment.OnFragmentInteractionListener {

    private static final int PERMISSIONS_REQUEST_CODE = 1;

    private List<String> mMissingPermissions;

    private SmsObserver mSmsObserver;

    private CalendarEventObserver mCalendarEventObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // Offline the stored token cannot be checked, so the tabs load and warn instead.
        if (isInternetConnectionAvailable() && RestApiUtils.checkAuthTokenExpiration(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // New SMS and calendar events are broadcast to StoreActivityReceiver while the home screen lives.
        mSmsObserver = new SmsObserver(new Handler());
        mSmsObserver.startObserving(this);
        mCalendarEventObserver = new CalendarEventObserver(new Handler());
        mCalendarEventObserver.startObserving(this);
        storeActivitiesSinceLastUse();

        setContentView(R.layout.activity_home_screen_tabbed);

        final String[] titles = getResources().getStringArray(R.array.home_screen_tabs);
        ViewPager viewPager = findViewById(R.id.homeScreenPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment;
                if (position == 0) {
                    fragment = new HomeScreenActualFragment();
                } else if (position == 1) {
                    fragment = new HomeScreenDayFragment();
                } else {
                    fragment = new HomeScreenWeekFragment();
                }
                fragment.setParentActivity(HomeScreenTabbedActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        mMissingPermissions = StressMonitor.getInstance().getMissingPermissions();
        if (!mMissingPermissions.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.string_permissions_title)
                    .setMessage(getString(R.string.string_permissions_message, TextUtils.join("\n", mMissingPermissions)))
                    .setOnCancelListener(dialog -> dialog.dismiss())
                    .setPositiveButton(R.string.string_permissions_grant, (dialog, which) -> requestMissingPermissions())
                    .show();
        }
    }

    /**
     * Stores in one batch the calls, SMS and calendar events since the app was last used, each source
     * only where its setting allows it and its permission is granted (its manager answers null otherwise).
     */
    private void storeActivitiesSinceLastUse() {
        String lastUse = KeyValueStorageManager.read(this, "last_app_use_time_millis");
        if (!lastUse.matches("\\d+")) {
            return;
        }
        Calendar since = Calendar.getInstance();
        since.setTimeInMillis(Long.parseLong(lastUse));

        List<IJsonConvertible> activities = new ArrayList<>();
        if (SettingsManager.isCallCollectingAllowed(this)) {
            ArrayList<CallLogData> calls = new CallManager().getCalls(this, since);
            if (calls != null) {
                activities.addAll(calls);
            }
        }
        if (SettingsManager.isSmsCollectingAllowed(this)) {
            ArrayList<SmsLogData> messages = new SmsManager().getSmsMessages(this, since);
            if (messages != null) {
                activities.addAll(messages);
            }
        }
        if (SettingsManager.isCalendarEventCollectingAllowed(this)) {
            ArrayList<CalendarData> calendars = new CalendarManager(this).getCalendars(since, Calendar.getInstance());
            if (calendars != null) {
                for (CalendarData calendar : calendars) {
                    activities.addAll(calendar.getEvents());
                }
            }
        }
        if (!activities.isEmpty()) {
            RestApiUtils.save(this, activities);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the token check sent the user to the login screen.
        if (mSmsObserver != null) {
            mSmsObserver.endObserving(this);
            mCalendarEventObserver.endObserving(this);
        }
        super.onDestroy();
    }

    void requestMissingPermissions() {
        ActivityCompat.requestPermissions(this, mMissingPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void exitApplication() {
        finishAffinity();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
