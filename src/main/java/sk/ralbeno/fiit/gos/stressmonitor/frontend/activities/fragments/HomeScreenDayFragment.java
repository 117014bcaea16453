package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.DailyStressActivities;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.DailyStressIntervalData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.DailyStressIntervals;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.DailyStatisticsActivity;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.IconManager;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities.EventTypeSelector;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.chart_creators.LineChartCreator;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * Fragment to display one day from history
 * from 7 days history on home screen.
 */
public class HomeScreenDayFragment extends BaseFragment implements OnChartValueSelectedListener, View.OnClickListener {

	private LineChart mChart;
	private Calendar mDataDay;
	private TableLayout mTableIntervalEvents;
	private ProgressDialog mDialogBox;
	private ImageButton mStatisticsButton;
	private Context mContext;
	private ArrayList<IStressfulActivity> mStressfulActivities;

	private OnFragmentInteractionListener mListener;

	public HomeScreenDayFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView( inflater, container, savedInstanceState );
		mContext = inflater.getContext();

		View rootView = inflater.inflate( R.layout.fragment_home_screen_day, container, false );
		mChart = rootView.findViewById( R.id.dayLineChart );

		Bundle bundleDayID = getArguments();

		// Without arguments the fragment shows today.
		mDataDay = Calendar.getInstance();
		if( bundleDayID != null )
		{
			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday is remapped to 8 so that the
			// week runs Monday (2) to Sunday (8).
			int now = mDataDay.get( Calendar.DAY_OF_WEEK );
			if( mDataDay.get( Calendar.DAY_OF_WEEK ) == Calendar.SUNDAY )
				now = 8;
			int dayID = bundleDayID.getInt( "DAY_ID" );
			// Day ID 0..6 picks Monday..Sunday of the current week. Example: on a Wednesday
			// (now=4), ID 0 gives today-2 (Monday) and ID 6 gives today+4 (Sunday). A result
			// outside the month relies on the lenient Calendar rolling into the neighbouring
			// month.
			mDataDay.set(
					Calendar.DAY_OF_MONTH,
					mDataDay.get( Calendar.DAY_OF_MONTH ) - (now - Calendar.MONDAY - dayID)
			);
		}

		loadData();

		mStatisticsButton = rootView.findViewById( R.id.imageButtonDailyStat );
		mStatisticsButton.setOnClickListener( v -> openDailyStatistics( v ) );

		return rootView;
	}

	void openDailyStatistics( View v )
	{
		Intent intent = new Intent( v.getContext(), DailyStatisticsActivity.class );
		mParentActivity.startActivity( intent );
	}

	public void onButtonPressed( Uri uri )
	{
		// Does nothing while mListener is null. Within this class mListener is only ever set to
		// null.
		if( mListener != null )
			mListener.onFragmentInteraction( uri );
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	/**
	 * Method to load main data for fragment.
	 */
	private void loadData()
	{
		if( isInternetConnectionAvailable() )
		{
			RestApiUtils.pullDailyStress(
					mParentActivity,
					mDataDay,
					( RestApiResponse response ) -> handleDailyStress( response ) );
		}
		else
		{
			// With no connection nothing is requested. The load is retried from
			// onConnectivityChanged once connectivity returns.
			handleNoInternetConnection( mContext );
		}
	}

	void handleDailyStress( RestApiResponse response )
	{
		// A fragment that the user has left for good (its activity destroyed) has nothing to show.
		if( !isAdded() )
		{
			return;
		}
		// The response is parsed on the callback. Only a fully handled response
		// marks the fragment as loaded.
		DailyStressIntervals dsi;
		try
		{
			dsi = DailyStressIntervals.fromJson( response.getJson() );
		}
		catch( JsonConvertibleException e )
		{
			// A parse failure is rethrown unchecked. Only its message is kept.
			throw new RuntimeException( "Error in loading data from server for day fragment of main screen.\n\n" + e.getMessage() );
		}

		// Get daily stress intervals
		ArrayList<Float> stressValues = new ArrayList<>();
		ArrayList<String> stressIntervals = new ArrayList<>();

		for( DailyStressIntervalData dsid : dsi.getIntervals() )
		{
			stressValues.add( (float) dsid.getValue() );
			// The label has the form "HH-HH", for example "08-10". resolveInterval
			// parses this back, so both formats must stay in sync.
			stressIntervals.add( DateTimeUtils.getTimeFormatted( dsid.getFrom(), "HH" ) + "-" + DateTimeUtils.getTimeFormatted( dsid.getTo(), "HH" ) );
		}

		// Generate and display line chart
		LineChartCreator lc = new LineChartCreator( mParentActivity, stressValues, stressIntervals );
		mChart = lc.makeLine( mChart );
		mChart.setOnChartValueSelectedListener( this );

		// Create empty events table
		mTableIntervalEvents = mParentActivity.findViewById( R.id.listViewIntervalEvents );
		addNoIntervalSelectedToTable();

		// This is set only after a successful load, so onConnectivityChanged keeps
		// retrying until then.
		mIsDataLoaded = true;
	}

	/**
	 * Method for adding stressful activity to certain interval events row.
	 *
	 * @param tableIntervalEvents - table layout to add activity to
	 * @param index                - index for being able to fetch correct stressful activity from mStressfulActivities
	 */
	private void addRowToTable( TableLayout tableIntervalEvents, int index )
	{
		TableRow tr = new TableRow( mParentActivity );

		// Create dynamic views for certain stressful activity
		ImageView imageViewEventIcon = new ImageView( mParentActivity );

		TextView textViewTime = new TextView( mParentActivity );
		TextView textViewEventType = new TextView( mParentActivity );

		// The row at index is built from mStressfulActivities, so the list must be assigned before
		// rows are added.
		IStressfulActivity stressfulActivity = mStressfulActivities.get( index );

		try
		{
			imageViewEventIcon.setImageResource( IconManager.getMainIcon( stressfulActivity ) );
			imageViewEventIcon.setPadding( 30, 20, 0, 20 );

			textViewTime.setText( DateTimeUtils.getTimeFormatted( stressfulActivity.getDate() ) );
			textViewTime.setPadding( 20, 30, 0, 0 );

			textViewEventType.setText( stressfulActivity.getType().toString() );
			textViewEventType.setPadding( 30, 30, 0, 0 );

			View v = new View( mParentActivity );

			// The separator is a 1-pixel-high full-width line.
			TableRow.LayoutParams params = new TableRow.LayoutParams( android.widget.TableLayout.LayoutParams.MATCH_PARENT, 1 );
			v.setLayoutParams( params );
			v.setBackgroundColor( Color.rgb( 200, 200, 200 ) );

			// The row ID is the index into mStressfulActivities, and onClick uses it to find the
			// clicked activity. Rows must be rebuilt whenever the list is replaced.
			tr.setId( index );
			tr.addView( imageViewEventIcon );
			tr.addView( textViewTime );
			tr.addView( textViewEventType );
			tr.setBackgroundResource( android.R.drawable.list_selector_background );
			tr.setOnClickListener( this );

			tableIntervalEvents.addView( tr );

			// Separator line under every row except the last one
			if( index < mStressfulActivities.size() - 1 )
			{
				tableIntervalEvents.addView( v );
			}
		}
		catch( Exception e )
		{
			throw new RuntimeException( "Error displaying data on day fragment.\n\n" + e.getMessage() );
		}
	}

	/**
	 * What to display whenever user selects new interval.
	 *
	 * @param e   - data
	 * @param dataSetIndex - line number
	 * @param h   - highlight
	 */
	@Override
	public void onValueSelected( Entry e, int dataSetIndex, Highlight h )
	{
		// Re-place textViewPeriod with period of selected interval when user clicks.
		TextView textViewPeriod = mParentActivity.findViewById( R.id.textViewPeriod );
		// The selected entry's x-index picks its "HH-HH" label from the chart's x values.
		textViewPeriod.setText( mChart.getData().getXVals().get( e.getXIndex() ) );

		// Reset whatever it was in table, new result is comming
		if( mTableIntervalEvents.getChildCount() > 0 )
		{
			// Rows from the previous selection are removed before the new request, so results
			// never accumulate.
			mTableIntervalEvents.removeAllViews();
		}

		// Get selected intervals into map
		Map<String, Calendar> intervalMap = resolveInterval( mChart.getData().getXVals().get( e.getXIndex() ) );

		// Load new data
		loadSelectedData( intervalMap );
	}

	/**
	 * Returns start and end date of interval
	 *
	 * @param intervalString - interval to create start and end date for
	 * @return map with start and end calendars
	 */
	private Map<String, Calendar> resolveInterval( String intervalString )
	{
		Map<String, Calendar> intervalMap = new HashMap<>();
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();

		// Start and end copy year, month and day from mDataDay. Only the time of day comes from
		// the label.
		start.set( Calendar.YEAR, mDataDay.get( Calendar.YEAR ) );
		end.set( Calendar.YEAR, mDataDay.get( Calendar.YEAR ) );
		start.set( Calendar.MONTH, mDataDay.get( Calendar.MONTH ) );
		end.set( Calendar.MONTH, mDataDay.get( Calendar.MONTH ) );
		start.set( Calendar.DAY_OF_MONTH, mDataDay.get( Calendar.DAY_OF_MONTH ) );
		end.set( Calendar.DAY_OF_MONTH, mDataDay.get( Calendar.DAY_OF_MONTH ) );

		// Get interval data and dates
		String str_begin = intervalString.substring( 0, intervalString.indexOf( '-' ) );
		String str_end = intervalString.substring( intervalString.indexOf( '-' ) + 1 );

		start.set( Calendar.HOUR_OF_DAY, Integer.parseInt( str_begin ) );
		start.set( Calendar.MINUTE, 0 );
		start.set( Calendar.SECOND, 0 );

		// The end hour is exclusive, so it becomes one second before it. Example: "08-10" yields
		// 08:00:00 to 09:59:59, and "22-00" 22:00:00 to 23:59:59 of the same day.
		end.set( Calendar.HOUR_OF_DAY, ( Integer.parseInt( str_end ) + 23 ) % 24 );
		end.set( Calendar.MINUTE, 59 );
		end.set( Calendar.SECOND, 59 );

		intervalMap.put( "START", start );
		intervalMap.put( "END", end );

		return intervalMap;
	}

	/**
	 * Loads data connected with whatever user selected on chart.
	 *
	 * @param intervalMap - map from selected part of line chart with start and end dates
	 */
	private void loadSelectedData( Map<String, Calendar> intervalMap )
	{
		// Dialog box is freezing everything until data are loaded
		if( isInternetConnectionAvailable() )
		{
			// The dialog cannot be cancelled. It blocks input until the callback dismisses it.
			mDialogBox = new ProgressDialog( mParentActivity );
			mDialogBox.setTitle( R.string.string_dialog_data );
			mDialogBox.setMessage( "Please wait..." );
			mDialogBox.setCancelable( false );
			mDialogBox.show();

			// Pull data
			RestApiUtils.pullActivities(
					mParentActivity,
					intervalMap.get( "START" ),
					intervalMap.get( "END" ),
					( RestApiResponse response ) -> handleIntervalActivities( response ) );
		}
		else
		{
			handleNoInternetConnection( mContext );
		}
	}

	void handleIntervalActivities( RestApiResponse response )
	{
		if( !isAdded() )
		{
			return;
		}
		DailyStressActivities dsa;
		try
		{
			dsa = DailyStressActivities.fromJson( response.getJson() );
		}
		catch( JsonConvertibleException e )
		{
			throw new RuntimeException( "Error in loading data from server for day fragment of main screen.\n\n" + e.getMessage() );
		}
		// A null result or an empty list shows the no-activity row.
		fillTableView( dsa != null ? (ArrayList) dsa.getActivities() : null );
		mDialogBox.dismiss();
	}

	/**
	 * Method to add one row to events table, whenever there were no activities in selected interval.
	 */
	private void addNoActivityRowToTable()
	{
		TableRow tbRow = new TableRow( mParentActivity );
		tbRow.setLayoutParams( new TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

		// Create dynamic view, TextView in this case, for appropriate row
		TextView noData = new TextView( mParentActivity );
		noData.setLayoutParams( new TableRow.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		noData.setPadding( 0, 50, 0, 50 );
		noData.setText( R.string.string_no_stressful_activity );
		noData.setGravity( Gravity.CENTER );

		// Add layout with TextView to a TableRow
		tbRow.setGravity( Gravity.CENTER );
		tbRow.addView( noData );

		// Add TableRow into a bigger whole "row", because after selection on chart, there are no sub-columns
		mTableIntervalEvents.addView( tbRow );
	}

	/**
	 * Method to add one row to events table, whenever there are no interval selected after user selects this fragment for first time.
	 */
	private void addNoIntervalSelectedToTable()
	{
		TableRow tbRow = new TableRow( mParentActivity );
		tbRow.setLayoutParams( new TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

		// Create dynamic view, TextView in this case, for appropriate row
		TextView noInterval = new TextView( mParentActivity );
		noInterval.setLayoutParams( new TableRow.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		noInterval.setPadding( 0, 50, 0, 50 );
		noInterval.setText( R.string.string_no_interval );
		noInterval.setGravity( Gravity.CENTER );

		// Add layout with TextView to a TableRow
		tbRow.setGravity( Gravity.CENTER );
		tbRow.addView( noInterval );

		// Add TableRow into a bigger whole "row", because after selection on chart, there are no sub-columns
		mTableIntervalEvents.addView( tbRow );
	}

	/**
	 * Method to fill table with rows holding data for certain stressful activities.
	 *
	 * @param stressfulActivities - array list of stressful activities in selected interval
	 */
	private void fillTableView( ArrayList<IStressfulActivity> stressfulActivities )
	{
		// Align layout in table view
		mTableIntervalEvents.setPadding( 30, 20, 30, 20 );

		// There were no activities
		if( stressfulActivities == null || stressfulActivities.isEmpty() )
		{
			addNoActivityRowToTable();
		}
		else
		{
			// Save stressful activities array because its used in listener
			mStressfulActivities = stressfulActivities;

			// Create new view for each stressful activity
			for( int it = 0; it < mStressfulActivities.size(); it++ )
			{
				addRowToTable( mTableIntervalEvents, it );
			}
		}
	}

	/**
	 * What to display whenever no new interval is selected.
	 */
	@Override
	public void onNothingSelected()
	{
	}

	/**
	 * If certain stressful activity is clicked.
	 *
	 * @param v - view of certain stressful activity in events table
	 */
	@Override
	public void onClick( View v )
	{
		// The view ID is the row index set in addRowToTable.
		IStressfulActivity stressfulActivity = mStressfulActivities.get( v.getId() );
		Intent myIntent = new Intent( v.getContext(), EventTypeSelector.selectEventType( stressfulActivity ) );
		// The cast throws ClassCastException if the activity's implementation is not Serializable.
		myIntent.putExtra( "EVENT", ( Serializable ) stressfulActivity );
		mParentActivity.startActivity( myIntent );
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener
	{
		void onFragmentInteraction( Uri uri );
	}

	@Override
	public void onConnectivityChanged( boolean isConnected )
	{
		// Only a fragment whose data is not yet loaded reloads, so reconnecting does not repeat a
		// finished load.
		if( isConnected && !mIsDataLoaded )
		{
			loadData();
		}
	}
}
