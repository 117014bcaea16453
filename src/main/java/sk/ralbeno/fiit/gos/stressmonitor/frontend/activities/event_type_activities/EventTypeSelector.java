package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.event_type_activities;

import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

/**
 * Used to select what type of activity we should start when certain event is selected
 */
public class EventTypeSelector {

    /**
     * Maps an event's type to the activity class that displays it. Any other type returns null, so
     * no activity class is available for it.
     */
    public static Class<?> selectEventType(IStressfulActivity ev) {
        switch (ev.getType()) {
            case CALL:
                return CallEventActivity.class;
            case EVENT:
                return CalendarEventActivity.class;
            case MESSAGE:
                return MessageEventActivity.class;

            default:
                return null;
        }
    }
}
