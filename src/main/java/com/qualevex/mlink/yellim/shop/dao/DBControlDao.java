/*
 * Runs SQL text built by the caller as an update on a pooled DBCPInit connection and returns the
 * affected row count. The connection is closed after each call.
 */
package com.qualevex.mlink.yellim.shop.dao;

import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;

import java.sql.Connection;

import org.apache.commons.dbutils.QueryRunner;

public class DBControlDao {
	private static DBControlDao instance = new DBControlDao();
	public static DBControlDao get() { return instance; }

	/** 주어진 SQL 문을 그대로 실행하고 처리된 행 수를 돌려준다. */
	public int setUpdateTable(String sql) throws Exception {
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().update(con, sql);
		}
	}
}
