package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.controls.ComboItem;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 도매몰 변경상품 수신 작업 대기열. 화면(또는 작업 스레드의 재실행 예약)이 넣고 DomeWorkBackground 가 꺼낸다.
 */
public class DomeWorkDataQueue {
	private static DomeWorkDataQueue instance = new DomeWorkDataQueue();
	public static DomeWorkDataQueue get() { return instance; }

	private final LinkedBlockingQueue<ComboItem> queue = new LinkedBlockingQueue<>();

	public void add(ComboItem item) { queue.add(item); }

	/** 작업이 들어올 때까지 기다렸다가 꺼낸다 */
	public ComboItem take() throws InterruptedException { return queue.take(); }
}
