/*
 * Holds the session user's id and two pairs of values, enduse with pricetype and y_enduse with
 * y_pricetype; all are strings that stay null until set, and nothing here parses or compares them.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 세션 사용자 정보 (유료 기능 사용 기간과 가격정책)
 */
public class UserInfoDTO {
	private String userId;
	private String enduse;
	private String pricetype;
	private String y_enduse;
	private String y_pricetype;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getEnduse() { return enduse; }
	public void setEnduse(String enduse) { this.enduse = enduse; }
	public String getPricetype() { return pricetype; }
	public void setPricetype(String pricetype) { this.pricetype = pricetype; }
	public String getY_enduse() { return y_enduse; }
	public void setY_enduse(String y_enduse) { this.y_enduse = y_enduse; }
	public String getY_pricetype() { return y_pricetype; }
	public void setY_pricetype(String y_pricetype) { this.y_pricetype = y_pricetype; }
}
