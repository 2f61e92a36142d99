package com.qualevex.mlink.yellim.shop.common;

/**
 * 작업 진행중 표시. try-with-resources 로 닫는다.
 */
public interface IShopProgress extends AutoCloseable {

	@Override
	void close();
}
