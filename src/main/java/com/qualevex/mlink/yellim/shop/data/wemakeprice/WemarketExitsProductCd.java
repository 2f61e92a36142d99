package com.qualevex.mlink.yellim.shop.data.wemakeprice;

/**
 * 위메프 상품번호 조회. 이 빌드는 위메프 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class WemarketExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 위메프 연동은 지원하지 않습니다.";

	private static WemarketExitsProductCd instance = new WemarketExitsProductCd();

	public static WemarketExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, String apiKey) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
