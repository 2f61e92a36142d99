package com.qualevex.mlink.yellim.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * 11번가 Open API 상품 검색 응답의 상품 한 건
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ElevenstProductSearchResponse {
	private String prdNo;
	private String sellerPrdCd;

	public String getPrdNo() { return prdNo; }
	public String getSellerPrdCd() { return sellerPrdCd; }
}
