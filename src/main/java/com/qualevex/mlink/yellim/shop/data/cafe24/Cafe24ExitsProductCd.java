package com.qualevex.mlink.yellim.shop.data.cafe24;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

/**
 * 카페24 상품번호 조회. 이 빌드는 카페24 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class Cafe24ExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 카페24 연동은 지원하지 않습니다.";

	private static Cafe24ExitsProductCd instance = new Cafe24ExitsProductCd();

	public static Cafe24ExitsProductCd get() { return instance; }

	public String getIsExistProdNo(String shopUserId, String productCode, ShoppingmallDTO shopInfo) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
