/*
 * Checks whether a listing with the seller's goods code exists on the seller site and is on sale,
 * returning the site product number or "". It POSTs a JSON search for the first 50 rows with the
 * caller's cookies, requires response code "200", and looks only at the first entry of
 * productList.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductExistsProcess;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class InterParkProductExistsService implements IProductExistsProcess {


	@Override
	public String isExistsProduct(ProductExistsProcessDTO dto) throws Exception {
		
		String shopprodno =  "";
		
		//상품리스트 검색용 JSON
		String jsonParam = "{\"page\":\"1\",\"rows\":\"50\",\"searchOrderBy\":\"01\",\"searchExternalPrdNo\":\""+dto.getPRODUCT().getCompayny_goods_cd()+"\",\"searchSaleStatTp\":\"01,09\"}";
		
		// ignoreContentType lets Jsoup return the JSON response rather than rejecting its content
		// type, and ignoreHttpErrors lets error statuses reach the code check below.
		try {
			
			//상품리스트 조회
			Connection.Response rs = Jsoup.connect("https://seller.interpark.com/api/products/search/list")
							.cookies(dto.getCOOKIES())
							.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
							.referrer("https://seller.interpark.com/views/products/search")
							.header("Host", "seller.interpark.com")
							.header("Content-Type", "application/json;charset=UTF-8")
							.method(Connection.Method.POST)
							.requestBody(jsonParam)
							.followRedirects(true)
							.ignoreHttpErrors(true)
							.followRedirects(true)
							.ignoreContentType(true)
							.execute();

			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject =  (JsonObject) jsonParser.parse(rs.body());
			
			//조회결과 에러코드
			String json_code = jsonObject.get("code").getAsString();
			
			// This exception is caught below and wrapped again, so its message appears twice in
			// the final one.
			if(!json_code.equals("200")) throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.");
			JsonObject data = (JsonObject) jsonObject.get("data");
			JsonArray productList = (JsonArray) data.get("productList");
			JsonObject product = null;
			
			if(productList.size() > 0) {
				product = (JsonObject) productList.get(0);			
				// Only the first entry is checked; if its status name is not 판매중, "" is returned
				// even when a later entry has that status.
				if(product.get("saleStatTpNm").getAsString().equals("판매중")) shopprodno = product.get("prdNo").getAsString();
			} 
		} catch(Exception e) {
			throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.["+e+"]");
		}		
		
		return shopprodno;
	}

}
