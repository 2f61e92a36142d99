package com.qualevex.mlink.yellim.shop.dao;

/**
 * SSG 부가 전송정보
 */
public class ShopSSGAdditionDto extends ShopProductAdditionDto {
}
