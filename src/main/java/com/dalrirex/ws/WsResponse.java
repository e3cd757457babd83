package com.dalrirex.ws;

/**
 * The HTTP status code and the body text of one web service call.
 */
public class WsResponse {

	private int statusCode;
	private String responseString;

	public WsResponse(int statusCode, String responseString) {
		this.statusCode = statusCode;
		this.responseString = responseString;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getResponseString() {
		return responseString;
	}

	@Override
	public String toString() {
		return statusCode + " " + responseString;
	}
}
