/*
 * Holds a user's profile fields (name, image, address parts and ward number) together with an
 * error flag, all filled by Gson from snake_case JSON keys. The error flag arrives in the same
 * object as the data, so one instance carries both the outcome flag and the profile values. Only
 * plain getters and setters follow, with no checks.
 */
package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

public class ProfileDTO
{
	@SerializedName("colony_name")
	private String colonyName;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("profile_image")
	private String profileImage;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("society_name")
	private String societyName;

	@SerializedName("ward_no")
	private String wardNo;

	@SerializedName("pin_code")
	private String pinCode;

	@SerializedName("house_no")
	private String houseNo;

	/**
	 * A primitive boolean, so a response without the error key leaves it false rather than null.
	 */
	@SerializedName("error")
	private boolean error;

	public void setColonyName(String colonyName){
		this.colonyName = colonyName;
	}

	public String getColonyName(){
		return colonyName;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setProfileImage(String profileImage){
		this.profileImage = profileImage;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setSocietyName(String societyName){
		this.societyName = societyName;
	}

	public String getSocietyName(){
		return societyName;
	}

	public void setWardNo(String wardNo){
		this.wardNo = wardNo;
	}

	public String getWardNo(){
		return wardNo;
	}

	public void setPinCode(String pinCode){
		this.pinCode = pinCode;
	}

	public String getPinCode(){
		return pinCode;
	}

	public void setHouseNo(String houseNo){
		this.houseNo = houseNo;
	}

	public String getHouseNo(){
		return houseNo;
	}

	public void setError(boolean error){
		this.error = error;
	}

	/**
	 * Named isError rather than getError, following the JavaBeans form for boolean properties.
	 */
	public boolean isError(){
		return error;
	}

	/**
	 * The boolean is printed inside quotes like the string fields, for example error = 'false'.
	 */
	@Override
 	public String toString(){
		return 
			"ProfileDTO{" + 
			"colony_name = '" + colonyName + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",profile_image = '" + profileImage + '\'' + 
			",full_name = '" + fullName + '\'' + 
			",society_name = '" + societyName + '\'' + 
			",ward_no = '" + wardNo + '\'' + 
			",pin_code = '" + pinCode + '\'' + 
			",house_no = '" + houseNo + '\'' + 
			",error = '" + error + '\'' + 
			"}";
		}
}
