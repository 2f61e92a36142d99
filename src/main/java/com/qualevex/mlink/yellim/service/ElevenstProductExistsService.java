/*
 * Looks up a product on the seller site by the seller's own goods code and returns the site's
 * product number of a listing that is on sale, or "". One POST, sent with the caller's login
 * cookies, fetches matching listings as a wrapped JSON body; the JSON between the first "(" and
 * the last ")" is parsed and its DATA_LIST walked. Every listing whose status is not 103 triggers
 * a second POST asking the site to hide it, so the lookup also changes state on the site. Any
 * failure is rethrown as one wrapped Exception.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.factory.IProductExistsProcess;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ElevenstProductExistsService implements IProductExistsProcess {		

	/**
	 * 11번가 상품등록여부 조회
	 * @param dto - 상품정보와 사이트 로그인 쿠키
	 * @return 사이트Shop번호
	 * @throws Exception
	 */
	@Override
	public String isExistsProduct(ProductExistsProcessDTO dto) throws Exception {
		
		String shopprodno =  "";
		
		StringBuffer url = new StringBuffer();
		            // The goods code is searched as the seller product code, starting at 0 with
		            // limit 30, so at most 30 matches are examined; all other filters are sent
		            // empty.
		            url.append("http://soffice.11st.co.kr/product/SellProductAjaxAction.tmall?method=getSellProductListJSON&srchTyp=prdNew&start=0");
					url.append("&limit=30&prdNo="+dto.getPRODUCT().getCompayny_goods_cd());
					url.append("&prdNm=");
					url.append("&searchType=SELLERPRDCD&dateType=CREATE&category1=&category2=&category3=");
					url.append("&category4=&chkSelStatCds=&selMthdCd=&createDt=&createDtTo=&stckQty=&remainSelDt=&premiumAplDt="); 
					url.append("&dlvCstInstBasiCd=&dlvCstPayTypCd=&premiumPlusAplDt=&dlvClf=&data=&searchListingItemClsf=&mobilePrdYn="); 
					url.append("&shopNo=&prdTypCd=&omPrdYn=&svcAreaCd=&gblDlvYn=&engDispYn=&isPaging=Y&reglDlvYn=N&mnbdClfCd=&stdPrdYn=");
		
		try {
			// ignoreHttpErrors(true) makes error statuses return a body instead of throwing, so a
			// failed request surfaces only when that body fails to parse below.
			Connection.Response rs = Jsoup.connect(url.toString())
					.cookies(dto.getCOOKIES())
					.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
					.header("Origin", "http://soffice.11st.co.kr")
					.referrer("http://soffice.11st.co.kr/product/SellProductAction.tmall?method=getSellProductList")
					.method(Connection.Method.POST)
					.followRedirects(true)
					.ignoreHttpErrors(true)
					.followRedirects(true).execute();
			
			
			JsonParser jsonparser = new JsonParser();
			// If the body lacks "(" or ")", lastIndexOf yields -1 and substring throws, which the
			// catch turns into the lookup failure.
			JsonObject jsonobject = (JsonObject)jsonparser.parse( rs.body().substring(rs.body().indexOf("(")+1, rs.body().lastIndexOf(")")) );
			JsonArray jsonArray = (JsonArray)jsonobject.get("DATA_LIST");
			
			
			// The result is the prdNo of the entry on sale (103), or "" when none is; every other
			// entry is hidden.
			for(int i=0; i< jsonArray.size(); i++) {				
				JsonObject dataList =  (JsonObject)jsonArray.get(i);
				String statcd = dataList.get("selStatCd").getAsString();
				
				// When several entries have status 103, each overwrites the previous one, so the
				// last one's prdNo is returned.
				if(statcd.equals("103")) {
					shopprodno = dataList.get("prdNo").getAsString();
				} else {
					// 판매중이 아닌 상품은 숨김 처리
					String hidePrdNo = dataList.get("prdNo").getAsString();
					// Each hide request sends one prdNo with a count of 1; its response replaces
					// rs and is never inspected, so a failed hide does not stop the loop.
					rs = Jsoup.connect("http://soffice.11st.co.kr/product/SellProductAjaxAction.tmall?method=updateProductHideListJSON&hideYN=Y")
							.cookies(dto.getCOOKIES())
							.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
							.header("Origin", "http://soffice.11st.co.kr")
							.data("chkPrdNoList", hidePrdNo)
							.data("chkPrdNoCount", "1")
							.referrer("http://soffice.11st.co.kr/product/SellProductAction.tmall?method=getSellProductList")
							.method(Connection.Method.POST)
							.followRedirects(true)
							.ignoreHttpErrors(true)
							.followRedirects(true).execute();
				}
			}
		} catch(Exception e) {
			throw new Exception("상품조회실패 : 사이트에서 상품을 조회하는 도중에 오류가 발생하였습니다.["+e+"]");
		}
		
		
		return shopprodno;
	}

}
