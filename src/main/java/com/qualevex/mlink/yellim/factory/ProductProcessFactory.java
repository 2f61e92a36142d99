/*
 * Maps a shop code to a new service object for one of three jobs: collecting products, checking
 * whether a product is listed, or stopping its sale. Each getter switches on the same five codes,
 * with shop0003 and shop00031 sharing one service class. A fresh instance is returned on every
 * call, so no service object is shared between callers. Any other code throws
 * IllegalArgumentException.
 */
package com.qualevex.mlink.yellim.factory;

import com.qualevex.mlink.yellim.service.ElevenstProductAddService;
import com.qualevex.mlink.yellim.service.ElevenstProductExistsService;
import com.qualevex.mlink.yellim.service.ElevenstProductModifyService;
import com.qualevex.mlink.yellim.service.InterParkProductAddService;
import com.qualevex.mlink.yellim.service.InterParkProductExistsService;
import com.qualevex.mlink.yellim.service.InterParkProductModifyService;
import com.qualevex.mlink.yellim.service.NaverStoreProductAddService;
import com.qualevex.mlink.yellim.service.NaverStoreProductExistsService;
import com.qualevex.mlink.yellim.service.NaverStoreProductModifyService;
import com.qualevex.mlink.yellim.service.TossShoppingProductAddService;
import com.qualevex.mlink.yellim.service.TossShoppingProductExistsService;
import com.qualevex.mlink.yellim.service.TossShoppingProductModifyService;

/**
 * 쇼핑몰 코드별 상품수집/상품조회/품단종 처리 서비스 생성. 지원하지 않는 쇼핑몰 코드는 IllegalArgumentException.
 */
public class ProductProcessFactory {
	private static ProductProcessFactory instance = new ProductProcessFactory();

	public static ProductProcessFactory get() { return instance; }

	/** 상품수집 */
	public IProductAddProcess getProductAddObject(String shopcd) {
		// A switch on a String calls shopcd.hashCode() first, so a null code throws
		// NullPointerException rather than the IllegalArgumentException of the default branch.
		switch (shopcd) {
		case "shop0003":
		// Both codes fall through to the same class; adding a mall means adding a case here and in
		// the two methods below, since the three switches are kept separately.
		case "shop00031": return new ElevenstProductAddService();
		case "shop0004": return new InterParkProductAddService();
		case "shop0055": return new NaverStoreProductAddService();
		case "shop9982": return new TossShoppingProductAddService();
		default: throw new IllegalArgumentException("상품수집을 지원하지 않는 쇼핑몰입니다.[" + shopcd + "]");
		}
	}

	/** 상품등록여부 조회 */
	public IProductExistsProcess getProductExistsService(String shopcd) {
		switch (shopcd) {
		case "shop0003":
		case "shop00031": return new ElevenstProductExistsService();
		case "shop0004": return new InterParkProductExistsService();
		case "shop0055": return new NaverStoreProductExistsService();
		case "shop9982": return new TossShoppingProductExistsService();
		default: throw new IllegalArgumentException("상품조회를 지원하지 않는 쇼핑몰입니다.[" + shopcd + "]");
		}
	}

	/** 품단종(판매중지) 처리 */
	public IProductModifyProcess getProductModifyObject(String shopcd) {
		switch (shopcd) {
		case "shop0003":
		case "shop00031": return new ElevenstProductModifyService();
		case "shop0004": return new InterParkProductModifyService();
		case "shop0055": return new NaverStoreProductModifyService();
		case "shop9982": return new TossShoppingProductModifyService();
		default: throw new IllegalArgumentException("품단종 처리를 지원하지 않는 쇼핑몰입니다.[" + shopcd + "]");
		}
	}
}
