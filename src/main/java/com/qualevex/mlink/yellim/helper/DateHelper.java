package com.qualevex.mlink.yellim.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	/** 진행 메시지 앞에 붙는 현재시각 "[yyyy-MM-dd HH:mm:ss] " */
	public static String getCurrentTimeString() {
		return "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] ";
	}
}
