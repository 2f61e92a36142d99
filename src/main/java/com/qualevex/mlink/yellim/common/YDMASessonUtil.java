package com.qualevex.mlink.yellim.common;

import com.qualevex.mlink.yellim.dto.CompnoInfoDTO;
import com.qualevex.mlink.yellim.dto.UserInfoDTO;

import java.io.File;

/**
 * 로그인 세션 정보. 사용자와 회사번호는 설정에서 읽는다. 계정/결제 서비스가 없는 빌드이므로 유료
 * 기능 사용 기간과 가격정책은 비어 있다.
 */
public class YDMASessonUtil {

	private static UserInfoDTO userInfo;
	private static CompnoInfoDTO compnoInfo;

	public static synchronized UserInfoDTO getUserInfo() {
		if (userInfo == null) {
			userInfo = new UserInfoDTO();
			userInfo.setUserId(YDMAProperties.getInstance().getAppProperty("session.userId"));
		}
		return userInfo;
	}

	public static synchronized CompnoInfoDTO getCompnoInfo() {
		if (compnoInfo == null) {
			compnoInfo = new CompnoInfoDTO();
			compnoInfo.setCompno(YDMAProperties.getInstance().getAppProperty("session.compno"));
		}
		return compnoInfo;
	}

	/** 설정의 상대경로를 프로그램 폴더 기준 절대경로로 바꾼다. */
	public static String getAppPath(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file.getPath() : new File(System.getProperty("user.dir"), path).getPath();
	}

	public static String getImageFolderName() {
		return getAppPath(YDMAProperties.getInstance().getAppProperty("yellim.imageFolder"));
	}
}
