package com.qualevex.mlink.yellim.common;

import org.eclipse.swt.widgets.Text;

public class CommonCal {
	public CommonCal(Text text) { }
	public void open() { throw new UnsupportedOperationException("TODO"); }
}
