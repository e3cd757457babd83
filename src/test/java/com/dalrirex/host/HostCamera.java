package com.dalrirex.host;

import android.graphics.Bitmap;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's cameras: Robolectric's camera, with the zoom and the torch a phone's camera has and
 * the JPEG pictures it takes.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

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

	/** The picture a phone's camera takes: a JPEG of the picture size. */
	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		Camera.Size size = getParameters().getPictureSize();
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, picture);
		super.takePicture(shutter, raw, null);
		if (jpeg != null) jpeg.onPictureTaken(picture.toByteArray(), camera);
	}
}
