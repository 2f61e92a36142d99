/*
 * Builds the SWT open dialog for picking an Excel workbook and wraps a chosen path in a reader
 * object; the dialog is only set up here, and the caller opens it.
 */
package com.qualevex.mlink.yellim.data.excel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 엑셀 파일 선택창과 엑셀 읽기 객체를 만든다.
 */
public class MyDataManagerFactory {

	/** 활성 창 위에 여는 엑셀(*.xls, *.xlsx) 파일 선택창 */
	public static FileDialog createExcelFileSelectionDialog() {
		Display display = Display.getDefault();
		Shell shell = display.getActiveShell();
		// With no active shell, the last shell of the display becomes the parent, or a new shell
		// when none exist.
		if (shell == null) {
			Shell[] shells = display.getShells();
			shell = shells.length > 0 ? shells[shells.length - 1] : new Shell(display);
		}
		FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
		fileDialog.setText("엑셀 파일 선택");
		fileDialog.setFilterNames(new String[] { "엑셀 파일 (*.xls, *.xlsx)" });
		fileDialog.setFilterExtensions(new String[] { "*.xls;*.xlsx" });
		return fileDialog;
	}

	public static MyExcelManager createExcelManager(String path) {
		return new MyExcelManager(path);
	}
}
