package com.dalrirex.obj;

/**
 * The payload of a push ("tickerText" extra, JSON {id, alert, type}). type 1 is a new follower,
 * 2 a live broadcast, 3 a favourite video (id is the video), 4 a new video; 0 until set.
 */
public class TickerText {
	public int id;
	public String alert;
	public int type;

	public void setId(int id) {
		this.id = id;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
