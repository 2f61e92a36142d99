package com.qualevex.mlink.yellim.protocol;


public class ElevenstProductSearchResponse {
	public String getPrdNo() { throw new UnsupportedOperationException("TODO"); }
	public String getSellerPrdCd() { throw new UnsupportedOperationException("TODO"); }
}
