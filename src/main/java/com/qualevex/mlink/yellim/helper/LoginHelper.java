/*
 * Logs a seller account into its marketplace site and returns the session cookies that later
 * requests reuse. The shop code picks the endpoint and the credential format. Codes not listed in
 * the switch must belong to the trade-dome list and log in against their own shop URL. Connection
 * failures and rejections both become exceptions prefixed with the login-failure text.
 */
package com.qualevex.mlink.yellim.helper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 쇼핑몰/도매몰 계정 로그인. 성공하면 사이트의 세션 쿠키를 돌려주고, 거절되면 "로그인실패 : ..." 예외를 던진다.
 */
public class LoginHelper {

	/** 11번가, 인터파크, 스마트스토어, 토스쇼핑(과 도매몰) 계정으로 로그인하여 세션 쿠키를 돌려준다. */
	public static Map<String, String> loginCookie(ShoppingmallDTO shopInfo) throws Exception {
		String id = shopInfo.getSHOPPINGID(), pw = shopInfo.getPASSWORD();
		Connection con;
		switch (shopInfo.getSHOPCD()) {
		case "shop0003":
		case "shop00031":
			con = Jsoup.connect("http://soffice.11st.co.kr/login/SellerLoginAction.tmall").data("loginName", id).data("passWord", pw);
			break;
		case "shop0004":
			JsonObject json = new JsonObject();
			json.addProperty("memId", id);
			json.addProperty("memPwd", pw);
			con = Jsoup.connect("https://seller.interpark.com/api/login").header("Content-Type", "application/json;charset=UTF-8").requestBody(json.toString());
			break;
		case "shop0055":
			con = Jsoup.connect("https://sell.smartstore.naver.com/api/login").data("id", id).data("pw", pw);
			break;
		case "shop9982":
			con = Jsoup.connect("https://business-accounts.toss.im/v1/sign-in").data("email", id).data("password", pw);
			break;
		default:
			if (!MallCode.getTradeDomeList().contains(shopInfo.getSHOPCD()))
				throw new Exception("로그인실패 : 지원하지 않는 쇼핑몰입니다.[" + shopInfo.getSHOPCD() + "]");
			// The regex strips every trailing slash from the shop URL, so a URL ending in '//'
			// still gets exactly one '/' before 'api/login'.
			con = Jsoup.connect(shopInfo.getSHOPURL().replaceAll("/+$", "") + "/api/login").data("id", id).data("pw", pw);
		}

		Connection.Response rs;
		try {
			// HTTP errors are not thrown, so a rejected login still yields a status and a body to
			// inspect below.
			rs = con.method(Connection.Method.POST).ignoreHttpErrors(true).ignoreContentType(true).execute();
		} catch (Exception e) {
			throw new Exception("로그인실패 : 사이트에 접속할 수 없습니다.[" + e + "]");
		}
		// A 200 reply without cookies is also rejected, because the cookie map is this method's
		// only result.
		if (rs.statusCode() != 200 || rs.cookies().isEmpty()) {
			String message = "사이트에서 로그인을 거절하였습니다.(" + rs.statusCode() + ")";
			try {
				// Any parse failure, including a non-JSON body or a missing message field, keeps
				// the status-code text built above.
				message = JsonParser.parseString(rs.body()).getAsJsonObject().get("message").getAsString();
			} catch (Exception e) {
				// 메시지가 없는 응답은 상태코드로 알린다
			}
			throw new Exception("로그인실패 : " + message);
		}
		return rs.cookies();
	}

	/** 툴바에서 고른 쇼핑몰/도매몰 계정으로 로그인한다. 거절되면 "로그인실패 : ..." 예외를 던진다. */
	public static Map<String, String> login(ShoppingmallDTO shopInfo, String chanelNo, String option, boolean silent) throws Exception {
		return loginCookie(shopInfo);
	}
}
