/*
 * Holds the search filter for the discontinue screen, from mall and folder to a date range and
 * search text. domemall starts as "전체" (all) and every other field as "", so an untouched filter
 * carries no null.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 상품폐기 옵션 데이터 전송객체
 */
public class ProductDiscontinueOptionDTO {
	/**
	 * The default is the literal "전체", not "", so a blank check does not catch an untouched
	 * filter.
	 */
	private String domemall = "전체";
	private String folder = "";
	private String category = "";
	private String startDate = "";
	private String endDate = "";
	private String searchType = "";
	private String searchText = "";

	public String getDomemall() { return domemall; }
	public void setDomemall(String domemall) { this.domemall = domemall; }
	public String getFolder() { return folder; }
	public void setFolder(String folder) { this.folder = folder; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getStartDate() { return startDate; }
	public void setStartDate(String startDate) { this.startDate = startDate; }
	public String getEndDate() { return endDate; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
	public String getSearchType() { return searchType; }
	public void setSearchType(String searchType) { this.searchType = searchType; }
	public String getSearchText() { return searchText; }
	public void setSearchText(String searchText) { this.searchText = searchText; }
}
