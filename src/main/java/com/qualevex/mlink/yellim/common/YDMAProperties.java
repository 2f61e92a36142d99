/*
 * Lazily created singleton that loads one UTF-8 properties file on first use. Lookups of missing
 * keys return "".
 */
package com.qualevex.mlink.yellim.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 프로그램 설정. 시스템 속성 yellim.properties 가 가리키는 파일, 없으면 작업 폴더의 yellim.properties,
 * 그것도 없으면 플러그인에 포함된 yellim.properties 를 읽는다.
 */
public class YDMAProperties {

	private static YDMAProperties instance;

	private final Properties props = new Properties();

	public static synchronized YDMAProperties getInstance() {
		if (instance == null) instance = new YDMAProperties();
		return instance;
	}

	private YDMAProperties() {
		File file = new File(System.getProperty("yellim.properties", "yellim.properties"));
		// If the file is absent and the bundled resource is missing too, the stream is null and
		// loading throws. The error is printed and every key then reads as empty.
		try (InputStream in = file.isFile() ? new FileInputStream(file) : YDMAProperties.class.getResourceAsStream("/yellim.properties")) {
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAppProperty(String key) {
		return props.getProperty(key, "");
	}
}
