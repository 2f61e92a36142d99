/*
 * Tests the product collection dialog end to end: each test checks shop rows in its tree, fills
 * the period and code fields, presses 저장, and compares the message and the rows in shopprodinfo,
 * shopprodin and their option tables with what MarketStandIn serves. setUp resets MarketStandIn
 * and the database, inserts four accounts, and opens a fresh dialog on a new Shell; tearDown
 * disposes that Shell. save arms a repeating timer that closes message dialogs and reads the
 * progress window while the press runs, because those windows block the call.
 */
package com.qualevex.mlink.yellim.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;
import com.qualevex.mlink.yellim.util.ProductAddUtil;

import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 상품수집 및 매칭하기: 다이얼로그에서 계정을 체크하고 저장을 누른다 (스탠드인 + MariaDB). */
class ProductAddDialogTest {

	static MarketStandIn standIn;
	static Display display;
	/**
	 * Parent of every dialog in a test; disposed in tearDown.
	 */
	Shell shell;
	ProductAddDialog dialog;
	/**
	 * Filled by save and cleared at the start of each call, so the returned list is only valid
	 * until the next save.
	 */
	final List<String> messages = new ArrayList<>();
	/**
	 * One-shot flag: the next progress-window poll presses 취소 and then clears it.
	 */
	boolean cancelRun;
	/**
	 * Text of the progress window's first Text field as read by the last poll that saw the window.
	 */
	String progressLog;

	@BeforeAll
	static void start() throws Exception {
		standIn = MarketStandIn.startForTests();
		display = Display.getDefault();
	}

	@BeforeEach
	void setUp() throws Exception {
		standIn.reset();
		TestSupport.resetDatabase();
		// One statement for all accounts; the arguments are shop code, name, id, password,
		// NICKNM1, APIKEY, AUTHKEY1 and VENDORID, with NICKNM2 fixed.
		String sql = "INSERT INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPPINGID, PASSWORD, NICKNM1, NICKNM2, APIKEY, AUTHKEY1, VENDORID)"
				+ " VALUES ('4', ?, 1, ?, ?, ?, ?, 'nick2', ?, ?, ?)";
		TestSupport.update(sql, "shop0003", "11번가", "seller11st", "pass11st", "11번가", "apikey11st", "", "V11");
		TestSupport.update(sql, "shop9982", "토스쇼핑", "sellertoss@mail.example", "passtoss", "토스", "", "1", "");
		TestSupport.update(sql, "shop0004", "인터파크", "sellerip", "passip", "인터파크", "", "", "");
		TestSupport.update(sql, "shop0055", "스마트스토어", "sellerss", "passss", "yellimstore", "", "", "");
		shell = new Shell(display);
		dialog = open();
	}

	@AfterEach
	void tearDown() {
		shell.dispose();
	}

	ProductAddDialog open() {
		// Opens without blocking so the test drives the widgets from the same thread.
		ProductAddDialog d = new ProductAddDialog(shell, null, new ProductAddUtil());
		d.setBlockOnOpen(false);
		d.open();
		return d;
	}

	/**
	 * Depth-first and includes control itself, so get(0) is the first match in tree order.
	 */
	static <T> List<T> find(Control control, Class<T> type, List<T> into) {
		if (type.isInstance(control)) into.add(type.cast(control));
		if (control instanceof Composite c) for (Control child : c.getChildren()) find(child, type, into);
		return into;
	}

	<T> List<T> find(Class<T> type) { return find(dialog.getShell(), type, new ArrayList<>()); }

	static Button button(Control root, String text) {
		// Throws NoSuchElementException when no button under root has exactly this text.
		return find(root, Button.class, new ArrayList<>()).stream().filter(b -> b.getText().equals(text)).findFirst().orElseThrow();
	}

	/** 쇼핑몰 줄의 체크상자를 누른다 (계정들도 체크된다) */
	void check(String shopName) {
		Tree tree = find(Tree.class).get(0);
		for (TreeItem group : tree.getItems()) {
			if (!group.getText().equals(shopName)) continue;
			// setChecked fires no event, so a Selection with detail CHECK and the item is sent by
			// hand, the same way SWT reports a checkbox click, which lets the dialog's listener
			// act on the group.
			group.setChecked(true);
			Event event = new Event();
			event.item = group;
			event.detail = SWT.CHECK;
			tree.notifyListeners(SWT.Selection, event);
		}
	}

	/** 기간 입력 (시작, 종료, 상품코드 순의 텍스트) */
	void period(String from, String to) {
		find(Text.class).get(0).setText(from);
		find(Text.class).get(1).setText(to);
	}

	void specificCodes(String codes) {
		specificCodes("특정", codes);
	}

	void specificCodes(String mode, String codes) {
		Button specific = button(dialog.getShell(), mode);
		specific.setSelection(true);
		// setSelection alone fires no event; notifying Selection lets the dialog react to the mode
		// change before the codes are typed.
		specific.notifyListeners(SWT.Selection, new Event());
		find(Text.class).get(2).setText(codes);
	}

	/** 저장을 누르고, 그 사이에 뜨는 메시지 창의 글을 모으며 닫는다 (진행창의 글은 progressLog, cancelRun 이면 진행창의 취소를 누른다). */
	List<String> save() {
		messages.clear();
		boolean[] watching = { true };
		// The first poll runs on the next dispatch; later polls come every 20 ms for as long as
		// the press is running.
		display.timerExec(0, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof MessageDialog md) {
						// Joins every Label text in the message shell with spaces and trims the
						// result.
						messages.add(String.join(" ", find(s, Label.class, new ArrayList<>()).stream().map(Label::getText).toList()).trim());
						md.close();
					} else if ("쇼핑몰 상품 추가하기".equals(s.getText())) {
						progressLog = find(s, Text.class, new ArrayList<>()).get(0).getText();
						if (cancelRun) button(s, "취소").notifyListeners(SWT.Selection, new Event());
						cancelRun = false;
					}
				}
				// Once watching is false after the press returns, the pending run stops re-arming.
				if (watching[0]) display.timerExec(20, this);
			}
		});
		// Runs synchronously, including any nested modal loops, so all messages are collected when
		// it returns.
		button(dialog.getShell(), "저장").notifyListeners(SWT.Selection, new Event());
		watching[0] = false;
		return messages;
	}

	static long count(String sql, Object... params) throws Exception {
		return ((Number) TestSupport.queryValue(sql, params)).longValue();
	}

	@Test
	void elevenstPeriodCollectsThenUpdatesAndTheProductScreenShowsThem() throws Exception {
		check("11번가");
		period("2026-11-01", "2026-12-31");
		assertEquals(List.of("3개의 데이터 수집을 완료하였습니다."), save());	// 판매중(103) 3건, 품절/판매종료는 검색되지 않는다
		assertTrue(dialog.getShell() == null, "완료되면 닫힌다");
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodin WHERE SHOPCD = 'shop0003'"));
		assertEquals("5000000101", TestSupport.queryValue("SELECT SHOPPRODNO FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1001'"));
		// The second option (SKUSEQ 2) of OC1001 is stored with an additional amount of 1000.
		assertEquals(1000, ((Number) TestSupport.queryValue("SELECT OPTADDAMT FROM shopprodinopt WHERE PRODCD = 'OC1001' AND SKUSEQ = 2")).intValue());
		assertEquals(4, count("SELECT COUNT(*) FROM shopprodinfoopt"));

		// 같은 상품을 다시 수집하면 행과 옵션을 고친다 (늘리지 않는다)
		standIn.put("product | market=11st | seller=seller11st | no=5000000101 | code=OC1001 | name=반팔 티셔츠 신상 | price=12900 | status=103"
				+ " | categoryId=1001296 | categoryName=티셔츠 | categoryPath=여성의류 > 티셔츠 | regDate=2026-12-01 10:00:00\n"
				+ "option | group=색상 | value=화이트 | price=0 | stock=0\noption | group=색상 | value=블랙 | price=2000 | stock=8");
		// The previous dialog closed itself after success, so a new one is opened on the same
		// shell.
		dialog = open();
		check("11번가");
		period("2026-11-01", "2026-12-31");
		assertEquals(List.of("3개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodinfo"));
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodin"));
		assertEquals(4, count("SELECT COUNT(*) FROM shopprodinfoopt"));
		assertEquals(4, count("SELECT COUNT(*) FROM shopprodinopt"));
		assertEquals("반팔 티셔츠 신상", TestSupport.queryValue("SELECT GOODS_NM FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'OC1001'"));
		for (String table : List.of("shopprodinfoopt", "shopprodinopt")) {
			// The zero-stock option (SKUSEQ 1) is expected with STATUS "1" in both option tables.
			assertEquals("1", TestSupport.queryValue("SELECT STATUS FROM " + table + " WHERE PRODCD = 'OC1001' AND SKUSEQ = 1"), table);
			assertEquals(8, ((Number) TestSupport.queryValue("SELECT OPTVERTSTOCK FROM " + table + " WHERE PRODCD = 'OC1001' AND SKUSEQ = 2")).intValue(), table);
			assertEquals(2000, ((Number) TestSupport.queryValue("SELECT OPTADDAMT FROM " + table + " WHERE PRODCD = 'OC1001' AND SKUSEQ = 2")).intValue(), table);
		}

		// 상품운영 화면: 카테고리 상품수와 운영상품
		ProductOperatingDialog screen = new ProductOperatingDialog(shell);
		screen.setBlockOnOpen(false);
		screen.open();
		// The root category item shows the total product count, 3.
		assertEquals("전체 (3)", find(screen.getShell(), Tree.class, new ArrayList<>()).get(0).getItem(0).getText());
		assertEquals(3, find(screen.getShell(), Table.class, new ArrayList<>()).get(0).getItemCount());
	}

	@Test
	void elevenstCodesOnePerLine() throws Exception {
		check("11번가");
		period("2026-11-01", "2026-12-31");
		specificCodes("OC1001\nOC1002");	// 리눅스 SWT 텍스트의 줄바꿈
		assertEquals(List.of("2개의 데이터 수집을 완료하였습니다."), save());
		// Only the two listed codes are collected, in sorted order.
		assertEquals(List.of("OC1001", "OC1002"), TestSupport.queryRows("SELECT COMPAYNY_GOODS_CD FROM shopprodin ORDER BY 1").stream().map(r -> r.get("COMPAYNY_GOODS_CD")).toList());
		assertEquals(2, count("SELECT COUNT(*) FROM shopprodinopt"));
	}

	@Test
	void tossCollectsAllPagesThenUpdates() throws Exception {
		check("토스쇼핑");
		period("2026-12-01", "2026-12-01");	// 토스는 기간과 관계없이 전체
		assertEquals(List.of("3개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodin WHERE SHOPCD = 'shop9982'"));
		assertEquals("7000502", TestSupport.queryValue("SELECT SHOPPRODNO FROM shopprodin WHERE COMPAYNY_GOODS_CD = 'DG2002'"));
		// 품절 재고(화이트/L)는 건너뛰고 자리는 차지한다: SKUSEQ 1, 3
		assertEquals(List.of(1, 3), TestSupport.queryRows("SELECT SKUSEQ FROM shopprodinopt ORDER BY 1").stream().map(r -> ((Number) r.get("SKUSEQ")).intValue()).toList());
		assertEquals("화이트:M", TestSupport.queryValue("SELECT OPTSPECDES FROM shopprodinfoopt WHERE SKUSEQ = 1"));

		standIn.put("product | market=toss | seller=sellertoss@mail.example | no=7000501 | code=OC1001 | name=여성 라운드 반팔 티셔츠 | price=12900"
				+ " | status=ON_SALE | categoryId=3001 | categoryName=티셔츠 | regDate=2026-12-01 10:20:00\n"
				+ "option | group=색상/사이즈 | value=화이트/M | price=0 | stock=2\noption | group=색상/사이즈 | value=화이트/L | price=500 | stock=0\n"
				+ "option | group=색상/사이즈 | value=블랙/M | price=1500 | stock=9");
		dialog = open();
		check("토스쇼핑");
		period("2026-12-01", "2026-12-01");
		assertEquals(List.of("3개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodinfo"));
		assertEquals(3, count("SELECT COUNT(*) FROM shopprodin"));
		// Two option rows only: the zero-stock option is not stored.
		assertEquals(2, count("SELECT COUNT(*) FROM shopprodinopt"));
		for (String table : List.of("shopprodinfoopt", "shopprodinopt")) {
			assertEquals(9, ((Number) TestSupport.queryValue("SELECT OPTVERTSTOCK FROM " + table + " WHERE SKUSEQ = 3")).intValue(), table);
			assertEquals(1500, ((Number) TestSupport.queryValue("SELECT OPTADDAMT FROM " + table + " WHERE SKUSEQ = 3")).intValue(), table);
		}
	}

	/**
	 * Sorted codes collected for one shop, compared as lists by the tests.
	 */
	static List<Object> codes(String shopcd) throws Exception {
		return TestSupport.queryRows("SELECT COMPAYNY_GOODS_CD FROM shopprodin WHERE SHOPCD = ? ORDER BY 1", shopcd).stream().map(r -> r.get("COMPAYNY_GOODS_CD")).toList();
	}

	@Test
	void allFourShopsByPeriodInOneRun() throws Exception {
		for (String shop : List.of("11번가", "인터파크", "스마트스토어", "토스쇼핑")) check(shop);
		period("2026-11-29", "2026-12-31");
		// 10 = 3 (shop0003) + 2 (shop0004) + 2 (shop0055) + 3 (shop9982), matching the assertions
		// that follow.
		assertEquals(List.of("10개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(List.of("DG2001", "OC1001", "OC1002"), codes("shop0003"));
		assertEquals(List.of("DG2001", "OC1001"), codes("shop0004"));	// 11-25 등록한 ZT3001 은 기간 밖
		assertEquals(List.of("OC1001", "OC1002"), codes("shop0055"));	// 11-28 등록한 ZT3002 는 기간 밖
		assertEquals(List.of("DG2002", "OC1001", "ZT3002"), codes("shop9982"));
		assertEquals("8000000301", TestSupport.queryValue("SELECT SHOPPRODNO FROM shopprodin WHERE SHOPCD = 'shop0004' AND COMPAYNY_GOODS_CD = 'OC1001'"));
		// shop0004 products are stored with no option rows.
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodinopt o JOIN shopprodin i ON i.SENDSEQ = o.SENDSEQ WHERE i.SHOPCD = 'shop0004'"));	// 단품
		Object sendseq = TestSupport.queryValue("SELECT SENDSEQ FROM shopprodin WHERE SHOPCD = 'shop0055' AND COMPAYNY_GOODS_CD = 'OC1001'");
		// Options come back in SKUSEQ order with their spec text.
		assertEquals(List.of("화이트", "블랙"), TestSupport.queryRows("SELECT OPTSPECDES FROM shopprodinopt WHERE SENDSEQ = ? ORDER BY SKUSEQ", sendseq).stream().map(r -> r.get("OPTSPECDES")).toList());
	}

	@Test
	void interparkSmartStoreAndTossByCodes() throws Exception {
		for (String shop : List.of("인터파크", "스마트스토어", "토스쇼핑")) check(shop);
		period("2026-12-01", "2026-12-01");	// 코드별 수집은 기간과 관계없다
		// 4 = 1 (shop0004) + 1 (shop0055) + 2 (shop9982); XX9999 is found in no shop.
		specificCodes("OC1001\n\nDG2002\nXX9999");	// 빈 줄은 전체 검색이 아니다
		assertEquals(List.of("4개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(List.of("OC1001"), codes("shop0004"));
		assertEquals(List.of("OC1001"), codes("shop0055"));
		assertEquals(List.of("DG2002", "OC1001"), codes("shop9982"));
	}

	@Test
	void siteErrorPageEndsOnlyThatShopWithItsMessage() throws Exception {
		// 11번가 검색 API 와 토스쇼핑 상품목록이 점검 페이지를 돌려주면 같은 요청을 되풀이하지 않고 그 쇼핑몰만 끝낸다
		standIn.outage("api.11st.co.kr/rest/prodmarketservice/prodmarket", 20);
		check("11번가");
		period("2026-11-01", "2026-12-31");
		assertEquals(List.of("0개의 데이터 수집을 완료하였습니다."), save());
		// The progress log puts each shop's section under a "[shop name - nickname]" header
		// followed by \r\n.
		assertTrue(progressLog.contains("[11번가 - 11번가]\r\n상품조회실패 : 사이트 응답 오류 [503]"), progressLog);

		standIn.outage("shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/1001/v1/products", 20);
		dialog = open();
		check("토스쇼핑");
		period("2026-11-01", "2026-12-31");
		assertEquals(List.of("0개의 데이터 수집을 완료하였습니다."), save());
		assertTrue(progressLog.contains("[토스쇼핑 - 토스]\r\n상품조회실패 : 사이트 응답 오류 [503]"), progressLog);
		// Neither shop stored anything.
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodin"));
	}

	@Test
	void naverUrlImportIsForSmartStoreOnly() throws Exception {
		Button url = button(dialog.getShell(), "네이버쇼핑 상품 가져오기");
		check("스마트스토어");
		specificCodes("네이버쇼핑 상품 가져오기", "https://smartstore.naver.com/yellimstore/products/9000000401");
		check("11번가");	// 다른 쇼핑몰을 체크하면 일반으로 돌아간다
		// After another shop is checked, the URL option is both disabled and unselected.
		assertFalse(url.isEnabled() || url.getSelection());
		assertTrue(button(dialog.getShell(), "일반").getSelection());

		// 11번가가 체크된 채 URL 가져오기: URL 을 가져올 수 없는 11번가는 0건으로 넘어가고 스마트스토어는 가져온다
		check("스마트스토어");
		specificCodes("네이버쇼핑 상품 가져오기", "https://smartstore.naver.com/yellimstore/products/9000000401");
		period("2026-11-01", "2026-12-31");
		assertEquals(List.of("1개의 데이터 수집을 완료하였습니다."), save());
		assertEquals(List.of("OC1001"), codes("shop0055"));
		// shop0003 is processed but adds no rows.
		assertEquals(List.of(), codes("shop0003"));
	}

	@Test
	void refusedLoginEndsOnlyThatShop() throws Exception {
		TestSupport.update("UPDATE shoppingmall SET PASSWORD = 'wrong' WHERE SHOPCD = 'shop0004'");
		// The dialog from setUp is replaced so that the new one is created after the password
		// change.
		dialog.close();
		dialog = open();
		check("인터파크");
		check("토스쇼핑");
		period("2026-11-01", "2026-12-31");
		// All 3 come from shop9982; the failed shop0004 contributes none.
		assertEquals(List.of("3개의 데이터 수집을 완료하였습니다."), save());
		assertTrue(progressLog.contains("[인터파크 - 인터파크]\r\n로그인실패 : 아이디 또는 비밀번호가 일치하지 않습니다."), progressLog);
		assertEquals(List.of(), codes("shop0004"));
		assertEquals(3, codes("shop9982").size());
	}

	@Test
	void cancelInTheProgressWindowStopsBeforeTheNextProduct() throws Exception {
		check("11번가");
		period("2026-11-01", "2026-12-31");
		cancelRun = true;
		// The cancel is pressed on the first poll that finds the progress window, before any row
		// is stored.
		assertEquals(List.of("상품 추가중에 취소처리 되어 종료합니다."), save());
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodin"));
		// The static cancel flag is cleared again after the run ends.
		assertFalse(ProductAddDialog.getIsCanceled());
	}

	@Test
	void checksShopPeriodAndCodesFirst() throws Exception {
		// Validation order is shop, then period, then codes, and each failure keeps the dialog
		// open.
		assertEquals(List.of("쇼핑몰을 선택하신 후에 진행하여 주시기 바랍니다."), save());
		check("11번가");
		// Column 9 of the first account row under the first shop shows VENDORID.
		assertEquals("V11", find(Tree.class).get(0).getItem(0).getItem(0).getText(9));	// VENDOR_ID 열
		assertEquals(List.of("조회기간을 입력하신 후에 진행하여 주시기 바랍니다."), save());
		period("2026-11-01", "2026-12-31");
		// Whitespace-only codes count as empty.
		specificCodes("  ");
		assertEquals(List.of("상품코드를 입력후에 진행하여 주시기 바랍니다."), save());
		assertFalse(dialog.getShell().isDisposed(), "다시 시도할 수 있게 열려 있다");
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodinfo"));
		// No login happened, so all checks run before any marketplace request.
		assertEquals(0, standIn.logins("11st", "seller11st"));
	}
}
