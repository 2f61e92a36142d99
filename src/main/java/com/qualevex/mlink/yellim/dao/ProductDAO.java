/*
 * Data access for products, per-mall product copies and their options. Each method runs one or two
 * statements through DbUtils QueryRunner, each statement on its own pooled connection. Column
 * lists are kept as strings, and the SET clauses and placeholder lists are derived from them.
 * productValues and optionValues build parameter lists in the same column order, and callers add
 * key values before or after them to fit each statement. Every statement except the option
 * statements is restricted to the session company number. SQL is printed before it runs, and
 * failures are printed and turned into 0, null or an empty list.
 */
package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * 상품(shopprodinfo), 쇼핑몰별 상품(shopprodin)과 그 옵션(shopprodinfoopt, shopprodinopt) 테이블을 다룬다.
 * 등록/수정/삭제는 처리된 행 수를, 조회는 대상이 없으면 null 을 돌려준다. 오류는 출력하고 0 (또는 null) 을 돌려준다.
 */
public class ProductDAO {
	/**
	 * Created eagerly and shared; the class keeps no per-call state.
	 */
	private static ProductDAO instance = new ProductDAO();
	public static ProductDAO get() { return instance; }

	/** 상품 정보 컬럼. productValues 의 순서와 같아야 한다. */
	private static final String PRODUCT_COLUMNS = "COMPAYNY_GOODS_CD, GOODS_NM, GOODS_KEYWORD, CLASS_CD3, SHOP_CID_INFO, GMCATEGNM, GOODS_GUBUN, PARTNER_ID, "
			+ "CHAR_1_NM, CHAR_1_VAL, CHAR_2_NM, CHAR_2_VAL, MODEL_NM, ORIGIN, MAKER, BRAND_NM, ITYPE, DELV_TYPE, DELV_COST, DELV_R_COST, "
			+ "GOODS_PRICE, GOODS_COST, MARKET_PRICE, GOODS_CONSUMER_PRICE, SALEENDDT, SALESTATUSCD, STDPRDYN, STATUS";
	/**
	 * Turns "A, B" into "A = ?, B = ?, MODIFYDT = NOW()": each comma gets " = ?" in front of it,
	 * and the last column gets it appended.
	 */
	private static final String PRODUCT_SET = PRODUCT_COLUMNS.replace(",", " = ?,") + " = ?, MODIFYDT = NOW()";
	/**
	 * Replaces each column name with "?", so "A, B" becomes "?, ?" with one marker per column.
	 */
	private static final String PRODUCT_MARKS = PRODUCT_COLUMNS.replaceAll("[A-Z_0-9]+", "?");

	/** 옵션 컬럼. optionValues 의 순서와 같아야 한다. */
	private static final String OPTION_COLUMNS = "COMPAYNY_GOODS_CD, PRODCD, SHOPPRODNO, SHOPPRODSKU, SHOPPRODSKU_NM, OPTPRODCD, OPTPRODNM, OPTSPECDES, "
			+ "OPTEA, OPTSAFESTOCK, OPTVERTSTOCK, OPTADDAMT, STATUS, INSERTID";
	/**
	 * Built the same way as the product clauses, here from the 14 option columns.
	 */
	private static final String OPTION_SET = OPTION_COLUMNS.replace(",", " = ?,") + " = ?, MODIFYDT = NOW()";
	private static final String OPTION_MARKS = OPTION_COLUMNS.replaceAll("[A-Z_0-9]+", "?");

	/**
	 * The alias copies SHOPSENDSTATUS into a SENDSTATS column so the bean handler can fill the
	 * sendstats property.
	 */
	private static final String SELECT_PRODUCT_IN = "SELECT *, SHOPSENDSTATUS AS SENDSTATS FROM shopprodin ";

	/**
	 * Read from the session on every call rather than stored here.
	 */
	private static String compno() { return YDMASessonUtil.getCompnoInfo().getCompno(); }

	private static String nvl(String value) { return value == null ? "" : value; }

	/** 숫자 컬럼 값. 비었거나 숫자가 아니면 0. */
	private static long num(String value) {
		// Commas are dropped and any fraction is truncated, so "1,234.9" gives 1234. Null, "" or
		// "abc" throw NumberFormatException and give 0.
		try { return (long) Double.parseDouble(nvl(value).replace(",", "").trim()); }
		catch (NumberFormatException e) { return 0; }
	}

	/** 비어 있는 상태는 운영중('0')으로 저장한다. */
	private static String status(String value) { return nvl(value).isEmpty() ? "0" : value; }

	/**
	 * Returns 28 values in PRODUCT_COLUMNS order; only goods cost is sent as a number, and the
	 * rest are strings with null turned into "". The list is wrapped in ArrayList because
	 * Arrays.asList is fixed-size and callers insert key values.
	 */
	private static List<Object> productValues(ProductDTO d) {
		return new ArrayList<>(Arrays.asList(nvl(d.getCompayny_goods_cd()), nvl(d.getGoods_nm()), nvl(d.getGoods_keyword()), nvl(d.getClass_cd3()),
				nvl(d.getShop_cid_info()), nvl(d.getGmcategnm()), nvl(d.getGoods_gubun()), nvl(d.getPartner_id()), nvl(d.getChar_1_nm()),
				nvl(d.getChar_1_val()), nvl(d.getChar_2_nm()), nvl(d.getChar_2_val()), nvl(d.getModel_nm()), nvl(d.getOrigin()), nvl(d.getMaker()),
				nvl(d.getBrand_nm()), nvl(d.getItype()), nvl(d.getDelv_type()), nvl(d.getDelv_cost()), nvl(d.getDelv_r_cost()), nvl(d.getGoods_price()),
				num(d.getGoods_cost()), nvl(d.getMarket_price()), nvl(d.getGoods_consumer_price()), nvl(d.getSaleenddt()), nvl(d.getSaleStatusCd()),
				nvl(d.getStdPrdYn()), status(d.getStatus())));
	}

	/**
	 * Returns 14 values in OPTION_COLUMNS order; the four quantity and amount values are passed as
	 * the DTO holds them. The list is resizable so callers can add key values.
	 */
	private static List<Object> optionValues(ProductOptionDTO o) {
		return new ArrayList<>(Arrays.asList(nvl(o.getCOMPAYNY_GOODS_CD()), nvl(o.getPRODCD()), nvl(o.getSHOPPRODNO()), nvl(o.getSHOPPRODSKU()),
				nvl(o.getSHOPPRODSKU_NM()), nvl(o.getOPTPRODCD()), nvl(o.getOPTPRODNM()), nvl(o.getOPTSPECDES()), o.getOPTEA(), o.getOPTSAFESTOCK(),
				o.getOPTVERTSTOCK(), o.getOPTADDAMT(), status(o.getSTATUS()), nvl(o.getINSERTID())));
	}

	/** ? 를 쉼표로 이은 IN 목록, 예: 3개면 "?,?,?" */
	private static String marks(int count) { return String.join(",", Collections.nCopies(Math.max(count, 1), "?")); }

	/**
	 * Opens a pooled connection for each call and closes it afterward. Returns the affected row
	 * count, or 0 after printing an error, so 0 does not tell a failure apart from no matching
	 * rows.
	 */
	private int update(String sql, Object... params) {
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().update(con, sql, params);
		} catch (Exception e) { e.printStackTrace(); }
		return 0;
	}

	/**
	 * Maps the first row to a bean of the given type; returns null when no row matches or the
	 * query fails.
	 */
	private <T> T select(Class<T> type, String sql, Object... params) {
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().query(con, sql, new BeanHandler<>(type), params);
		} catch (Exception e) { e.printStackTrace(); }
		return null;
	}

	/** 회사상품코드로 상품을 찾는다. 토스/올웨이즈 엑셀 업로드는 쇼핑몰 상품번호로도 부른다 (상품코드 없이 수집된 상품은 그 번호가 회사상품코드). */
	public ProductDTO selectProductInfo(String compaynyGoodsCd) {
		// When several rows share the code, the one with the lowest PRODSEQ is returned.
		return select(ProductDTO.class, "SELECT * FROM shopprodinfo WHERE COMPNO = ? AND COMPAYNY_GOODS_CD = ? ORDER BY PRODSEQ LIMIT 1", compno(), compaynyGoodsCd);
	}

	/** 회사의 운영중(STATUS '0') 상품 목록. 카테고리 상품수와 같이 NOT_ 로 시작하는 폴더의 상품은 뺀다. */
	public List<ProductDTO> selectProductInfos() {
		// The backslash escapes the underscore in LIKE, where _ would otherwise match any single
		// character.
		String sql = "SELECT * FROM shopprodinfo WHERE COMPNO = ? AND STATUS = '0' "
				+ "AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders WHERE COMPNO = ? AND FOLDER LIKE 'NOT\\_%') ORDER BY PRODSEQ";
		YDMAStringUtil.Print(sql);
		try (Connection con = DBCPInit.getInstance().getConnection();) {
			return new QueryRunner().query(con, sql, new BeanListHandler<>(ProductDTO.class), compno(), compno());
		} catch (Exception e) { e.printStackTrace(); }
		// Returns an empty list, not null, after an error.
		return new ArrayList<>();
	}

	public int insertProductInfo(ProductDTO dto) {
		List<Object> params = productValues(dto);
		// The company number goes first to match the COMPNO column that precedes the product
		// columns.
		params.add(0, compno());
		return update("INSERT INTO shopprodinfo (COMPNO, " + PRODUCT_COLUMNS + ") VALUES (?, " + PRODUCT_MARKS + ")", params.toArray());
	}

	/** 여러 상품을 한 번에 등록하고 등록된 행 수를 돌려준다. */
	public int insertProductInfo(List<ProductDTO> dtos) {
		int result = 0;
		// Inserts one product at a time, each on its own connection; a failed row adds 0 and does
		// not stop the rest.
		for (ProductDTO dto : dtos) result += insertProductInfo(dto);
		return result;
	}

	/** 상품번호(PRODSEQ)로 상품 정보를 모두 고친다. */
	public int updateProductInfo(ProductDTO dto) {
		List<Object> params = productValues(dto);
		// The key values come after the 28 SET values to bind the WHERE clause.
		params.add(compno());
		params.add(dto.getPRODSEQ());
		return update("UPDATE shopprodinfo SET " + PRODUCT_SET + " WHERE COMPNO = ? AND PRODSEQ = ?", params.toArray());
	}

	public int updateProductInfoByExcelUpload(ProductDTO dto) {
		// Changes only the keyword and the status; an empty status is stored as '0'.
		return update("UPDATE shopprodinfo SET GOODS_KEYWORD = ?, STATUS = ?, MODIFYDT = NOW() WHERE COMPNO = ? AND PRODSEQ = ?",
				nvl(dto.getGoods_keyword()), status(dto.getStatus()), compno(), dto.getPRODSEQ());
	}

	/** 쇼핑몰 상품번호를 회사상품코드로 저장한 상품을 엑셀의 회사상품코드와 내용으로 고친다. */
	public int updateProductInfoByAlwayzAndToss(ProductDTO dto) {
		List<Object> params = productValues(dto);
		params.add(compno());
		// The WHERE clause matches the shop product number, while the SET values write the Excel
		// company code over it.
		params.add(nvl(dto.getShopprodno()));
		return update("UPDATE shopprodinfo SET " + PRODUCT_SET + " WHERE COMPNO = ? AND COMPAYNY_GOODS_CD = ?", params.toArray());
	}

	/** 회사상품코드로 이미 있는 상품과 겹치는, 쇼핑몰 상품번호를 회사상품코드로 저장한 상품을 지운다. */
	public int deleteProductInfoByAlwayzAndToss(ProductDTO dto) {
		// Example: shop number P1 and company code C1 delete the rows coded P1. When the two are
		// equal, the <> test matches nothing and no row is deleted.
		return update("DELETE FROM shopprodinfo WHERE COMPNO = ? AND COMPAYNY_GOODS_CD = ? AND COMPAYNY_GOODS_CD <> ?",
				compno(), nvl(dto.getShopprodno()), nvl(dto.getCompayny_goods_cd()));
	}

	/** 쇼핑몰 계정(SHOPCD, SHOPSEQ)에 등록된 상품의 쇼핑몰별 상품. SHOPSENDSTATUS 는 sendstats 에 담긴다. */
	public ProductDTO selectProductIn(ShoppingmallDTO shopInfo, String prodseq) {
		// When the account has several rows for the product, the lowest SENDSEQ is returned.
		return select(ProductDTO.class, SELECT_PRODUCT_IN + "WHERE COMPNO = ? AND SHOPCD = ? AND SHOPSEQ = ? AND PRODSEQ = ? ORDER BY SENDSEQ LIMIT 1",
				compno(), shopInfo.getSHOPCD(), shopInfo.getSHOPSEQ(), prodseq);
	}

	/** 쇼핑몰별 상품 등록. shopseq 가 비어 있으면 SHOPCD 와 SHOP_USERID 의 계정 번호를 쓴다. */
	public int insertProductIn(ProductDTO dto) {
		// A given shopseq such as "3" is parsed with num, so a non-numeric value is stored as 0.
		long shopseq = nvl(dto.getShopseq()).isEmpty() ? ShoppingmallDAO.get().FindShopSeqByShopCDandShoppingID(dto.getShopcd(), dto.getSHOP_USERID()) : num(dto.getShopseq());
		List<Object> params = productValues(dto);
		// Seven values for the seven named columns go ahead of the product values, giving 35
		// markers in all.
		params.addAll(0, Arrays.asList(compno(), dto.getPRODSEQ(), nvl(dto.getShopcd()), shopseq, nvl(dto.getSHOP_USERID()), nvl(dto.getShopprodno()), nvl(dto.getSendstats())));
		return update("INSERT INTO shopprodin (COMPNO, PRODSEQ, SHOPCD, SHOPSEQ, SHOP_USERID, SHOPPRODNO, SHOPSENDSTATUS, " + PRODUCT_COLUMNS
				+ ") VALUES (?, ?, ?, ?, ?, ?, ?, " + PRODUCT_MARKS + ")", params.toArray());
	}

	/** SENDSEQ 로 쇼핑몰별 상품을 모두 고친다. */
	public int updateProductIn(ProductDTO dto) {
		List<Object> params = productValues(dto);
		// SHOPPRODNO and SHOPSENDSTATUS lead because the SET clause names them before the product
		// columns.
		params.addAll(0, Arrays.asList(nvl(dto.getShopprodno()), nvl(dto.getSendstats())));
		params.add(compno());
		params.add(dto.getSENDSEQ());
		return update("UPDATE shopprodin SET SHOPPRODNO = ?, SHOPSENDSTATUS = ?, " + PRODUCT_SET + " WHERE COMPNO = ? AND SENDSEQ = ?", params.toArray());
	}

	public int updateProductInByExcelUpload(ProductDTO dto) {
		return update("UPDATE shopprodin SET GOODS_KEYWORD = ?, STATUS = ?, MODIFYDT = NOW() WHERE COMPNO = ? AND SENDSEQ = ?",
				nvl(dto.getGoods_keyword()), status(dto.getStatus()), compno(), dto.getSENDSEQ());
	}

	/** 계정(SHOPCD, shopseq)의 dto.PRODSEQ 상품 행을 엑셀 내용으로 고친다. */
	public int updateProductInByAlwayzAndToss(ProductDTO dto, int shopseq) {
		// Passes the row's own PRODSEQ as the match value, so the row stays on the same product.
		return updateProductInByAlwayzAndToss(dto, dto.getPRODSEQ(), shopseq);
	}

	/** 계정(SHOPCD, shopseq)의 prodseq 상품 행을 dto.PRODSEQ 상품으로 옮기고 엑셀 내용으로 고친다. */
	public int updateProductInByAlwayzAndToss(ProductDTO dto, String prodseq, int shopseq) {
		List<Object> params = productValues(dto);
		// The order is four leading SET values, then 28 product values, then four WHERE keys.
		// prodseq selects the row, and dto.PRODSEQ is the value written.
		params.addAll(0, Arrays.asList(dto.getPRODSEQ(), nvl(dto.getSHOP_USERID()), nvl(dto.getShopprodno()), nvl(dto.getSendstats())));
		params.addAll(Arrays.asList(compno(), nvl(dto.getShopcd()), shopseq, prodseq));
		return update("UPDATE shopprodin SET PRODSEQ = ?, SHOP_USERID = ?, SHOPPRODNO = ?, SHOPSENDSTATUS = ?, " + PRODUCT_SET
				+ " WHERE COMPNO = ? AND SHOPCD = ? AND SHOPSEQ = ? AND PRODSEQ = ?", params.toArray());
	}

	/** 쇼핑몰별 상품의 상태(STATUS)와 전송상태(SHOPSENDSTATUS)를 바꾼다. */
	public int updateProductInStatus(List<String> sendseqs, String status, int sendStatus) {
		// sendStatus is written as text; with three sendseqs the list holds six values, three of
		// them for "?,?,?".
		List<Object> params = new ArrayList<>(Arrays.asList(status, String.valueOf(sendStatus), compno()));
		params.addAll(sendseqs);
		return update("UPDATE shopprodin SET STATUS = ?, SHOPSENDSTATUS = ?, MODIFYDT = NOW() WHERE COMPNO = ? AND SENDSEQ IN (" + marks(sendseqs.size()) + ")", params.toArray());
	}

	/** 도매몰에서 품절/단종/판매종료된 상품(회사상품코드)의 상태를 상품과 그 쇼핑몰별 상품에 적는다. 바뀐 상품 행 수를 돌려준다. */
	public int updateProductStatusByGoodsCd(String compaynyGoodsCd, String status) {
		// The shopprodin count is discarded and each update uses its own connection. Only
		// shopprodinfo rows are counted, and a failure in one update does not undo the other.
		update("UPDATE shopprodin SET STATUS = ?, MODIFYDT = NOW() WHERE COMPNO = ? AND COMPAYNY_GOODS_CD = ?", status, compno(), compaynyGoodsCd);
		return update("UPDATE shopprodinfo SET STATUS = ?, MODIFYDT = NOW() WHERE COMPNO = ? AND COMPAYNY_GOODS_CD = ?", status, compno(), compaynyGoodsCd);
	}

	public int deleteProductIn(List<String> sendseqs) {
		List<Object> params = new ArrayList<>(Arrays.asList(compno()));
		params.addAll(sendseqs);
		// The company number binds first, then one value for each marker.
		return update("DELETE FROM shopprodin WHERE COMPNO = ? AND SENDSEQ IN (" + marks(sendseqs.size()) + ")", params.toArray());
	}

	public int deleteProductIn(String sendseq) {
		return deleteProductIn(Arrays.asList(sendseq));
	}

	public ProductOptionDTO selectOptProductInfo(String prodseq, int skuseq) {
		// Keyed by PRODSEQ and SKUSEQ only; the option statements take no company number.
		return select(ProductOptionDTO.class, "SELECT * FROM shopprodinfoopt WHERE PRODSEQ = ? AND SKUSEQ = ?", prodseq, skuseq);
	}

	public int insertOptProductInfo(ProductOptionDTO dto) {
		List<Object> params = optionValues(dto);
		// PRODSEQ and SKUSEQ come before the option values, matching the column list.
		params.addAll(0, Arrays.asList(dto.getPRODSEQ(), dto.getSKUSEQ()));
		return update("INSERT INTO shopprodinfoopt (PRODSEQ, SKUSEQ, " + OPTION_COLUMNS + ") VALUES (?, ?, " + OPTION_MARKS + ")", params.toArray());
	}

	public int updateOptProductInfo(ProductOptionDTO dto) {
		List<Object> params = optionValues(dto);
		params.addAll(Arrays.asList(dto.getPRODSEQ(), dto.getSKUSEQ()));
		return update("UPDATE shopprodinfoopt SET " + OPTION_SET + " WHERE PRODSEQ = ? AND SKUSEQ = ?", params.toArray());
	}

	public ProductOptionDTO selectOptProductIn(String sendseq, int skuseq) {
		return select(ProductOptionDTO.class, "SELECT * FROM shopprodinopt WHERE SENDSEQ = ? AND SKUSEQ = ?", sendseq, skuseq);
	}

	public int insertOptProductIn(ProductOptionDTO dto) {
		List<Object> params = optionValues(dto);
		// SENDSEQ, SKUSEQ and PRODSEQ come first, matching the three leading columns.
		params.addAll(0, Arrays.asList(dto.getSENDSEQ(), dto.getSKUSEQ(), dto.getPRODSEQ()));
		return update("INSERT INTO shopprodinopt (SENDSEQ, SKUSEQ, PRODSEQ, " + OPTION_COLUMNS + ") VALUES (?, ?, ?, " + OPTION_MARKS + ")", params.toArray());
	}

	public int updateOptProductIn(ProductOptionDTO dto) {
		List<Object> params = optionValues(dto);
		params.addAll(Arrays.asList(dto.getSENDSEQ(), dto.getSKUSEQ()));
		return update("UPDATE shopprodinopt SET " + OPTION_SET + " WHERE SENDSEQ = ? AND SKUSEQ = ?", params.toArray());
	}

	/** 쇼핑몰별 상품 옵션을 품절('1')로 표시한다. */
	public int updateOptProductInSoldout(List<String> sendseqs) {
		// The sendseqs alone fill the IN list; the statement has no other parameter.
		return update("UPDATE shopprodinopt SET STATUS = '1', MODIFYDT = NOW() WHERE SENDSEQ IN (" + marks(sendseqs.size()) + ")", sendseqs.toArray());
	}

	public int deleteOptProductIn(List<String> sendseqs) {
		return update("DELETE FROM shopprodinopt WHERE SENDSEQ IN (" + marks(sendseqs.size()) + ")", sendseqs.toArray());
	}

	public int deleteOptProductIn(String sendseq) {
		return deleteOptProductIn(Arrays.asList(sendseq));
	}
}
