package com.qualevex.mlink.yellim.ui;

import org.eclipse.swt.widgets.Shell;

public class ProductOperatingDialog extends CommandDialog {
	public ProductOperatingDialog(Shell shell) { super(shell); }
}
