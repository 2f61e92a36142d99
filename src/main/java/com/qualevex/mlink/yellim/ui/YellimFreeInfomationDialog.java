package com.qualevex.mlink.yellim.ui;

import org.eclipse.swt.widgets.Shell;

public class YellimFreeInfomationDialog extends CommandDialog {
	public YellimFreeInfomationDialog(Shell shell) { super(shell); }
}
