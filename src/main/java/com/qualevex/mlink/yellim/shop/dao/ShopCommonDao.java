/*
 * Reads the current session company's product search settings from systemconf into a
 * PreferencesMallDTO, keyed by the company number that YDMASessonUtil holds.
 */
package com.qualevex.mlink.yellim.shop.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.PreferencesMallDTO;

import java.sql.Connection;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;

public class ShopCommonDao {
	private static ShopCommonDao instance = new ShopCommonDao();
	public static ShopCommonDao get() { return instance; }

	/** 회사의 환경설정. 없으면 값이 빈(null) 설정을 돌려준다. */
	public PreferencesMallDTO getSystemConf() throws Exception {
		String sql = "SELECT PRODSEARCHYN, PRODSEARCHYN2 FROM systemconf WHERE COMPNO = ?";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			// BeanHandler maps columns onto bean properties by name. If several rows match, it
			// keeps only the first.
			PreferencesMallDTO result = new QueryRunner().query(con, sql, new BeanHandler<>(PreferencesMallDTO.class), YDMASessonUtil.getCompnoInfo().getCompno());
			return result == null ? new PreferencesMallDTO() : result;
		}
	}
}
