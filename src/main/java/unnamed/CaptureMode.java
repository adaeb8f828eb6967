/*
 * Two capture modes, SCAN and CAMERA, carrying no data or behaviour.
 */
package unnamed;

public enum CaptureMode {

	SCAN,

	CAMERA
}
