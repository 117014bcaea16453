/*
 * Activity that reports a stress level, a type and a date.
 */
package sk.ralbeno.fiit.gos.stressmonitor.interfaces;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.enums.StressfulActivityType;

public interface IStressfulActivity
{
    double getStressLevel();

    StressfulActivityType getType();

    Calendar getDate();
}
