package com.qualevex.mlink.yellim.shop.data.ssgmarket;

import java.util.Map;

/**
 * SSG 상품번호 조회. 이 빌드는 SSG 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class SsgmarketExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : SSG 연동은 지원하지 않습니다.";

	private static SsgmarketExitsProductCd instance = new SsgmarketExitsProductCd();

	public static SsgmarketExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, Map<String, String> cookies, String authKey1) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
