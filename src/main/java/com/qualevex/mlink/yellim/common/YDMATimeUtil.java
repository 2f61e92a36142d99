/*
 * Returns today's date as yyyy-MM-dd in the default time zone, building a new formatter on each
 * call.
 */
package com.qualevex.mlink.yellim.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YDMATimeUtil {

	/** 현재날짜 yyyy-MM-dd */
	public static String getCurrentDateScheduler() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
