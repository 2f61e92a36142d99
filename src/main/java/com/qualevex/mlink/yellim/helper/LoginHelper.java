package com.qualevex.mlink.yellim.helper;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import java.util.Map;

public class LoginHelper {
	public static Map<String, String> loginCookie(ShoppingmallDTO shopInfo) throws Exception { throw new UnsupportedOperationException("TODO"); }
	public static Map<String, String> login(ShoppingmallDTO shopInfo, String chanelNo, String option, boolean silent) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
