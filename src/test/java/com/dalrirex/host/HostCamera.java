package com.dalrirex.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's cameras: Robolectric's camera, with the zoom and the torch a phone's camera has.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

	@Implementation
	@Override
	protected Camera.Parameters getParameters() {
		Camera.Parameters parameters = super.getParameters();
		if (parameters.get("zoom-supported") == null) {
			parameters.set("zoom-supported", "true");
			parameters.set("max-zoom", "10");
			parameters.set("zoom", "0");
			parameters.set("flash-mode-values", "auto,on,off,torch");
		}
		return parameters;
	}
}
