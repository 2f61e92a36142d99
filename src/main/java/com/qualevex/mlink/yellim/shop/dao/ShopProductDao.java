/*
 * Builds parameterized SQL for shopprodin counts, paged lists and batch updates, and deletes
 * options in shopprodinfoopt. Both query methods add their fixed filters first and then call
 * appendSearch. appendSearch appends clauses to the same StringBuilder and values to the same list
 * in matching order, so each ? lines up with its value. Each call borrows its own pooled
 * connection and closes it.
 */
package com.qualevex.mlink.yellim.shop.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.ProductDTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;

/**
 * 쇼핑몰별 상품(shopprodin) 조회와 일괄 갱신. 검색 조건은 CategoryDAO 와 같은 문법을 쓴다.
 */
public class ShopProductDao {
	private static ShopProductDao instance = new ShopProductDao();
	public static ShopProductDao get() { return instance; }

	/** 상품(PRODSEQ)의 옵션을 지운다. */
	public int deleteOptionInfo(String prodseq) {
		String sql = "DELETE FROM shopprodinfoopt WHERE PRODSEQ = ?";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().update(con, sql, prodseq);
		} catch (Exception e) { e.printStackTrace(); }
		// An exception is printed and gives 0, the same result as deleting no rows.
		return 0;
	}

	/** 계정(shopcd, shopseq)의 쇼핑몰별 상품 수를 전송상태(SHOPSENDSTATUS)별로 돌려준다. */
	public Map<String, String> getShopProductInTabShopUserCount(String folder, String startDate, String endDate, String searchType, String searchText, String category, String domemall, String shopcd, Integer shopseq) throws Exception {
		Map<String, String> result = new LinkedHashMap<>();
		List<Object> params = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT SHOPSENDSTATUS, COUNT(*) AS COUNTS FROM shopprodin WHERE COMPNO = ? AND SHOPCD = ? AND SHOPSEQ = ?  \r\n");
		params.add(YDMASessonUtil.getCompnoInfo().getCompno());
		params.add(shopcd);
		params.add(shopseq);
		// Parameters are positional, so appendSearch must run after the three fixed values are
		// added.
		appendSearch(sb, params, folder, startDate, endDate, searchType, searchText, category, domemall);
		sb.append(" GROUP BY SHOPSENDSTATUS");

		YDMAStringUtil.Print(sb.toString());

		try (Connection con = DBCPInit.getInstance().getConnection();) {
			// String.valueOf turns a null status into the key "null". The LinkedHashMap keeps the
			// rows in the order the database returns them.
			for (Map<String, Object> row : new QueryRunner().query(con, sb.toString(), new MapListHandler(), params.toArray()))
				result.put(String.valueOf(row.get("SHOPSENDSTATUS")), String.valueOf(row.get("COUNTS")));
		}
		return result;
	}

	/**
	 * 전송상태가 sendStatus 인 쇼핑몰별 상품의 page 번째(1부터) 페이지. 명령 "S" 는 쇼핑몰, "U" 는 쇼핑몰과 계정으로 좁힌다.
	 * SENDSEQ 순서 (orderDesc 면 역순). 전송상태는 sendstats 에 담긴다.
	 */
	public List<ProductDTO> getShopProductInList(String folder, String startDate, String endDate, String searchType, String searchText, String category, String domemall, int pageSize, int page, String command, String shopcd, String shopseq, int sendStatus, boolean orderDesc) throws Exception {
		List<Object> params = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT *, SHOPSENDSTATUS AS SENDSTATS FROM shopprodin WHERE COMPNO = ? AND SHOPSENDSTATUS = ?  \r\n");
		params.add(YDMASessonUtil.getCompnoInfo().getCompno());
		params.add(String.valueOf(sendStatus));
		// Any command other than S or U adds no shop filter, so every shop of the company is
		// listed.
		if (command.equals("S") || command.equals("U")) { sb.append("   AND SHOPCD = ?  \r\n"); params.add(shopcd); }
		if (command.equals("U")) { sb.append("   AND SHOPSEQ = ?  \r\n"); params.add(shopseq); }
		appendSearch(sb, params, folder, startDate, endDate, searchType, searchText, category, domemall);
		sb.append(" ORDER BY SENDSEQ" + (orderDesc ? " DESC" : "") + " LIMIT ? OFFSET ?");
		params.add(pageSize);
		// The offset is (page - 1) * pageSize, floored at 0. Page 3 with size 50 skips 100 rows,
		// while pages 0 and 1 both start at row 0.
		params.add(Math.max(page - 1, 0) * pageSize);

		YDMAStringUtil.Print(sb.toString());

		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().query(con, sb.toString(), new BeanListHandler<>(ProductDTO.class), params.toArray());
		}
	}

	/** SENDSEQ 별로 쇼핑몰 상품번호와 전송상태를 한 번에 고치고 고친 행 수를 돌려준다. */
	public int setProductInUpdate(List<ShopProductShortDto> list) throws Exception {
		String sql = "UPDATE shopprodin SET SHOPPRODNO = ?, SHOPSENDSTATUS = ?, MODIFYDT = NOW() WHERE SENDSEQ = ?";
		YDMAStringUtil.Print(sql);
		// Each list entry becomes one parameter row in the order of the three ?: shop number,
		// status, then SENDSEQ.
		Object[][] params = new Object[list.size()][];
		for (int i = 0; i < list.size(); i++)
			params[i] = new Object[] { list.get(i).getShopprodno(), list.get(i).getShopsendstatus(), list.get(i).getSendseq() };
		int result = 0;
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			// batch returns one count per row, and these are summed. Three rows that each update
			// one record give 3.
			for (int count : new QueryRunner().batch(con, sql, params)) result += count;
		}
		return result;
	}

	/**
	 * CategoryDAO 와 같은 조건: 폴더 (빈 값이면 NOT_ 폴더 제외, 아니면 그 폴더 제외), 도매몰 (빈 값이나 "전체"면 전체), 카테고리 앞자리,
	 * 등록/수정일 범위, 검색 (IMG_PATH 는 이미지 없음, GOODS_COST/DESCRITION 은 "1000<5000", "1000<", "=1000", "5000>",
	 * GOODS_SEARCH_CNT 는 쉼표 수 미만, 그 밖의 컬럼은 쉼표로 나눈 낱말 중 하나를 포함).
	 */
	private void appendSearch(StringBuilder sb, List<Object> params, String folder, String startDate, String endDate, String searchType, String searchText, String category, String domemall) {
		// domemall, folder, category, startDate and searchType are compared with equals directly,
		// so none of them may be null.
		if (!domemall.equals("") && !domemall.equals("전체")) { sb.append("   AND GOODS_KEYWORD = ?  \r\n"); params.add(domemall); }
		// The backslash escapes the LIKE underscore, so only names starting with the literal NOT_
		// match. The company number is bound next, then the folder if one is given.
		sb.append("   AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders WHERE COMPNO = ? AND FOLDER " + (folder.equals("") ? "LIKE 'NOT\\_%')" : "= ?)") + "  \r\n");
		params.add(YDMASessonUtil.getCompnoInfo().getCompno());
		if (!folder.equals("")) params.add(folder);
		// Category is a prefix match: "01" becomes LIKE '01%'.
		if (!category.equals("")) { sb.append("   AND CLASS_CD3 LIKE ?  \r\n"); params.add(category + "%"); }
		// Both dates are needed for a range to apply. Each date is bound twice because INSERTDT
		// and MODIFYDT have their own placeholders.
		if (!startDate.equals("") && !endDate.equals("")) {
			sb.append("   AND ((INSERTDT >= ? AND INSERTDT <= ?) OR (MODIFYDT >= ? AND MODIFYDT <= ?))  \r\n");
			params.add(startDate);
			params.add(endDate);
			params.add(startDate);
			params.add(endDate);
		}
		// IMG_PATH ignores searchText and returns early.
		if (searchType.equals("IMG_PATH")) { sb.append("   AND IMG_PATH = ''  \r\n"); return; }
		if (searchText.equals("")) return;
		if (searchType.equals("GOODS_COST") || searchType.equals("DESCRITION")) {
			String[] range = searchText.split("<");
			// "1000<5000" splits into [1000, 5000] and gives BETWEEN. "1000<" splits into one
			// element, because split drops trailing empty strings, so it falls through to >= 1000.
			if (searchText.contains("<") && range.length == 2) {
				sb.append("   AND " + searchType + " BETWEEN ? AND ?  \r\n");
				params.add(range[0]);
				params.add(range[1]);
			} else if (searchText.contains("<")) {
				sb.append("   AND " + searchType + " >= ?  \r\n");
				params.add(searchText.replace("<", ""));
			} else if (searchText.contains("=")) {
				sb.append("   AND " + searchType + " = ?  \r\n");
				params.add(searchText.replace("=", ""));
			} else if (searchText.contains(">")) {
				sb.append("   AND " + searchType + " <= ?  \r\n");
				params.add(searchText.replace(">", ""));
			}
		} else if (searchType.equals("GOODS_SEARCH_CNT")) {
			// The comma count is the length minus the length with commas removed. "a,b,c" has 2
			// commas, so it matches when searchText is 3 or more.
			sb.append("   AND (LENGTH(GOODS_SEARCH) - LENGTH(REPLACE(GOODS_SEARCH, ',', ''))) < ?  \r\n");
			params.add(searchText);
		} else {
			// Backticks in the column name are doubled so it stays one quoted identifier.
			sb.append("   AND `" + searchType.replace("`", "``") + "` REGEXP (?)  \r\n");
			// Example: "red,blue" becomes "red+|blue+" for REGEXP.
			params.add(searchText.replace(",", "+|") + "+");
		}
	}
}
