package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.controls.ComboItem;

public class DomeWorkDataQueue {
	private static DomeWorkDataQueue instance = new DomeWorkDataQueue();
	public static DomeWorkDataQueue get() { return instance; }
	public void add(ComboItem item) { throw new UnsupportedOperationException("TODO"); }
}
