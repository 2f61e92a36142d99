/*
 * Bean for one row of the shoppingmall table, filled by ShoppingmallDAO through QueryRunner bean
 * handlers that match result columns to these property names. A column with no matching setter is
 * dropped, and a property with no column keeps its default. Strings default to "" and SHOPSEQ to
 * 0.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 쇼핑몰 계정 데이터 전송객체
 */
public class ShoppingmallDTO {
	/**
	 * ShoppingmallDAO's lookup also returns 0 for no match, so a stored 0 could not be told apart
	 * from a miss.
	 */
	private int SHOPSEQ;
	/**
	 * A SQL NULL column replaces the "" default with null for String properties, so these getters
	 * can still return null after a query, while a NULL SHOPSEQ is left at 0.
	 */
	private String SHOPCD = "";
	private String SHOPNM = "";
	private String SHOPURL = "";
	private String SHOPPINGID = "";
	private String PASSWORD = "";
	private String NICKNM1 = "";
	private String NICKNM2 = "";
	private String APIKEY = "";
	private String AUTHKEY1 = "";
	private String AUTHKEY2 = "";
	private String VENDORID = "";
	private String SUPPSTDITEM = "";
	private String SUPPSTDRATI = "";
	private String EDITAUTHKEY1 = "";
	private String EDITAPIKEY = "";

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
	public String getNICKNM2() { return NICKNM2; }
	public void setNICKNM2(String NICKNM2) { this.NICKNM2 = NICKNM2; }
	public String getAPIKEY() { return APIKEY; }
	public void setAPIKEY(String APIKEY) { this.APIKEY = APIKEY; }
	public String getAUTHKEY1() { return AUTHKEY1; }
	public void setAUTHKEY1(String AUTHKEY1) { this.AUTHKEY1 = AUTHKEY1; }
	public String getAUTHKEY2() { return AUTHKEY2; }
	public void setAUTHKEY2(String AUTHKEY2) { this.AUTHKEY2 = AUTHKEY2; }
	public String getVENDORID() { return VENDORID; }
	public void setVENDORID(String VENDORID) { this.VENDORID = VENDORID; }
	public String getSUPPSTDITEM() { return SUPPSTDITEM; }
	public void setSUPPSTDITEM(String SUPPSTDITEM) { this.SUPPSTDITEM = SUPPSTDITEM; }
	public String getSUPPSTDRATI() { return SUPPSTDRATI; }
	public void setSUPPSTDRATI(String SUPPSTDRATI) { this.SUPPSTDRATI = SUPPSTDRATI; }
	public String getEDITAUTHKEY1() { return EDITAUTHKEY1; }
	public void setEDITAUTHKEY1(String EDITAUTHKEY1) { this.EDITAUTHKEY1 = EDITAUTHKEY1; }
	public String getEDITAPIKEY() { return EDITAPIKEY; }
	public void setEDITAPIKEY(String EDITAPIKEY) { this.EDITAPIKEY = EDITAPIKEY; }
}
