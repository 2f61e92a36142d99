package com.qualevex.mlink.yellim.shop.dao;

/**
 * 카카오스토어 부가 전송정보
 */
public class ShopKakaoStoreAdditionalDto extends ShopProductAdditionDto {
}
