/*
 * Holds one member entry of name, designation, work, mobile number and image, bound by Gson to
 * snake_case JSON keys. It is a plain Gson target without Parcelable support, and no field is
 * validated.
 */
package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

public class MainMemberDTO {

	@SerializedName("member_work")
	private String memberWork;

	@SerializedName("member_mobile")
	private String memberMobile;

	@SerializedName("member_name")
	private String memberName;

	@SerializedName("member_designation")
	private String memberDesignation;

	/**
	 * Left as the raw JSON string; no loading or URL building is done here.
	 */
	@SerializedName("member_image")
	private String memberImage;

	public void setMemberWork(String memberWork){
		this.memberWork = memberWork;
	}

	public String getMemberWork(){
		return memberWork;
	}

	public void setMemberMobile(String memberMobile){
		this.memberMobile = memberMobile;
	}

	public String getMemberMobile(){
		return memberMobile;
	}

	public void setMemberName(String memberName){
		this.memberName = memberName;
	}

	public String getMemberName(){
		return memberName;
	}

	public void setMemberDesignation(String memberDesignation){
		this.memberDesignation = memberDesignation;
	}

	public String getMemberDesignation(){
		return memberDesignation;
	}

	public void setMemberImage(String memberImage){
		this.memberImage = memberImage;
	}

	public String getMemberImage(){
		return memberImage;
	}

	/**
	 * Prints every field under its JSON key name for logging.
	 */
	@Override
 	public String toString(){
		return 
			"MainMemberDTO{" + 
			"member_work = '" + memberWork + '\'' + 
			",member_mobile = '" + memberMobile + '\'' + 
			",member_name = '" + memberName + '\'' + 
			",member_designation = '" + memberDesignation + '\'' + 
			",member_image = '" + memberImage + '\'' + 
			"}";
		}
}
