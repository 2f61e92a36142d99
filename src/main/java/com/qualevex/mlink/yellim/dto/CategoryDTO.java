/*
 * Getter and setter holder for one category entry and its parent link; string fields start as ""
 * and the two ints at 0, so a fresh bean returns "" rather than null.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 카테고리 데이터 전송객체
 */
public class CategoryDTO {
	private String CODE = "";
	private String NAME = "";
	private String PARENT_CODE = "";
	private String FULL_NAME = "";
	/**
	 * Kept as raw text; nothing here parses or checks it.
	 */
	private String SHOPCATE_JSON = "";
	private int LEVEL;
	private int COUNTS;

	public String getCODE() { return CODE; }
	public void setCODE(String CODE) { this.CODE = CODE; }
	public String getNAME() { return NAME; }
	public void setNAME(String NAME) { this.NAME = NAME; }
	public String getPARENT_CODE() { return PARENT_CODE; }
	public void setPARENT_CODE(String PARENT_CODE) { this.PARENT_CODE = PARENT_CODE; }
	public String getFULL_NAME() { return FULL_NAME; }
	public void setFULL_NAME(String FULL_NAME) { this.FULL_NAME = FULL_NAME; }
	public String getSHOPCATE_JSON() { return SHOPCATE_JSON; }
	public void setSHOPCATE_JSON(String SHOPCATE_JSON) { this.SHOPCATE_JSON = SHOPCATE_JSON; }
	public int getLEVEL() { return LEVEL; }
	public void setLEVEL(int LEVEL) { this.LEVEL = LEVEL; }
	public int getCOUNTS() { return COUNTS; }
	public void setCOUNTS(int COUNTS) { this.COUNTS = COUNTS; }
}
