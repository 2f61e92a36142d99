/*
 * Holds two preference strings; unlike most beans here they have no default, so the getters return
 * null until set.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 시스템 환경설정 데이터 전송객체
 */
public class PreferencesMallDTO {
	private String PRODSEARCHYN;
	private String PRODSEARCHYN2;

	public String getPRODSEARCHYN() { return PRODSEARCHYN; }
	public void setPRODSEARCHYN(String PRODSEARCHYN) { this.PRODSEARCHYN = PRODSEARCHYN; }
	public String getPRODSEARCHYN2() { return PRODSEARCHYN2; }
	public void setPRODSEARCHYN2(String PRODSEARCHYN2) { this.PRODSEARCHYN2 = PRODSEARCHYN2; }
}
