package com.qualevex.mlink.yellim.shop.data.elevenst;

import java.util.Map;

public class ElevenstExitsProductCd {
	private static ElevenstExitsProductCd instance = new ElevenstExitsProductCd();
	public static ElevenstExitsProductCd get() { return instance; }
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
