/*
 * Imports the seller's marketplace listings into the local product tables. It runs either one
 * search over a registration-date range or one search per seller product code, each paged 50 at a
 * time. Every listed item is mapped to a single-item ProductDTO and stored through the shared
 * saveProduct routine, which adds to a two-slot counter of product and shop-product rows. Progress
 * text goes to the shared progress dialog, and the add dialog's cancel flag is checked before
 * every page.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.dao.CategoryDAO;
import com.qualevex.mlink.yellim.dao.DomemallDAO;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductAddProcess;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.ui.CommonProgressDialog;
import com.qualevex.mlink.yellim.ui.ProductAddDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 인터파크 상품수집 : 판매자 상품검색(InterParkProductExistsService 와 같은 검색)에서 조회기간에 등록된 상품, 또는
 * 자체상품코드(searchExternalPrdNo)별 상품을 읽어 상품, 입점상품을 저장한다. 목록에 옵션이 없어 단품으로 저장한다.
 */
public class InterParkProductAddService implements IProductAddProcess {

	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto) throws Exception {
		// A single empty code makes the search ignore product codes, so the date range alone
		// limits the results.
		return addProcess(dto, Arrays.asList(""), dto.getSTART_DATE(), dto.getEND_DATE());
	}

	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> specificCodes) throws Exception {
		// Blank codes are dropped and both dates are left empty. If every code was blank the list
		// is empty, so no search runs and the run reports success with zero counts.
		return addProcess(dto, specificCodes.stream().filter(c -> !c.isBlank()).collect(Collectors.toList()), "", "");
	}

	@Override
	public ResultProcessDTO addProcess2(ProductAddProcessDTO proDto, List<String> specificCodes, IProgressMonitor monitor,
			ShoppingmallDTO dto) throws Exception {
		return null;
	}

	/** 코드(빈 값이면 전체)마다 등록기간(빈 값이면 제한 없음)의 상품을 50건씩 읽어 저장한다. 로그인 거절이나 사이트 오류는 -1. */
	private ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> codes, String startDate, String endDate) {
		// count[0] counts product rows and count[1] counts shop-product rows saved; passing the
		// array lets saveProduct add to both.
		int[] count = {0, 0};
		ShoppingmallDTO shopInfo = dto.getSHOPINFO();
		String beginText = String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
		CommonProgressDialog.get().setValue(beginText + "쇼핑몰의 상품 데이터 추가를 진행합니다...", 0);
		try {
			List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();
			for(String code : codes) {
				JsonObject data;
				// Pages start at 1, and after fetching page p the counter is p+1, so (page - 1) *
				// 50 is the number of rows requested so far. With totalCount 120, pages 1, 2 and 3
				// are read and the loop stops at 150. With a totalCount of 0, one request is still
				// made.
				int page = 1;
				do {
					// Cancelling returns code 0 with the counts reached so far and skips the
					// completion message.
					if(ProductAddDialog.getIsCanceled())
						return new ResultProcessDTO(0, "", count[0], count[1]);
					data = search(dto.getCOOKIES(), code.trim(), startDate, endDate, page++);
					for(JsonElement item : data.get("productList").getAsJsonArray()) {
						CommonProgressDialog.get().setValue(beginText + "'" + item.getAsJsonObject().get("externalPrdNo").getAsString() + "' 불러오는중...", 0);
						NaverStoreProductAddService.saveProduct(shopInfo, setDataBinding(shopInfo, item.getAsJsonObject(), domemallInfos), count);
					}
				} while((page - 1) * 50 < data.get("totalCount").getAsInt());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, including a site rejection raised by search, ends the whole run. Rows
			// already saved stay, but the result reports -1 and zero counts.
			CommonProgressDialog.get().setValue(beginText + e.getMessage(), 100);
			return new ResultProcessDTO(-1, "", 0, 0);
		}
		CommonProgressDialog.get().setValue(beginText + "총 " + count[1] + "건의 상품 데이터 추가를 완료했습니다.", 100);
		return new ResultProcessDTO(0, "", count[0], count[1]);
	}

	/** 판매자 상품목록 검색 (판매상태 구분 없이). 본문의 code 가 200 이 아니면 사이트의 메시지로 예외. */
	private JsonObject search(Map<String, String> cookies, String code, String startDate, String endDate, int page) throws Exception {
		JsonObject json = new JsonObject();
		json.addProperty("page", String.valueOf(page));
		// rows must stay in step with the 50 used by the paging condition in addProcess.
		json.addProperty("rows", "50");
		json.addProperty("searchOrderBy", "01");
		json.addProperty("searchExternalPrdNo", code);
		json.addProperty("searchRegStartDt", startDate);
		json.addProperty("searchRegEndDt", endDate);
		Connection.Response rs = Jsoup.connect("https://seller.interpark.com/api/products/search/list")
				.cookies(cookies)
				.header("Content-Type", "application/json;charset=UTF-8")
				.requestBody(json.toString())
				.method(Connection.Method.POST)
				.ignoreContentType(true)
				.ignoreHttpErrors(true)
				.execute();
		JsonObject result = JsonParser.parseString(rs.body()).getAsJsonObject();
		// Success is judged by the body's code field, not the HTTP status. A non-JSON body throws
		// from the parse above instead.
		if(!result.get("code").getAsString().equals("200"))
			throw new Exception("상품조회실패 : " + result.get("message").getAsString());
		return result.get("data").getAsJsonObject();
	}

	/** 상품목록의 한 상품을 ProductDTO 로 옮긴다 (단품). */
	private ProductDTO setDataBinding(ShoppingmallDTO shopInfo, JsonObject data, List<DomemallDTO> domemallInfos) throws Exception {
		ProductDTO responseProduct = new ProductDTO();
		responseProduct.setShopprodno(data.get("prdNo").getAsString());
		responseProduct.setGoods_nm(data.get("prdNm").getAsString());
		responseProduct.setStatus("0");
		responseProduct.setSendstats(String.valueOf(8000));
		
		// 카테고리 : 코드와 이름, 코드만, 기본코드 350119000 순으로 찾는다
		CategoryDTO category = CategoryDAO.get().selectShoppingMallCategory(data.get("categoryNo").getAsString(), data.get("categoryNm").getAsString());
		if(category == null) {
			category = CategoryDAO.get().selectShoppingMallCategory(data.get("categoryNo").getAsString());
			if(category == null) {
				category = CategoryDAO.get().selectCategory("350119000");
			}
		}
		responseProduct.setClass_cd3(category.getCODE());
		responseProduct.setShop_cid_info(category.getSHOPCATE_JSON());
		responseProduct.setGmcategnm(category.getFULL_NAME());
		
		responseProduct.setInsertdt(data.get("regDt").getAsString());
		// The single sale unit cost fills market, selling and consumer price alike.
		responseProduct.setMarket_price(data.get("saleUnitcost").getAsString());
		responseProduct.setGoods_price(data.get("saleUnitcost").getAsString());
		responseProduct.setGoods_consumer_price(data.get("saleUnitcost").getAsString());
		
		// 쇼핑몰 정보
		responseProduct.setShopcd(shopInfo.getSHOPCD());
		responseProduct.setShopseq(String.valueOf(shopInfo.getSHOPSEQ()));
		responseProduct.setSHOP_USERID(shopInfo.getSHOPPINGID());
		
		// 업체상품코드가 자체 제품코드, 없으면 쇼핑몰 상품번호 사용
		String sellerCode = data.get("externalPrdNo").getAsString();
		if(sellerCode.length() > 0) {
			responseProduct.setCompayny_goods_cd(sellerCode);
			// 도매몰 코드 구분값 저장
			String codeDivision = domemallInfos.stream().filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(sellerCode)))
					.map(p -> p.getSHOPCD()).findFirst().orElse("");
			// This is the shop code of the first dome-mall whose CODE_DIVISION matches the
			// division derived from the seller code, or an empty string when none matches.
			responseProduct.setGoods_keyword(codeDivision);
		} else {
			responseProduct.setCompayny_goods_cd(responseProduct.getShopprodno());
			responseProduct.setGoods_keyword("shop0000");
		}
		
		//단품 처리
		responseProduct.setOPTIONS(new ArrayList<>());
		// With an empty option list saveProduct writes no option rows, and these char fields mark
		// the product as a single item.
		responseProduct.setChar_1_nm("단품");
		responseProduct.setChar_1_val("");
		responseProduct.setChar_2_nm("");
		responseProduct.setChar_2_val("");
		return responseProduct;
	}
}
