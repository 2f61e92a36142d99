package com.qualevex.mlink.yellim.shop.dao;

/**
 * 지마켓 부가 전송정보
 */
public class ShopGmarketAdditionDto extends ShopProductAdditionDto {
}
