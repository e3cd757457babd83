/*
 * Turns one of three quality presets into capture settings: setCalidad writes a fixed frame size,
 * frame rate and bit rate for the chosen preset, and the constructor applies it.
 */
package com.dalrirex.app;

public class PropiedadesVideo {

	public static enum Calidad {
		ALTA, MEDIA, BAJA
	};

	public int cameraImageWidth;
	public int cameraImageHeight;
	public int frameRate;
	public int videoBitRate;
	public Calidad calidad;

	public PropiedadesVideo(Calidad c) {
		calidad = c;
		setCalidad(c);
	}

	public Calidad getCalidad() {
		return calidad;
	}

	public void setCalidad(Calidad c) {
		calidad = c;
		// Example: MEDIA sets 480x360 at 20 frames and a bit rate of 220000.
		switch (c) {
		case ALTA:
			cameraImageWidth = 640;
			cameraImageHeight = 480;
			frameRate = 10;
			videoBitRate = 300000;
			break;
		case MEDIA:
			cameraImageWidth = 480;
			cameraImageHeight = 360;
			frameRate = 20;
			videoBitRate = 220000;
			break;
		case BAJA:
			cameraImageWidth = 320;
			cameraImageHeight = 240;
			frameRate = 15;
			videoBitRate = 180000;
			break;
		}
	}

}
