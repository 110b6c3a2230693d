/*
 * Kinds of change applied to a device configuration.
 */
package zalvoVel.enumDef;

public enum DeviceConfigStatus {
	ADD,
	MODIFY,
	DELETE;
}
