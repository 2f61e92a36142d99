package com.qualevex.mlink.yellim.factory;

import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;

/**
 * 쇼핑몰 상품 품단종(판매중지) 처리
 */
public interface IProductModifyProcess {

	/** @return RESULT_CODE 0 과 처리된 상품(PRODUCT_CODE), 실패시 0 이 아닌 RESULT_CODE */
	ResultProcessDTO modifyProcess(ProductModifyProcessDTO dto) throws Exception;
}
