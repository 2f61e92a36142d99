/*
 * Bean for one wholesale mall account, with a subset of ShoppingmallDTO's account fields plus
 * CODE_DIVISION. The string fields default to "" and SHOPSEQ to 0, so a fresh bean returns no null
 * from any getter unless null was set.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 도매몰 계정 데이터 전송객체
 */
public class DomemallDTO {
	/**
	 * An int here, while ProductDTO keeps shopseq as a String, so passing this number on to a
	 * product needs a conversion, e.g. 3 to "3".
	 */
	private int SHOPSEQ;
	private String SHOPCD = "";
	private String SHOPNM = "";
	private String SHOPURL = "";
	private String SHOPPINGID = "";
	private String PASSWORD = "";
	private String NICKNM1 = "";
	private String APIKEY = "";
	private String AUTHKEY1 = "";
	private String CODE_DIVISION = "";

	public int getSHOPSEQ() { return SHOPSEQ; }
	public void setSHOPSEQ(int SHOPSEQ) { this.SHOPSEQ = SHOPSEQ; }
	public String getSHOPCD() { return SHOPCD; }
	public void setSHOPCD(String SHOPCD) { this.SHOPCD = SHOPCD; }
	public String getSHOPNM() { return SHOPNM; }
	public void setSHOPNM(String SHOPNM) { this.SHOPNM = SHOPNM; }
	public String getSHOPURL() { return SHOPURL; }
	public void setSHOPURL(String SHOPURL) { this.SHOPURL = SHOPURL; }
	public String getSHOPPINGID() { return SHOPPINGID; }
	public void setSHOPPINGID(String SHOPPINGID) { this.SHOPPINGID = SHOPPINGID; }
	public String getPASSWORD() { return PASSWORD; }
	public void setPASSWORD(String PASSWORD) { this.PASSWORD = PASSWORD; }
	public String getNICKNM1() { return NICKNM1; }
	public void setNICKNM1(String NICKNM1) { this.NICKNM1 = NICKNM1; }
	public String getAPIKEY() { return APIKEY; }
	public void setAPIKEY(String APIKEY) { this.APIKEY = APIKEY; }
	public String getAUTHKEY1() { return AUTHKEY1; }
	public void setAUTHKEY1(String AUTHKEY1) { this.AUTHKEY1 = AUTHKEY1; }
	public String getCODE_DIVISION() { return CODE_DIVISION; }
	public void setCODE_DIVISION(String CODE_DIVISION) { this.CODE_DIVISION = CODE_DIVISION; }
}
