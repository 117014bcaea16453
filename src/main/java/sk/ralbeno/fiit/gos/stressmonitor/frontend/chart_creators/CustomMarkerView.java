package sk.ralbeno.fiit.gos.stressmonitor.frontend.chart_creators;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import sk.ralbeno.fiit.gos.stressmonitor.R;

/**
 * Marker of the line chart that shows the selected entry's value.
 */
public class CustomMarkerView extends MarkerView
{
    private TextView mTextViewContent;

    public CustomMarkerView(Context context, int layoutResource)
    {
        super(context, layoutResource);
        mTextViewContent = findViewById(R.id.markerContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        mTextViewContent.setText(String.valueOf(e.getVal()));
    }
}
