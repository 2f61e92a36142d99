/*
 * Tests the product DAO against a database that TestSupport resets before each test, then the shop
 * account, dome mall and system-settings DAOs. Each test writes through a DAO and reads back with
 * its select methods or with raw SQL through TestSupport, so the assertions cover both the
 * returned row counts and the stored column values. The seeded rows are split between COMPNO '4'
 * and COMPNO '5', and the assertions expect the DAOs to return only the COMPNO '4' rows.
 */
package com.qualevex.mlink.yellim.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductOptionDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.shop.dao.ShopCommonDao;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProductDAOTest {

	/**
	 * Obtained once per test instance; tests are isolated by the database reset in reset(), not by
	 * a fresh DAO.
	 */
	private final ProductDAO dao = ProductDAO.get();

	@BeforeEach
	void reset() throws Exception {
		TestSupport.resetDatabase();
		// Seeds two accounts for shop9982: SHOPSEQ 2 under COMPNO '4' with TRADEYN 'Y', and
		// SHOPSEQ 1 under COMPNO '5'; the shop0004 row has TRADEYN 'N'. accountsAndSettings
		// depends on this mix: two COMPNO '4' rows, of which one is trading.
		TestSupport.update("INSERT INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPPINGID, PASSWORD, TRADEYN) VALUES "
				+ "('4', 'shop9982', 2, '토스쇼핑', 'toss@mail.example', 'pw', 'Y'), ('4', 'shop0004', 1, '인터파크', 'ip', 'pw', 'N'), ('5', 'shop9982', 1, '토스쇼핑', 'other', 'pw', 'Y')");
	}

	/**
	 * SHOP_USERID matches the SHOPSEQ 2 seed, so insertProductIn can find the account from shopcd
	 * and user id when no shopseq is set. The cost carries a thousands comma, and the first test
	 * expects it stored as 1500.
	 */
	private static ProductDTO product(String code, String shopprodno) {
		ProductDTO dto = new ProductDTO();
		dto.setCompayny_goods_cd(code);
		dto.setShopprodno(shopprodno);
		dto.setGoods_nm("상품 " + code);
		dto.setGoods_cost("1,500");
		dto.setShopcd("shop9982");
		dto.setSHOP_USERID("toss@mail.example");
		dto.setSendstats("8000");
		return dto;
	}

	/**
	 * Sets only the shop code and sequence, the two values the selectProductIn calls below vary.
	 */
	private static ShoppingmallDTO shop(String shopcd, int shopseq) {
		ShoppingmallDTO shop = new ShoppingmallDTO();
		shop.setSHOPCD(shopcd);
		shop.setSHOPSEQ(shopseq);
		return shop;
	}

	@Test
	void productWritesReturnRowCountsAndSelectsReturnNullWhenMissing() throws Exception {
		// A select on a missing code returns null rather than an empty DTO, while the write
		// methods return affected row counts.
		assertNull(dao.selectProductInfo("OC1"));
		assertEquals(1, dao.insertProductInfo(product("OC1", "")));
		ProductDTO stored = dao.selectProductInfo("OC1");
		// The first insert after the reset gets PRODSEQ 1, its status defaults to '0' and an
		// insert timestamp is filled.
		assertEquals("1", stored.getPRODSEQ());
		assertEquals("1500", stored.getGoods_cost());
		assertEquals("0", stored.getStatus());
		assertFalse(stored.getInsertdt().isEmpty());
		stored.setGoods_nm("새 이름");
		assertEquals(1, dao.updateProductInfo(stored));
		assertEquals("새 이름", dao.selectProductInfo("OC1").getGoods_nm());
		// An update keyed by a PRODSEQ that does not exist affects no row and returns 0 instead of
		// throwing.
		stored.setPRODSEQ("99");
		assertEquals(0, dao.updateProductInfo(stored));
		// The list overload inserts every element and returns the total, here 2.
		assertEquals(2, dao.insertProductInfo(Arrays.asList(product("OC2", ""), product("OC3", ""))));
		// This row sits under COMPNO '5', so selectProductInfo and selectProductInfos must both
		// ignore it.
		TestSupport.update("INSERT INTO shopprodinfo (COMPNO, COMPAYNY_GOODS_CD) VALUES ('5', 'OC9')");
		assertNull(dao.selectProductInfo("OC9"));
		assertEquals(List.of("OC1", "OC2", "OC3"), dao.selectProductInfos().stream().map(ProductDTO::getCompayny_goods_cd).toList());

		// the supplier's status reaches the product and its shop entries
		ProductDTO in = product("OC2", "7000501");
		in.setPRODSEQ("2");
		in.setShopseq("2");
		assertEquals(1, dao.insertProductIn(in));
		// One call changes the status in both the product row and its shop entry, and a product
		// whose status became '1' drops out of selectProductInfos.
		assertEquals(1, dao.updateProductStatusByGoodsCd("OC2", "1"));
		assertEquals("1", dao.selectProductInfo("OC2").getStatus());
		assertEquals("1", dao.selectProductIn(shop("shop9982", 2), "2").getStatus());
		assertEquals(List.of("OC1", "OC3"), dao.selectProductInfos().stream().map(ProductDTO::getCompayny_goods_cd).toList());
	}

	@Test
	void shopEntryAndOptionRows() throws Exception {
		assertNull(dao.selectProductIn(shop("shop9982", 2), "1"));
		ProductDTO in = product("OC1", "7000501");
		in.setPRODSEQ("1");
		// no shopseq: the account of shopcd + SHOP_USERID
		assertEquals(1, dao.insertProductIn(in));
		// SENDSEQ 1 is the first shop entry after the reset. The entry belongs to SHOPSEQ 2, so
		// the same lookup with SHOPSEQ 1 returns null.
		ProductDTO stored = dao.selectProductIn(shop("shop9982", 2), "1");
		assertEquals("1", stored.getSENDSEQ());
		assertEquals("8000", stored.getSendstats());
		assertEquals("7000501", stored.getShopprodno());
		assertNull(dao.selectProductIn(shop("shop9982", 1), "1"));
		stored.setShopprodno("7000999");
		assertEquals(1, dao.updateProductIn(stored));
		assertEquals("7000999", dao.selectProductIn(shop("shop9982", 2), "1").getShopprodno());
		// Takes SENDSEQ values, a status and a send status, and writes them to STATUS and
		// SHOPSENDSTATUS; the raw query reads them back as '2|4000'.
		assertEquals(1, dao.updateProductInStatus(Arrays.asList("1"), "2", 4000));
		assertEquals("2|4000", TestSupport.queryValue("SELECT CONCAT(STATUS, '|', SHOPSENDSTATUS) FROM shopprodin WHERE SENDSEQ = 1"));

		// The same option DTO feeds both insertOptProductIn and insertOptProductInfo. The option
		// selects take a key string and the SKU sequence, here "1" and 1.
		ProductOptionDTO option = new ProductOptionDTO();
		option.setSENDSEQ(1);
		option.setPRODSEQ(1);
		option.setSKUSEQ(1);
		option.setOPTPRODNM("색상: 빨강");
		option.setOPTEA(5);
		assertNull(dao.selectOptProductIn("1", 1));
		assertEquals(1, dao.insertOptProductIn(option));
		assertEquals(1, dao.insertOptProductInfo(option));
		ProductOptionDTO storedOption = dao.selectOptProductIn("1", 1);
		assertEquals("색상: 빨강", storedOption.getOPTPRODNM());
		assertEquals(5, storedOption.getOPTEA());
		// A new option starts with STATUS '0', and updateOptProductInSoldout later turns it into
		// '1'.
		assertEquals("0", storedOption.getSTATUS());
		storedOption.setOPTEA(7);
		assertEquals(1, dao.updateOptProductIn(storedOption));
		assertEquals(1, dao.updateOptProductInfo(storedOption));
		assertEquals(7, dao.selectOptProductInfo("1", 1).getOPTEA());
		assertEquals(1, dao.updateOptProductInSoldout(Arrays.asList("1")));
		assertEquals("1", dao.selectOptProductIn("1", 1).getSTATUS());

		// Deleting one SENDSEQ removes one row. The list overload on the already deleted SENDSEQ
		// then returns 0 instead of failing.
		assertEquals(1, dao.deleteProductIn("1"));
		assertEquals(1, dao.deleteOptProductIn("1"));
		assertEquals(0, dao.deleteProductIn(Arrays.asList("1")));
		assertNull(dao.selectProductIn(shop("shop9982", 2), "1"));
	}

	@Test
	void tossExcelRowsMatchByShopNumber() throws Exception {
		// collected from Toss without a seller code: the shop number is the company goods code
		dao.insertProductInfo(product("7000501", ""));
		// This row has company code OC1001 and shop number 7000501, the number that the collected
		// row used as its code.
		ProductDTO excel = product("OC1001", "7000501");
		// Rewrites the row whose code equals the shop number to the company code and keeps its
		// PRODSEQ 1.
		assertEquals(1, dao.updateProductInfoByAlwayzAndToss(excel));
		assertNull(dao.selectProductInfo("7000501"));
		assertEquals("1", dao.selectProductInfo("OC1001").getPRODSEQ());
		// both codes present: the shop-number duplicate goes, never the product itself
		dao.insertProductInfo(product("7000501", ""));
		// When the company code equals the shop number nothing is deleted, so a product is never
		// removed as its own duplicate.
		assertEquals(0, dao.deleteProductInfoByAlwayzAndToss(product("7000501", "7000501")));
		// Removes the 7000501 row because a row under OC1001 now exists.
		assertEquals(1, dao.deleteProductInfoByAlwayzAndToss(excel));
		assertNull(dao.selectProductInfo("7000501"));
		// its shop entry moves to the product found by company code
		ProductDTO old = product("7000501", "7000501");
		old.setPRODSEQ("2");
		dao.insertProductIn(old);
		excel.setPRODSEQ("1");
		// Given the old PRODSEQ "2" and shop sequence 2, this moves that entry onto the PRODSEQ
		// and code of excel, so it is then found under PRODSEQ 1.
		assertEquals(1, dao.updateProductInByAlwayzAndToss(excel, "2", 2));
		assertEquals("OC1001", dao.selectProductIn(shop("shop9982", 2), "1").getCompayny_goods_cd());
		// The shorter overload, given only the shop sequence, also reports one updated row.
		assertEquals(1, dao.updateProductInByAlwayzAndToss(excel, 2));
	}

	@Test
	void accountsAndSettings() throws Exception {
		// Two COMPNO '4' rows; the COMPNO '5' seed is not counted.
		assertEquals(2, ShoppingmallDAO.get().selectShoppingmallInfos().size());
		// Only the TRADEYN 'Y' account of COMPNO '4' counts as trading.
		List<ShoppingmallDTO> trading = ShoppingmallDAO.get().selectTradingShoppingMallAllData();
		assertEquals(1, trading.size());
		assertEquals("toss@mail.example", trading.get(0).getSHOPPINGID());
		assertEquals("토스쇼핑", ShoppingmallDAO.get().selectShoppingmallInfo("shop9982", "2").getSHOPNM());
		assertNull(ShoppingmallDAO.get().selectShoppingmallInfo("shop9982", "1"));
		// Returns the SHOPSEQ of the matching account, and 0 rather than an exception when the id
		// exists only under another company.
		assertEquals(2, ShoppingmallDAO.get().FindShopSeqByShopCDandShoppingID("shop9982", "toss@mail.example"));
		assertEquals(0, ShoppingmallDAO.get().FindShopSeqByShopCDandShoppingID("shop9982", "other"));

		// Only the COMPNO '4' dome mall is expected back, along with its code division and URL.
		TestSupport.update("INSERT INTO domemall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPURL, SHOPPINGID, PASSWORD, CODE_DIVISION) VALUES "
				+ "('4', 'shop0120', 1, '오너클랜', 'http://ownerclan.dome.example', 'ownerclan', 'passoc', 'OC'), ('5', 'shop0319', 1, '도매꾹', '', 'x', 'x', 'DG')");
		assertEquals(1, DomemallDAO.get().selectDomemallInfos().size());
		assertEquals("OC", DomemallDAO.get().selectDomemallQuickInfo().get(0).getCODE_DIVISION());
		assertEquals("http://ownerclan.dome.example", DomemallDAO.get().selectDomemallInfos().get(0).getSHOPURL());

		// With no systemconf row, getSystemConf still returns a DTO whose flags are null, so the
		// flag can be read without a null check on the DTO.
		assertNull(ShopCommonDao.get().getSystemConf().getPRODSEARCHYN());
		TestSupport.update("INSERT INTO systemconf (COMPNO, PRODSEARCHYN, PRODSEARCHYN2) VALUES ('4', 'Y', 'N')");
		assertEquals("Y", ShopCommonDao.get().getSystemConf().getPRODSEARCHYN());
		assertEquals("N", ShopCommonDao.get().getSystemConf().getPRODSEARCHYN2());
	}
}
