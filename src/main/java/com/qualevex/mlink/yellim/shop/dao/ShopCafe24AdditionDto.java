package com.qualevex.mlink.yellim.shop.dao;

/**
 * 카페24 부가 전송정보
 */
public class ShopCafe24AdditionDto extends ShopProductAdditionDto {
}
