package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import java.util.List;

public class ShoppingmallDAO {
	private static ShoppingmallDAO instance = new ShoppingmallDAO();
	public static ShoppingmallDAO get() { return instance; }
	public List<ShoppingmallDTO> selectShoppingmallInfos() { throw new UnsupportedOperationException("TODO"); }
	public List<ShoppingmallDTO> selectTradingShoppingMallAllData() { throw new UnsupportedOperationException("TODO"); }
	public ShoppingmallDTO selectShoppingmallInfo(String shopcd, String shopseq) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public int FindShopSeqByShopCDandShoppingID(String shopcd, String shoppingId) { throw new UnsupportedOperationException("TODO"); }
}
