package com.qualevex.mlink.yellim.shop.dao;

/**
 * 티몬 부가 전송정보
 */
public class ShopTmonAdditionalDto extends ShopProductAdditionDto {
}
