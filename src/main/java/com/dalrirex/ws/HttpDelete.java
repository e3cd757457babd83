package com.dalrirex.ws;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * A DELETE request that carries a body (WsRequest sends the form parameters, the token among them,
 * in it).
 */
public class HttpDelete extends HttpEntityEnclosingRequestBase {

	public HttpDelete(String uri) {
		setURI(URI.create(uri));
	}

	@Override
	public String getMethod() {
		return "DELETE";
	}
}
