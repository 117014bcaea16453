package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.WeeklyStressIntervalData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.WeeklyStressIntervals;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.DailyOverviewActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.WeeklyStatisticsActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.chart_creators.PieChartCreator;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * Fragment to display the stress of this week's days on home screen.
 */
public class HomeScreenWeekFragment extends BaseFragment implements OnChartValueSelectedListener {

	private PieChart mChart;
	private ImageButton mStatisticsButton;
	private Context mContext;
	private ArrayList<String> mDayNames;

	public HomeScreenWeekFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mContext = inflater.getContext();

		View rootView = inflater.inflate( R.layout.fragment_home_screen_week, container, false );
		mChart = rootView.findViewById( R.id.weekPieChart );

		mStatisticsButton = rootView.findViewById( R.id.imageButtonWeeklyStat );
		mStatisticsButton.setOnClickListener( v -> openWeeklyStatistics( v ) );

		loadData();

		return rootView;
	}

	void openWeeklyStatistics( View v )
	{
		mParentActivity.startActivity( new Intent( v.getContext(), WeeklyStatisticsActivity.class ) );
	}

	/**
	 * Method to load main data for fragment.
	 */
	private void loadData()
	{
		if( isInternetConnectionAvailable() )
		{
			RestApiUtils.pullWeekStress( mParentActivity, response -> handleWeekStress( response ) );
		}
		else
		{
			// Retried from onConnectivityChanged once connectivity returns.
			handleNoInternetConnection( mContext );
		}
	}

	/**
	 * Draws one slice a day, Monday first, labelled with the day's name.
	 */
	void handleWeekStress( RestApiResponse response )
	{
		WeeklyStressIntervals wsi;
		try
		{
			wsi = WeeklyStressIntervals.fromJson( response.getJson() );
		}
		catch( JsonConvertibleException e )
		{
			throw new RuntimeException( "Error in loading data from server for week fragment of main screen.\n\n" + e.getMessage() );
		}

		ArrayList<Float> stressValues = new ArrayList<>();
		mDayNames = new ArrayList<>();
		for( WeeklyStressIntervalData wsid : wsi.getIntervals() )
		{
			stressValues.add( (float) wsid.getValue() );
			mDayNames.add( DateTimeUtils.getDayRepresentation( wsid.getDate() ) );
		}

		mChart = new PieChartCreator( stressValues, mDayNames ).makePie( mChart );
		mChart.setOnChartValueSelectedListener( this );

		mIsDataLoaded = true;
	}

	/**
	 * Opens the overview of the chosen day; its x index is the day of the week, 0 for Monday.
	 */
	@Override
	public void onValueSelected( Entry e, int dataSetIndex, Highlight h )
	{
		Intent intent = new Intent( mParentActivity, DailyOverviewActivity.class );
		intent.putExtra( "DAY_ID", e.getXIndex() );
		intent.putExtra( "DAY_ID_STR", mDayNames.get( e.getXIndex() ) );
		mParentActivity.startActivity( intent );
	}

	@Override
	public void onNothingSelected()
	{
	}

	@Override
	public void onConnectivityChanged( boolean isConnected )
	{
		if( isConnected && !mIsDataLoaded )
		{
			loadData();
		}
	}
}
