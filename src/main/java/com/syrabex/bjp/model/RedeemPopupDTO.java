/*
 * Holds the title, description, image and srno of a popup plus an error flag, decoded by Gson from
 * the snake_case keys named on each field. Nothing here parses or checks the values.
 */
package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

public class RedeemPopupDTO
{

	@SerializedName("popup_description")
	private String popupDescription;

	@SerializedName("popup_image")
	private String popupImage;

	@SerializedName("popup_srno")
	private String popupSrno;

	/**
	 * A primitive boolean, so a missing error key in the JSON yields false, not null.
	 */
	@SerializedName("error")
	private boolean error;

	@SerializedName("popup_title")
	private String popupTitle;

	public void setPopupDescription(String popupDescription){
		this.popupDescription = popupDescription;
	}

	public String getPopupDescription(){
		return popupDescription;
	}

	public void setPopupImage(String popupImage){
		this.popupImage = popupImage;
	}

	public String getPopupImage(){
		return popupImage;
	}

	public void setPopupSrno(String popupSrno){
		this.popupSrno = popupSrno;
	}

	public String getPopupSrno(){
		return popupSrno;
	}

	public void setError(boolean error){
		this.error = error;
	}

	public boolean isError(){
		return error;
	}

	public void setPopupTitle(String popupTitle){
		this.popupTitle = popupTitle;
	}

	public String getPopupTitle(){
		return popupTitle;
	}

	/**
	 * Prints each field under its JSON key, including the error flag as 'true' or 'false'.
	 */
	@Override
 	public String toString(){
		return 
			"RedeemPopupDTO{" + 
			"popup_description = '" + popupDescription + '\'' + 
			",popup_image = '" + popupImage + '\'' + 
			",popup_srno = '" + popupSrno + '\'' + 
			",error = '" + error + '\'' + 
			",popup_title = '" + popupTitle + '\'' + 
			"}";
		}
}
