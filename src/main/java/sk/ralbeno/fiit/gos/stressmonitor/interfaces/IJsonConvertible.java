/*
 * Serializable object that converts itself to a JSONObject and reports its date. Both methods may
 * throw JsonConvertibleException.
 */
package sk.ralbeno.fiit.gos.stressmonitor.interfaces;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

public interface IJsonConvertible extends Serializable
{
    JSONObject convertToJson() throws JsonConvertibleException;
    Calendar getDate() throws JsonConvertibleException;
}
