package com.qualevex.mlink.yellim.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 11번가 Open API 상품 검색 요청 (POST .../prodmarketservice/prodmarket 의 XML 본문)
 */
@XmlRootElement(name = "SearchProduct")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElevenstProductSearchRequest {
	public String start, end, schBgnDt, schEndDt, schDateType, limit, selStatCd;
}
