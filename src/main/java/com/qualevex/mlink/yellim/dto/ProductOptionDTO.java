/*
 * Bean for one option row of a product, either its stored option or the option as listed on a mall
 * account. Identifiers and quantities are ints starting at 0. Codes, names, status and timestamps
 * are Strings starting as "", so no getter returns null until null is set.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 상품 옵션(shopprodopt / shopprodinopt) 데이터 전송객체
 */
public class ProductOptionDTO {
	/**
	 * An int here while ProductDTO keeps PRODSEQ and SENDSEQ as Strings, so matching an option to
	 * its product needs a conversion such as Integer.parseInt(product.getPRODSEQ()), which throws
	 * on the "" default.
	 */
	private int PRODSEQ;
	private int SENDSEQ;
	private int SKUSEQ;
	/**
	 * These counts start at 0, so a row that was never filled reads the same as one holding 0.
	 */
	private int OPTEA;
	private int OPTSAFESTOCK;
	private int OPTVERTSTOCK;
	/**
	 * A whole-number amount: a value such as 1500 stays exact, but a fraction cannot be stored.
	 */
	private int OPTADDAMT;
	/**
	 * Spelled COMPAYNY, matching compayny_goods_cd in ProductDTO.
	 */
	private String COMPAYNY_GOODS_CD = "";
	private String PRODCD = "";
	private String SHOPPRODNO = "";
	private String SHOPPRODSKU = "";
	private String SHOPPRODSKU_NM = "";
	private String OPTPRODCD = "";
	private String OPTPRODNM = "";
	private String OPTSPECDES = "";
	private String STATUS = "";
	private String INSERTDT = "";
	private String INSERTID = "";
	private String MODIFYDT = "";

	public int getPRODSEQ() { return PRODSEQ; }
	public void setPRODSEQ(int PRODSEQ) { this.PRODSEQ = PRODSEQ; }
	public int getSENDSEQ() { return SENDSEQ; }
	public void setSENDSEQ(int SENDSEQ) { this.SENDSEQ = SENDSEQ; }
	public int getSKUSEQ() { return SKUSEQ; }
	public void setSKUSEQ(int SKUSEQ) { this.SKUSEQ = SKUSEQ; }
	public int getOPTEA() { return OPTEA; }
	public void setOPTEA(int OPTEA) { this.OPTEA = OPTEA; }
	public int getOPTSAFESTOCK() { return OPTSAFESTOCK; }
	public void setOPTSAFESTOCK(int OPTSAFESTOCK) { this.OPTSAFESTOCK = OPTSAFESTOCK; }
	public int getOPTVERTSTOCK() { return OPTVERTSTOCK; }
	public void setOPTVERTSTOCK(int OPTVERTSTOCK) { this.OPTVERTSTOCK = OPTVERTSTOCK; }
	public int getOPTADDAMT() { return OPTADDAMT; }
	public void setOPTADDAMT(int OPTADDAMT) { this.OPTADDAMT = OPTADDAMT; }
	public String getCOMPAYNY_GOODS_CD() { return COMPAYNY_GOODS_CD; }
	public void setCOMPAYNY_GOODS_CD(String COMPAYNY_GOODS_CD) { this.COMPAYNY_GOODS_CD = COMPAYNY_GOODS_CD; }
	public String getPRODCD() { return PRODCD; }
	public void setPRODCD(String PRODCD) { this.PRODCD = PRODCD; }
	public String getSHOPPRODNO() { return SHOPPRODNO; }
	public void setSHOPPRODNO(String SHOPPRODNO) { this.SHOPPRODNO = SHOPPRODNO; }
	public String getSHOPPRODSKU() { return SHOPPRODSKU; }
	public void setSHOPPRODSKU(String SHOPPRODSKU) { this.SHOPPRODSKU = SHOPPRODSKU; }
	public String getSHOPPRODSKU_NM() { return SHOPPRODSKU_NM; }
	public void setSHOPPRODSKU_NM(String SHOPPRODSKU_NM) { this.SHOPPRODSKU_NM = SHOPPRODSKU_NM; }
	public String getOPTPRODCD() { return OPTPRODCD; }
	public void setOPTPRODCD(String OPTPRODCD) { this.OPTPRODCD = OPTPRODCD; }
	public String getOPTPRODNM() { return OPTPRODNM; }
	public void setOPTPRODNM(String OPTPRODNM) { this.OPTPRODNM = OPTPRODNM; }
	public String getOPTSPECDES() { return OPTSPECDES; }
	public void setOPTSPECDES(String OPTSPECDES) { this.OPTSPECDES = OPTSPECDES; }
	public String getSTATUS() { return STATUS; }
	public void setSTATUS(String STATUS) { this.STATUS = STATUS; }
	public String getINSERTDT() { return INSERTDT; }
	public void setINSERTDT(String INSERTDT) { this.INSERTDT = INSERTDT; }
	public String getINSERTID() { return INSERTID; }
	public void setINSERTID(String INSERTID) { this.INSERTID = INSERTID; }
	public String getMODIFYDT() { return MODIFYDT; }
	public void setMODIFYDT(String MODIFYDT) { this.MODIFYDT = MODIFYDT; }
}
