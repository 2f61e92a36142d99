package com.qualevex.mlink.yellim.shop.dao;

/**
 * 쇼핑몰별 부가 전송정보의 공통 부모
 */
public class ShopProductAdditionDto {
}
