/*
 * Bundles a product, an account, cookies and a target status for one
 * IProductModifyProcess.modifyProcess call; the object fields start null.
 */
package com.qualevex.mlink.yellim.dto;

import java.util.Map;

/**
 * 쇼핑몰 상품 품단종 처리 데이터 전송객체 (PROCESS_STATUS 4000 : 품절/단종, 3000 : 판매종료)
 */
public class ProductModifyProcessDTO {
	private ProductDTO PRODUCT;
	private ShoppingmallDTO SHOPINFO;
	private Map<String, String> COOKIES;
	/**
	 * An int that defaults to 0, which is neither documented value, 4000 nor 3000, so an unset DTO
	 * carries no valid status.
	 */
	private int PROCESS_STATUS;

	public ProductDTO getPRODUCT() { return PRODUCT; }
	public void setPRODUCT(ProductDTO PRODUCT) { this.PRODUCT = PRODUCT; }
	public ShoppingmallDTO getSHOPINFO() { return SHOPINFO; }
	public void setSHOPINFO(ShoppingmallDTO SHOPINFO) { this.SHOPINFO = SHOPINFO; }
	public Map<String, String> getCOOKIES() { return COOKIES; }
	public void setCOOKIES(Map<String, String> COOKIES) { this.COOKIES = COOKIES; }
	public int getPROCESS_STATUS() { return PROCESS_STATUS; }
	public void setPROCESS_STATUS(int PROCESS_STATUS) { this.PROCESS_STATUS = PROCESS_STATUS; }
}
