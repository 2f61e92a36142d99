package com.qualevex.mlink.yellim.common;

public class YDMAStringUtil {

	/** 디버그 출력 (SQL 등) */
	public static void Print(String text) {
		System.out.println(text);
	}

	/** 숫자가 아니면 0 */
	public static int convertToInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
