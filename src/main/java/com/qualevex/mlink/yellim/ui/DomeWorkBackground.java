package com.qualevex.mlink.yellim.ui;


public class DomeWorkBackground extends Thread {
	private static DomeWorkBackground instance = new DomeWorkBackground();
	public static DomeWorkBackground get() { return instance; }
}
