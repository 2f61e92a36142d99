package com.qualevex.mlink.yellim.controls;

import com.qualevex.mlink.yellim.shop.common.IShopProgress;
import org.eclipse.swt.widgets.Shell;

public class LoadingBar implements IShopProgress {
	public LoadingBar(Shell shell) { }
	public void close() { throw new UnsupportedOperationException("TODO"); }
}
