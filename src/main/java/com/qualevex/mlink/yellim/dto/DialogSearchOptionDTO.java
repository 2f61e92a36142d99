/*
 * Wraps one ProductAddOptionDTO for a dialog's search options; the field stays null until a setter
 * supplies one.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 다이얼로그 검색옵션 데이터 전송객체
 */
public class DialogSearchOptionDTO {
	private ProductAddOptionDTO PRODUCT_ADD_OPTION;

	public ProductAddOptionDTO getPRODUCT_ADD_OPTION() { return PRODUCT_ADD_OPTION; }
	public void setPRODUCT_ADD_OPTION(ProductAddOptionDTO PRODUCT_ADD_OPTION) { this.PRODUCT_ADD_OPTION = PRODUCT_ADD_OPTION; }
}
