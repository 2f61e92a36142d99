package com.qualevex.mlink.yellim.data.excel;

import java.util.List;

public class MyExcelManager {
	public void loadData() throws Exception { throw new UnsupportedOperationException("TODO"); }
	public List<List<String>> getSheetUploadContents(int sheet, int firstRow) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
