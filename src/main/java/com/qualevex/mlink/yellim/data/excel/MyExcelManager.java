package com.qualevex.mlink.yellim.data.excel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 엑셀(.xls, .xlsx) 파일을 읽어 셀 내용을 화면에 보이는 글자 그대로 돌려준다.
 */
public class MyExcelManager {
	/** 업로드 양식의 열 수 (ProductExcelUploadUtil 이 0~25 열을 읽는다) */
	private static final int UPLOAD_COLUMNS = 26;

	private String path;
	private Workbook workbook;

	public MyExcelManager(String path) {
		this.path = path;
	}

	/** 파일을 열어 통합문서를 메모리에 읽는다. 파일은 바로 닫힌다. */
	public void loadData() throws Exception {
		if (path == null || path.isEmpty())
			throw new FileNotFoundException("업로드할 엑셀 파일을 선택하여 주시기 바랍니다.");
		try (InputStream in = new FileInputStream(path)) {
			workbook = WorkbookFactory.create(in);
		}
	}

	/**
	 * firstRow 부터 마지막 행까지 각 행의 셀 글자를 돌려준다. 빈 셀은 "", 숫자와 날짜는 시트에 보이는 글자.
	 * 모든 행은 머리말 행(firstRow 바로 위 행)의 열 수, 최소 26 열의 너비로 맞춘다.
	 */
	public List<List<String>> getSheetUploadContents(int sheet, int firstRow) throws Exception {
		Sheet ws = workbook.getSheetAt(sheet);
		DataFormatter formatter = new DataFormatter();
		FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();

		Row header = ws.getRow(Math.max(firstRow - 1, 0));
		int width = Math.max(UPLOAD_COLUMNS, header == null ? 0 : header.getLastCellNum());

		List<List<String>> contents = new ArrayList<>();
		for (int r = firstRow; r <= ws.getLastRowNum(); r++) {
			Row row = ws.getRow(r);
			List<String> cells = new ArrayList<>();
			for (int c = 0; c < width; c++) {
				cells.add(row == null ? "" : formatter.formatCellValue(row.getCell(c), evaluator));
			}
			contents.add(cells);
		}
		return contents;
	}
}
