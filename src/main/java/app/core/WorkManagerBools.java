/*
 * Int constants named after WorkManager settings; one is assigned in a static block, so it isn't a
 * compile-time constant.
 */
package app.core;

public final class WorkManagerBools {
	public static final int enable_system_alarm_service_default = 2131034115;
	public static final int enable_system_foreground_service_default = 2131034116;
	public static final int enable_system_job_service_default = 2131034117;
	public static final int workmanager_test_configuration;

	static {
		workmanager_test_configuration = 2131034120;
	}
}
