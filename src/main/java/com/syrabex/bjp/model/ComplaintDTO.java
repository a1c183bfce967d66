/*
 * Holds one complaint record decoded by Gson from JSON, with each private field bound to the
 * snake_case key named in its @SerializedName annotation. All ten values stay strings, including
 * the date, type and status. Any parsing or formatting of them therefore happens in the code that
 * reads the getters. The getters and setters only read and write the fields, with no checks, so a
 * null stays null.
 */
package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

public class ComplaintDTO
{

	/**
	 * Gson matches the JSON key in the annotation, not the Java field name. Renaming the field
	 * leaves decoding unchanged, while changing the annotation text stops this value from being
	 * read.
	 */
	@SerializedName("complain_audio")
	private String complainAudio;

	@SerializedName("complain_description")
	private String complainDescription;

	@SerializedName("user_image")
	private String userImage;

	/**
	 * Kept as the raw text sent in the JSON; no date type or format is applied here.
	 */
	@SerializedName("complain_date")
	private String complainDate;

	@SerializedName("complain_image")
	private String complainImage;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("complain_sub_type")
	private String complainSubType;

	@SerializedName("complain_type")
	private String complainType;

	@SerializedName("complain_address")
	private String complainAddress;

	/**
	 * A key absent from the JSON leaves this field, like every other one, null.
	 */
	@SerializedName("complain_status")
	private String complainStatus;

	public void setComplainAudio(String complainAudio){
		this.complainAudio = complainAudio;
	}

	public String getComplainAudio(){
		return complainAudio;
	}

	public void setComplainDescription(String complainDescription){
		this.complainDescription = complainDescription;
	}

	public String getComplainDescription(){
		return complainDescription;
	}

	public void setUserImage(String userImage){
		this.userImage = userImage;
	}

	public String getUserImage(){
		return userImage;
	}

	public void setComplainDate(String complainDate){
		this.complainDate = complainDate;
	}

	public String getComplainDate(){
		return complainDate;
	}

	public void setComplainImage(String complainImage){
		this.complainImage = complainImage;
	}

	public String getComplainImage(){
		return complainImage;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setComplainSubType(String complainSubType){
		this.complainSubType = complainSubType;
	}

	public String getComplainSubType(){
		return complainSubType;
	}

	public void setComplainType(String complainType){
		this.complainType = complainType;
	}

	public String getComplainType(){
		return complainType;
	}

	public void setComplainAddress(String complainAddress){
		this.complainAddress = complainAddress;
	}

	public String getComplainAddress(){
		return complainAddress;
	}

	public void setComplainStatus(String complainStatus){
		this.complainStatus = complainStatus;
	}

	public String getComplainStatus(){
		return complainStatus;
	}

	/**
	 * Builds a debug string that labels each value with its JSON key name rather than its field
	 * name. Each value is wrapped in single quotes, so a null field appears as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"ComplaintDTO{" + 
			"complain_description = '" + complainDescription + '\'' + 
			",user_image = '" + userImage + '\'' + 
			",complain_date = '" + complainDate + '\'' + 
			",complain_image = '" + complainImage + '\'' + 
			",user_name = '" + userName + '\'' + 
			",complain_sub_type = '" + complainSubType + '\'' + 
			",complain_type = '" + complainType + '\'' + 
			",complain_address = '" + complainAddress + '\'' +
			",complain_status = '" + complainStatus + '\'' +
			"}";
		}
}
