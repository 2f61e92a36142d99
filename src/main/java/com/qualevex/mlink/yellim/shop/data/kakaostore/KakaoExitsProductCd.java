package com.qualevex.mlink.yellim.shop.data.kakaostore;

/**
 * 카카오스토어 상품번호 조회. 이 빌드는 카카오스토어 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class KakaoExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 카카오스토어 연동은 지원하지 않습니다.";

	private static KakaoExitsProductCd instance = new KakaoExitsProductCd();

	public static KakaoExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, String apiKey) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
