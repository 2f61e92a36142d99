package com.qualevex.mlink.yellim.shop.dao;

/**
 * 11번가 부가 전송정보
 */
public class shop11stAdditionalDto extends ShopProductAdditionDto {
}
