package sk.ralbeno.fiit.gos.stressmonitor.enums;

/**
 * Enum indicating type of stressful activity.
 */
public enum StressfulActivityType {
	/**
	 * SmsLogData.getType always returns MESSAGE.
	 */
	CALL,
	EVENT,
	MESSAGE;
}
