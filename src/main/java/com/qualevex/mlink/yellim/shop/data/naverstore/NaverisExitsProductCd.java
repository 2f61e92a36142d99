/*
 * Builds a ProductExistsProcessDTO from just a product code and a cookie map and passes it to a
 * new NaverStoreProductExistsService for the lookup. Other DTO fields stay at their defaults, and
 * any exception the service throws is passed on unchanged.
 */
package com.qualevex.mlink.yellim.shop.data.naverstore;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.service.NaverStoreProductExistsService;

import java.util.Map;

/**
 * 스마트스토어 상품번호 조회: NaverStoreProductExistsService 로 조회한다.
 */
public class NaverisExitsProductCd {
	private static NaverisExitsProductCd instance = new NaverisExitsProductCd();

	public static NaverisExitsProductCd get() { return instance; }

	/** @return 판매중인 쇼핑몰 상품번호, 없으면 "" */
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception {
		ProductDTO product = new ProductDTO();
		product.setCompayny_goods_cd(productCode);
		ProductExistsProcessDTO dto = new ProductExistsProcessDTO();
		dto.setPRODUCT(product);
		dto.setCOOKIES(cookies);
		return new NaverStoreProductExistsService().isExistsProduct(dto);
	}
}
