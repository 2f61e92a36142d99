package com.qualevex.mlink.yellim.common;

import org.eclipse.swt.program.Program;

public class YDMAHttpUtil {

	/** 시스템 기본 브라우저로 주소를 연다. */
	public static boolean browser(String url) {
		return Program.launch(url);
	}
}
