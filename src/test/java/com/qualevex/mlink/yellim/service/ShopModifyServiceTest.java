package com.qualevex.mlink.yellim.service;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.ProductProcessFactory;
import com.qualevex.mlink.yellim.helper.LoginHelper;

import market.MarketStandIn;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** 품단종(판매중지) 서비스와 토스 상품등록여부 조회를 스탠드인에 대고 확인한다. */
class ShopModifyServiceTest {

	static MarketStandIn standIn;

	@BeforeAll
	static void start() throws Exception {
		standIn = MarketStandIn.startForTests();
	}

	@BeforeEach
	void reset() throws Exception {
		standIn.reset();
	}

	static ShoppingmallDTO shop(String shopcd, String id, String pw) {
		ShoppingmallDTO shop = new ShoppingmallDTO();
		shop.setSHOPCD(shopcd);
		// SHOPSEQ 1 and AUTHKEY1 "1" are the same for every shop built here. The shop name simply
		// repeats the code.
		shop.setSHOPSEQ(1);
		shop.setSHOPNM(shopcd);
		shop.setSHOPPINGID(id);
		shop.setPASSWORD(pw);
		shop.setAUTHKEY1("1");
		return shop;
	}

	/** 화면과 같이: 토스는 쿠키 없이, 나머지는 로그인 쿠키로 팩토리의 서비스를 부른다. */
	static ResultProcessDTO stop(ShoppingmallDTO shop, String shopprodno, int processStatus) throws Exception {
		ProductDTO product = new ProductDTO();
		product.setShopprodno(shopprodno);
		// The result is expected to echo this SENDSEQ back as PRODUCT_CODE.
		product.setSENDSEQ("77");
		ProductModifyProcessDTO dto = new ProductModifyProcessDTO();
		dto.setPRODUCT(product);
		dto.setSHOPINFO(shop);
		dto.setPROCESS_STATUS(processStatus);
		if (!shop.getSHOPCD().equals("shop9982")) dto.setCOOKIES(LoginHelper.loginCookie(shop));
		return ProductProcessFactory.get().getProductModifyObject(shop.getSHOPCD()).modifyProcess(dto);
	}

	@ParameterizedTest
	@CsvSource({
		"shop0003,  seller11st,  pass11st,  11st,       5000000101, 4000, 104",
		"shop00031, seller11st2, pass11st2, 11st,       5000000201, 3000, 105",
		"shop0004,  sellerip,    passip,    interpark,  8000000301, 4000, 02",
		"shop0004,  sellerip,    passip,    interpark,  8000000302, 3000, 03",
		"shop0055,  sellerss,    passss,    smartstore, 9000000401, 4000, OUTOFSTOCK",
		"shop0055,  sellerss,    passss,    smartstore, 9000000402, 3000, CLOSE",
		"shop9982,  sellertoss@mail.example, passtoss, toss, 7000501, 4000, SOLD_OUT",
		"shop9982,  sellertoss@mail.example, passtoss, toss, 7000502, 3000, END" })
	void stopsOnSaleProductAndFailsForUnknown(String shopcd, String id, String pw, String market, String no, int processStatus, String stopped) throws Exception {
		ShoppingmallDTO shop = shop(shopcd, id, pw);

		ResultProcessDTO result = stop(shop, no, processStatus);
		assertEquals(0, result.getRESULT_CODE(), result.getRESULT_MSG());
		assertEquals("77", result.getPRODUCT_CODE());
		assertEquals(stopped, standIn.product(market, no).get("status"));

		// An unknown number must produce a nonzero result code with a message, not an exception.
		ResultProcessDTO unknown = stop(shop, "12345", processStatus);
		assertNotEquals(0, unknown.getRESULT_CODE());
		assertFalse(unknown.getRESULT_MSG().isEmpty());
	}

	@Test
	void wrongTossPasswordFails() throws Exception {
		// For shop9982 the wrong password shows up as a failed result, and the product stays
		// ON_SALE.
		ResultProcessDTO result = stop(shop("shop9982", "sellertoss@mail.example", "wrong"), "7000501", 4000);
		assertNotEquals(0, result.getRESULT_CODE());
		assertEquals("ON_SALE", standIn.product("toss", "7000501").get("status"));
	}

	@Test
	void tossExistsFindsOnSaleProductOnly() throws Exception {
		ShoppingmallDTO shop = shop("shop9982", "sellertoss@mail.example", "passtoss");
		// A found product yields its shop number. Sold-out and unknown codes give an empty string,
		// not null.
		assertEquals("7000501", exists(shop, "OC1001"));
		assertEquals("", exists(shop, "ZT3002"));	// SOLD_OUT
		assertEquals("", exists(shop, "NONE999"));

		// After a stop with 3000, the same code is no longer found.
		stop(shop, "7000501", 3000);
		assertEquals("", exists(shop, "OC1001"));
	}

	static String exists(ShoppingmallDTO shop, String code) throws Exception {
		ProductDTO product = new ProductDTO();
		product.setCompayny_goods_cd(code);
		ProductExistsProcessDTO dto = new ProductExistsProcessDTO();
		dto.setPRODUCT(product);
		dto.setSHOPINFO(shop);
		// Always asks the shop9982 service, whatever shop code the account carries.
		return ProductProcessFactory.get().getProductExistsService("shop9982").isExistsProduct(dto);
	}
}
