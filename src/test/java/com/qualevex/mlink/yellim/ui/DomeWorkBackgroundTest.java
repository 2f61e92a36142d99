/*
 * Queues one wholesale-mall check for shop0120 and lets the DomeWorkBackground daemon process it,
 * then polls the database to confirm that a change inside the queried period sets STATUS 1 on both
 * shopprodinfo and shopprodin, while a change outside it leaves STATUS 0.
 */
package com.qualevex.mlink.yellim.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.controls.ComboItem;
import com.qualevex.mlink.yellim.dto.DomemallDTO;

import market.MarketStandIn;

import org.junit.jupiter.api.Test;

/** 도매몰 변경상품 수신 작업 */
class DomeWorkBackgroundTest {

	@Test
	void supplierChangeSetsProductAndShopEntryStatus() throws Exception {
		MarketStandIn standIn = MarketStandIn.startForTests();
		standIn.reset();
		TestSupport.resetDatabase();
		// Each code gets a shopprodinfo row and a shop0003 shopprodin row, both with STATUS 0.
		for (String code : new String[] { "OC1002", "OC1003" }) {
			TestSupport.update("INSERT INTO shopprodinfo (COMPNO, COMPAYNY_GOODS_CD, GOODS_NM, STATUS) VALUES ('4', ?, ?, '0')", code, code);
			TestSupport.update("INSERT INTO shopprodin (PRODSEQ, COMPNO, SHOPCD, SHOPSEQ, COMPAYNY_GOODS_CD, STATUS) "
					+ "SELECT PRODSEQ, '4', 'shop0003', 1, COMPAYNY_GOODS_CD, '0' FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = ?", code);
		}

		DomemallDTO dome = new DomemallDTO();
		dome.setSHOPCD("shop0120");
		dome.setSHOPNM("오너클랜");
		dome.setSHOPURL("http://ownerclan.dome.example");
		dome.setSHOPPINGID("ownerclan");
		dome.setPASSWORD("passoc");
		ComboItem item = new ComboItem();
		item.setCode("shop0120");
		item.setSTART_DATE("2026-12-01");
		item.setEND_DATE("2026-12-11");	// OC1002 는 12-10 품절, OC1003 은 12-14 단종 (기간 밖)
		item.setPERIOD("2");
		item.setDOMEINFO(dome);

		DomeWorkDataQueue.get().add(item);
		// The worker is shared; it is started only if not alive, because a second Thread.start
		// throws IllegalThreadStateException.
		if (!DomeWorkBackground.get().isAlive()) DomeWorkBackground.get().start();
		assertTrue(DomeWorkBackground.get().isDaemon());

		String status = null;
		// Polls every 100 ms, at most 100 times, about 10 s in all.
		for (int i = 0; i < 100 && !"1".equals(status); i++) {
			Thread.sleep(100);
			status = (String) TestSupport.queryValue("SELECT STATUS FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = 'OC1002'");
		}
		assertEquals("1", status);
		assertEquals("1", TestSupport.queryValue("SELECT STATUS FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1002'"));
		// The job logs in to the wholesale mall exactly once.
		assertEquals(1, standIn.logins("ownerclan.dome.example", "ownerclan"));
		// The extra wait gives the worker time to touch OC1003 if it were going to, before
		// asserting it stayed 0.
		Thread.sleep(300);
		assertEquals("0", TestSupport.queryValue("SELECT STATUS FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = 'OC1003'"));
	}
}
