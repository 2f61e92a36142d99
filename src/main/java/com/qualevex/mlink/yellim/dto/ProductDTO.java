/*
 * Flat bean carrying one product's details together with its listing on a shopping mall account,
 * plus its option rows. Every scalar field is a String that starts as "", including sequence
 * numbers, prices, costs and dates, so those getters never return null on a fresh bean. Any
 * arithmetic therefore needs a parse that copes with "". Only the option list starts null.
 */
package com.qualevex.mlink.yellim.dto;

import java.util.List;

/**
 * 상품 정보(shopprodinfo)와 쇼핑몰 입점 정보(shopprodin)를 함께 담는 데이터 전송객체
 */
public class ProductDTO {
	/**
	 * A String here while ProductOptionDTO holds PRODSEQ and SENDSEQ as int, so linking options to
	 * their product means converting; the unset value "" is rejected by Integer.parseInt.
	 */
	private String PRODSEQ = "";
	private String SENDSEQ = "";
	/**
	 * Accessor names follow the field spelling, so this lowercase field is exposed as
	 * getRowno/setRowno while uppercase ones keep names like getSHOP_USERID.
	 */
	private String rowno = "";
	private String shopcd = "";
	/**
	 * A String here but an int in ShoppingmallDTO, so comparing an account with this product needs
	 * a conversion, e.g. SHOPSEQ 3 against "3".
	 */
	private String shopseq = "";
	private String SHOP_USERID = "";
	private String shopprodno = "";
	/**
	 * Spelled compayny_goods_cd, and the getter and setter carry the same spelling, as does
	 * COMPAYNY_GOODS_CD in ProductOptionDTO, so any code that matches properties by name must use
	 * this spelling.
	 */
	private String compayny_goods_cd = "";
	private String goods_nm = "";
	private String goods_keyword = "";
	private String class_cd3 = "";
	private String shop_cid_info = "";
	private String gmcategnm = "";
	private String goods_gubun = "";
	private String partner_id = "";
	/**
	 * Two fixed name and value pairs, char_1 and char_2; a third pair would need new fields and
	 * accessors.
	 */
	private String char_1_nm = "";
	private String char_1_val = "";
	private String char_2_nm = "";
	private String char_2_val = "";
	private String model_nm = "";
	private String origin = "";
	private String maker = "";
	private String brand_nm = "";
	private String itype = "";
	private String delv_type = "";
	private String delv_cost = "";
	private String delv_r_cost = "";
	/**
	 * Prices and costs are text, and a blank one stays "" rather than 0, so sums or comparisons
	 * must parse first: "12000" becomes 12000, while "" makes Integer.parseInt throw.
	 */
	private String goods_price = "";
	private String goods_cost = "";
	private String market_price = "";
	private String goods_consumer_price = "";
	/**
	 * Dates and status codes are stored as given, with no format check here.
	 */
	private String saleenddt = "";
	private String saleStatusCd = "";
	private String stdPrdYn = "";
	private String status = "";
	/**
	 * Held beside status as free text; no allowed values are enforced for either.
	 */
	private String sendstats = "";
	private String insertdt = "";
	private String modifydt = "";
	/**
	 * Starts null, not as an empty list, so looping over getOPTIONS() before a set call throws
	 * NullPointerException.
	 */
	private List<ProductOptionDTO> OPTIONS;

	public String getPRODSEQ() { return PRODSEQ; }
	public void setPRODSEQ(String PRODSEQ) { this.PRODSEQ = PRODSEQ; }
	public String getSENDSEQ() { return SENDSEQ; }
	public void setSENDSEQ(String SENDSEQ) { this.SENDSEQ = SENDSEQ; }
	public String getRowno() { return rowno; }
	public void setRowno(String rowno) { this.rowno = rowno; }
	public String getShopcd() { return shopcd; }
	public void setShopcd(String shopcd) { this.shopcd = shopcd; }
	public String getShopseq() { return shopseq; }
	public void setShopseq(String shopseq) { this.shopseq = shopseq; }
	public String getSHOP_USERID() { return SHOP_USERID; }
	public void setSHOP_USERID(String SHOP_USERID) { this.SHOP_USERID = SHOP_USERID; }
	public String getShopprodno() { return shopprodno; }
	public void setShopprodno(String shopprodno) { this.shopprodno = shopprodno; }
	public String getCompayny_goods_cd() { return compayny_goods_cd; }
	public void setCompayny_goods_cd(String compayny_goods_cd) { this.compayny_goods_cd = compayny_goods_cd; }
	public String getGoods_nm() { return goods_nm; }
	public void setGoods_nm(String goods_nm) { this.goods_nm = goods_nm; }
	public String getGoods_keyword() { return goods_keyword; }
	public void setGoods_keyword(String goods_keyword) { this.goods_keyword = goods_keyword; }
	public String getClass_cd3() { return class_cd3; }
	public void setClass_cd3(String class_cd3) { this.class_cd3 = class_cd3; }
	public String getShop_cid_info() { return shop_cid_info; }
	public void setShop_cid_info(String shop_cid_info) { this.shop_cid_info = shop_cid_info; }
	public String getGmcategnm() { return gmcategnm; }
	public void setGmcategnm(String gmcategnm) { this.gmcategnm = gmcategnm; }
	public String getGoods_gubun() { return goods_gubun; }
	public void setGoods_gubun(String goods_gubun) { this.goods_gubun = goods_gubun; }
	public String getPartner_id() { return partner_id; }
	public void setPartner_id(String partner_id) { this.partner_id = partner_id; }
	public String getChar_1_nm() { return char_1_nm; }
	public void setChar_1_nm(String char_1_nm) { this.char_1_nm = char_1_nm; }
	public String getChar_1_val() { return char_1_val; }
	public void setChar_1_val(String char_1_val) { this.char_1_val = char_1_val; }
	public String getChar_2_nm() { return char_2_nm; }
	public void setChar_2_nm(String char_2_nm) { this.char_2_nm = char_2_nm; }
	public String getChar_2_val() { return char_2_val; }
	public void setChar_2_val(String char_2_val) { this.char_2_val = char_2_val; }
	public String getModel_nm() { return model_nm; }
	public void setModel_nm(String model_nm) { this.model_nm = model_nm; }
	public String getOrigin() { return origin; }
	public void setOrigin(String origin) { this.origin = origin; }
	public String getMaker() { return maker; }
	public void setMaker(String maker) { this.maker = maker; }
	public String getBrand_nm() { return brand_nm; }
	public void setBrand_nm(String brand_nm) { this.brand_nm = brand_nm; }
	public String getItype() { return itype; }
	public void setItype(String itype) { this.itype = itype; }
	public String getDelv_type() { return delv_type; }
	public void setDelv_type(String delv_type) { this.delv_type = delv_type; }
	public String getDelv_cost() { return delv_cost; }
	public void setDelv_cost(String delv_cost) { this.delv_cost = delv_cost; }
	public String getDelv_r_cost() { return delv_r_cost; }
	public void setDelv_r_cost(String delv_r_cost) { this.delv_r_cost = delv_r_cost; }
	public String getGoods_price() { return goods_price; }
	public void setGoods_price(String goods_price) { this.goods_price = goods_price; }
	public String getGoods_cost() { return goods_cost; }
	public void setGoods_cost(String goods_cost) { this.goods_cost = goods_cost; }
	public String getMarket_price() { return market_price; }
	public void setMarket_price(String market_price) { this.market_price = market_price; }
	public String getGoods_consumer_price() { return goods_consumer_price; }
	public void setGoods_consumer_price(String goods_consumer_price) { this.goods_consumer_price = goods_consumer_price; }
	public String getSaleenddt() { return saleenddt; }
	public void setSaleenddt(String saleenddt) { this.saleenddt = saleenddt; }
	public String getSaleStatusCd() { return saleStatusCd; }
	public void setSaleStatusCd(String saleStatusCd) { this.saleStatusCd = saleStatusCd; }
	public String getStdPrdYn() { return stdPrdYn; }
	public void setStdPrdYn(String stdPrdYn) { this.stdPrdYn = stdPrdYn; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getSendstats() { return sendstats; }
	public void setSendstats(String sendstats) { this.sendstats = sendstats; }
	public String getInsertdt() { return insertdt; }
	public void setInsertdt(String insertdt) { this.insertdt = insertdt; }
	public String getModifydt() { return modifydt; }
	public void setModifydt(String modifydt) { this.modifydt = modifydt; }
	public List<ProductOptionDTO> getOPTIONS() { return OPTIONS; }
	public void setOPTIONS(List<ProductOptionDTO> OPTIONS) { this.OPTIONS = OPTIONS; }
}
