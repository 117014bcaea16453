package sk.ralbeno.fiit.gos.stressmonitor.enums;

/**
 * Enum indicating type of call.
 */
public enum CallLogType {
	/**
	 * Declaration order fixes the ordinals: OUTGOING 0, INCOMING 1, MISSED 2.
	 */
	OUTGOING,
	INCOMING,
	MISSED;
}
