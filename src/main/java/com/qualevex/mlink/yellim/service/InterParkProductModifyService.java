/*
 * Changes one product's sale status through the marketplace seller API, using the login cookies in
 * the request DTO and sending the product number and target status as a JSON body. Success is
 * result code 0 with the product's SENDSEQ. Site rejections and any exception come back as -1 with
 * a message and are never thrown.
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
 * 인터파크 상품 품단종 처리 : 판매자 로그인 쿠키로 상품의 판매상태를 품절(02) 또는 판매종료(03)로 바꾼다.
 */
public class InterParkProductModifyService implements IProductModifyProcess {

	@Override
	public ResultProcessDTO modifyProcess(ProductModifyProcessDTO dto) throws Exception {
		ResultProcessDTO result = new ResultProcessDTO();
		
		// 4000 : 품절/단종(02), 3000 : 판매종료(03)
		String saleStatTp = dto.getPROCESS_STATUS() == 3000 ? "03" : "02";
		// Any PROCESS_STATUS other than 3000 is sent as 02. With status 3000 and product number
		// 123 the body is {"prdNo":"123","saleStatTp":"03"}.
		String jsonParam = "{\"prdNo\":\"" + dto.getPRODUCT().getShopprodno() + "\",\"saleStatTp\":\"" + saleStatTp + "\"}";
		
		try {
			Connection.Response rs = Jsoup.connect("https://seller.interpark.com/api/products/sale-status")
					.cookies(dto.getCOOKIES())
					.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
					.referrer("https://seller.interpark.com/views/products/search")
					.header("Host", "seller.interpark.com")
					.header("Content-Type", "application/json;charset=UTF-8")
					.method(Connection.Method.POST)
					.requestBody(jsonParam)
					.followRedirects(true)
					.ignoreHttpErrors(true)
					.ignoreContentType(true)
					.execute();
			
			JsonObject jsonObject = (JsonObject) new JsonParser().parse(rs.body());
			// Success is judged by the body's code field, not the HTTP status. A missing field
			// throws, and the catch below reports it.
			String json_code = jsonObject.get("code").getAsString();
			
			if(json_code.equals("200")) {
				result.setRESULT_CODE(0);
				result.setPRODUCT_CODE(dto.getPRODUCT().getSENDSEQ());
			} else {
				result.setRESULT_CODE(-1);
				result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하지 못했습니다.[" + json_code + "]");
			}
		} catch(Exception e) {
			e.printStackTrace();
			result.setRESULT_CODE(-1);
			result.setRESULT_MSG("품단종실패 : 사이트에서 상품을 처리하는 도중에 오류가 발생하였습니다.[" + e + "]");
		}
		
		return result;
	}
}
