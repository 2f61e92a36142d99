package com.qualevex.mlink.yellim.shop.dao;

import com.qualevex.mlink.yellim.dto.PreferencesMallDTO;

public class ShopCommonDao {
	private static ShopCommonDao instance = new ShopCommonDao();
	public static ShopCommonDao get() { return instance; }
	public PreferencesMallDTO getSystemConf() throws Exception { throw new UnsupportedOperationException("TODO"); }
}
