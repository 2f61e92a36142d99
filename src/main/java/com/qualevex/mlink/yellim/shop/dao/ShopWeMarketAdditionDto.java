package com.qualevex.mlink.yellim.shop.dao;

/**
 * 위메프 부가 전송정보
 */
public class ShopWeMarketAdditionDto extends ShopProductAdditionDto {
}
