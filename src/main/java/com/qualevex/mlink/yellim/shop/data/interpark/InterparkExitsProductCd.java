/*
 * Puts the product code into a new ProductDTO and, together with the caller's cookies, into a
 * ProductExistsProcessDTO, then asks a new InterParkProductExistsService for the product. No other
 * DTO field is filled, and errors from the service propagate to the caller.
 */
package com.qualevex.mlink.yellim.shop.data.interpark;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.service.InterParkProductExistsService;

import java.util.Map;

/**
 * 인터파크 상품번호 조회: InterParkProductExistsService 로 조회한다.
 */
public class InterparkExitsProductCd {
	private static InterparkExitsProductCd instance = new InterparkExitsProductCd();

	public static InterparkExitsProductCd get() { return instance; }

	/** @return 판매중인 쇼핑몰 상품번호, 없으면 "" */
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception {
		ProductDTO product = new ProductDTO();
		product.setCompayny_goods_cd(productCode);
		ProductExistsProcessDTO dto = new ProductExistsProcessDTO();
		dto.setPRODUCT(product);
		dto.setCOOKIES(cookies);
		return new InterParkProductExistsService().isExistsProduct(dto);
	}
}
