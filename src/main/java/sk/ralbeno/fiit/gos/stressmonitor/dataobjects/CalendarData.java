/*
 * Groups calendar events under one calendar's id, name and account name. The constructor starts an
 * empty list, so add works at once; add appends to whatever list getEvents returns, which
 * setEvents may have replaced.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.ArrayList;

public class CalendarData
{
    private long mId;
    private String mName;
    private String mAccountName;
    private ArrayList<CalendarEventData> mEvents;

    public CalendarData (long id, String name, String accountName)
    {
        setId(id);
        setName(name);
        setAccountName(accountName);
        setEvents(new ArrayList<CalendarEventData>());
    }

    public void add(CalendarEventData event)
    {
        // Appends without checking for null or for an event already held, so the same event can
        // appear twice.
        getEvents().add(event);
    }

    /* Getters/Setters */
    public long getId()
    {
        return mId;
    }

    public void setId(long mId)
    {
        this.mId = mId;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }

    public String getAccountName()
    {
        return mAccountName;
    }

    public void setAccountName(String mAccountName)
    {
        this.mAccountName = mAccountName;
    }

    public ArrayList<CalendarEventData> getEvents()
    {
        return mEvents;
    }

    public void setEvents(ArrayList<CalendarEventData> mEvents)
    {
        this.mEvents = mEvents;
    }

}
