package com.qualevex.mlink.yellim.shop.dao;

/**
 * 스마트스토어 부가 전송정보
 */
public class ShopProductNaverStoreAdditionDto extends ShopProductAdditionDto {
}
