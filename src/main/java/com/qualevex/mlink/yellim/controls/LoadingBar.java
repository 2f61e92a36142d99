package com.qualevex.mlink.yellim.controls;

import com.qualevex.mlink.yellim.shop.common.IShopProgress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 작업중 표시. 부모 창 가운데에 "처리중입니다..." 와 진행 막대를 띄우고 모래시계 커서로 바꾼다.
 * try-with-resources 로 닫는다.
 */
public class LoadingBar implements IShopProgress {
	private Shell parent;
	private Shell shell;

	public LoadingBar(Shell parent) {
		this.parent = parent;
		shell = new Shell(parent, SWT.NO_TRIM | SWT.APPLICATION_MODAL);
		shell.setLayout(new GridLayout(1, false));
		Label label = new Label(shell, SWT.NONE);
		label.setText("처리중입니다...");
		ProgressBar bar = new ProgressBar(shell, SWT.HORIZONTAL | SWT.INDETERMINATE);
		GridData gd_bar = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_bar.widthHint = 200;
		bar.setLayoutData(gd_bar);
		shell.pack();
		if (parent != null) {
			Rectangle p = parent.getBounds();
			Rectangle s = shell.getBounds();
			shell.setLocation(p.x + (p.width - s.width) / 2, p.y + (p.height - s.height) / 2);
			parent.setCursor(parent.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
		}
		shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
		shell.open();
		// 작업이 UI 스레드에서 돌기 전에 창이 그려지도록 쌓인 이벤트를 처리한다. 모달이라 다른 창의 입력은 막힌다.
		while (shell.getDisplay().readAndDispatch()) { }
		shell.update();
	}

	public void close() {
		if (!shell.isDisposed()) shell.dispose();
		if (parent != null && !parent.isDisposed()) parent.setCursor(null);
	}
}
