/*
 * Holds a user's address parts, mobile number and username, mapped by Gson to snake_case JSON keys
 * and passable between Android components as a Parcelable. It has the same fields as LoginDTO
 * except profile photo, srno and add date. Its Parcel layout covers exactly these eight strings in
 * a fixed order. The public no-arg constructor lets an empty instance be filled through the
 * setters.
 */
package com.syrabex.bjp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegisterDTO implements Parcelable{

	@SerializedName("colony_name")
	private String colonyName;

	@SerializedName("land_mark")
	private String landMark;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("society_name")
	private String societyName;

	@SerializedName("pin_code")
	private String pinCode;

	@SerializedName("mobile_no")
	private String mobileNo;

	@SerializedName("house_no")
	private String houseNo;

	@SerializedName("username")
	private String username;

	/**
	 * Reads the eight strings in the order writeToParcel writes them, colonyName first and
	 * username last. A Parcel written by LoginDTO cannot be read here, since that one carries
	 * eleven strings in a different sequence.
	 */
	protected RegisterDTO(Parcel in) {
		colonyName = in.readString();
		landMark = in.readString();
		cityName = in.readString();
		societyName = in.readString();
		pinCode = in.readString();
		mobileNo = in.readString();
		houseNo = in.readString();
		username = in.readString();
	}

	/**
	 * Android locates this by the field name CREATOR. newArray returns an array of nulls of the
	 * given length.
	 */
	public static final Creator<RegisterDTO> CREATOR = new Creator<RegisterDTO>() {
		@Override
		public RegisterDTO createFromParcel(Parcel in) {
			return new RegisterDTO(in);
		}

		@Override
		public RegisterDTO[] newArray(int size) {
			return new RegisterDTO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is unused since no field needs special handling. writeString keeps nulls, so a missing
	 * value survives the round trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(colonyName);
		dest.writeString(landMark);
		dest.writeString(cityName);
		dest.writeString(societyName);
		dest.writeString(pinCode);
		dest.writeString(mobileNo);
		dest.writeString(houseNo);
		dest.writeString(username);
	}

	public RegisterDTO() {
	}

	public void setColonyName(String colonyName){
		this.colonyName = colonyName;
	}

	public String getColonyName(){
		return colonyName;
	}

	public void setLandMark(String landMark){
		this.landMark = landMark;
	}

	public String getLandMark(){
		return landMark;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setSocietyName(String societyName){
		this.societyName = societyName;
	}

	public String getSocietyName(){
		return societyName;
	}

	public void setPinCode(String pinCode){
		this.pinCode = pinCode;
	}

	public String getPinCode(){
		return pinCode;
	}

	public void setMobileNo(String mobileNo){
		this.mobileNo = mobileNo;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public void setHouseNo(String houseNo){
		this.houseNo = houseNo;
	}

	public String getHouseNo(){
		return houseNo;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	@Override
 	public String toString(){
		return 
			"LoginDTO{" + 
			"colony_name = '" + colonyName + '\'' + 
			",land_mark = '" + landMark + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",society_name = '" + societyName + '\'' + 
			",pin_code = '" + pinCode + '\'' + 
			",mobile_no = '" + mobileNo + '\'' + 
			",house_no = '" + houseNo + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
