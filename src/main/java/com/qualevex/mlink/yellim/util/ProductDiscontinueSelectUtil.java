package com.qualevex.mlink.yellim.util;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import java.util.List;
import org.eclipse.swt.widgets.TreeItem;

public class ProductDiscontinueSelectUtil {
	public List<ShoppingmallDTO> getSelectedShoppingMallInfos(List<TreeItem> items) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public List<ProductDTO> getSaleProducts(ShoppingmallDTO shopInfo, List<ProductDTO> products) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
