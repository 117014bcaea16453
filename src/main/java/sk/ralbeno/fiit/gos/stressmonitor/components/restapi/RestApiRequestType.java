package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

public enum RestApiRequestType {

	POST, GET;

	/**
	 * This is an overload, not an override of Object.equals. It compares the exact case-sensitive
	 * name, so POST.equals("post") is false.
	 */
	public Boolean equals(String option) {
		return this.name().equals(option);
	}
}
