package com.qualevex.mlink.yellim.shop.dao;

/**
 * 쿠팡 부가 전송정보
 */
public class ShopCoupangAdditionalDto extends ShopProductAdditionDto {
}
