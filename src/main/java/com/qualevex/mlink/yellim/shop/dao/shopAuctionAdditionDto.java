package com.qualevex.mlink.yellim.shop.dao;

/**
 * 옥션 부가 전송정보
 */
public class shopAuctionAdditionDto extends ShopProductAdditionDto {
}
