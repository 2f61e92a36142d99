/*
 * Modal notice for a paid feature the session has no valid period for. It offers a button that
 * opens the payment page in the system browser, and a close button that is the default.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.common.YDMAHttpUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 예림프리 회원 이용정보 : 유료 기능 사용 기간이 없는 세션에 보여 준다.
 */
public class YellimFreeInfomationDialog extends CommandDialog {
	public static String TITLE_MST = "유료 기능 안내";
	
	/**
	 * Offset from CLIENT_ID so it cannot clash with the standard CLOSE_ID.
	 */
	private static final int PAY_ID = IDialogConstants.CLIENT_ID + 1;
	
	public YellimFreeInfomationDialog(Shell shell) {
		super(shell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Puts the label into the composite the superclass creates, keeping its layout.
		Composite container = (Composite) super.createDialogArea(parent);
		
		Label label = new Label(container, SWT.WRAP);
		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		label.setText("선택하신 작업은 유료 기능입니다.\n"
					+ "유료 기능 사용 기간이 없거나 만료되었습니다.\n"
					+ "유료 기능 결제 후 이용해 주세요.");
		
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, PAY_ID, "유료 기능 결제하기", false);
		createButton(parent, IDialogConstants.CLOSE_ID, "닫기", true);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Paying leaves the dialog open; every other id, CLOSE_ID included, closes it.
		if(buttonId == PAY_ID) {
			// 툴바의 '유료 기능 결제하기' 버튼과 같은 페이지
			YDMAHttpUtil.browser("https://store.example/shop");
		} else {
			// 창닫기
			close();
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(TITLE_MST);
		
		super.configureShell(newShell);
	}
}
