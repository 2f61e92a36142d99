/*
 * Carries what one product-collection run is given: a date range, the account, target product
 * codes and session cookies. Every field starts null, unlike ProductAddOptionDTO whose dates
 * default to "", so code that copies dates between them cannot rely on an empty default.
 */
package com.qualevex.mlink.yellim.dto;

import java.util.List;
import java.util.Map;

/**
 * 상품수집 처리 데이터 전송객체
 */
public class ProductAddProcessDTO {
	private String START_DATE;
	private String END_DATE;
	private ShoppingmallDTO SHOPINFO;
	private List<String> PRODUCT_CODES;
	private Map<String, String> COOKIES;

	public String getSTART_DATE() { return START_DATE; }
	public void setSTART_DATE(String START_DATE) { this.START_DATE = START_DATE; }
	public String getEND_DATE() { return END_DATE; }
	public void setEND_DATE(String END_DATE) { this.END_DATE = END_DATE; }
	public ShoppingmallDTO getSHOPINFO() { return SHOPINFO; }
	public void setSHOPINFO(ShoppingmallDTO SHOPINFO) { this.SHOPINFO = SHOPINFO; }
	public List<String> getPRODUCT_CODES() { return PRODUCT_CODES; }
	public void setPRODUCT_CODES(List<String> PRODUCT_CODES) { this.PRODUCT_CODES = PRODUCT_CODES; }
	public Map<String, String> getCOOKIES() { return COOKIES; }
	public void setCOOKIES(Map<String, String> COOKIES) { this.COOKIES = COOKIES; }
}
