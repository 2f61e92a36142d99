/*
 * Reads the session company's shopping mall accounts from the shoppingmall table through the
 * shared connection pool, binding the company number from the session into every query. Both list
 * reads go through one private helper that prints any error and returns an empty list. The
 * single-account read lets errors reach the caller. The account-number lookup turns both errors
 * and misses into 0.
 */
package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * 회사의 쇼핑몰(마켓) 계정 (shoppingmall 테이블).
 */
public class ShoppingmallDAO {
	/**
	 * One shared instance made at class load; the class has no instance fields, so callers share
	 * nothing here beyond the pool.
	 */
	private static ShoppingmallDAO instance = new ShoppingmallDAO();
	public static ShoppingmallDAO get() { return instance; }

	/** 회사의 모든 쇼핑몰 계정 */
	public List<ShoppingmallDTO> selectShoppingmallInfos() {
		return selectList("SELECT * FROM shoppingmall WHERE COMPNO = ? ORDER BY SHOPCD, SHOPSEQ");
	}

	/** 회사의 거래중(TRADEYN = 'Y') 쇼핑몰 계정 */
	public List<ShoppingmallDTO> selectTradingShoppingMallAllData() {
		return selectList("SELECT * FROM shoppingmall WHERE COMPNO = ? AND TRADEYN = 'Y' ORDER BY SHOPCD, SHOPSEQ");
	}

	/**
	 * Each SQL passed here must have exactly one placeholder, since only the company number is
	 * bound; on any exception the stack trace is printed and the empty list comes back, so a
	 * caller cannot tell a failure from a company with no accounts.
	 */
	private List<ShoppingmallDTO> selectList(String sql) {
		List<ShoppingmallDTO> result = new ArrayList<>();
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			result = new QueryRunner().query(con, sql, new BeanListHandler<>(ShoppingmallDTO.class), YDMASessonUtil.getCompnoInfo().getCompno());
		} catch (Exception e) { e.printStackTrace(); }
		return result;
	}

	/** 계정 하나. 없으면 null. */
	public ShoppingmallDTO selectShoppingmallInfo(String shopcd, String shopseq) throws Exception {
		String sql = "SELECT * FROM shoppingmall WHERE COMPNO = ? AND SHOPCD = ? AND SHOPSEQ = ?";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			// BeanHandler gives null when no row matches; try-with-resources returns the
			// connection to the pool whether the query succeeds or throws.
			return new QueryRunner().query(con, sql, new BeanHandler<>(ShoppingmallDTO.class), YDMASessonUtil.getCompnoInfo().getCompno(), shopcd, shopseq);
		}
	}

	/** 쇼핑몰 코드와 아이디로 계정 번호(SHOPSEQ)를 찾는다. 없으면 0. */
	public int FindShopSeqByShopCDandShoppingID(String shopcd, String shoppingId) {
		// ORDER BY SHOPSEQ with LIMIT 1 picks the lowest account number when several accounts
		// share a shop code and id, e.g. SHOPSEQ 2 and 5 give 2.
		String sql = "SELECT SHOPSEQ FROM shoppingmall WHERE COMPNO = ? AND SHOPCD = ? AND SHOPPINGID = ? ORDER BY SHOPSEQ LIMIT 1";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			// ScalarHandler reads the first column of the first row, or null when there is none;
			// reading it as Number and calling intValue works whether the driver hands back an
			// Integer or a Long.
			Number result = new QueryRunner().query(con, sql, new ScalarHandler<Number>(), YDMASessonUtil.getCompnoInfo().getCompno(), shopcd, shoppingId);
			return result == null ? 0 : result.intValue();
		} catch (Exception e) { e.printStackTrace(); }
		return 0;
	}
}
