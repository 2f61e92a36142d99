package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.DomemallDTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * 회사의 도매몰(공급사) 계정 (domemall 테이블).
 */
public class DomemallDAO {
	private static DomemallDAO instance = new DomemallDAO();
	public static DomemallDAO get() { return instance; }

	/** 회사의 모든 도매몰 계정 (접속정보와 상품코드 구분자 CODE_DIVISION 포함) */
	public List<DomemallDTO> selectDomemallInfos() {
		List<DomemallDTO> result = new ArrayList<>();
		String sql = "SELECT * FROM domemall WHERE COMPNO = ? ORDER BY SHOPCD, SHOPSEQ";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			result = new QueryRunner().query(con, sql, new BeanListHandler<>(DomemallDTO.class), YDMASessonUtil.getCompnoInfo().getCompno());
		} catch (Exception e) { e.printStackTrace(); }
		return result;
	}

	/** 자동 품절 처리 화면이 쓰는 도매몰 계정. 모든 계정과 같다. */
	public List<DomemallDTO> selectDomemallQuickInfo() {
		return selectDomemallInfos();
	}
}
