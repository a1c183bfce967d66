/*
 * Carries one record of a title, a description, four image strings, an srno and an add date. Gson
 * fills it from JSON keys, and as a Parcelable it can also be passed between Android components.
 * The Parcel constructor and writeToParcel form a pair: writeToParcel writes all eight strings in
 * a fixed sequence and the constructor reads them back in that same sequence. This matters because
 * a Parcel stores values by position, without names. CREATOR is the hook Android uses to rebuild
 * instances, and the only constructor shown is the protected Parcel one.
 */
package com.syrabex.bjp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CounsellorDTO implements Parcelable {

	@SerializedName("image_four")
	private String imageFour;

	@SerializedName("image_description")
	private String imageDescription;

	@SerializedName("image_two")
	private String imageTwo;

	@SerializedName("image_three")
	private String imageThree;

	@SerializedName("srno")
	private String srno;

	@SerializedName("image_title")
	private String imageTitle;

	@SerializedName("image_one")
	private String imageOne;

	@SerializedName("add_date")
	private String addDate;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
	 * reordering a field on one side only would shift every later value into the wrong field.
	 */
	protected CounsellorDTO(Parcel in) {
		imageFour = in.readString();
		imageDescription = in.readString();
		imageTwo = in.readString();
		imageThree = in.readString();
		srno = in.readString();
		imageTitle = in.readString();
		imageOne = in.readString();
		addDate = in.readString();
	}

	/**
	 * Android looks up this field by the name CREATOR when unparcelling, so its name and its
	 * public static final modifiers must stay as they are.
	 */
	public static final Creator<CounsellorDTO> CREATOR = new Creator<CounsellorDTO>() {
		@Override
		public CounsellorDTO createFromParcel(Parcel in) {
			return new CounsellorDTO(in);
		}

		@Override
		public CounsellorDTO[] newArray(int size) {
			return new CounsellorDTO[size];
		}
	};

	/**
	 * Returning 0 declares that the parcel holds no file descriptors, which matches here since
	 * every field is a String.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageFour);
		dest.writeString(imageDescription);
		dest.writeString(imageTwo);
		dest.writeString(imageThree);
		dest.writeString(srno);
		dest.writeString(imageTitle);
		dest.writeString(imageOne);
		dest.writeString(addDate);
	}

	public void setImageFour(String imageFour){
		this.imageFour = imageFour;
	}

	public String getImageFour(){
		return imageFour;
	}

	public void setImageDescription(String imageDescription){
		this.imageDescription = imageDescription;
	}

	public String getImageDescription(){
		return imageDescription;
	}

	public void setImageTwo(String imageTwo){
		this.imageTwo = imageTwo;
	}

	public String getImageTwo(){
		return imageTwo;
	}

	public void setImageThree(String imageThree){
		this.imageThree = imageThree;
	}

	public String getImageThree(){
		return imageThree;
	}

	public void setSrno(String srno){
		this.srno = srno;
	}

	public String getSrno(){
		return srno;
	}

	public void setImageTitle(String imageTitle){
		this.imageTitle = imageTitle;
	}

	public String getImageTitle(){
		return imageTitle;
	}

	public void setImageOne(String imageOne){
		this.imageOne = imageOne;
	}

	public String getImageOne(){
		return imageOne;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	@Override
	public String toString(){
		return 
			"CounsellorDTO{" + 
			"image_four = '" + imageFour + '\'' + 
			",image_description = '" + imageDescription + '\'' + 
			",image_two = '" + imageTwo + '\'' + 
			",image_three = '" + imageThree + '\'' + 
			",srno = '" + srno + '\'' + 
			",image_title = '" + imageTitle + '\'' + 
			",image_one = '" + imageOne + '\'' + 
			"}";
		}
}
