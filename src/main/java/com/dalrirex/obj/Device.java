package com.dalrirex.obj;

/**
 * The device data sent on login: ANDROID_ID, type (1 = Android), maker, model, SDK version, and
 * size (1 on xlarge screens, else 0).
 */
public class Device {
	public String udid;
	public Integer type;
	public String vendor;
	public String model;
	public Integer version;
	public Integer size;
}
