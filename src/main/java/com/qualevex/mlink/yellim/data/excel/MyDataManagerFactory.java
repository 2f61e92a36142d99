package com.qualevex.mlink.yellim.data.excel;

import org.eclipse.swt.widgets.FileDialog;

public class MyDataManagerFactory {
	public static FileDialog createExcelFileSelectionDialog() { throw new UnsupportedOperationException("TODO"); }
	public static MyExcelManager createExcelManager(String path) { throw new UnsupportedOperationException("TODO"); }
}
