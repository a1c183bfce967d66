/*
 * Holds a user's address parts, profile photo, mobile number, username, srno and add date string,
 * decoded by Gson from snake_case JSON keys. Implementing Parcelable lets an instance travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must list the eleven strings in the
 * same order, because values in a Parcel are read back by position. The public no-arg constructor
 * allows an empty instance to be built and then filled through the setters.
 */
package com.syrabex.bjp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginDTO implements Parcelable{

	@SerializedName("colony_name")
	private String colonyName;

	@SerializedName("land_mark")
	private String landMark;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("society_name")
	private String societyName;

	@SerializedName("profile_photo")
	private String profilePhoto;

	@SerializedName("srno")
	private String srno;

	@SerializedName("pin_code")
	private String pinCode;

	@SerializedName("mobile_no")
	private String mobileNo;

	@SerializedName("house_no")
	private String houseNo;

	/**
	 * The JSON key here is add_dt, while other records in this package use add_date. Copying
	 * values between these classes must keep that difference.
	 */
	@SerializedName("add_dt")
	private String addDt;

	@SerializedName("username")
	private String username;

	/**
	 * Used when an instance is built by hand rather than from a Parcel; every field starts null.
	 */
	public LoginDTO() {
	}

	/**
	 * Mirrors writeToParcel field for field, from colonyName first to username last. For example,
	 * if mobileNo were written before pinCode but read after it, the PIN code would land in
	 * mobileNo and the mobile number in pinCode.
	 */
	protected LoginDTO(Parcel in) {
		colonyName = in.readString();
		landMark = in.readString();
		cityName = in.readString();
		societyName = in.readString();
		profilePhoto = in.readString();
		srno = in.readString();
		pinCode = in.readString();
		mobileNo = in.readString();
		houseNo = in.readString();
		addDt = in.readString();
		username = in.readString();
	}

	/**
	 * Android finds this by its exact name. newArray only allocates an array of nulls of the
	 * requested size.
	 */
	public static final Creator<LoginDTO> CREATOR = new Creator<LoginDTO>() {
		@Override
		public LoginDTO createFromParcel(Parcel in) {
			return new LoginDTO(in);
		}

		@Override
		public LoginDTO[] newArray(int size) {
			return new LoginDTO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored because every value is a String written directly. writeString accepts null,
	 * and readString returns it as null on the other side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(colonyName);
		dest.writeString(landMark);
		dest.writeString(cityName);
		dest.writeString(societyName);
		dest.writeString(profilePhoto);
		dest.writeString(srno);
		dest.writeString(pinCode);
		dest.writeString(mobileNo);
		dest.writeString(houseNo);
		dest.writeString(addDt);
		dest.writeString(username);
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

	public void setProfilePhoto(String profilePhoto){
		this.profilePhoto = profilePhoto;
	}

	public String getProfilePhoto(){
		return profilePhoto;
	}

	public void setSrno(String srno){
		this.srno = srno;
	}

	public String getSrno(){
		return srno;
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

	public void setAddDt(String addDt){
		this.addDt = addDt;
	}

	public String getAddDt(){
		return addDt;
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
			",profile_photo = '" + profilePhoto + '\'' + 
			",srno = '" + srno + '\'' + 
			",pin_code = '" + pinCode + '\'' + 
			",mobile_no = '" + mobileNo + '\'' + 
			",house_no = '" + houseNo + '\'' + 
			",add_dt = '" + addDt + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
