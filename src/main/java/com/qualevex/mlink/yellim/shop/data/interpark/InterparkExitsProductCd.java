package com.qualevex.mlink.yellim.shop.data.interpark;

import java.util.Map;

public class InterparkExitsProductCd {
	private static InterparkExitsProductCd instance = new InterparkExitsProductCd();
	public static InterparkExitsProductCd get() { return instance; }
	public String getisExistsProdNo(String productCode, Map<String, String> cookies) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
