/*
 * Checks CategoryDAO's category lookups and its per-category product counts against fixed data.
 * Before each test, reset() reloads the schema and inserts categories A01 and its child A0101, one
 * shop category, folder rows and five products. Each product is stored once as operating and once
 * as discontinued, in both shopprodinfo and shopprodin. Each CASES row gives seven filter values
 * and the counts expected for A0101 and A01. Both option types and both count queries must yield
 * the same counts for every row.
 */
package com.qualevex.mlink.yellim.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.ProductDiscontinueOptionDTO;
import com.qualevex.mlink.yellim.dto.ProductOperatingOptionDTO;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In CASES, an empty filter value leaves that filter off; the GOODS_COST texts test bounds such as
 * a range, equality and open ends.
 */
class CategoryDAOTest {

	/** folder, domemall, category, start, end, searchType, searchText, expected count of A0101, expected count of A01 */
	private static final String[][] CASES = {
		{ "", "전체", "", "", "", "", "", "2", "1" },
		{ "F1", "전체", "", "", "", "", "", "2", "1" },
		{ "", "shop0120", "", "", "", "", "", "1", "1" },
		{ "", "전체", "A0101", "", "", "", "", "2", "0" },
		{ "", "전체", "", "2026-02-01 00:00:00", "2026-03-31 23:59:59", "", "", "1", "1" },
		{ "", "전체", "", "", "", "GOODS_COST", "1000<5000", "2", "0" },
		{ "", "전체", "", "", "", "GOODS_COST", "=1000", "1", "0" },
		{ "", "전체", "", "", "", "GOODS_COST", "5000>", "2", "0" },
		{ "", "전체", "", "", "", "GOODS_COST", "5000<", "1", "1" },
		{ "", "전체", "", "", "", "DESCRITION", "0=", "1", "1" },
		{ "", "전체", "", "", "", "GOODS_SEARCH_CNT", "2", "1", "1" },
		{ "", "전체", "", "", "", "IMG_PATH", "ignored", "1", "0" },
		{ "", "전체", "", "", "", "GOODS_NM", "빨강,파랑", "2", "0" },
		{ "", "전체", "", "", "", "GOODS_NM", "노랑", "0", "1" },
	};

	@BeforeEach
	void reset() throws Exception {
		TestSupport.resetDatabase();
		// A0101's SHOPCATE JSON maps shop codes to that mall's category codes, which
		// categoryLookups reads back.
		TestSupport.update("INSERT INTO category (ID, NAME, PARENT_CODE, LEVEL, FULL_NAME, SHOPCATE) VALUES "
				+ "('A01', '의류', '', 1, '의류', ''), ('A0101', '티셔츠', 'A01', 2, '의류 > 여성 티셔츠', '{\"shop0055\":\"50000803\",\"shop0003\":\"1234\"}')");
		TestSupport.update("INSERT INTO shopcategorys (SHOPCD, CODE, SHOPCATENM) VALUES ('shop0003', '1234', '여성의류 > 티셔츠')");
		// OC1 and DC1 sit in folder F1, so the F1 case keeps the same counts as the unfiltered
		// one.
		TestSupport.update("INSERT INTO shopprodfolders (COMPNO, COMPAYNY_GOODS_CD, FOLDER) VALUES "
				+ "('4', 'OC1', 'F1'), ('4', 'DC1', 'F1'), ('4', 'OC6', 'NOT_HIDE'), ('4', 'DC6', 'NOT_HIDE')");
		// The same six products operating (OC, STATUS 0) and discontinued (DC, STATUS 1/2/3), each in both tables.
		for (String table : new String[] { "shopprodinfo", "shopprodin" }) {
			// Each kind gives a code prefix, then the statuses of products 1, 2 and 3; products 5
			// and 6 reuse the first. Discontinued rows thus carry statuses 1, 2 and 3, and
			// operating rows all carry 0.
			for (String[] kind : new String[][] { { "OC", "0", "0", "0" }, { "DC", "1", "2", "3" } }) {
				product(table, "4", kind[0] + "1", "A0101", kind[1], "shop0120", 1000, 0, "a,b", "1.jpg", "2026-01-10", "빨강 티셔츠", 1);
				product(table, "4", kind[0] + "2", "A0101", kind[2], "shop0319", 5000, 3, "a,b,c,d", "", "2026-02-10", "파랑 티셔츠", 1);
				product(table, "4", kind[0] + "3", "A01", kind[3], "shop0120", 9000, 0, "", "3.jpg", "2026-03-10", "노랑 모자", 1);
				// Code 5 differs from code 1 only by COMPNO 5, and code 6 only by its NOT_HIDE
				// folder row. Since the first case expects A0101 to count 2, not 4, neither of
				// them is counted.
				product(table, "5", kind[0] + "5", "A0101", kind[1], "shop0120", 1000, 0, "a,b", "1.jpg", "2026-01-10", "빨강 티셔츠", 1);
				product(table, "4", kind[0] + "6", "A0101", kind[1], "shop0120", 1000, 0, "a,b", "1.jpg", "2026-01-10", "빨강 티셔츠", 1);
			}
		}
	}

	/**
	 * Writes the same columns to either table. shopprodin rows also get SHOPCD shop0003, the given
	 * SHOPSEQ and PRODSEQ 1, and INSERTDT and MODIFYDT both take date.
	 */
	private static void product(String table, String compno, String code, String category, String status, String keyword, int cost, int descrition,
			String search, String img, String date, String name, int shopseq) throws Exception {
		// shop and values are parallel strings, added only for shopprodin.
		String shop = table.equals("shopprodin") ? ", SHOPCD, SHOPSEQ, PRODSEQ" : "";
		String values = table.equals("shopprodin") ? ", 'shop0003', " + shopseq + ", 1" : "";
		TestSupport.update("INSERT INTO " + table + " (COMPNO, COMPAYNY_GOODS_CD, CLASS_CD3, STATUS, GOODS_KEYWORD, GOODS_COST, DESCRITION, GOODS_SEARCH, IMG_PATH, INSERTDT, MODIFYDT, GOODS_NM"
				+ shop + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" + values + ")", compno, code, category, status, keyword, cost, descrition, search, img, date, date, name);
	}

	/**
	 * orElseThrow makes a missing category fail the test rather than count as 0.
	 */
	private static int count(List<CategoryDTO> list, String code) {
		return list.stream().filter(c -> c.getCODE().equals(code)).findFirst().orElseThrow().getCOUNTS();
	}

	/**
	 * Both option builders copy the same seven CASES fields, so the operating and discontinued
	 * queries see identical filters.
	 */
	private static ProductOperatingOptionDTO operating(String[] c) {
		ProductOperatingOptionDTO dto = new ProductOperatingOptionDTO();
		dto.setFolder(c[0]); dto.setDomemall(c[1]); dto.setCategory(c[2]); dto.setStartDate(c[3]); dto.setEndDate(c[4]); dto.setSearchType(c[5]); dto.setSearchText(c[6]);
		return dto;
	}

	private static ProductDiscontinueOptionDTO discontinued(String[] c) {
		ProductDiscontinueOptionDTO dto = new ProductDiscontinueOptionDTO();
		dto.setFolder(c[0]); dto.setDomemall(c[1]); dto.setCategory(c[2]); dto.setStartDate(c[3]); dto.setEndDate(c[4]); dto.setSearchType(c[5]); dto.setSearchText(c[6]);
		return dto;
	}

	/**
	 * Three categories come back: A01, A0101 and the one schema.sql ships, which must always count
	 * 0.
	 */
	private static void assertCounts(String[] c, List<CategoryDTO> list, String what) {
		assertEquals(3, list.size(), what);
		assertEquals(Integer.parseInt(c[7]), count(list, "A0101"), what + " " + String.join("|", c));
		assertEquals(Integer.parseInt(c[8]), count(list, "A01"), what + " " + String.join("|", c));
		assertEquals(0, count(list, "350119000"));
	}

	@Test
	void productInfoCountsOperatingAndDiscontinuedFollowEveryFilter() {
		for (String[] c : CASES) {
			assertCounts(c, CategoryDAO.get().selectCategoryWithProductInfoCount(operating(c)), "operating");
			assertCounts(c, CategoryDAO.get().selectCategoryWithProductInfoCount(discontinued(c)), "discontinued");
		}
		CategoryDTO tshirt = CategoryDAO.get().selectCategoryWithProductInfoCount(operating(CASES[0])).stream().filter(d -> d.getCODE().equals("A0101")).findFirst().get();
		assertEquals("티셔츠", tshirt.getNAME());
		assertEquals("A01", tshirt.getPARENT_CODE());
		assertEquals(2, tshirt.getLEVEL());
	}

	@Test
	void productInCountsFollowEveryFilterAndTheShopCommand() throws Exception {
		for (String[] c : CASES) {
			// U for account 1 of shop0003 has to match the counts of the info query.
			assertCounts(c, CategoryDAO.get().selectCategoryWithProductInCount(operating(c), "U", "shop0003", "1"), "operating U");
			assertCounts(c, CategoryDAO.get().selectCategoryWithProductInCount(discontinued(c), "U", "shop0003", "1"), "discontinued U");
		}
		// OC1/DC1 also listed under another account of shop0003 and under shop0055.
		for (String code : new String[] { "OC1", "DC1" }) {
			// Each extra row keeps its kind's status, so both option types see one more row.
			String status = code.startsWith("OC") ? "0" : "1";
			// A second shop0003 account (SHOPSEQ 2) and shop0055 also list OC1 and DC1.
			product("shopprodin", "4", code, "A0101", status, "shop0120", 1000, 0, "a,b", "1.jpg", "2026-01-10", "빨강 티셔츠", 2);
			TestSupport.update("INSERT INTO shopprodin (COMPNO, PRODSEQ, SHOPCD, SHOPSEQ, COMPAYNY_GOODS_CD, CLASS_CD3, STATUS) VALUES ('4', 1, 'shop0055', 1, ?, 'A0101', ?)", code, status);
		}
		String[] all = CASES[0];
		// With the extra rows, U stays at 2 while S counts 3 and an empty command counts 4, for
		// operating and discontinued alike.
		assertEquals(2, count(CategoryDAO.get().selectCategoryWithProductInCount(operating(all), "U", "shop0003", "1"), "A0101"));
		assertEquals(3, count(CategoryDAO.get().selectCategoryWithProductInCount(operating(all), "S", "shop0003", "1"), "A0101"));
		assertEquals(4, count(CategoryDAO.get().selectCategoryWithProductInCount(operating(all), "", "shop0003", "1"), "A0101"));
		assertEquals(2, count(CategoryDAO.get().selectCategoryWithProductInCount(discontinued(all), "U", "shop0003", "1"), "A0101"));
		assertEquals(3, count(CategoryDAO.get().selectCategoryWithProductInCount(discontinued(all), "S", "shop0003", "1"), "A0101"));
		assertEquals(4, count(CategoryDAO.get().selectCategoryWithProductInCount(discontinued(all), "", "shop0003", "1"), "A0101"));
	}

	@Test
	void categoryLookups() {
		CategoryDTO category = CategoryDAO.get().selectCategory("A0101");
		assertEquals("A0101", category.getCODE());
		assertEquals("의류 > 여성 티셔츠", category.getFULL_NAME());
		assertTrue(category.getSHOPCATE_JSON().contains("\"shop0055\":\"50000803\""));
		// An unknown code yields null rather than an exception.
		assertNull(CategoryDAO.get().selectCategory("X99"));
		assertEquals("생활용품 > 생활잡화 > 기타", CategoryDAO.get().selectCategory("350119000").getFULL_NAME());

		assertEquals(category.getSHOPCATE_JSON(), CategoryDAO.get().selectShoppingMallCategoryJson("A0101").getSHOPCATE_JSON());

		// The surrounding spaces must not stop the code from matching A0101's JSON value.
		assertEquals("A0101", CategoryDAO.get().selectShoppingMallCategory(" 50000803 ").getCODE());
		assertNull(CategoryDAO.get().selectShoppingMallCategory("77777777"));
		// With a name as well, 티셔츠 finds A0101 but 바지 finds nothing.
		assertEquals("A0101", CategoryDAO.get().selectShoppingMallCategory("1234", "티셔츠").getCODE());
		assertNull(CategoryDAO.get().selectShoppingMallCategory("1234", "바지"));

		assertEquals("의류", CategoryDAO.get().selectShoppingMallCategoryFullName("A01").getFULL_NAME());
		// The shop-specific full name comes from shopcategorys; shop0055 has no row for 1234,
		// hence null.
		assertEquals("여성의류 > 티셔츠", CategoryDAO.get().selectShoppingMallCategoryFullName("shop0003", "1234").getFULL_NAME());
		assertNull(CategoryDAO.get().selectShoppingMallCategoryFullName("shop0055", "1234"));

		// A0101 yields its shop0055 value from SHOPCATE, while A01, whose SHOPCATE is empty,
		// yields "".
		assertEquals("50000803", CategoryDAO.get().getNaverCategoryEsCode("A0101"));
		assertEquals("", CategoryDAO.get().getNaverCategoryEsCode("A01"));
	}
}
