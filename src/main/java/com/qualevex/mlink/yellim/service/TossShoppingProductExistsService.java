package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductExistsProcess;
import com.qualevex.mlink.yellim.helper.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 토스쇼핑 상품등록여부 조회 : 계정으로 로그인하여 merchantID 를 구한 뒤 자체상품코드로 상품을 찾는다.
 */
public class TossShoppingProductExistsService implements IProductExistsProcess {

	/**
	 * 토스쇼핑 상품등록여부 조회
	 * @param dto - 상품정보와 쇼핑몰 계정
	 * @return 판매중인 상품의 productId, 없으면 ""
	 * @throws Exception
	 */
	@Override
	public String isExistsProduct(ProductExistsProcessDTO dto) throws Exception {
		
		String shopprodno = "";
		
		try {
			Map<String, String> cookies = new HashMap<>();
			int merchantID = login(dto.getSHOPINFO(), cookies);
			
			Connection.Response rs = Jsoup.connect("https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/" + merchantID
							+ "/v1/products?page=0&size=50&sellerProductCode=" + dto.getPRODUCT().getCompayny_goods_cd())
					.cookies(cookies)
					.method(Connection.Method.GET)
					.ignoreHttpErrors(true)
					.ignoreContentType(true)
					.followRedirects(true)
					.execute();
			
			JsonObject jsonObject = (JsonObject) new JsonParser().parse(rs.body());
			if(!jsonObject.get("resultType").getAsString().equals("SUCCESS")) throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.");
			
			// 판매중(ON_SALE)인 첫 상품의 productId
			JsonArray results = (JsonArray) ((JsonObject) jsonObject.get("success")).get("results");
			for(int i = 0; i < results.size(); i++) {
				JsonObject product = results.get(i).getAsJsonObject();
				if(product.get("saleStatus").getAsString().equals("ON_SALE")) {
					shopprodno = product.get("productId").getAsString();
					break;
				}
			}
		} catch(Exception e) {
			throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.[" + e + "]");
		}
		
		return shopprodno;
	}
	
	/**
	 * 토스쇼핑 로그인 후 merchantID 조회 (merchantID 는 상품수집과 같은 방식)
	 * @param shopInfo - 쇼핑몰 계정 (AUTHKEY1 : merchantMappingInfo 순번, 0 과 1 은 첫번째)
	 * @param cookies - 로그인 쿠키를 담을 맵
	 * @return merchantID
	 * @throws Exception
	 */
	static int login(ShoppingmallDTO shopInfo, Map<String, String> cookies) throws Exception {
		cookies.putAll(LoginHelper.loginCookie(shopInfo));
		
	    // merchantID 가져오기
	    Connection.Response merchantRs = Jsoup.connect("https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/my-info")
	            .cookies(cookies)
	            .method(Connection.Method.GET)
	            .ignoreHttpErrors(true)
	            .ignoreContentType(true)
	            .followRedirects(true)
	            .execute();
	    
	    JsonObject jsonObject = (JsonObject) new JsonParser().parse(merchantRs.body());
	    if(!jsonObject.get("resultType").getAsString().equals("SUCCESS")) {
	    	throw new Exception("MerchantID를 가져오던 중 에러발생 . . .");
	    }
	    
	    JsonArray merchantMappingArray = (JsonArray) ((JsonObject) jsonObject.get("success")).get("merchantMappingInfo");
	    int index = Integer.parseInt(shopInfo.getAUTHKEY1());
	    JsonObject merchantMappingInfo = merchantMappingArray.get(index == 0 ? 0 : index - 1).getAsJsonObject();
	    
	    return merchantMappingInfo.get("merchantId").getAsInt();
	}
}
