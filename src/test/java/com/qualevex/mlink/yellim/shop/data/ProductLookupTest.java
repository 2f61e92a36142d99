package com.qualevex.mlink.yellim.shop.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.helper.LoginHelper;
import com.qualevex.mlink.yellim.shop.data.elevenst.ElevenstExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.interpark.InterparkExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.naverstore.NaverisExitsProductCd;

import java.util.Map;

import market.MarketStandIn;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Logins and the product lookups ShopMallStatusUpdate uses, against the marketplace stand-in. */
class ProductLookupTest {

	static MarketStandIn market;

	@BeforeAll
	static void startStandIn() throws Exception {
		market = MarketStandIn.startForTests();
	}

	@BeforeEach
	void resetStandIn() throws Exception {
		market.reset();
	}

	/**
	 * Sets only the fields these logins are given: shop code, id and password.
	 */
	static ShoppingmallDTO account(String shopcd, String id, String pw) {
		ShoppingmallDTO shop = new ShoppingmallDTO();
		shop.setSHOPCD(shopcd);
		shop.setSHOPPINGID(id);
		shop.setPASSWORD(pw);
		return shop;
	}

	static String product(String market, String seller, String no, String code, String status) {
		return "product | market=" + market + " | seller=" + seller + " | no=" + no + " | code=" + code + " | name=시험상품 | price=1000 | status=" + status
				+ " | regDate=2026-12-01 10:00:00\n";
	}

	@Test
	void elevenstReturnsTheOnSaleEntryAndHidesTheStoppedOne() throws Exception {
		// Two entries share code T11-1, one with status 103 and one with 104.
		market.put(product("11st", "seller11st", "5900000001", "T11-1", "103") + product("11st", "seller11st", "5900000002", "T11-1", "104"));
		Map<String, String> cookies = LoginHelper.loginCookie(account("shop0003", "seller11st", "pass11st"));

		// The lookup returns the 103 entry's number and marks the 104 entry hidden. The returned
		// entry carries no hidden flag.
		assertEquals("5900000001", ElevenstExitsProductCd.get().getisExistsProdNo("T11-1", cookies));
		assertEquals("Y", market.product("11st", "5900000002").get("hidden"));
		assertEquals("", market.product("11st", "5900000001").getOrDefault("hidden", ""));
		assertEquals("", ElevenstExitsProductCd.get().getisExistsProdNo("T11-NONE", cookies));
	}

	@Test
	void elevenstStoppedOnlyIsMissing() throws Exception {
		market.put(product("11st", "seller11st", "5900000003", "T11-2", "105"));
		// shop00031 with the same id and password also logs in, and the only entry, with status
		// 105, is reported missing and hidden.
		Map<String, String> cookies = LoginHelper.loginCookie(account("shop00031", "seller11st", "pass11st"));

		assertEquals("", ElevenstExitsProductCd.get().getisExistsProdNo("T11-2", cookies));
		assertEquals("Y", market.product("11st", "5900000003").get("hidden"));
	}

	@Test
	void interparkFindsOnlyProductsOnSale() throws Exception {
		market.put(product("interpark", "sellerip", "8900000001", "TIP-1", "01") + product("interpark", "sellerip", "8900000002", "TIP-2", "02"));
		Map<String, String> cookies = LoginHelper.loginCookie(account("shop0004", "sellerip", "passip"));

		// Status 01 is found and status 02 is not.
		assertEquals("8900000001", InterparkExitsProductCd.get().getisExistsProdNo("TIP-1", cookies));
		assertEquals("", InterparkExitsProductCd.get().getisExistsProdNo("TIP-2", cookies));
		assertEquals("", InterparkExitsProductCd.get().getisExistsProdNo("TIP-NONE", cookies));
	}

	@Test
	void smartStoreFindsOnlyProductsOnSale() throws Exception {
		market.put(product("smartstore", "sellerss", "9900000001", "TSS-1", "SALE") + product("smartstore", "sellerss", "9900000002", "TSS-2", "OUTOFSTOCK"));
		Map<String, String> cookies = LoginHelper.loginCookie(account("shop0055", "sellerss", "passss"));

		// SALE is found and OUTOFSTOCK is not.
		assertEquals("9900000001", NaverisExitsProductCd.get().getisExistsProdNo("TSS-1", cookies));
		assertEquals("", NaverisExitsProductCd.get().getisExistsProdNo("TSS-2", cookies));
		assertEquals("", NaverisExitsProductCd.get().getisExistsProdNo("TSS-NONE", cookies));
	}

	@Test
	void lookupWithoutSessionFails() {
		// With an empty cookie map the lookup throws, and the message starts with "상품조회실패".
		Exception e = assertThrows(Exception.class, () -> ElevenstExitsProductCd.get().getisExistsProdNo("T11-1", Map.of()));
		assertTrue(e.getMessage().startsWith("상품조회실패"), e.getMessage());
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		// All four shop codes must report the same message for a wrong password.
		for (ShoppingmallDTO shop : new ShoppingmallDTO[] { account("shop0003", "seller11st", "wrong"), account("shop0004", "sellerip", "wrong"),
				account("shop0055", "sellerss", "wrong"), account("shop9982", "sellertoss@mail.example", "wrong") }) {
			Exception e = assertThrows(Exception.class, () -> LoginHelper.loginCookie(shop));
			assertEquals("로그인실패 : 아이디 또는 비밀번호가 일치하지 않습니다.", e.getMessage());
		}
		assertEquals(0, market.logins("11st", "seller11st"));
	}

	@Test
	void toolbarLoginLogsTheChosenAccountIn() throws Exception {
		// The arguments after the account are left blank and false here.
		LoginHelper.login(account("shop9982", "sellertoss@mail.example", "passtoss"), "", "", false);
		ShoppingmallDTO dome = account("shop0120", "ownerclan", "passoc");
		dome.setSHOPURL("http://ownerclan.dome.example");
		// A dome mall login uses SHOPURL and returns cookies that include DOME_SESSION.
		assertTrue(LoginHelper.login(dome, "", "", false).containsKey("DOME_SESSION"));
		dome.setPASSWORD("wrong");
		assertThrows(Exception.class, () -> LoginHelper.login(dome, "", "", false));

		// Exactly one login is counted for each: the failed dome login adds none, and the dome
		// account is counted under the host of its SHOPURL.
		assertEquals(1, market.logins("toss", "sellertoss@mail.example"));
		assertEquals(1, market.logins("ownerclan.dome.example", "ownerclan"));
	}
}
