package com.qualevex.mlink.yellim.code;

import java.util.List;

public class MallCode {
	public static List<String> getTradeShopList() { throw new UnsupportedOperationException("TODO"); }
	public static List<String> getTradeDomeList() { throw new UnsupportedOperationException("TODO"); }
	public static String getDomeMallCode(String domeMallName) { throw new UnsupportedOperationException("TODO"); }
	public static String getDomeMallProductCodeDivision(String companyGoodsCode) { throw new UnsupportedOperationException("TODO"); }
	public static String getElevenstProductSingleSearchURL(String shopprodno) { throw new UnsupportedOperationException("TODO"); }
	public static String getElevenstProductOptionSearchURL(String shopprodno) { throw new UnsupportedOperationException("TODO"); }
}
