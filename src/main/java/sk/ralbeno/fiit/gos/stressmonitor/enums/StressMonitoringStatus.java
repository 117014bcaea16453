package sk.ralbeno.fiit.gos.stressmonitor.enums;

/**
 * Enum describing possible states of stress monitoring.
 */
public enum StressMonitoringStatus {
	ON, OFF;
	
	/**
	 * Retrieves corresponding enum value by its name.
	 * @param name of the corresponding enum value
	 */
	public static StressMonitoringStatus fromName(String name) {
		for (StressMonitoringStatus action : StressMonitoringStatus.values()) {
			if (action.name().equalsIgnoreCase(name)) {
				return action;
			}
		}
		
		throw new IllegalArgumentException("No StressCapturing enumaration value of " + name + " found.");
	}
}
