/*
 * Writes small .xlsx workbooks with Apache POI in a JUnit temporary directory, passes each one to
 * ProductExcelUploadDialog by setting its private filePath field and firing its OK button, and
 * checks the completion message plus the resulting shopprodinfo and shopprodin rows. setUp resets
 * the database and inserts two shop accounts and one category before each test. upload returns the
 * message text, which it reads by reflection from the MessageDialog that a timer closes while the
 * upload runs.
 */
package com.qualevex.mlink.yellim.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.qualevex.mlink.yellim.TestSupport;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 엑셀 업로드: 테스트가 쓴 통합문서를 업로드 창의 업로드 버튼으로 올린다. */
class ProductExcelUploadDialogTest {

	@TempDir
	Path dir;
	private Display display;
	private Shell shell;
	/**
	 * Numbers the files so each upload in one test writes a new path.
	 */
	private int files;

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.resetDatabase();
		TestSupport.update("INSERT INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPPINGID) VALUES "
				+ "('4', 'shop0003', 1, '11번가', 'seller11'), ('4', 'shop9982', 3, '토스쇼핑', 'toss@mail.example')");
		TestSupport.update("INSERT INTO category (ID, NAME, FULL_NAME, SHOPCATE) VALUES ('50000001', '티셔츠', '패션 > 티셔츠', '{\"shop0055\":\"1\"}')");
		display = Display.getDefault();
		shell = new Shell(display);
	}

	@AfterEach
	void tearDown() {
		shell.dispose();
	}

	/** 양식 한 행 (26열): 번호, 쇼핑몰상품번호, 도매몰, 자체상품코드, 쇼핑몰-아이디, 상품명, 카테고리, ..., 상태(15), 판매가(21), 원가(22) */
	private static String[] row(String shopprodno, String dome, String code, String shop, String name, String category, String status) {
		String[] row = new String[26];
		// Unused columns stay empty strings, and upload writes no cell for them.
		java.util.Arrays.fill(row, "");
		row[0] = "1";
		row[1] = shopprodno;
		row[2] = dome;
		row[3] = code;
		row[4] = shop;
		row[5] = name;
		row[6] = category;
		row[15] = status;
		// Sale price 12000 and cost 8000 are the same in every row.
		row[21] = "12000";
		row[22] = "8000";
		return row;
	}

	/** 머리말과 rows 를 쓴 .xlsx 를 업로드하고, 업로드가 띄운 메시지를 돌려준다. 번호와 가격은 숫자 셀로 쓴다. */
	private String upload(String[]... rows) throws Exception {
		Path file = dir.resolve("upload" + (++files) + ".xlsx");
		try (Workbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
			Sheet sheet = wb.createSheet();
			Row header = sheet.createRow(0);
			// Row 0 holds 26 placeholder headers, so data starts at sheet row 1.
			for (int c = 0; c < 26; c++) header.createCell(c).setCellValue("항목" + c);
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < rows[r].length; c++) {
					if (rows[r][c].isEmpty()) continue;
					// Columns 0, 21 and 22 are written as numeric cells and every other column as
					// a string cell.
					if (c == 0 || c == 21 || c == 22) row.createCell(c).setCellValue(Double.parseDouble(rows[r][c]));
					else row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
		}

		// The anonymous subclass exists to reach the protected getButton for the OK button.
		var dialog = new ProductExcelUploadDialog(shell, null) {
			Button uploadButton() { return getButton(IDialogConstants.OK_ID); }
		};
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Sets the dialog's private filePath field directly to the workbook just written.
		Field filePath = ProductExcelUploadDialog.class.getDeclaredField("filePath");
		filePath.setAccessible(true);
		filePath.set(dialog, file.toString());

		String[] message = new String[1];
		Runnable closeMessage = new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof MessageDialog md) {
						try {
							// The text is read from the message field declared in
							// IconAndMessageDialog.
							Field text = IconAndMessageDialog.class.getDeclaredField("message");
							text.setAccessible(true);
							message[0] = (String) text.get(md);
						} catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
						md.close();
						// Stops after the first message; if none ever appears, message[0] stays
						// null.
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closeMessage);
		dialog.uploadButton().notifyListeners(SWT.Selection, new Event());
		// Cancels the watcher in case it is still pending.
		display.timerExec(-1, closeMessage);
		dialog.close();
		return message[0];
	}

	private static int count(String sql, Object... params) throws Exception {
		return ((Number) TestSupport.queryValue(sql, params)).intValue();
	}

	private static Map<String, Object> product(String code) throws Exception {
		return TestSupport.queryRow("SELECT * FROM shopprodinfo WHERE COMPAYNY_GOODS_CD = ?", code);
	}

	@Test
	void newProductsAreInsertedWithShopEntries() throws Exception {
		// The shop column uses the form "shopcode-userid".
		String message = upload(row("11001", "오너클랜", "OC1001", "shop0003-seller11", "반팔 티셔츠", "50000001", "0"),
				row("11002", "도매꾹", "DG2001", "shop0003-seller11", "긴팔 티셔츠", "50000001", "0"));

		assertEquals("2건의 상품 업로드가 완료되었습니다.", message);
		Map<String, Object> info = product("OC1001");
		// The dome name maps to a shop code: 오너클랜 gives shop0120, and 도매꾹 gives shop0319 (line
		// below).
		assertEquals("shop0120", info.get("GOODS_KEYWORD"));
		assertEquals("반팔 티셔츠", info.get("GOODS_NM"));
		assertEquals("패션 > 티셔츠", info.get("GMCATEGNM"));
		assertEquals("12000", info.get("GOODS_PRICE"));
		assertEquals("shop0319", product("DG2001").get("GOODS_KEYWORD"));
		Map<String, Object> in = TestSupport.queryRow("SELECT * FROM shopprodin WHERE PRODSEQ = ?", info.get("PRODSEQ"));
		assertEquals("shop0003", in.get("SHOPCD"));
		assertEquals(1, ((Number) in.get("SHOPSEQ")).intValue());
		assertEquals("11001", in.get("SHOPPRODNO"));
		assertEquals(2, count("SELECT COUNT(*) FROM shopprodin WHERE SHOPCD = 'shop0003'"));
	}

	@Test
	void sameSheetAgainUpdatesWithoutDuplicates() throws Exception {
		upload(row("11001", "오너클랜", "OC1001", "shop0003-seller11", "반팔 티셔츠", "50000001", "0"),
				row("11002", "도매꾹", "DG2001", "shop0003-seller11", "긴팔 티셔츠", "50000001", "0"));
		// The second sheet changes OC1001's dome to 도매꾹 and its status to 1, while the row count
		// stays 2.
		String message = upload(row("11001", "도매꾹", "OC1001", "shop0003-seller11", "반팔 티셔츠", "50000001", "1"),
				row("11002", "도매꾹", "DG2001", "shop0003-seller11", "긴팔 티셔츠", "50000001", "0"));

		assertEquals("2건의 상품 업로드가 완료되었습니다.", message);
		assertEquals(2, count("SELECT COUNT(*) FROM shopprodinfo"));
		assertEquals(2, count("SELECT COUNT(*) FROM shopprodin"));
		assertEquals("1", product("OC1001").get("STATUS"));
		assertEquals("shop0319", product("OC1001").get("GOODS_KEYWORD"));
		// The shop entry also gets the new STATUS and GOODS_KEYWORD.
		assertEquals(1, count("SELECT COUNT(*) FROM shopprodin WHERE COMPNO = '4' AND STATUS = '1' AND GOODS_KEYWORD = 'shop0319'"));
	}

	@Test
	void tossRowMatchedByShopProductNumberIsUpdatedAndItsOptionsRemoved() throws Exception {
		// 상품코드 없이 수집된 토스 상품: 쇼핑몰 상품번호가 회사상품코드
		TestSupport.update("INSERT INTO shopprodinfo (COMPNO, COMPAYNY_GOODS_CD, GOODS_NM) VALUES ('4', 'T5001', '수집 상품'), ('4', 'OC9999', '다른 상품')");
		Object prodseq = product("T5001").get("PRODSEQ");
		Object other = product("OC9999").get("PRODSEQ");
		// Two option rows for the T5001 product and one for the control product.
		TestSupport.update("INSERT INTO shopprodinfoopt (PRODSEQ, SKUSEQ, OPTPRODNM) VALUES (?, 1, '빨강'), (?, 2, '파랑'), (?, 1, '검정')", prodseq, prodseq, other);
		TestSupport.update("INSERT INTO shopprodin (PRODSEQ, COMPNO, SHOPCD, SHOPSEQ, SHOP_USERID, SHOPPRODNO, GOODS_NM) "
				+ "VALUES (?, '4', 'shop9982', 3, 'toss@mail.example', 'T5001', '수집 상품')", prodseq);

		// SHOPPRODNO T5001 matches the existing shop9982 entry.
		String message = upload(row("T5001", "오너클랜", "OC5001", "shop9982-toss@mail.example", "토스 티셔츠", "50000001", "0"));

		assertEquals("1건의 상품 업로드가 완료되었습니다.", message);
		// The T5001 code is gone; the same PRODSEQ now carries OC5001, and only its own options
		// are deleted.
		assertNull(product("T5001"));
		Map<String, Object> info = product("OC5001");
		assertEquals(prodseq, info.get("PRODSEQ"));
		assertEquals("토스 티셔츠", info.get("GOODS_NM"));
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodinfoopt WHERE PRODSEQ = ?", prodseq));
		assertEquals(1, count("SELECT COUNT(*) FROM shopprodinfoopt WHERE PRODSEQ = ?", other));
		Map<String, Object> in = TestSupport.queryRow("SELECT * FROM shopprodin WHERE SHOPCD = 'shop9982'");
		assertEquals("토스 티셔츠", in.get("GOODS_NM"));
		assertEquals("OC5001", in.get("COMPAYNY_GOODS_CD"));
		assertEquals(1, count("SELECT COUNT(*) FROM shopprodin"));
	}

	@Test
	void unknownCategoryFallsBackToDefaultCategory() throws Exception {
		// Category 999999999 does not exist in the category table.
		upload(row("11003", "온미", "OM3001", "shop0003-seller11", "양말", "999999999", "0"));

		Map<String, Object> info = product("OM3001");
		// The fallback is category 350119000, with an empty JSON object for the shop category
		// info.
		assertEquals(TestSupport.queryValue("SELECT FULL_NAME FROM category WHERE ID = '350119000'"), info.get("GMCATEGNM"));
		assertEquals("{}", info.get("SHOP_CID_INFO"));
	}

	@Test
	void emptySheetReportsNothingToUpload() throws Exception {
		// With no rows, only the header is written.
		assertEquals("업로드 할 내용이 없습니다. 확인후에 업로드하여 주시기 바랍니다.", upload());
		assertEquals(0, count("SELECT COUNT(*) FROM shopprodinfo"));
	}
}
