package com.qualevex.mlink.yellim.shop.dao;

/**
 * 인터파크 부가 전송정보
 */
public class ShopInterParkAdditionalDto extends ShopProductAdditionDto {
}
