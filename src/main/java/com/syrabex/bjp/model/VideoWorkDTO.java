/*
 * Holds one video entry (title, description, thumbnail link, video id, srno and add date), filled
 * by Gson from snake_case JSON keys and passable between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor handle the six strings in the same fixed
 * order, since a Parcel is read back by position. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.syrabex.bjp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoWorkDTO implements Parcelable{

	@SerializedName("video_description")
	private String videoDescription;

	@SerializedName("video_thumbnail_link")
	private String videoThumbnailLink;

	@SerializedName("video_title")
	private String videoTitle;

	@SerializedName("srno")
	private String srno;

	@SerializedName("video_id")
	private String videoId;

	@SerializedName("add_date")
	private String addDate;

	/**
	 * The order must match writeToParcel exactly: videoDescription, videoThumbnailLink,
	 * videoTitle, srno, videoId, addDate.
	 */
	protected VideoWorkDTO(Parcel in) {
		videoDescription = in.readString();
		videoThumbnailLink = in.readString();
		videoTitle = in.readString();
		srno = in.readString();
		videoId = in.readString();
		addDate = in.readString();
	}

	/**
	 * Must stay public static final and named CREATOR for Android to find it when unparcelling.
	 */
	public static final Creator<VideoWorkDTO> CREATOR = new Creator<VideoWorkDTO>() {
		@Override
		public VideoWorkDTO createFromParcel(Parcel in) {
			return new VideoWorkDTO(in);
		}

		@Override
		public VideoWorkDTO[] newArray(int size) {
			return new VideoWorkDTO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding a new field means writing it here and reading it in the Parcel constructor at the
	 * same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoDescription);
		dest.writeString(videoThumbnailLink);
		dest.writeString(videoTitle);
		dest.writeString(srno);
		dest.writeString(videoId);
		dest.writeString(addDate);
	}

	public void setVideoDescription(String videoDescription){
		this.videoDescription = videoDescription;
	}

	public String getVideoDescription(){
		return videoDescription;
	}

	public void setVideoThumbnailLink(String videoThumbnailLink){
		this.videoThumbnailLink = videoThumbnailLink;
	}

	public String getVideoThumbnailLink(){
		return videoThumbnailLink;
	}

	public void setVideoTitle(String videoTitle){
		this.videoTitle = videoTitle;
	}

	public String getVideoTitle(){
		return videoTitle;
	}

	public void setSrno(String srno){
		this.srno = srno;
	}

	public String getSrno(){
		return srno;
	}

	public void setVideoId(String videoId){
		this.videoId = videoId;
	}

	public String getVideoId(){
		return videoId;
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
			"VideoWorkDTO{" + 
			"video_description = '" + videoDescription + '\'' +
			",video_thumbnail_link = '" + videoThumbnailLink + '\'' +
			",video_title = '" + videoTitle + '\'' +
			",srno = '" + srno + '\'' +
			",video_id = '" + videoId + '\'' +
			"}";
		}
}
