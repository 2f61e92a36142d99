package com.qualevex.mlink.yellim;


public class P2Util {
	public void doExecuteAndLoad() { throw new UnsupportedOperationException("TODO"); }
}
