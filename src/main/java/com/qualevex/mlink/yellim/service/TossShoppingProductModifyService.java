/*
 * Changes one product's sale status on Toss Shopping. It first logs in through
 * TossShoppingProductExistsService.login to get cookies and the merchant ID, then posts the new
 * status to that merchant's product endpoint. The resultType in the reply decides success, not the
 * HTTP code. Errors inside the request, login failures included, come back as code -1 in the
 * returned ResultProcessDTO.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductModifyProcess;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 토스쇼핑 상품 품단종 처리 : 계정으로 로그인하여 상품의 판매상태를 품절(SOLD_OUT) 또는 판매종료(END)로 바꾼다.
 */
public class TossShoppingProductModifyService implements IProductModifyProcess {

	@Override
	public ResultProcessDTO modifyProcess(ProductModifyProcessDTO dto) throws Exception {
		ResultProcessDTO result = new ResultProcessDTO();
		
		// 4000 : 품절/단종(SOLD_OUT), 3000 : 판매종료(END)
		String saleStatus = dto.getPROCESS_STATUS() == 3000 ? "END" : "SOLD_OUT";
		
		try {
			Map<String, String> cookies = new HashMap<>();
			// login fills this cookie map, and the status call reuses it, so login must run first.
			// A non-numeric AUTHKEY1 throws here and is reported by the catch.
			int merchantID = TossShoppingProductExistsService.login(dto.getSHOPINFO(), cookies);
			
			// Example: merchant 77 and shop number 555 give
			// .../shopping-merchant/77/v1/products/555/sale-status with body {"saleStatus":"END"}
			// for status 3000, and SOLD_OUT for any other value.
			Connection.Response rs = Jsoup.connect("https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/" + merchantID
							+ "/v1/products/" + dto.getPRODUCT().getShopprodno() + "/sale-status")
					.cookies(cookies)
					.header("Content-Type", "application/json;charset=UTF-8")
					.requestBody("{\"saleStatus\":\"" + saleStatus + "\"}")
					.method(Connection.Method.POST)
					.ignoreHttpErrors(true)
					.ignoreContentType(true)
					.followRedirects(true)
					.execute();
			
			// An error page may come back as the body. If it is not a JSON object holding
			// resultType, the parse, cast or get throws and the catch reports it.
			JsonObject jsonObject = (JsonObject) new JsonParser().parse(rs.body());
			String resultType = jsonObject.get("resultType").getAsString();
			
			if(resultType.equals("SUCCESS")) {
				result.setRESULT_CODE(0);
				result.setPRODUCT_CODE(dto.getPRODUCT().getSENDSEQ());
			} else {
				result.setRESULT_CODE(-1);
				result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하지 못했습니다.[" + resultType + "]");
			}
		} catch(Exception e) {
			e.printStackTrace();
			result.setRESULT_CODE(-1);
			result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하는 도중에 오류가 발생하였습니다.[" + e + "]");
		}
		
		return result;
	}
}
