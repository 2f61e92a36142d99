package com.qualevex.mlink.yellim.util;

import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

/**
 * 품단종 처리 다이얼로그의 조회 도우미
 */
public class ProductDiscontinueSelectUtil {

	/*--------------------------------------------------------------------------------------------------
	 * getSelectedShoppingMallInfos
	 * -------------------------------------------------------------------------------------------------
	 * 설명  : 체크된 계정 행의 컬럼으로 쇼핑몰 정보를 만든다.
	 *        컬럼 순서는 ProductDiscontinueSelectDialog.initDataBinding_tree 가 쓰는 순서와 같다.
	 ---------------------------------------------------------------------------------------------------*/
	public List<ShoppingmallDTO> getSelectedShoppingMallInfos(List<TreeItem> items) throws Exception {
		// 상품수집 다이얼로그와 같은 컬럼 순서
		return new ProductAddUtil().getSelectedShoppingMallInfos(items);
	}
	
	/*--------------------------------------------------------------------------------------------------
	 * getSaleProducts
	 * -------------------------------------------------------------------------------------------------
	 * 설명  : 선택 상품 중 해당 쇼핑몰 계정에 연동되어 판매중(STATUS '0', 쇼핑몰 상품번호 있음)인
	 *        입점 상품(shopprodin)을 조회한다.
	 ---------------------------------------------------------------------------------------------------*/
	public List<ProductDTO> getSaleProducts(ShoppingmallDTO shopInfo, List<ProductDTO> products) throws Exception {
		List<ProductDTO> saleProducts = new ArrayList<ProductDTO>();
		
		for(ProductDTO product : products)
		{
			ProductDTO productIn = ProductDAO.get().selectProductIn(shopInfo, product.getPRODSEQ());
			
			if(productIn != null && "0".equals(productIn.getStatus())
					&& productIn.getShopprodno() != null && !productIn.getShopprodno().isEmpty()) {
				saleProducts.add(productIn);
			}
		}
		
		return saleProducts;
	}
}
