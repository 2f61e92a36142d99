package com.qualevex.mlink.yellim.util;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import java.util.List;
import org.eclipse.swt.widgets.TreeItem;

public class ProductAddUtil {
	public String getSearchDate(String key) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public List<ShoppingmallDTO> getSelectedShoppingMallInfos(List<TreeItem> items) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
