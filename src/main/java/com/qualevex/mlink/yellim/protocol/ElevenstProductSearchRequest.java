package com.qualevex.mlink.yellim.protocol;


public class ElevenstProductSearchRequest {
	public String start, end, schBgnDt, schEndDt, schDateType, limit, selStatCd;
}
