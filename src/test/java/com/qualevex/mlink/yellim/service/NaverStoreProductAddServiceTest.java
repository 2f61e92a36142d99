package com.qualevex.mlink.yellim.service;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductAddProcess;
import com.qualevex.mlink.yellim.factory.ProductProcessFactory;

import java.util.List;
import java.util.Map;

import market.MarketStandIn;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 네이버쇼핑 상품 가져오기 (스마트스토어 상품 페이지 URL), 로그인 없는 상품검색 (인터파크, 스마트스토어) */
class NaverStoreProductAddServiceTest {

	/**
	 * A page URL is this prefix plus a product number.
	 */
	static final String PAGE = "https://smartstore.naver.com/yellimstore/products/";
	static MarketStandIn standIn;
	/**
	 * Account fields for shop0055, set again in reset() before each test.
	 */
	ShoppingmallDTO shop = new ShoppingmallDTO();

	@BeforeAll
	static void start() throws Exception {
		standIn = MarketStandIn.startForTests();
	}

	@BeforeEach
	void reset() throws Exception {
		standIn.reset();
		TestSupport.resetDatabase();
		shop.setSHOPCD("shop0055");
		shop.setSHOPSEQ(1);
		shop.setSHOPNM("스마트스토어");
		shop.setSHOPPINGID("sellerss");
	}

	/**
	 * The shop goes into the ProductAddProcessDTO and is also passed as the last argument, because
	 * addProcess2 takes both.
	 */
	ResultProcessDTO importUrls(List<String> urls, NullProgressMonitor monitor) throws Exception {
		ProductAddProcessDTO dto = new ProductAddProcessDTO();
		dto.setSHOPINFO(shop);
		return ProductProcessFactory.get().getProductAddObject("shop0055").addProcess2(dto, urls, monitor, shop);
	}

	@Test
	void importsProductsShopEntriesAndOptionsThenUpdates() throws Exception {
		// Three URLs but INFO_CNT 2: the page with number 1 yields no product, and both known
		// numbers import.
		ResultProcessDTO result = importUrls(List.of(PAGE + "9000000401", PAGE + "9000000402", PAGE + "1"), new NullProgressMonitor());
		assertEquals(0, result.getRESULT_CODE());
		assertEquals(2, result.getINFO_CNT());
		assertEquals(2, result.getSUCCESS_CNT());

		Map<String, Object> in = TestSupport.queryRow("SELECT * FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1001'");
		assertEquals("9000000401", in.get("SHOPPRODNO"));
		assertEquals("shop0055", in.get("SHOPCD"));
		assertEquals("여성 라운드 반팔 티셔츠", in.get("GOODS_NM"));
		assertEquals("350119000", in.get("CLASS_CD3"));	// 매핑된 카테고리가 없으면 기본 카테고리
		// Options are read in SKUSEQ order. The second one is 블랙 with an add amount of 1000.
		List<Map<String, Object>> opts = TestSupport.queryRows("SELECT * FROM shopprodinopt WHERE SENDSEQ = ? ORDER BY SKUSEQ", in.get("SENDSEQ"));
		assertEquals(2, opts.size());
		assertEquals("블랙", opts.get(1).get("OPTSPECDES"));
		assertEquals(1000, ((Number) opts.get(1).get("OPTADDAMT")).intValue());
		// The product-level option table receives the same two options.
		assertEquals(2L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinfoopt")).longValue());

		// 다시 가져오면 행을 늘리지 않고 고친다
		standIn.put("product | market=smartstore | seller=sellerss | no=9000000401 | code=OC1001 | name=반팔 티셔츠 신상 | price=13900 | status=SALE"
				+ " | categoryId=50000805 | categoryName=티셔츠 | regDate=2026-12-01 10:10:00\n"
				+ "option | group=색상 | value=화이트 | price=0 | stock=0\noption | group=색상 | value=블랙 | price=2000 | stock=5");
		// The replaced catalog changes the name, the price and the black option's price, and sets
		// the white option's stock to 0.
		result = importUrls(List.of(PAGE + "9000000401"), new NullProgressMonitor());
		assertEquals(0, result.getRESULT_CODE());
		assertEquals(1, result.getSUCCESS_CNT());
		// The counts stay at two rows per table, so the re-import updated rows in place.
		assertEquals(2L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinfo")).longValue());
		assertEquals(2L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodin")).longValue());
		assertEquals("반팔 티셔츠 신상", TestSupport.queryValue("SELECT GOODS_NM FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1001'"));
		assertEquals("13900", TestSupport.queryValue("SELECT GOODS_PRICE FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1001'"));
		assertEquals(2L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinopt")).longValue());
		// The white option, now with stock 0, is marked STATUS '1'.
		assertEquals("1", TestSupport.queryValue("SELECT STATUS FROM shopprodinopt WHERE SKUSEQ = 1"));
		// The new option price reaches the product-level option table as well.
		assertEquals(2000, ((Number) TestSupport.queryValue("SELECT OPTADDAMT FROM shopprodinfoopt WHERE SKUSEQ = 2")).intValue());
	}

	@Test
	void cancelStopsBeforeTheNextProduct() throws Exception {
		NullProgressMonitor monitor = new NullProgressMonitor();
		// A monitor that is already cancelled stops the loop before the first product. RESULT_CODE
		// stays 0, nothing succeeds and no row is written.
		monitor.setCanceled(true);
		ResultProcessDTO result = importUrls(List.of(PAGE + "9000000401"), monitor);
		assertEquals(0, result.getRESULT_CODE());
		assertEquals(0, result.getSUCCESS_CNT());
		assertEquals(0L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinfo")).longValue());
	}

	@Test
	void searchWithoutLoginEndsTheShopWithMinusOne() throws Exception {
		// With an empty cookie map, the processes for shop0004 and shop0055 return -1 from both
		// the date-range overload and the code-list overload, and no product row is written.
		for (String shopcd : List.of("shop0004", "shop0055")) {
			ProductAddProcessDTO dto = new ProductAddProcessDTO();
			dto.setSHOPINFO(shop);
			dto.setSTART_DATE("2026-11-01");
			dto.setEND_DATE("2026-12-31");
			dto.setCOOKIES(Map.of());
			IProductAddProcess process = ProductProcessFactory.get().getProductAddObject(shopcd);
			assertEquals(-1, process.addProcess(dto).getRESULT_CODE(), shopcd);
			assertEquals(-1, process.addProcess(dto, List.of("OC1001")).getRESULT_CODE(), shopcd);
		}
		assertEquals(0L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinfo")).longValue());
	}
}
