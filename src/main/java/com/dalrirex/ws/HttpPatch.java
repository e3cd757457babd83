package com.dalrirex.ws;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * A PATCH request that carries a body (WsRequest sends the form parameters in it).
 */
public class HttpPatch extends HttpEntityEnclosingRequestBase {

	public HttpPatch(String uri) {
		setURI(URI.create(uri));
	}

	@Override
	public String getMethod() {
		return "PATCH";
	}
}
