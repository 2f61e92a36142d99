package com.qualevex.mlink.yellim.ui;


public class CommonProgressDialog {
	public interface OperationCanceledListener { void onOperationCanceled(); }
	private static CommonProgressDialog instance = new CommonProgressDialog();
	public static CommonProgressDialog get() { return instance; }
	public void setOperationCanceledListener(OperationCanceledListener listener) { throw new UnsupportedOperationException("TODO"); }
	public void start(String title, int width, int height, boolean cancelable) { throw new UnsupportedOperationException("TODO"); }
	public void startTest(String title, int width, int height, boolean cancelable) { throw new UnsupportedOperationException("TODO"); }
	public void setValue(String text, int value) { throw new UnsupportedOperationException("TODO"); }
	public void setValueBack(String text, int value) { throw new UnsupportedOperationException("TODO"); }
	public void setmaximumBack(int maximum) { throw new UnsupportedOperationException("TODO"); }
	public void end() { throw new UnsupportedOperationException("TODO"); }
}
