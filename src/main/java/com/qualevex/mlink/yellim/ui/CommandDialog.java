/*
 * JFace Dialog subclass that only passes the parent shell on to Dialog.
 */
package com.qualevex.mlink.yellim.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 업무 다이얼로그의 공통 부모
 */
public class CommandDialog extends Dialog {

	public CommandDialog(Shell parentShell) {
		super(parentShell);
	}
}
