/*
 * Holds a path and an execute method that returns null without sending anything.
 */
package com.dalrirex.ws.request;

import com.dalrirex.ws.WsRequest;

public class UpdateUserMailRequest extends WsRequest{

	String accion = "login/updateUserMail";

	public Object execute(Integer user_id, String email){

		return null;

	}

}
