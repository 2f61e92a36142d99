package com.qualevex.mlink.yellim.shop.dao;

/**
 * 멜치 부가 전송정보
 */
public class ShopMelchiAdditionalDto extends ShopProductAdditionDto {
}
