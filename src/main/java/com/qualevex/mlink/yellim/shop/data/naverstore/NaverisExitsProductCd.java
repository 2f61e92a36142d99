package com.qualevex.mlink.yellim.shop.data.naverstore;

import java.util.Map;

public class NaverisExitsProductCd {
	private static NaverisExitsProductCd instance = new NaverisExitsProductCd();
	public static NaverisExitsProductCd get() { return instance; }
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
