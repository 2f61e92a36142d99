package com.qualevex.mlink.yellim.shop.data.alwayz;

/**
 * 올웨이즈 상품번호 조회. 이 빌드는 올웨이즈 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class AlwayzExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 올웨이즈 연동은 지원하지 않습니다.";

	private static AlwayzExitsProductCd instance = new AlwayzExitsProductCd();

	public static AlwayzExitsProductCd get() { return instance; }

	public String getIsExistProdNo(String productCode, String shoppingId, String password, String shopCode) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
