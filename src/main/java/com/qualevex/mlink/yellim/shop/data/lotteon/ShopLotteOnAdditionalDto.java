package com.qualevex.mlink.yellim.shop.data.lotteon;

import com.qualevex.mlink.yellim.shop.dao.ShopProductAdditionDto;

/**
 * 롯데온 부가 전송정보
 */
public class ShopLotteOnAdditionalDto extends ShopProductAdditionDto {
}
