package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 쇼핑몰 배경작업 대기열 : 쇼핑몰코드 -> SHOPSEQ -> 계정 목록
 */
public class MallWorkDataQueue {
	private static MallWorkDataQueue instance = new MallWorkDataQueue();
	
	private LinkedBlockingQueue<Map<String, Map<Integer, List<ShoppingmallDTO>>>> queue = new LinkedBlockingQueue<>();
	
	public static MallWorkDataQueue get() { return instance; }
	
	public void add(Map<String, Map<Integer, List<ShoppingmallDTO>>> map) {
		queue.add(map);
	}
	
	/** 대기열이 비어 있으면 새 작업이 들어올 때까지 기다린다. */
	public Map<String, Map<Integer, List<ShoppingmallDTO>>> take() throws InterruptedException {
		return queue.take();
	}
	
	/** 대기중인 작업, 없으면 null */
	public Map<String, Map<Integer, List<ShoppingmallDTO>>> poll() {
		return queue.poll();
	}
}
