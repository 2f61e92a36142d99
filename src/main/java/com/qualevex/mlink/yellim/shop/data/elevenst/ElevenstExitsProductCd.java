/*
 * Wraps a bare product code and a cookie map in a ProductExistsProcessDTO and hands it to a new
 * ElevenstProductExistsService. Only the product and cookies are set, so other DTO fields keep
 * their defaults. Exceptions from the service reach the caller unchanged.
 */
package com.qualevex.mlink.yellim.shop.data.elevenst;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.service.ElevenstProductExistsService;

import java.util.Map;

/**
 * 11번가 상품번호 조회: ElevenstProductExistsService 로 조회한다.
 */
public class ElevenstExitsProductCd {
	private static ElevenstExitsProductCd instance = new ElevenstExitsProductCd();

	public static ElevenstExitsProductCd get() { return instance; }

	/** @return 판매중인 쇼핑몰 상품번호, 없으면 "" */
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception {
		ProductDTO product = new ProductDTO();
		product.setCompayny_goods_cd(productCode);
		ProductExistsProcessDTO dto = new ProductExistsProcessDTO();
		dto.setPRODUCT(product);
		dto.setCOOKIES(cookies);
		return new ElevenstProductExistsService().isExistsProduct(dto);
	}
}
