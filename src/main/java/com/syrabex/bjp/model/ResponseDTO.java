package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of every server answer. data is left untyped: a list, an object or a value, which
 * each caller turns into its own model.
 */
public class ResponseDTO
{
	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private Object data;

	public String getMessage(){
		return message;
	}

	public Object getData(){
		return data;
	}
}
