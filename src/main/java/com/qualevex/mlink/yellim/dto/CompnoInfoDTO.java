/*
 * Holds the company number that ShoppingmallDAO binds into every query; it stays null until set.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 세션 회사 정보
 */
public class CompnoInfoDTO {
	private String compno;

	public String getCompno() { return compno; }
	public void setCompno(String compno) { this.compno = compno; }
}
