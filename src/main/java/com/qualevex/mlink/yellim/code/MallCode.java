/*
 * Static lookup of mall codes: a fixed list of trade shop codes and a name-to-code table of
 * wholesale malls. It also extracts the letter prefix that marks a product's wholesale source and
 * builds URLs for a marketplace's product lookups.
 */
package com.qualevex.mlink.yellim.code;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 쇼핑몰/도매몰 코드와 쇼핑몰 주소
 */
public class MallCode {

	/** 도매몰명 -> 도매몰 코드 */
	private static final Map<String, String> DOME_MALLS = new LinkedHashMap<>();
	static {
		// LinkedHashMap keeps this insertion order, and getTradeDomeList returns the codes in it.
		DOME_MALLS.put("오너클랜", "shop0120");
		DOME_MALLS.put("도매창고", "shop0203");
		DOME_MALLS.put("도매의신", "shop0283");
		DOME_MALLS.put("펀앤", "shop0286");
		DOME_MALLS.put("투비존", "shop0316");
		DOME_MALLS.put("도매꾹", "shop0319");
		DOME_MALLS.put("허브셀러", "shop5001");
		DOME_MALLS.put("W트레이딩", "shop9992");
		DOME_MALLS.put("3MRO", "shop9994");
		DOME_MALLS.put("젠트레이드", "shop9995");
		DOME_MALLS.put("도매마트", "shop9985");
		DOME_MALLS.put("룸앤오피스", "shop9986");
		DOME_MALLS.put("온미", "shop9987");
		DOME_MALLS.put("청백원", "shop0000");
	}

	private static final Pattern CODE_DIVISION = Pattern.compile("^[A-Za-z]+");

	/** 거래 쇼핑몰: 11번가, 11번가(글로벌), 인터파크, 스마트스토어, 토스쇼핑 */
	public static List<String> getTradeShopList() {
		return Arrays.asList("shop0003", "shop00031", "shop0004", "shop0055", "shop9982");
	}

	/** 거래 도매몰 */
	public static List<String> getTradeDomeList() {
		// Copies the values into a new array and wraps it as a fixed-size list, so callers cannot
		// add or remove entries.
		return Arrays.asList(DOME_MALLS.values().toArray(new String[0]));
	}

	/** 도매몰명으로 도매몰 코드를 찾는다. 모르는 이름이면 "" */
	public static String getDomeMallCode(String domeMallName) {
		return DOME_MALLS.getOrDefault(domeMallName, "");
	}

	/** 자체상품코드 앞의 영문자가 도매몰 구분값이다. "OC12345" -> "OC" */
	public static String getDomeMallProductCodeDivision(String companyGoodsCode) {
		Matcher m = CODE_DIVISION.matcher(companyGoodsCode == null ? "" : companyGoodsCode);
		// find on the anchored pattern takes only the leading letters: "oc12345" gives "OC", while
		// "12345", "" or null give "".
		return m.find() ? m.group().toUpperCase() : "";
	}

	/** 11번가 셀러오피스 상품번호 조회 */
	public static String getElevenstProductSingleSearchURL(String shopprodno) {
		// The number is appended as given, and null becomes the text "null".
		return "http://soffice.11st.co.kr/product/SellProductAjaxAction.tmall?method=getSellProductListJSON&srchTyp=prdNew&start=0&limit=30&searchType=PRDNO&prdNo=" + shopprodno;
	}

	/** 11번가 상품 상세(옵션) 페이지 */
	public static String getElevenstProductOptionSearchURL(String shopprodno) {
		return "http://www.11st.co.kr/products/" + shopprodno;
	}
}
