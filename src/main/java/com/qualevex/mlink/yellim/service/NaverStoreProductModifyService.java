/*
 * Changes one product's sale status on the smartstore seller site with the caller's login cookies
 * and turns the reply into a ResultProcessDTO. The request body carries the product's shop number
 * and the chosen status. Only an HTTP 200 counts as success.
 */
package com.qualevex.mlink.yellim.service;

import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductModifyProcess;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 스마트스토어 상품 품단종 처리 : 판매자 로그인 쿠키로 상품의 판매상태를 품절(OUTOFSTOCK) 또는 판매종료(CLOSE)로 바꾼다.
 */
public class NaverStoreProductModifyService implements IProductModifyProcess {

	@Override
	public ResultProcessDTO modifyProcess(ProductModifyProcessDTO dto) throws Exception {
		ResultProcessDTO result = new ResultProcessDTO();
		
		// 4000 : 품절/단종(OUTOFSTOCK), 3000 : 판매종료(CLOSE)
		String statusType = dto.getPROCESS_STATUS() == 3000 ? "CLOSE" : "OUTOFSTOCK";
		// Example: shop number 123 with PROCESS_STATUS 3000 gives
		// {"id":"123","productStatusType":"CLOSE"}. Any other status value, 4000 included, gives
		// OUTOFSTOCK.
		String json = "{\"id\":\"" + dto.getPRODUCT().getShopprodno() + "\",\"productStatusType\":\"" + statusType + "\"}";
		
		try {
			Connection.Response rs = Jsoup.connect("https://sell.smartstore.naver.com/api/products/status")
					.cookies(dto.getCOOKIES())
					.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.149 Safari/537.36")
					.header("Connection", "keep-alive")
					.header("Content-Type", "application/json;charset=UTF-8")
					.header("Origin", "https://sell.smartstore.naver.com")
					.requestBody(json)
					.referrer("https://sell.smartstore.naver.com/")
					.method(Connection.Method.POST)
					.ignoreContentType(true)
					.followRedirects(true)
					.ignoreHttpErrors(true)
					.execute();
			
			// ignoreHttpErrors stops 4xx and 5xx replies from throwing, so they reach this check
			// and become code -1 with the status number.
			if(rs.statusCode() == 200) {
				result.setRESULT_CODE(0);
				result.setPRODUCT_CODE(dto.getPRODUCT().getSENDSEQ());
			} else {
				result.setRESULT_CODE(-1);
				result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하지 못했습니다.[" + rs.statusCode() + "]");
			}
		} catch(Exception e) {
			// Connection and I/O errors are reported as code -1 with the exception text, so the
			// method returns a result instead of throwing.
			e.printStackTrace();
			result.setRESULT_CODE(-1);
			result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하는 도중에 오류가 발생하였습니다.[" + e + "]");
		}
		
		return result;
	}
}
