package com.qualevex.mlink.yellim.shop.data.Tmon;

import java.util.Map;

/**
 * 티몬 상품번호 조회. 이 빌드는 티몬 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class TmonExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 티몬 연동은 지원하지 않습니다.";

	private static TmonExitsProductCd instance = new TmonExitsProductCd();

	public static TmonExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
