/*
 * Holds one notice text with its srno. Gson reads both from the JSON keys srno and notice, keeps
 * them as strings, and leaves either null when its key is missing.
 */
package com.syrabex.bjp.model;

import com.google.gson.annotations.SerializedName;

public class NoticeDTO
{
	
	@SerializedName("srno")
	private String srno;

	@SerializedName("notice")
	private String notice;

	public void setSrno(String srno)
	{
		this.srno=srno;
	}

	public String getSrno()
	{
		return srno;
	}

	public void setNotice(String notice)
	{
		this.notice=notice;
	}

	public String getNotice()
	{
		return notice;
	}

	@Override
	public String toString()
	{
		return "NoticeDTO{" +
				"srno = '" + srno + '\'' +
				",notice = '" + notice + '\'' +
				"}";
	}

}
