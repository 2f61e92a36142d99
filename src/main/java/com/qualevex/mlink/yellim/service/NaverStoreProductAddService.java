/*
 * Imports smartstore listings into the local product tables from two sources. The first is the
 * seller-center search, run once over a date range or once per seller code and paged 100 at a
 * time. The second is a list of product page URLs, each read for its embedded product-data JSON.
 * Both sources map a product through bindProduct into a ProductDTO with options. They store it
 * with saveProduct, which upserts the product row, the shop-product row and each option in that
 * order and is shared with the other importer in this package.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.dao.CategoryDAO;
import com.qualevex.mlink.yellim.dao.DomemallDAO;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductOptionDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductAddProcess;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.ui.CommonProgressDialog;
import com.qualevex.mlink.yellim.ui.ProductAddDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 스마트스토어 상품수집 : 판매자센터 상품검색(기간별, 판매자 상품코드별)의 상품, 또는 네이버쇼핑 상품 가져오기로
 * 사용자가 붙여넣은 상품 페이지 URL 마다 페이지의 상품 데이터(JSON)를 읽어 상품, 입점상품, 옵션을 저장한다.
 * 저장 순서는 11번가 상품코드별 수집과 같다.
 */
public class NaverStoreProductAddService implements IProductAddProcess {

	/** 판매자센터 상품검색 : 조회기간에 등록된 상품 */
	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto) throws Exception {
		// A single empty code searches without a seller-code filter, so only the date range limits
		// the results.
		return addProcess(dto, Arrays.asList(""), dto.getSTART_DATE(), dto.getEND_DATE());
	}

	/** 판매자센터 상품검색 : 판매자 상품코드(SELLER_CODE)별, 등록일은 10년 전부터 */
	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> specificCodes) throws Exception {
		// Blank codes are dropped, and if none remain no search runs and success is reported with
		// zero counts. Products registered more than ten years before today fall outside the
		// period and are not found.
		return addProcess(dto, specificCodes.stream().filter(c -> !c.isBlank()).collect(Collectors.toList()), LocalDate.now().minusYears(10).toString(), LocalDate.now().toString());
	}

	/** 코드(빈 값이면 전체)마다 기간 안에 등록된 상품을 100건씩 읽어 저장한다. 로그인 거절이나 사이트 오류는 -1. */
	private ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> codes, String fromDate, String toDate) {
		// count[0] counts product rows and count[1] counts shop-product rows written; passing the
		// array lets saveProduct add to both.
		int[] count = {0, 0};
		ShoppingmallDTO shopInfo = dto.getSHOPINFO();
		String beginText = String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
		CommonProgressDialog.get().setValue(beginText + "쇼핑몰의 상품 데이터 추가를 진행합니다...", 0);
		try {
			List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();
			for(String code : codes) {
				JsonObject result;
				// Pages start at 0, and after fetching page p the counter is p+1, so page * 100 is
				// the number of rows requested so far. With totalElements 250, pages 0, 1 and 2
				// are read and the loop stops at 300. With a total of 0, one request is still
				// made.
				int page = 0;
				do {
					// Cancelling returns code 0 with the counts reached so far and skips the
					// completion message.
					if(ProductAddDialog.getIsCanceled())
						return new ResultProcessDTO(0, "", count[0], count[1]);
					result = search(dto.getCOOKIES(), code.trim(), fromDate, toDate, page++);
					for(JsonElement item : result.get("content").getAsJsonArray()) {
						CommonProgressDialog.get().setValue(beginText + "'" + item.getAsJsonObject().get("sellerCode").getAsString() + "' 불러오는중...", 0);
						// A save failure throws out of both loops, so one bad product ends the
						// whole run.
						saveProduct(shopInfo, bindProduct(shopInfo, item.getAsJsonObject(), domemallInfos), count);
					}
				} while(page * 100 < result.get("totalElements").getAsInt());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure ends the run. Rows already saved stay, yet the result carries -1 and
			// zero counts.
			CommonProgressDialog.get().setValue(beginText + e.getMessage(), 100);
			return new ResultProcessDTO(-1, "", 0, 0);
		}
		CommonProgressDialog.get().setValue(beginText + "총 " + count[1] + "건의 상품 데이터 추가를 완료했습니다.", 100);
		return new ResultProcessDTO(0, "", count[0], count[1]);
	}

	/** 스마트스토어 판매자센터 상품목록 검색 (상태 구분 없이). 200 이 아니면 사이트의 메시지로 예외. */
	private JsonObject search(Map<String, String> cookies, String sellerCode, String fromDate, String toDate, int page) throws Exception {
		JsonObject json = new JsonObject();
		json.addProperty("searchKeywordType", "SELLER_CODE");
		json.addProperty("searchKeyword", sellerCode);
		json.addProperty("searchPeriodType", "PROD_REG_DAY");
		// Both ends carry a fixed +09:00 offset. The start is the first millisecond of fromDate
		// and the end is the last millisecond of toDate, so the whole end day is included.
		json.addProperty("fromDate", fromDate + "T00:00:00.000+09:00");
		json.addProperty("toDate", toDate + "T23:59:59.999+09:00");
		json.addProperty("searchOrderType", "REG_DATE");
		json.addProperty("page", page);
		// size must match the 100 used by the paging condition in addProcess.
		json.addProperty("size", 100);
		Connection.Response rs = Jsoup.connect("https://sell.smartstore.naver.com/api/products/list/search")
				.cookies(cookies)
				.header("Content-Type", "application/json;charset=UTF-8")
				.requestBody(json.toString())
				.method(Connection.Method.POST)
				.ignoreContentType(true)
				.ignoreHttpErrors(true)
				.execute();
		// The body is parsed before the status check, so a non-JSON error page fails with a parse
		// exception rather than the message below.
		JsonObject result = JsonParser.parseString(rs.body()).getAsJsonObject();
		// The error text uses the body's message field when present, otherwise the bare HTTP
		// status code.
		if(rs.statusCode() != 200)
			throw new Exception("상품조회실패 : " + (result.has("message") ? result.get("message").getAsString() : rs.statusCode()));
		return result;
	}

	@Override
	public ResultProcessDTO addProcess2(ProductAddProcessDTO proDto, List<String> specificCodes, IProgressMonitor monitor,
			ShoppingmallDTO shopInfo) throws Exception {
		// Here the shop comes from the argument rather than the DTO, and each entry in
		// specificCodes is a product page URL, not a seller code.
		int[] count = {0, 0};
		
		List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();
		
		String beginText = String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
		CommonProgressDialog.get().setValue(beginText + "네이버쇼핑 상품 데이터 추가를 진행합니다...", 0);
		// There is one unit of work per URL, and worked(1) below is called for every URL read,
		// even one that yields no product.
		monitor.beginTask("네이버쇼핑 상품 가져오기", specificCodes.size());
		try {
			// URL 마다 한 상품. 취소는 상품 사이에서 확인한다.
			for(String url : specificCodes) {
				// Either the add dialog's cancel flag or the progress monitor stops the run before
				// the next URL, keeping the counts so far.
				if(ProductAddDialog.getIsCanceled() || monitor.isCanceled())
					return new ResultProcessDTO(0, "", count[0], count[1]);
				
				monitor.subTask(url.trim());
				CommonProgressDialog.get().setValue(beginText + "'" + url.trim() + "' 불러오는중...", 0);
				// setDataBinding catches its own exceptions and returns null instead, so an
				// unreadable page is only skipped.
				ProductDTO product = setDataBinding(shopInfo, url.trim(), domemallInfos);
				monitor.worked(1);
				// 페이지를 읽지 못한 URL 은 건너뛴다
				if(product == null) {
					CommonProgressDialog.get().setValue(beginText + "'" + url.trim() + "' 상품 정보를 가져올 수 없습니다.", 0);
					continue;
				}
				
				// A save failure, unlike a page error, throws and ends the whole import with -1.
				saveProduct(shopInfo, product, count);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CommonProgressDialog.get().setValue(beginText + e.getMessage(), 100);
			return new ResultProcessDTO(-1, "", 0, 0);
		}
		finally {
			// done() runs on every exit, including the cancel and error returns.
			monitor.done();
		}
		
		CommonProgressDialog.get().setValue(beginText + "총 " + count[1] + "건의 상품 데이터 추가를 완료했습니다.", 100);
		return new ResultProcessDTO(0, "", count[0], count[1]);
	}
	
	/**
	 * 상품, 입점상품, 옵션을 저장한다 (있으면 고친다). count[0] 상품정보, count[1] 입점상품 건수에 더한다.
	 * 인터파크 상품수집도 같은 순서로 저장한다.
	 */
	static void saveProduct(ShoppingmallDTO shopInfo, ProductDTO product, int[] count) throws Exception {
		//일반 상품정보 검색
		ProductDTO copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
		// A new product row is inserted from the DTO. An existing row only takes the new category
		// fields and keeps everything else it already has.
		if(copyProduct == null) {
			int ret = ProductDAO.get().insertProductInfo(product);
			if(ret == 1)
				count[0] += ret;
		}
		else {
			copyProduct.setClass_cd3(product.getClass_cd3());
			copyProduct.setShop_cid_info(product.getShop_cid_info());
			int ret = ProductDAO.get().updateProductInfo(copyProduct);
			if(ret == 1)
				count[0] += ret;
		}
		
		//입점 상품정보 검색
		copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
		// The product is read again by company goods code so that PRODSEQ is available even when
		// the row was just inserted. The shop-product row is keyed by this shop and that PRODSEQ.
		ProductDTO copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
		if(copyProductIn == null) {
			product.setPRODSEQ(copyProduct.getPRODSEQ());
			int ret = ProductDAO.get().insertProductIn(product);
			if(ret == 1)
				count[1] += ret;
		}
		else {
			// An existing shop-product row is overwritten with the freshly read name, number,
			// prices, status and keyword, while its other columns stay as stored.
			copyProductIn.setClass_cd3(product.getClass_cd3());
			copyProductIn.setShop_cid_info(product.getShop_cid_info());
			copyProductIn.setGoods_nm(product.getGoods_nm());
			copyProductIn.setShopprodno(product.getShopprodno());
			copyProductIn.setDelv_r_cost(product.getDelv_r_cost());
			copyProductIn.setSaleenddt(product.getSaleenddt());
			copyProductIn.setMarket_price(product.getMarket_price());
			copyProductIn.setGoods_price(product.getGoods_price());
			copyProductIn.setGoods_consumer_price(product.getGoods_consumer_price());
			copyProductIn.setCompayny_goods_cd(product.getCompayny_goods_cd());
			copyProductIn.setSaleStatusCd(product.getSaleStatusCd());
			copyProductIn.setStdPrdYn(product.getStdPrdYn());
			copyProductIn.setStatus(product.getStatus());
			copyProductIn.setSendstats(product.getSendstats());
			copyProductIn.setGoods_keyword(product.getGoods_keyword());
			
			int ret = ProductDAO.get().updateProductIn(copyProductIn);
			if(ret == 1)
				count[1] += ret;
		}
		
		//옵션 상품정보 처리
		copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
		// The shop-product row is read again before this loop so that its SENDSEQ exists after an
		// insert. Options are matched by SKUSEQ within the product, so they are paired by position
		// rather than by their site id.
		for(ProductOptionDTO option : product.getOPTIONS()) {
			ProductOptionDTO copyOption = ProductDAO.get().selectOptProductInfo(copyProduct.getPRODSEQ(), option.getSKUSEQ());
			if(copyOption == null) {
				// PRODSEQ is a string on the product but an int on the option, so a non-numeric
				// value throws NumberFormatException here.
				option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
				option.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
				ProductDAO.get().insertOptProductInfo(option);
			}
			else {
				copyOption.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
				copyOption.setOPTPRODCD(option.getOPTPRODCD());
				copyOption.setOPTPRODNM(option.getOPTPRODNM());
				copyOption.setOPTSPECDES(option.getOPTSPECDES());
				copyOption.setOPTEA(option.getOPTEA());
				copyOption.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
				copyOption.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
				copyOption.setOPTADDAMT(option.getOPTADDAMT());
				copyOption.setINSERTDT(option.getINSERTDT());
				copyOption.setINSERTID(option.getINSERTID());
				copyOption.setMODIFYDT(option.getMODIFYDT());
				copyOption.setSTATUS(option.getSTATUS());
				ProductDAO.get().updateOptProductInfo(copyOption);
			}
			
			// The shop-side option is looked up by the shop-product SENDSEQ, so the same SKUSEQ is
			// tracked separately for each shop.
			ProductOptionDTO copyOptionIn = ProductDAO.get().selectOptProductIn(copyProductIn.getSENDSEQ(), option.getSKUSEQ());
			if(copyOptionIn == null) {
				option.setSENDSEQ(Integer.parseInt(copyProductIn.getSENDSEQ()));
				option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
				ProductDAO.get().insertOptProductIn(option);
			}
			else {
				copyOptionIn.setSHOPPRODNO(option.getSHOPPRODNO());
				copyOptionIn.setSHOPPRODSKU(option.getSHOPPRODSKU());
				copyOptionIn.setSHOPPRODSKU_NM(option.getSHOPPRODSKU_NM());
				copyOptionIn.setOPTPRODCD(option.getOPTPRODCD());
				copyOptionIn.setOPTPRODNM(option.getOPTPRODNM());
				copyOptionIn.setOPTSPECDES(option.getOPTSPECDES());
				copyOptionIn.setOPTEA(option.getOPTEA());
				copyOptionIn.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
				copyOptionIn.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
				copyOptionIn.setOPTADDAMT(option.getOPTADDAMT());
				copyOptionIn.setINSERTDT(option.getINSERTDT());
				copyOptionIn.setINSERTID(option.getINSERTID());
				copyOptionIn.setMODIFYDT(option.getMODIFYDT());
				copyOptionIn.setSTATUS(option.getSTATUS());
				ProductDAO.get().updateOptProductIn(copyOptionIn);
			}
		}
	}
	
	/**
	 * 스마트스토어 상품 페이지의 상품 데이터(script#product-data)를 ProductDTO 로 옮긴다.
	 * 페이지를 읽지 못하거나 데이터가 없으면 null.
	 */
	private ProductDTO setDataBinding(ShoppingmallDTO shopInfo, String url, List<DomemallDTO> domemallInfos) {
		try {
			Connection.Response rs = Jsoup.connect(url)
					.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.149 Safari/537.36")
					.method(Connection.Method.GET)
					.followRedirects(true)
					.ignoreHttpErrors(true)
					.execute();
			
			Element script = Jsoup.parse(rs.body()).getElementById("product-data");
			// Non-200 responses are parsed first but then discarded, as are pages lacking the
			// product-data script.
			if(rs.statusCode() != 200 || script == null)
				return null;
			
			// script.data() gives the raw script text. A body that is not a JSON object makes the
			// parse or the cast throw, and the catch turns that into null.
			return bindProduct(shopInfo, (JsonObject) new JsonParser().parse(script.data()), domemallInfos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/** 상품 데이터(JSON : 상품 페이지의 product-data, 판매자센터 상품검색의 content 항목)를 ProductDTO 로 옮긴다. */
	private ProductDTO bindProduct(ShoppingmallDTO shopInfo, JsonObject data, List<DomemallDTO> domemallInfos) throws Exception {
		ProductDTO responseProduct = new ProductDTO();
		
		responseProduct.setShopprodno(data.get("id").getAsString());
		responseProduct.setGoods_nm(data.get("name").getAsString());
		responseProduct.setStatus("0");
		responseProduct.setSendstats(String.valueOf(8000));
		
		// 카테고리 : 코드와 이름, 코드만, 기본코드 350119000 순으로 찾는다
		CategoryDTO category = CategoryDAO.get().selectShoppingMallCategory(data.get("categoryId").getAsString(), data.get("categoryName").getAsString());
		if(category == null) {
			category = CategoryDAO.get().selectShoppingMallCategory(data.get("categoryId").getAsString());
			if(category == null) {
				category = CategoryDAO.get().selectCategory("350119000");
			}
		}
		responseProduct.setClass_cd3(category.getCODE());
		responseProduct.setShop_cid_info(category.getSHOPCATE_JSON());
		responseProduct.setGmcategnm(category.getFULL_NAME());
		
		responseProduct.setInsertdt(data.get("regDate").getAsString());
		// The one salePrice fills market, selling and consumer price alike.
		responseProduct.setMarket_price(data.get("salePrice").getAsString());
		responseProduct.setGoods_price(data.get("salePrice").getAsString());
		responseProduct.setGoods_consumer_price(data.get("salePrice").getAsString());
		
		// 쇼핑몰 정보
		responseProduct.setShopcd(shopInfo.getSHOPCD());
		responseProduct.setShopseq(String.valueOf(shopInfo.getSHOPSEQ()));
		responseProduct.setSHOP_USERID(shopInfo.getSHOPPINGID());
		
		// 판매자 상품코드가 자체 제품코드, 없으면 쇼핑몰 상품번호 사용
		String sellerCode = data.get("sellerCode").getAsString();
		if(sellerCode.length() > 0) {
			responseProduct.setCompayny_goods_cd(sellerCode);
			// 도매몰 코드 구분값 저장
			String codeDivision = domemallInfos.stream().filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(sellerCode)))
					.map(p -> p.getSHOPCD()).findFirst().orElse("");
			// This is the shop code of the first dome-mall whose CODE_DIVISION equals the division
			// derived from the seller code, or empty when none matches.
			responseProduct.setGoods_keyword(codeDivision);
		} else {
			responseProduct.setCompayny_goods_cd(responseProduct.getShopprodno());
			responseProduct.setGoods_keyword("shop0000");
		}
		
		// 옵션 정보 : 옵션 가격은 판매가에 더하는 금액
		List<ProductOptionDTO> options = new ArrayList<>();
		JsonArray optionArray = data.get("options").getAsJsonArray();
		for(int i = 0; i < optionArray.size(); i++) {
			JsonObject item = optionArray.get(i).getAsJsonObject();
			
			ProductOptionDTO option = new ProductOptionDTO();
			// SKUSEQ is the option's position counted from 1, and the option code appends it to
			// the company goods code, so the third option of ABC becomes ABC-3.
			option.setSKUSEQ(i + 1);
			option.setSHOPPRODNO(responseProduct.getShopprodno());
			option.setSHOPPRODSKU(item.get("id").getAsString());
			option.setSHOPPRODSKU_NM(responseProduct.getGoods_nm());
			option.setPRODCD(responseProduct.getCompayny_goods_cd());
			option.setOPTPRODCD(responseProduct.getCompayny_goods_cd() + "-" + String.valueOf(i + 1));
			option.setOPTPRODNM(item.get("groupName").getAsString());
			option.setOPTSPECDES(item.get("name").getAsString());
			// The same stock value fills OPTSAFESTOCK and OPTVERTSTOCK. A stock of 0 or less marks
			// the option with status 1 instead of 0.
			option.setOPTSAFESTOCK(item.get("stock").getAsInt());
			option.setOPTVERTSTOCK(item.get("stock").getAsInt());
			option.setOPTADDAMT(item.get("price").getAsInt());
			option.setINSERTDT(responseProduct.getInsertdt());
			option.setINSERTID(YDMASessonUtil.getUserInfo().getUserId());
			option.setSTATUS(item.get("stock").getAsInt() > 0 ? "0" : "1");
			options.add(option);
		}
		responseProduct.setOPTIONS(options);
		
		// With options, char_1_nm takes the first option's group name. With none, the product is
		// marked as a single item with empty values.
		if(options.size() > 0) {
			responseProduct.setChar_1_nm(options.get(0).getOPTPRODNM());
		} else { //단품 처리
			responseProduct.setChar_1_nm("단품");
			responseProduct.setChar_1_val("");
			responseProduct.setChar_2_nm("");
			responseProduct.setChar_2_val("");
		}
		
		return responseProduct;
	}
}
