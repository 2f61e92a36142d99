package com.qualevex.mlink.yellim.shop.data.Melchi;

import java.util.Map;

/**
 * 멜치 상품번호 조회. 이 빌드는 멜치 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class MelchiExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 멜치 연동은 지원하지 않습니다.";

	private static MelchiExitsProductCd instance = new MelchiExitsProductCd();

	public static MelchiExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
