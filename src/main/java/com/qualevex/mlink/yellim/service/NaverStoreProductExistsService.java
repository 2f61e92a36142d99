/*
 * Searches the seller site for on-sale listings whose seller code matches the product's goods
 * code, registered from 3650 days ago through today, and reports the site id of the first match.
 * The JSON search body is built by string concatenation, with dates from the two private helpers
 * as yyyy-MM-dd plus a fixed +09:00 offset. The id is returned only when it differs from the goods
 * code; otherwise, or when nothing is on sale, the result is "". Every failure is rethrown as one
 * wrapped Exception.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductExistsProcess;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class NaverStoreProductExistsService implements IProductExistsProcess {
	
	/**
	 * 스마트스토어 상품등록여부 조회
	 * @param dto - 상품정보와 사이트 로그인 쿠키
	 * @return 사이트Shop번호
	 * @throws Exception
	 */
	@Override
	public String isExistsProduct(ProductExistsProcessDTO dto) throws Exception {
		
		String shopprodno =  "";
		String prodNo = "";
		
		try {
			StringBuffer json = new StringBuffer();
		                 json.append("{\"searchKeywordType\":\"SELLER_CODE\",\"searchKeyword\":\""+dto.getPRODUCT().getCompayny_goods_cd());
					     json.append("\",\"productName\":\"\",\"modelName\":\"\",\"manufacturerName\":\"\",\"brandName\":\"\",\"searchPaymentType\":\"ALL\",\"searchPeriodType\":\"PROD_REG_DAY\",\"deliveryAttributeType\":\"\",\"productKindType\":\"\",\"etcCondition\":\"\",\"fromDate\":\"");
					     // getSaleEndDt("-3650") yields the date 3650 days before today, so the
					     // window runs from midnight of that day to the last millisecond of today.
					     json.append(getSaleEndDt("-3650")+"T00:00:00.000+09:00\",\"toDate\":\""+getCurrentDateScheduler());
					     // Status SALE and a page size of 100 are requested, but only the first
					     // returned entry is used below.
					     json.append("T23:59:59.999+09:00\",\"viewData\":{\"productStatusTypes\":[\"SALE\"],\"channelServiceTypes\":[\"STOREFARM\",\"WINDOW\",\"AFFILIATE\",\"\"],\"pageSize\":100},\"searchOrderType\":\"REG_DATE\",\"productStatusTypes\":[\"SALE\"],\"channelServiceTypes\":[\"STOREFARM\",\"WINDOW\",\"AFFILIATE\"],\"page\":0,\"size\":100,\"sort\":[]}");
					
			Connection.Response rs = Jsoup.connect("https://sell.smartstore.naver.com/api/products/list/search")
							.cookies(dto.getCOOKIES())
							.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.149 Safari/537.36")
							.header("Connection", "keep-alive")
							.header("x-to-stateName", "main.product.origin-list")
							.header("Content-Type", "application/json;charset=UTF-8")
							.header("Origin", "https://sell.smartstore.naver.com")
							.header("Pragma", "no-cache")
							.header("Cache-Control", "no-cache")
							.header("x-current-stateName", "main.product.origin-list")
							.header("x-current-state", "https://sell.smartstore.naver.com/#/products/origin-list")
							.header("Sec-Fetch-Site", "same-origin")
							.header("Sec-Fetch-Mode", "cors")
							.header("Sec-Fetch-Dest", "empty")
							.requestBody(json.toString())
							.referrer("https://sell.smartstore.naver.com/")
							.method(Connection.Method.POST)
							.ignoreContentType(true)
							.followRedirects(true)
							.ignoreHttpErrors(true)
							.execute();
			
			JsonParser jsonparser = new JsonParser();
			//조회결과 대기
			Thread.sleep(1000);
			JsonObject jsonObject =  (JsonObject) jsonparser.parse(rs.body());
			JsonArray jsonArray = (JsonArray) jsonObject.get("content");
			JsonObject obj = null;
			String status = "";
			
			if( jsonArray.size() > 0) {
				obj = (JsonObject) jsonArray.get(0);
				status = obj.get("productStatusType").getAsString();
				if(status.equals("SALE")) {
					shopprodno = obj.get("id").getAsString();
					// An id equal to the goods code leaves prodNo as "", so such a match is
					// reported the same as no match.
					if(!dto.getPRODUCT().getCompayny_goods_cd().equals(shopprodno)) prodNo  = shopprodno;
				}
			}
			
		} catch( Exception ex) {
			throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.["+ex+"]");
		}
		
		
		return prodNo;
	}
	
	/**
	 * 현재날짜에 일수를 더한 날짜 구하기
	 * @param dateFrom - 더할 일수
	 * @return yyyy-MM-dd 형식의 날짜
	 * @throws Exception
	 */
	private String getSaleEndDt(String dateFrom) throws Exception{
		
		// Formatting today and parsing it back gives midnight of the current day; Calendar.add
		// then shifts by dateFrom days, rolling months and years, and a non-integer dateFrom makes
		// Integer.parseInt throw.
		SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd");
		String now = getCurrentDateScheduler();
		Date date = format.parse ( now );
		
		String convertTime = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add ( Calendar.DATE,  Integer.parseInt(dateFrom));
		convertTime = format.format ( calendar.getTime());  
		
		return convertTime;
	}
	
    //현재날짜 구하기
	private String getCurrentDateScheduler() {
		// The date is formatted in the JVM's default time zone, while the search body always
		// labels it +09:00.
		long time = System.currentTimeMillis();
		SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = simpleTime.format(new Date(time));
		return currentDate;
	} 
}
