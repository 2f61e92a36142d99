/*
 * Bundles the product to look up, the account to search and the session cookies for one
 * IProductExistsProcess.isExistsProduct call; all three start null.
 */
package com.qualevex.mlink.yellim.dto;

import java.util.Map;

/**
 * 쇼핑몰 상품등록여부 조회 데이터 전송객체
 */
public class ProductExistsProcessDTO {
	private ProductDTO PRODUCT;
	private ShoppingmallDTO SHOPINFO;
	private Map<String, String> COOKIES;

	public ProductDTO getPRODUCT() { return PRODUCT; }
	public void setPRODUCT(ProductDTO PRODUCT) { this.PRODUCT = PRODUCT; }
	public ShoppingmallDTO getSHOPINFO() { return SHOPINFO; }
	public void setSHOPINFO(ShoppingmallDTO SHOPINFO) { this.SHOPINFO = SHOPINFO; }
	public Map<String, String> getCOOKIES() { return COOKIES; }
	public void setCOOKIES(Map<String, String> COOKIES) { this.COOKIES = COOKIES; }
}
