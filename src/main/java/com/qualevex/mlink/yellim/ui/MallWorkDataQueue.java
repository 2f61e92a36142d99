package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import java.util.List;
import java.util.Map;

public class MallWorkDataQueue {
	private static MallWorkDataQueue instance = new MallWorkDataQueue();
	public static MallWorkDataQueue get() { return instance; }
	public void add(Map<String, Map<Integer, List<ShoppingmallDTO>>> map) { throw new UnsupportedOperationException("TODO"); }
}
