/*
 * Opens a small calendar window just below a text field. It starts at the date already in the
 * field when that parses, and writes each picked date back as yyyy-MM-dd. A double-click writes
 * the date and closes the window.
 */
package com.qualevex.mlink.yellim.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 달력 팝업. 고른 날짜를 yyyy-MM-dd 로 주어진 텍스트에 넣는다 (더블클릭하면 닫힌다).
 */
public class CommonCal {

	private final Text text;

	public CommonCal(Text text) {
		this.text = text;
	}

	public void open() {
		Shell shell = new Shell(text.getShell(), SWT.DIALOG_TRIM);
		shell.setText("날짜 선택");
		shell.setLayout(new FillLayout());
		DateTime calendar = new DateTime(shell, SWT.CALENDAR);

		// 이미 입력된 날짜가 있으면 그 날짜에서 시작한다.
		String[] ymd = text.getText().trim().split("-");
		if (ymd.length == 3) {
			try {
				// SWT months are zero-based, so the month is lowered by one here and raised by one
				// again in setDate.
				calendar.setDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
			} catch (NumberFormatException e) {
				// 형식이 다르면 오늘 날짜로 연다.
			}
		}

		calendar.addListener(SWT.Selection, e -> setDate(calendar));
		calendar.addListener(SWT.DefaultSelection, e -> {
			setDate(calendar);
			shell.close();
		});

		shell.pack();
		// Converts the field's bottom-left corner to screen coordinates so the window opens
		// directly under the field.
		Point location = text.toDisplay(0, text.getSize().y);
		shell.setLocation(location);
		shell.open();
	}

	private void setDate(DateTime calendar) {
		if (!text.isDisposed())
			text.setText(String.format("%04d-%02d-%02d", calendar.getYear(), calendar.getMonth() + 1, calendar.getDay()));
	}
}
