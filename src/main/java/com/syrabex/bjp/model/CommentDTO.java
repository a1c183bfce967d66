package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one comment on a work post. The user image is a file name in the server's image
 * folder.
 */
public class CommentDTO
{
	@SerializedName("user_name")
	private String userName;

	@SerializedName("user_comment")
	private String userComment;

	@SerializedName("comment_date")
	private String commentDate;

	@SerializedName("user_image")
	private String userImage;

	public String getUserName(){
		return userName;
	}

	public String getUserComment(){
		return userComment;
	}

	public String getCommentDate(){
		return commentDate;
	}

	public String getUserImage(){
		return userImage;
	}
}
