/*
 * Drives the product discontinue dialog and the automatic background discontinue job through their
 * SWT widgets, then checks marketplace status in MarketStandIn and the shopprodin and
 * shopprodinopt rows. Tests run in @Order sequence and share static state: one Display and parent
 * Shell, a copy of stdout in log that assertions search, and planWatcher, a repeating timer that
 * closes the paid-plan notice (counting it) and message dialogs (recording their text). Each test
 * resets MarketStandIn, the database, log and plan, builds accounts and products with account and
 * productIn, presses buttons with press, and waits for background work with spinUntil.
 */
package com.qualevex.mlink.yellim.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import market.MarketStandIn;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** 품단종 처리(ProductDiscontinueSelectDialog)와 쇼핑몰 배경작업(ProductAutoDiscontinueSelectDialog -> MallWorkBackground) */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiscontinueJobsTest {

	/**
	 * Condition polled by spinUntil; it may throw so that it can run database queries.
	 */
	interface Check { boolean ok() throws Exception; }

	static MarketStandIn standIn;
	static Display display;
	static Shell parent;
	/**
	 * Original stdout, saved before start replaces System.out so that stop can put it back.
	 */
	static PrintStream stdout = System.out;
	/**
	 * Collects every byte printed to System.out after start; emptied before each test and decoded
	 * as UTF-8 by log().
	 */
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/** 유료 기능 안내창이 열리면 닫고 센다, 메시지 창은 글을 모으고 닫는다 (모달 창은 timerExec 로 닫는다) */
	static int planDialogs;
	/**
	 * Label text of each MessageDialog that planWatcher closed, in the order they appeared; tests
	 * that compare it clear it first.
	 */
	static final List<String> messages = new ArrayList<>();
	/**
	 * Runs on the UI thread whenever events are dispatched, including inside a modal dialog's own
	 * event loop, so dialogs opened by a pressed button are closed and the press call can return.
	 */
	static final Runnable planWatcher = new Runnable() {
		public void run() {
			for (Shell s : display.getShells()) {
				// The paid-plan notice is recognised by its shell title and closed through its 닫기
				// button; other MessageDialogs are closed through MessageDialog.close.
				if (!s.isDisposed() && YellimFreeInfomationDialog.TITLE_MST.equals(s.getText())) { planDialogs++; press(s, "닫기"); }
				else if (!s.isDisposed() && s.getData() instanceof MessageDialog md) { messages.add(labels(s)); md.close(); }
			}
			// Re-arms itself every 50 ms until stop cancels it with timerExec(-1).
			display.timerExec(50, this);
		}
	};

	@BeforeAll
	static void start() throws Exception {
		standIn = MarketStandIn.startForTests();
		display = Display.getDefault();
		parent = new Shell(display);
		// Every write goes to both the saved stdout and log; autoflush and UTF-8 keep Korean log
		// text readable by log().
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) { stdout.write(b); log.write(b); }
			public void write(byte[] b, int off, int len) { stdout.write(b, off, len); log.write(b, off, len); }
		}, true, StandardCharsets.UTF_8));
		// First watcher run 50 ms after start; it must be armed before any test opens a dialog.
		display.timerExec(50, planWatcher);
	}

	@AfterAll
	static void stop() {
		// A negative delay cancels the pending planWatcher run.
		display.timerExec(-1, planWatcher);
		parent.dispose();
		System.setOut(stdout);
		// Clears the plan fields on the shared session user info.
		plan(false);
	}

	@BeforeEach
	void reset() throws Exception {
		// Reset before every test because tests share MarketStandIn, the database and the session
		// plan.
		standIn.reset();
		TestSupport.resetDatabase();
		log.reset();
		plan(false);
	}

	@Test @Order(1)
	void discontinueWithoutPlanOpensPlanDialogAndChangesNothing() throws Exception {
		// rows holds SENDSEQs in this order: shop0003 OC1002, shop0003 XX0001, shop9982 OC1001,
		// shop0004 OC1001.
		long[] rows = discontinueData();
		int before = planDialogs;
		ProductDiscontinueSelectDialog dialog = openDiscontinue();
		// The Selection event runs synchronously, so when press returns the plan notice has
		// already been opened and closed by planWatcher.
		press(dialog.getShell(), "확인");
		assertEquals(before + 1, planDialogs);
		assertNotNull(dialog.getShell(), "품단종 창은 열린 채로 남는다");
		dialog.close();
		// Without a plan no row leaves STATUS 0 and no marketplace status changes.
		for (long sendseq : rows) assertEquals("0", row(sendseq).get("STATUS"));
		assertEquals("103", standIn.product("11st", "5000000102").get("status"));
		assertEquals("ON_SALE", standIn.product("toss", "7000501").get("status"));
		assertEquals("01", standIn.product("interpark", "8000000301").get("status"));
	}

	@Test @Order(2)
	void discontinueWithPlanStopsProductsOnEachMarketplace() throws Exception {
		long[] rows = discontinueData();
		plan(true);
		ProductDiscontinueSelectDialog dialog = openDiscontinue();
		press(dialog.getShell(), "확인");
		// A null shell means the dialog closed itself after finishing.
		assertNull(dialog.getShell());
		// 11번가와 토스쇼핑: 판매중지 후 연동상품 삭제
		assertEquals("104", standIn.product("11st", "5000000102").get("status"));
		// The shop0003 row is deleted along with its single option row.
		assertNull(row(rows[0]));
		assertEquals(0L, options(rows[0]));
		assertEquals("SOLD_OUT", standIn.product("toss", "7000501").get("status"));
		assertNull(row(rows[2]));
		// 인터파크: 연동상품 상태 갱신
		assertEquals("02", standIn.product("interpark", "8000000301").get("status"));
		// The shop0004 row is kept and updated instead of deleted.
		assertEquals("1", row(rows[3]).get("STATUS"));
		assertEquals("4000", row(rows[3]).get("SHOPSENDSTATUS"));
		// 쇼핑몰에 없는 상품: 실패로 알리고 남긴다
		assertTrue(log().contains("상품코드 'XX0001'품단종 작업에 실패했습니다."), log());
		// rows[1] keeps its product number and option, because XX0001's number is not listed on
		// the marketplace.
		assertEquals("5000000999", row(rows[1]).get("SHOPPRODNO"));
		assertEquals(1L, options(rows[1]));
	}

	@Test @Order(3)
	void discontinueStaysOpenWhenItCannotFinish() throws Exception {
		long[] rows = discontinueData();
		// The wrong password makes the shop0004 login fail.
		TestSupport.update("UPDATE shoppingmall SET PASSWORD = 'wrong' WHERE SHOPCD = 'shop0004'");
		plan(true);
		messages.clear();
		ProductDiscontinueSelectDialog dialog = openDiscontinue();
		// 인터파크 로그인이 거절되면 중단을 알리고 진행창을 닫으며, 창은 열린 채로 남는다 (11번가는 처리, 토스쇼핑은 남는다)
		press(dialog.getShell(), "확인");
		// Exactly one message: the stop notice with the login error appended after a line break.
		assertEquals(List.of("품단종 처리중에 오류가 발생하여 중단하였습니다.\n로그인실패 : 아이디 또는 비밀번호가 일치하지 않습니다."), messages);
		assertNotNull(dialog.getShell());
		// The progress window counts as closed when its shell is null or disposed.
		Shell progress = CommonProgressDialog.get().getShell();
		assertTrue(progress == null || progress.isDisposed(), "진행창이 닫힌다");
		assertNull(row(rows[0]));
		assertEquals("0", row(rows[2]).get("STATUS"));
		assertEquals("ON_SALE", standIn.product("toss", "7000501").get("status"));
		dialog.close();
	}

	@Test @Order(4)
	void backgroundWithoutPlanQueuesNothing() throws Exception {
		// Only shop0003 is registered, so the dialog has one account to queue.
		account("shop0003", "11번가", "seller11st", "pass11st", "");
		int before = planDialogs;
		ProductAutoDiscontinueSelectDialog dialog = new ProductAutoDiscontinueSelectDialog(parent);
		dialog.setBlockOnOpen(false);
		dialog.open();
		press(dialog.getShell(), "확인");
		assertEquals(before + 1, planDialogs);
		// A null poll means nothing was queued.
		assertNull(MallWorkDataQueue.get().poll());
		// The background thread was not started.
		assertFalse(MallWorkBackground.get().isAlive());
		dialog.close();
	}

	@Test @Order(5)
	void backgroundWithPlanStopsSoldOutProductsAgainAndAgainUntilThePlanEnds() throws Exception {
		account("shop0003", "11번가", "seller11st", "pass11st", "");
		// STATUS 1 marks the rows the job handles as sold out; unlisted uses 2 and onSale uses 0.
		long soldOut = productIn("shop0003", "OC1002", "5000000102", "1");
		long unlisted = productIn("shop0003", "XX0001", "5000000999", "2");
		// 품절 상품이 25개(한 페이지)를 넘는다
		for (int i = 10; i < 40; i++) productIn("shop0003", "XX00" + i, "59000000" + i, "1");
		long onSale = productIn("shop0003", "OC1001", "5000000101", "0");
		// 수정대기: 환경설정 PRODSEARCHYN(7000) 은 처리, PRODSEARCHYN2(6000) 는 처리하지 않음
		TestSupport.update("INSERT INTO systemconf (COMPNO, PRODSEARCHYN, PRODSEARCHYN2) VALUES ('4', 'Y', 'N')");
		long waiting7000 = productIn("shop0003", "DG2001", "5000000103", "0");
		long waiting6000 = productIn("shop0003", "ZT3001", "5000000105", "0");
		// The first parameter feeds the IF and the next two the IN list, so waiting7000 gets 7000
		// and waiting6000 gets 6000.
		TestSupport.update("UPDATE shopprodin SET SHOPSENDSTATUS = IF(SENDSEQ = ?, '7000', '6000') WHERE SENDSEQ IN (?, ?)", waiting7000, waiting7000, waiting6000);
		plan(true);
		ProductAutoDiscontinueSelectDialog dialog = new ProductAutoDiscontinueSelectDialog(parent);
		dialog.setBlockOnOpen(false);
		dialog.open();
		press(dialog.getShell(), "확인");
		assertNull(dialog.getShell());
		// The worker must be a daemon thread so it cannot keep the JVM alive after the tests.
		assertTrue(MallWorkBackground.get().isAlive() && MallWorkBackground.get().isDaemon());

		// 첫 번째 실행에서 품절 상품은 쇼핑몰에서 판매중지되고 연동상품이 지워진다
		spinUntil(() -> log().contains("수정-----------------"), 15000);
		assertNull(row(soldOut));
		assertEquals("104", standIn.product("11st", "5000000102").get("status"));
		assertEquals(0L, options(soldOut));
		// 쇼핑몰에 없는 상품은 (모든 페이지에서) 동기화로 상품번호가 비워져 정리된다 (판매중지 요청 없이)
		assertFalse(log().contains("쇼핑몰에 상품번호가 존재 하지 않습니다."));
		assertNull(row(unlisted));
		// No XX row is left, including all 30 filler rows on the second page.
		assertEquals(0L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodin WHERE COMPAYNY_GOODS_CD LIKE 'XX%'")).longValue());
		// 판매중인 상품은 그대로
		assertEquals("5000000101", row(onSale).get("SHOPPRODNO"));
		assertEquals("103", standIn.product("11st", "5000000101").get("status"));

		assertNull(row(waiting7000));
		assertEquals("104", standIn.product("11st", "5000000103").get("status"));
		assertEquals("5000000105", row(waiting6000).get("SHOPPRODNO"));

		// 다음 작업: 상품조회가 실패(ERROR)하는 계정은 연동상품을 그대로 둔다
		account("shop9982", "토스쇼핑", "sellertoss@mail.example", "passtoss", "5");
		// The shop9982 account uses AUTHKEY1 "5" and has one STATUS 1 product for the job to
		// check.
		long failed = productIn("shop9982", "OC1001", "7000501", "1");
		// Puts a job straight on the queue in the shape the dialog uses: shop code, then account
		// number 1, then the account info list.
		MallWorkDataQueue.get().add(Map.of("shop9982", Map.of(1, List.of(ShoppingmallDAO.get().selectShoppingmallInfo("shop9982", "1")))));
		spinUntil(() -> log().contains("(a)쇼핑몰에서 확인 할 수 없습니다."), 20000);
		assertEquals("7000501", row(failed).get("SHOPPRODNO"));
		assertEquals(1L, options(failed));
		assertEquals("ON_SALE", standIn.product("toss", "7000501").get("status"));

		// 사용 기간이 끝나면 다음 실행에서 안내창을 (화면 스레드에서) 열고 새 작업을 기다린다
		int before = planDialogs;
		plan(false);
		// Both conditions must hold: the notice was counted and the worker is parked in WAITING.
		spinUntil(() -> planDialogs > before && MallWorkBackground.get().getState() == Thread.State.WAITING, 20000);
		assertTrue(log().contains("구독 기간이 만료되었습니다."));
	}

	/** 11번가(판매중, 없는 상품), 토스쇼핑, 인터파크 계정의 판매중인 연동상품 */
	static long[] discontinueData() throws Exception {
		account("shop0003", "11번가", "seller11st", "pass11st", "");
		account("shop9982", "토스쇼핑", "sellertoss@mail.example", "passtoss", "1");
		account("shop0004", "인터파크", "sellerip", "passip", "");
		return new long[] { productIn("shop0003", "OC1002", "5000000102", "0"), productIn("shop0003", "XX0001", "5000000999", "0"),
				productIn("shop9982", "OC1001", "7000501", "0"), productIn("shop0004", "OC1001", "8000000301", "0") };
	}

	/** 운영상품 화면처럼 모든 상품으로 열고, 품절과 모든 계정을 고른다 */
	static ProductDiscontinueSelectDialog openDiscontinue() {
		// Opens without blocking so the test can set the widgets and press buttons itself.
		ProductDiscontinueSelectDialog dialog = new ProductDiscontinueSelectDialog(parent, ProductDAO.get().selectProductInfos());
		dialog.setBlockOnOpen(false);
		dialog.open();
		((Button) find(dialog.getShell(), "품절")).setSelection(true);
		// find with null text returns the first Tree; every account under every shop node is
		// checked.
		for (TreeItem shop : ((Tree) find(dialog.getShell(), null)).getItems())
			for (TreeItem account : shop.getItems()) account.setChecked(true);
		return dialog;
	}

	/**
	 * paid sets a far-future end date and price type "1"; unpaid sets both to null.
	 */
	static void plan(boolean paid) {
		YDMASessonUtil.getUserInfo().setY_enduse(paid ? "2099-12-31 00:00:00" : null);
		YDMASessonUtil.getUserInfo().setY_pricetype(paid ? "1" : null);
	}

	static void account(String shopcd, String name, String id, String pw, String authkey1) throws Exception {
		// Every account is inserted for company 4 with SHOPSEQ 1.
		TestSupport.update("INSERT INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPPINGID, PASSWORD, AUTHKEY1) VALUES ('4', ?, 1, ?, ?, ?, ?)",
				shopcd, name, id, pw, authkey1);
	}

	/** 상품과 계정 1번의 연동상품(옵션 하나)을 넣고 SENDSEQ 를 돌려준다 */
	static long productIn(String shopcd, String code, String shopprodno, String status) throws Exception {
		// A shopprodinfo row is created only for a new code, so OC1001 in three shops shares one
		// PRODSEQ.
		if (TestSupport.queryValue("SELECT PRODSEQ FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = ?", code) == null)
			TestSupport.update("INSERT INTO shopprodinfo (COMPNO, COMPAYNY_GOODS_CD, GOODS_NM) VALUES ('4', ?, ?)", code, code);
		// The entry copies code and name from shopprodinfo and starts with SHOPSENDSTATUS 8000.
		TestSupport.update("INSERT INTO shopprodin (PRODSEQ, COMPNO, SHOPCD, SHOPSEQ, SHOPPRODNO, SHOPSENDSTATUS, COMPAYNY_GOODS_CD, GOODS_NM, STATUS) "
				+ "SELECT PRODSEQ, '4', ?, 1, ?, '8000', COMPAYNY_GOODS_CD, GOODS_NM, ? FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = ?", shopcd, shopprodno, status, code);
		// The highest SENDSEQ is taken as the row just inserted, which holds because the test
		// inserts one row at a time.
		long sendseq = ((Number) TestSupport.queryValue("SELECT MAX(SENDSEQ) FROM shopprodin")).longValue();
		// Exactly one option row, SKUSEQ 1, which options() counts.
		TestSupport.update("INSERT INTO shopprodinopt (SENDSEQ, SKUSEQ, COMPAYNY_GOODS_CD) VALUES (?, 1, ?)", sendseq, code);
		return sendseq;
	}

	/**
	 * Returns null once the row is deleted, which the tests assert with assertNull.
	 */
	static Map<String, Object> row(long sendseq) throws Exception {
		return TestSupport.queryRow("SELECT * FROM shopprodin WHERE SENDSEQ = ?", sendseq);
	}

	static long options(long sendseq) throws Exception {
		return ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM shopprodinopt WHERE SENDSEQ = ?", sendseq)).longValue();
	}

	static String log() {
		return log.toString(StandardCharsets.UTF_8);
	}

	/** 화면 이벤트를 처리하며 조건을 기다린다 (배경작업은 asyncExec/syncExec 로 화면을 쓴다) */
	static void spinUntil(Check check, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!check.ok()) {
			// On timeout the failure message includes the whole log.
			assertTrue(System.currentTimeMillis() < end, "시간 초과\n" + log());
			// Dispatching lets the worker's asyncExec and syncExec calls run; when no event is
			// waiting it sleeps 20 ms.
			if (!display.readAndDispatch()) Thread.sleep(20);
		}
	}

	/** 글자가 text 인 버튼, text 가 null 이면 첫 Tree */
	static Control find(Composite parent, String text) {
		for (Control c : parent.getChildren()) {
			// Depth-first search; the first match in child order wins, and null is returned when
			// nothing matches.
			if (text == null ? c instanceof Tree : c instanceof Button && text.equals(((Button) c).getText())) return c;
			if (c instanceof Composite) {
				Control found = find((Composite) c, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Concatenates every Label text under parent depth-first, with no separator.
	 */
	static String labels(Composite parent) {
		StringBuilder sb = new StringBuilder();
		for (Control c : parent.getChildren()) {
			if (c instanceof Label) sb.append(((Label) c).getText());
			if (c instanceof Composite) sb.append(labels((Composite) c));
		}
		return sb.toString();
	}

	static void press(Shell shell, String text) {
		// Fires Selection directly on the found button; a missing button causes a
		// NullPointerException.
		find(shell, text).notifyListeners(SWT.Selection, new Event());
	}
}
