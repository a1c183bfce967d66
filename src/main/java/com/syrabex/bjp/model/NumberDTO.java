package com.syrabex.bjp.model;

/**
 * A name and phone number pair of the built-in emergency list.
 */
public class NumberDTO
{
	private String name;
	private String number;

	public NumberDTO(String name, String number){
		this.name = name;
		this.number = number;
	}

	public String getName(){
		return name;
	}

	public String getNumber(){
		return number;
	}
}
