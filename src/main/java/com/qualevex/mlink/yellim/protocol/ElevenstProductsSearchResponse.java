package com.qualevex.mlink.yellim.protocol;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 11번가 Open API 상품 검색 응답: &lt;Products&gt; 아래 &lt;product&gt; 반복 (없으면 getItems() 가 null)
 */
@XmlRootElement(name = "Products")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElevenstProductsSearchResponse {
	@XmlElement(name = "product")
	private List<ElevenstProductSearchResponse> items;

	public List<ElevenstProductSearchResponse> getItems() { return items; }
}
