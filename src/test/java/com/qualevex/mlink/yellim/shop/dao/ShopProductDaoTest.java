/*
 * Tests ShopProductDao's paged list of shop entries, its per-send-status tab counts and its batch
 * update, over shopprodin rows seeded in reset(). Every seeded row has COMPNO '4' and PRODSEQ 7.
 * Apart from the shop0003 account 1 rows, one row sits on shop0003 account 2 and one on shop0055,
 * and most queries must leave those two out. list() fixes the page size at 25 and the account at
 * shop0003/1, so the tests vary only the search, page, command, send status and order.
 */
package com.qualevex.mlink.yellim.shop.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.dto.ProductDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopProductDaoTest {

	@BeforeEach
	void reset() throws Exception {
		TestSupport.resetDatabase();
		// shop0003/1: 30 discontinued entries waiting with 8000 (SENDSEQ 1..30), 3 operating and 2 discontinued with 7000.
		for (int i = 1; i <= 30; i++) entry("shop0003", 1, "P" + i, "2", "8000", 0);
		for (int i = 1; i <= 3; i++) entry("shop0003", 1, "Q" + i, "0", "7000", 0);
		for (int i = 1; i <= 2; i++) entry("shop0003", 1, "R" + i, "1", "7000", 5);
		// Same shop code under another account, with send status 8000.
		entry("shop0003", 2, "S1", "3", "8000", 0);
		entry("shop0055", 1, "T1", "3", "8000", 0);
	}

	private static void entry(String shopcd, int shopseq, String code, String status, String sendStatus, int descrition) throws Exception {
		// SHOPPRODNO is 'NO-' plus the code and GOODS_NM is '상품 ' plus the code, which the field
		// checks in the list test read back.
		TestSupport.update("INSERT INTO shopprodin (COMPNO, PRODSEQ, SHOPCD, SHOPSEQ, SHOP_USERID, SHOPPRODNO, SHOPSENDSTATUS, COMPAYNY_GOODS_CD, GOODS_NM, STATUS, DESCRITION) "
				+ "VALUES ('4', 7, ?, ?, 'seller', ?, ?, ?, ?, ?, ?)", shopcd, shopseq, "NO-" + code, sendStatus, code, "상품 " + code, status, descrition);
	}

	private static List<ProductDTO> list(String searchType, String searchText, int page, String command, int sendStatus, boolean desc) throws Exception {
		// The blank arguments are search filters that these tests leave empty. The 25 is the page
		// size.
		return ShopProductDao.get().getShopProductInList("", "", "", searchType, searchText, "", "", 25, page, command, "shop0003", "1", sendStatus, desc);
	}

	@Test
	void listPagesOneSendStatusOfOneAccount() throws Exception {
		// Search text '1,2,3' on STATUS with send status 8000 keeps the 30 P rows, highest SENDSEQ
		// first when desc is true. Page 1 holds 30 down to 6 (25 rows), page 2 holds 5 to 1, and
		// page 3 is empty.
		List<ProductDTO> page1 = list("STATUS", "1,2,3", 1, "U", 8000, true);
		assertEquals(25, page1.size());
		ProductDTO first = page1.get(0);
		assertEquals("30", first.getSENDSEQ());
		assertEquals("7", first.getPRODSEQ());
		assertEquals("NO-P30", first.getShopprodno());
		assertEquals("P30", first.getCompayny_goods_cd());
		assertEquals("상품 P30", first.getGoods_nm());
		assertEquals("8000", first.getSendstats());
		assertEquals("shop0003", first.getShopcd());
		assertEquals("1", first.getShopseq());
		assertEquals("seller", first.getSHOP_USERID());
		assertEquals("6", page1.get(24).getSENDSEQ());
		assertEquals(Arrays.asList("5", "4", "3", "2", "1"), list("STATUS", "1,2,3", 2, "U", 8000, true).stream().map(ProductDTO::getSENDSEQ).toList());
		assertEquals(0, list("STATUS", "1,2,3", 3, "U", 8000, true).size());

		// With send status 7000 the status search keeps only the two R rows, in ascending order
		// when desc is false.
		assertEquals(Arrays.asList("R1", "R2"), list("STATUS", "1,2,3", 1, "U", 7000, false).stream().map(ProductDTO::getCompayny_goods_cd).toList());
		// Search text '0=' on DESCRITION keeps the three Q rows, the only 7000 rows whose
		// DESCRITION is 0.
		assertEquals(Arrays.asList("Q1", "Q2", "Q3"), list("DESCRITION", "0=", 1, "U", 7000, false).stream().map(ProductDTO::getCompayny_goods_cd).toList());
		// Without a search, all five 7000 rows of the account are listed.
		assertEquals(5, list("", "", 1, "U", 7000, true).size());
		// Command 'U' gives 5 rows on page 2, 'S' gives 6 and an empty command gives 7. The extra
		// rows can only come from the two other seeded 8000 rows, so these commands include one
		// and then both of them.
		assertEquals(6, list("", "", 2, "S", 8000, true).size());
		assertEquals(7, list("", "", 2, "", 8000, true).size());
	}

	@Test
	void tabCountsPerSendStatus() throws Exception {
		// Counts come back as strings keyed by send status. 7000 counts 5 rows without a search
		// and 2 with the status search.
		assertEquals(Map.of("8000", "30", "7000", "5"), ShopProductDao.get().getShopProductInTabShopUserCount("", "", "", "", "", "", "", "shop0003", 1));
		assertEquals(Map.of("8000", "30", "7000", "2"), ShopProductDao.get().getShopProductInTabShopUserCount("", "", "", "STATUS", "1,2,3", "", "", "shop0003", 1));
		// A SHOPSENDSTATUS search leaves only the matching key in the map.
		assertEquals(Map.of("7000", "5"), ShopProductDao.get().getShopProductInTabShopUserCount("", "", "", "SHOPSENDSTATUS", "7000", "", "", "shop0003", 1));
		assertEquals(Map.of("8000", "1"), ShopProductDao.get().getShopProductInTabShopUserCount("", "", "", "", "", "", "", "shop0055", 1));
		// An account with no rows gives an empty map, not null.
		assertTrue(ShopProductDao.get().getShopProductInTabShopUserCount("", "", "", "", "", "", "", "shop0004", 1).isEmpty());
	}

	@Test
	void batchUpdateSetsShopNumberAndSendStatus() throws Exception {
		ShopProductShortDto a = new ShopProductShortDto();
		a.setSendseq("1"); a.setShopprodno("5000000101"); a.setShopsendstatus("2000");
		ShopProductShortDto b = new ShopProductShortDto();
		b.setSendseq("2"); b.setShopprodno(""); b.setShopsendstatus("8000");
		// Returns 2 for two DTOs. Entry 2 gets an empty shop number.
		assertEquals(2, ShopProductDao.get().setProductInUpdate(Arrays.asList(a, b)));
		assertEquals("5000000101|2000", TestSupport.queryValue("SELECT CONCAT(SHOPPRODNO, '|', SHOPSENDSTATUS) FROM shopprodin WHERE SENDSEQ = 1"));
		// The empty number is stored as '', which the clean-up SQL below matches.
		assertEquals("", TestSupport.queryValue("SELECT SHOPPRODNO FROM shopprodin WHERE SENDSEQ = 2"));
		// the given clean-up SQL then removes entries without a shop number
		assertEquals(1, DBControlDao.get().setUpdateTable("delete from shopprodin where compno=4 and shopcd='shop0003' and SHOPPRODNO='';"));
	}
}
