package sk.ralbeno.fiit.gos.stressmonitor.enums;

/**
 * Enum indicating type of message.
 */
public enum SmsLogType {
	/**
	 * SmsLogData reads and writes these names in lower case, such as "incoming".
	 */
	INCOMING,
	OUTGOING;
}
