package com.qualevex.mlink.yellim.shop.common;

/**
 * 쇼핑몰 데이터 수신 리스너
 */
public interface IShopFunnShopDataListener {
}
