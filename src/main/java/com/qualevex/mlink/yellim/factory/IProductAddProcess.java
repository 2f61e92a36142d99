package com.qualevex.mlink.yellim.factory;

import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 쇼핑몰 상품수집 처리
 */
public interface IProductAddProcess {

	/** 기간별 상품수집 */
	ResultProcessDTO addProcess(ProductAddProcessDTO dto) throws Exception;

	/** 자체상품코드별 상품수집 */
	ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> specificCodes) throws Exception;

	/** 상품 URL별 상품수집 */
	ResultProcessDTO addProcess2(ProductAddProcessDTO proDto, List<String> specificCodes, IProgressMonitor monitor, ShoppingmallDTO dto) throws Exception;
}
