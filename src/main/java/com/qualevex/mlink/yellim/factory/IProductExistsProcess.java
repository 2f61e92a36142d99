package com.qualevex.mlink.yellim.factory;

import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;

/**
 * 쇼핑몰 상품등록여부 조회
 */
public interface IProductExistsProcess {

	/** @return 쇼핑몰 상품번호, 판매중인 상품이 없으면 "" */
	String isExistsProduct(ProductExistsProcessDTO dto) throws Exception;
}
