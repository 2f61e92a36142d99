package com.qualevex.mlink.yellim.shop.dao;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import java.util.List;
import java.util.Map;

public class ShopProductDao {
	private static ShopProductDao instance = new ShopProductDao();
	public static ShopProductDao get() { return instance; }
	public int deleteOptionInfo(String prodseq) { throw new UnsupportedOperationException("TODO"); }
	public Map<String, String> getShopProductInTabShopUserCount(String folder, String startDate, String endDate, String searchType, String searchText, String category, String domemall, String shopcd, Integer shopseq) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public List<ProductDTO> getShopProductInList(String folder, String startDate, String endDate, String searchType, String searchText, String category, String domemall, int pageSize, int page, String command, String shopcd, String shopseq, int sendStatus, boolean orderDesc) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public int setProductInUpdate(List<ShopProductShortDto> list) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
