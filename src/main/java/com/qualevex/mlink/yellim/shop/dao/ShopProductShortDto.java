/*
 * Carries the three values setProductInUpdate writes for each row: SENDSEQ as the key, plus the
 * shop product number and send status to store.
 */
package com.qualevex.mlink.yellim.shop.dao;

/**
 * 쇼핑몰 상품번호 동기화용 입점상품 요약 정보
 */
public class ShopProductShortDto {
	private String sendseq;
	private String shopprodno;
	private String shopsendstatus;

	public String getSendseq() { return sendseq; }
	public void setSendseq(String sendseq) { this.sendseq = sendseq; }
	public String getShopprodno() { return shopprodno; }
	public void setShopprodno(String shopprodno) { this.shopprodno = shopprodno; }
	public String getShopsendstatus() { return shopsendstatus; }
	public void setShopsendstatus(String shopsendstatus) { this.shopsendstatus = shopsendstatus; }
}
