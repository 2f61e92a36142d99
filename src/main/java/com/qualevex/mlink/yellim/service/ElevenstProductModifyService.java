/*
 * Changes one product's sale status in the marketplace seller office, using the login cookies
 * carried in the request DTO. Success is result code 0 with the product's SENDSEQ. Every failure,
 * including network and parse errors, comes back as -1 with a message instead of being thrown.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductModifyProcess;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 11번가 상품 품단종 처리 : 판매자 로그인 쿠키로 상품의 판매상태를 품절(104) 또는 판매종료(105)로 바꾼다.
 */
public class ElevenstProductModifyService implements IProductModifyProcess {

	@Override
	public ResultProcessDTO modifyProcess(ProductModifyProcessDTO dto) throws Exception {
		ResultProcessDTO result = new ResultProcessDTO();
		
		// 4000 : 품절/단종(104), 3000 : 판매종료(105)
		String selStatCd = dto.getPROCESS_STATUS() == 3000 ? "105" : "104";
		
		// Any PROCESS_STATUS other than 3000, not only 4000, is sent as 104.
		try {
			Connection.Response rs = Jsoup.connect("http://soffice.11st.co.kr/product/SellProductAjaxAction.tmall?method=updateProductSelStatJSON")
					.cookies(dto.getCOOKIES())
					.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
					.header("Origin", "http://soffice.11st.co.kr")
					.data("prdNo", dto.getPRODUCT().getShopprodno())
					.data("selStatCd", selStatCd)
					.referrer("http://soffice.11st.co.kr/product/SellProductAction.tmall?method=getSellProductList")
					.method(Connection.Method.POST)
					.followRedirects(true)
					.ignoreHttpErrors(true)
					.ignoreContentType(true)
					.execute();
			
			// callback({...}) 형식의 응답에서 JSON 만 꺼낸다
			String body = rs.body();
			// Taking the text between the first '(' and the last ')' turns
			// callback({"resultCode":"200"}) into {"resultCode":"200"}. A body with no parentheses
			// makes substring throw, and the catch below reports it.
			JsonObject jsonObject = (JsonObject) new JsonParser().parse(body.substring(body.indexOf("(") + 1, body.lastIndexOf(")")));
			String resultCode = jsonObject.get("resultCode").getAsString();
			
			if(resultCode.equals("200")) {
				result.setRESULT_CODE(0);
				result.setPRODUCT_CODE(dto.getPRODUCT().getSENDSEQ());
			} else {
				result.setRESULT_CODE(-1);
				result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하지 못했습니다.[" + resultCode + "]");
			}
		} catch(Exception e) {
			e.printStackTrace();
			result.setRESULT_CODE(-1);
			result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하는 도중에 오류가 발생하였습니다.[" + e + "]");
		}
		
		return result;
	}
}
