/*
 * Result of one process call, holding a code, a message, two counts and a product code. The no-arg
 * constructor leaves RESULT_CODE at 0, the documented success value, so a bean built without
 * setting it reads as a success.
 */
package com.qualevex.mlink.yellim.dto;

/**
 * 처리 결과 데이터 전송객체 (RESULT_CODE 0 : 성공)
 */
public class ResultProcessDTO {
	private int RESULT_CODE;
	private String RESULT_MSG = "";
	private int INFO_CNT;
	private int SUCCESS_CNT;
	private String PRODUCT_CODE = "";

	public ResultProcessDTO() {}

	/**
	 * Leaves PRODUCT_CODE at ""; set it separately when a single product was handled.
	 */
	public ResultProcessDTO(int resultCode, String resultMsg, int infoCnt, int successCnt) {
		RESULT_CODE = resultCode;
		RESULT_MSG = resultMsg;
		INFO_CNT = infoCnt;
		SUCCESS_CNT = successCnt;
	}

	public int getRESULT_CODE() { return RESULT_CODE; }
	public void setRESULT_CODE(int RESULT_CODE) { this.RESULT_CODE = RESULT_CODE; }
	public String getRESULT_MSG() { return RESULT_MSG; }
	public void setRESULT_MSG(String RESULT_MSG) { this.RESULT_MSG = RESULT_MSG; }
	public int getINFO_CNT() { return INFO_CNT; }
	public void setINFO_CNT(int INFO_CNT) { this.INFO_CNT = INFO_CNT; }
	public int getSUCCESS_CNT() { return SUCCESS_CNT; }
	public void setSUCCESS_CNT(int SUCCESS_CNT) { this.SUCCESS_CNT = SUCCESS_CNT; }
	public String getPRODUCT_CODE() { return PRODUCT_CODE; }
	public void setPRODUCT_CODE(String PRODUCT_CODE) { this.PRODUCT_CODE = PRODUCT_CODE; }
}
