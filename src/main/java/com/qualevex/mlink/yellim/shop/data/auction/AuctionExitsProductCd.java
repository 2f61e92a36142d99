/*
 * Holds both lookup entry points for the auction/gmarket path. Each of them throws the same
 * unsupported message instead of querying, so callers get an exception for any input.
 */
package com.qualevex.mlink.yellim.shop.data.auction;

import java.util.Map;

/**
 * 옥션/지마켓 상품번호 조회. 이 빌드는 옥션/지마켓 연동을 지원하지 않으므로 조회를 거절한다.
 */
public class AuctionExitsProductCd {

	private static final String UNSUPPORTED = "상품조회실패 : 옥션/지마켓 연동은 지원하지 않습니다.";

	private static AuctionExitsProductCd instance = new AuctionExitsProductCd();

	public static AuctionExitsProductCd get() { return instance; }

	public String getisExistsProdNo(String productCode, Map<String, String> cookies, String shopCode) throws Exception {
		throw new Exception(UNSUPPORTED);
	}

	public String getisExistsProdNoV2_New(String productCode, Map<String, String> cookies, String shopCode, String shoppingId) throws Exception {
		throw new Exception(UNSUPPORTED);
	}
}
