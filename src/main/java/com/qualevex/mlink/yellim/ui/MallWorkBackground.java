package com.qualevex.mlink.yellim.ui;


public class MallWorkBackground extends Thread {
	private static MallWorkBackground instance = new MallWorkBackground();
	public static MallWorkBackground get() { return instance; }
}
