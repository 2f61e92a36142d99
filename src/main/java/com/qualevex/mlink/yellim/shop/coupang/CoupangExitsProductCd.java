package com.qualevex.mlink.yellim.shop.coupang;

/**
 * 쿠팡 상품번호 조회. 이 빌드는 쿠팡 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class CoupangExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 쿠팡 연동은 지원하지 않습니다.";

	private static CoupangExitsProductCd instance = new CoupangExitsProductCd();

	public static CoupangExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String authKey2, String authKey1, String productCode) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
