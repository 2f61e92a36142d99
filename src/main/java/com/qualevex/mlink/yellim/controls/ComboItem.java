/*
 * Mutable holder for a combo entry's code and display name. It can also carry a query start date,
 * end date, period and wholesale mall account for receive jobs.
 */
package com.qualevex.mlink.yellim.controls;

import com.qualevex.mlink.yellim.dto.DomemallDTO;

/**
 * 콤보 항목 (코드, 표시명). 도매몰 수신 작업에서는 조회기간과 주기, 도매몰 계정을 함께 담는다.
 */
public class ComboItem {
	/**
	 * String fields start as "", so getters return null only after an explicit null is set;
	 * DOMEINFO starts as null.
	 */
	private String code = "";
	private String name = "";
	private String START_DATE = "";
	private String END_DATE = "";
	private String PERIOD = "";
	private DomemallDTO DOMEINFO;

	public ComboItem() {}

	/**
	 * Takes the code first, then the name; CustomCombo passes the stored value as the code.
	 */
	public ComboItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSTART_DATE() { return START_DATE; }
	public void setSTART_DATE(String START_DATE) { this.START_DATE = START_DATE; }
	public String getEND_DATE() { return END_DATE; }
	public void setEND_DATE(String END_DATE) { this.END_DATE = END_DATE; }
	public String getPERIOD() { return PERIOD; }
	public void setPERIOD(String PERIOD) { this.PERIOD = PERIOD; }
	public DomemallDTO getDOMEINFO() { return DOMEINFO; }
	public void setDOMEINFO(DomemallDTO DOMEINFO) { this.DOMEINFO = DOMEINFO; }
}
