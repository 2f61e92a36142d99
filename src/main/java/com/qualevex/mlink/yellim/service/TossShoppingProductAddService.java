/*
 * Copies a seller's product list from a remote shopping merchant API into local product, per-shop
 * product and option tables. addProcess runs in a loop, one page of 50 listings per pass. Each
 * pass signs in, reads the merchant ID, fetches the page and then fetches each product's detail.
 * It maps every listing to a ProductDTO and hands the listing's stock entries to OptionSetting to
 * build option rows. It then inserts or updates the master, per-shop and option records. The
 * overload with a code list only sets a filter and delegates, and cancellation is polled through
 * ProductAddDialog between products.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The class keeps no fields, so all state for a run lives in locals of addProcess and in the DTO
 * passed in.
 */
public class TossShoppingProductAddService implements IProductAddProcess {

	/**
	 * Returns code 0 with the counts of master and per-shop rows written, both when the run
	 * finishes and when the user cancels. Any exception, including a failed parse or a missing
	 * JSON field, returns -1 with zero counts.
	 */
	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto) throws Exception {
		// flag turns false once the listing page reports no next page, and page is the zero-based
		// page index sent to the list endpoint.
		boolean flag = true;
		int page = 0;
		// infoRet counts master product rows inserted or updated, and inRet counts per-shop rows;
		// the final message reports only inRet.
		int infoRet = 0;
		int inRet = 0;
		ShoppingmallDTO shopInfo = dto.getSHOPINFO();		
		// Loaded once per run and reused by every code-division lookup below, so it matches every
		// product against the same list.
		List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();
		
		// Every progress message starts with this timestamp and shop label, so the dialog always
		// shows which shop the text refers to.
		String beginText = String.format(DateHelper.getCurrentTimeString()+"[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
    	CommonProgressDialog.get().setValue(beginText+"쇼핑몰의 상품 데이터 추가를 진행합니다.", 0);
		try {
		// Sign-in and the merchant lookup run again at the top of every page, so each page request
		// uses a fresh cookie set.
		while (flag) {
		    // 로그인
		    Connection.Response loginResponse = Jsoup.connect("https://business-accounts.toss.im/v1/sign-in")
		            .data("client_id", "YOUR_CLIENT_ID")									   
		            .data("redirect_uri", "https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/toss-business/oauth/callback")
		            .data("failure_uri", "https://shopping-seller.toss.im/login?loginIdPrefill=seller%40mail.example&oauthResult=login_failed")
		            .data("email", dto.getSHOPINFO().getSHOPPINGID()) // 로그인ID
		            .data("password", dto.getSHOPINFO().getPASSWORD()) // 로그인PW
		            .method(Connection.Method.POST)
		            .execute();			
			// The cookies from the sign-in response are the only credentials sent on the later
			// requests.
			Map<String, String> cookies = new HashMap<>();
			cookies.putAll(loginResponse.cookies());
		
		    // merchantID 가져오기
		    Connection.Response merchantRs = Jsoup.connect("https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/my-info")
		            .cookies(cookies)
		            .method(Connection.Method.GET)
		            .ignoreHttpErrors(true)
		            .ignoreContentType(true)
		            .followRedirects(true)
		            .execute();   	
			
		    JsonParser jsonParser = new JsonParser();
		    JsonObject jsonObject = (JsonObject) jsonParser.parse(merchantRs.body());
		       
		       // A body that is not JSON, or one with no resultType, throws here and ends the run
		       // through the outer handler.
		       String resultType = jsonObject.get("resultType").getAsString();

			    int merchantID = 0;
			    
			    if(resultType.equals("SUCCESS")) {
			    	JsonObject  success = (JsonObject) jsonObject.get("success");
				    JsonArray merchantMappingArray = (JsonArray) success.get("merchantMappingInfo");
				    
				    JsonObject merchantMappingInfo;
				    // AUTHKEY1 chooses which merchant mapping to use: "0" and "1" both pick index
				    // 0, and "3" picks index 2. A value that is not a number throws
				    // NumberFormatException, which also ends the run with -1.
				    if(Integer.parseInt(dto.getSHOPINFO().getAUTHKEY1()) == 0) {
				    	merchantMappingInfo = merchantMappingArray.get(0).getAsJsonObject();
				    } else {
				    	merchantMappingInfo = merchantMappingArray.get(Integer.parseInt(dto.getSHOPINFO().getAUTHKEY1())-1).getAsJsonObject();
				    }
				
				    merchantID = merchantMappingInfo.get("merchantId").getAsInt();
			    } else {
			    	throw new Exception("MerchantID를 가져오던 중 에러발생 . . .");
			    }
			    
		        // URL 생성
		        StringBuilder urlBuilder = new StringBuilder();
		        // With merchantID 123 and page 0 the list request asks for
		        // products?page=0&size=50, with both status filters left empty.
		        urlBuilder.append("https://shopping-merchant-api.toss.im/api-public/v3/shopping-merchant/")
		                  .append(merchantID)
		                  .append("/v1/products?page=")
		                  .append(page)
		                  .append("&size=50&reviewStatuses=&displayStatuses=");
		        
		        // API 호출 -> 리스트 요청
		        Connection.Response rs = Jsoup.connect(urlBuilder.toString())
		                                      .cookies(cookies)
		                                      .method(Connection.Method.GET)
		                                      .ignoreHttpErrors(true)
		                                      .ignoreContentType(true)
		                                      .followRedirects(true)
		                                      .execute();

		        try {
		        	jsonObject = (JsonObject) jsonParser.parse(rs.body());			
		        } catch (JsonSyntaxException e) {
		            System.err.println("Malformed JSON 응답: " + rs.body());
		            // An error or maintenance page ends the run: the handler below reports it and
		            // returns -1.
		            throw new Exception("상품조회실패 : 사이트 응답 오류 [" + rs.statusCode() + "]");
		        }
		        
			    // Assumes an error body still carries a success.paging object. If it is missing,
			    // the cast or get call fails and the outer handler ends the run.
			    JsonObject success = (JsonObject) jsonObject.get("success");
			    JsonObject paging = (JsonObject) success.get("paging");
			    
			    // 다음 페이지 여부 확인
		        if(!paging.get("hasNext").getAsBoolean()) {
		        	flag = false;
		        }
		        
			    JsonArray itemsInfo = (JsonArray) success.get("results");
			    
			    // Holds only the products of the current page that pass the code filter, and is
			    // saved as a batch after every item has been fetched.
			    List<ProductDTO> responseProducts = new ArrayList<ProductDTO>();
			    for(int i = 0; i < itemsInfo.size(); i++) {
			    	// Cancelling during fetching returns at once with the counts from earlier
			    	// pages, so none of this page's products are saved.
			    	if (ProductAddDialog.getIsCanceled()) {
			    		return new ResultProcessDTO(0, "", infoRet, inRet);
			        }			    	
			    	JsonObject productInfo = itemsInfo.get(i).getAsJsonObject();
				    String productName = productInfo.get("productName").getAsString();

				    CommonProgressDialog.get().setValue(beginText+" '"+productName+"' 불러오는 중...", 0);
				    
			    	ProductDTO responseProduct = new ProductDTO();			    	
			    	
			    	responseProduct.setShopprodno(productInfo.get("productId").getAsString());
			    	responseProduct.setGoods_nm(productInfo.get("productName").getAsString());
			    	// Status "0" and send status 8000 are written as fixed values for every
			    	// imported product.
			    	responseProduct.setStatus("0");
			    	responseProduct.setSendstats(String.valueOf(8000));
			    	
			        // 각 제품 정보 요청
			    	StringBuilder urlEach = new StringBuilder();
			    	// The detail request is keyed by the listing's productId and the merchant ID.
			    	// A non-JSON detail body skips only this product, and a non-SUCCESS resultType
			    	// drops it silently.
			    	urlEach.append("https://api-public.toss.im/api-public/v2/shopping-internal/products/");
			    	urlEach.append(responseProduct.getShopprodno());
			    	urlEach.append("?merchantId=");
			    	urlEach.append(merchantID);
			    	
			    	Connection.Response eachProductRs = Jsoup.connect(urlEach.toString())
		                                      				 .cookies(cookies)
		                                      				 .method(Connection.Method.GET)
		                                      				 .ignoreHttpErrors(true)
		                                      				 .ignoreContentType(true)
		                                      				 .followRedirects(true)
		                                      				 .execute();    
			        
			        try {
			            jsonObject = (JsonObject) jsonParser.parse(eachProductRs.body());			
			        } catch (JsonSyntaxException e) {
			            System.err.println("Malformed JSON 응답: " + eachProductRs.body());
			            continue; // 다음 상품으로 이동
			        }
			       
			       // 성공 여부 확인
			       resultType = jsonObject.get("resultType").getAsString();
			       if(resultType.equals("SUCCESS")) {
			    	   JsonObject eachInfo = (JsonObject) jsonObject.get("success");
			    	   
					    // Category lookup falls back in three steps: category ID together with
					    // name, then ID alone, then a fixed default category code. category is
					    // therefore non-null by the time it is used below.
					    CategoryDTO category = CategoryDAO.get().selectShoppingMallCategory(eachInfo.get("categoryId").getAsString(), eachInfo.get("categoryName").getAsString());
					    
					    if(category == null) {
					    	category = CategoryDAO.get().selectShoppingMallCategory(eachInfo.get("categoryId").getAsString());
					    
					    	if(category == null) {
					    		category = CategoryDAO.get().selectCategory("350119000");
					    	}
					    }
					    
					    // Category code, the mall category JSON and the full path name are copied
					    // from the matched local category, not from the remote response.
					    responseProduct.setClass_cd3(category.getCODE());
					    responseProduct.setShop_cid_info(category.getSHOPCATE_JSON());
					    responseProduct.setGmcategnm(category.getFULL_NAME());
					    			    
					    // 토스쇼핑몰 - 상품신청날짜
					    responseProduct.setInsertdt(eachInfo.get("lastInspectionRequestedAt").getAsString().replace("T", " "));
					    			    
					    // 토스쇼핑몰 - 단일상품의 판매가(가격) 삽입 
					    responseProduct.setMarket_price(productInfo.get("price").getAsString());
					    // All three prices take the list price. OptionSetting subtracts
					    // goods_price from each stock's salePrice, so this must be set before it
					    // runs.
					    responseProduct.setGoods_price(productInfo.get("price").getAsString());
					    responseProduct.setGoods_consumer_price(productInfo.get("price").getAsString());
					    
					    // 쇼핑몰 정보
					    responseProduct.setShopcd(shopInfo.getSHOPCD());
					    // These shop fields tie the product to the shop account being imported,
					    // which is what the per-shop queries later rely on.
					    responseProduct.setShopseq(String.valueOf(shopInfo.getSHOPSEQ()));
					    responseProduct.setSHOP_USERID(shopInfo.getSHOPPINGID());
					    
					    // 토스쇼핑몰 - 상세 HTML에서 자체 제품코드 추출, 없으면 쇼핑몰 상품번호 사용
					    JsonArray deprecatedImages = (JsonArray) eachInfo.get("deprecatedImages");
					    // Only the first DESCRIPTION_HTML entry is examined; the break after it
					    // stops the scan. If no such entry exists, the company goods code and
					    // keyword are left unset.
					    for(int j = 0; j < deprecatedImages.size(); j++) {
					    	JsonObject deprecatedImage = deprecatedImages.get(j).getAsJsonObject();
					    	
					    	if(deprecatedImage.get("type").getAsString().equals("DESCRIPTION_HTML")) {						    		
					    		 Document doc = Jsoup.parse(deprecatedImage.get("sellerHtml").getAsString());
					    		 // The seller's description HTML may hold an element with id
					    		 // companygoodsCD whose text is the company's own product code.
					    		 Element element = doc.getElementById("companygoodsCD");
					    		 if(element != null) {
					    			 // 토스쇼핑몰 - 회사 자체의 제품코드 저장
					    			 responseProduct.setCompayny_goods_cd(element.text());
									// 도매몰 코드 구분값 저장
								    String codeDivision = domemallInfos.stream()
								    	    .filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(responseProduct.getCompayny_goods_cd())))
								    	    .map(p -> p.getSHOPCD())
								    	    .findFirst()
								    	    .orElse("");
								    // The keyword becomes the SHOPCD of the first wholesale mall
								    // whose CODE_DIVISION equals the division MallCode derives
								    // from the code, or an empty string when none matches.
								    responseProduct.setGoods_keyword(codeDivision);									
					    		 } else {
					    			 // With no embedded code, the remote product ID becomes the
					    			 // company code, so such products are still keyed uniquely in
					    			 // the local tables.
					    			 responseProduct.setCompayny_goods_cd(responseProduct.getShopprodno());										    	
					    			
					    			 responseProduct.setGoods_keyword("shop0000");
					    		 }

					    		 break;
					    	}
					    }
					    
					    // 토스쇼핑몰 - 재고(옵션) 정보 설정
					    JsonArray stocks = (JsonArray) eachInfo.get("stocks");
				    	// Must run after the company code and goods price are set, because options
				    	// copy the code and subtract the price.
				    	List<ProductOptionDTO> options = OptionSetting(responseProduct, stocks);
					    
					    responseProduct.setOPTIONS(options);
					    
					    // 자사상품코드별 수집이면 목록에 있는 코드만 저장한다
					    if(dto.getPRODUCT_CODES() == null || dto.getPRODUCT_CODES().contains(responseProduct.getCompayny_goods_cd()))
					    	responseProducts.add(responseProduct);
			       }
			    }

			    // A page that has items but none passing the filter posts no save message, and the
			    // save loop below does nothing.
			    if(responseProducts.size() > 0) {
			    	CommonProgressDialog.get().setValue(beginText+(page+1)+" 번째 "+responseProducts.size()+"건을 DB에 저장합니다...", 0);
			    }
			    
		        // DB에 넣기
		        for(ProductDTO product : responseProducts) {
		        	// Cancelling here returns the counts so far, and products already saved from
		        	// this page stay in the database.
		        	if (ProductAddDialog.getIsCanceled()) {
			    		return new ResultProcessDTO(0, "", infoRet, inRet);
			        }
		        	// 정보가 이미 존재한다면 중복으로 넣지 않는다
		        	ProductDTO copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
		        	// Master rows are keyed by company goods code. An existing row gets only its
		        	// category fields refreshed, and other master fields keep their stored values.
		        	if(copyProduct == null) {
		        		int ret = ProductDAO.get().insertProductInfo(product);
		        		// A write is counted only when the DAO reports exactly one affected row.
		        		if (ret == 1) infoRet += ret;
		        	} else {
		        		copyProduct.setClass_cd3(product.getClass_cd3());		        		
		        		copyProduct.setShop_cid_info(product.getShop_cid_info());
		        		int ret = ProductDAO.get().updateProductInfo(copyProduct);
		        		if (ret == 1) infoRet += ret;
		        	}
		        	
		        	// The row is read again after the write so that PRODSEQ is available even when
		        	// it was just created by the insert.
		        	copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
		        	// Per-shop rows are keyed by the shop and the master PRODSEQ, so one master
		        	// product can have a separate row for each shop.
		        	ProductDTO copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
		        	if(copyProductIn == null) {
		        		// A new per-shop row is linked to the master through the PRODSEQ read back
		        		// above.
		        		product.setPRODSEQ(copyProduct.getPRODSEQ());
		        		int ret = ProductDAO.get().insertProductIn(product);
		        		if (ret == 1) inRet += ret;
		        	} else {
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
		        		
	        		 	// 도매몰 코드 구분값 저장
	        		    String codeDivision = domemallInfos.stream()
	        		    	    .filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(product.getCompayny_goods_cd())))
	        		    	    .map(p -> p.getSHOPCD())
	        		    	    .findFirst()
	        		    	    .orElse("");
	        		    // The keyword is recomputed on update in the same way as on fetch, so a
	        		    // product whose code now maps to a different wholesale mall gets the new
	        		    // value.
	        		    copyProductIn.setGoods_keyword(codeDivision);
	        		    
		        		int ret = ProductDAO.get().updateProductIn(copyProductIn);
		        		if (ret == 1) inRet += ret;
		        	}
		        	
		        	// Read again after the write so that SENDSEQ is set for a newly inserted
		        	// per-shop row, since the option rows below need it.
		        	copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
		        	if(product.getOPTIONS() != null) {
		        		for(ProductOptionDTO option : product.getOPTIONS()) {
		        			// Option master rows are keyed by PRODSEQ and SKUSEQ, where SKUSEQ is
		        			// the stock's 1-based position in the remote list.
		        			ProductOptionDTO copyOption = ProductDAO.get().selectOptProductInfo(copyProduct.getPRODSEQ(), option.getSKUSEQ());
		        			
		        			if(copyOption == null) {
		        				// PRODSEQ is stored as a string on products but as an int on
		        				// options. A non-numeric value would throw and end the run with
		        				// -1.
		        				option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
		        				option.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
		        				ProductDAO.get().insertOptProductInfo(option);
		        			} else {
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
		        			// Per-shop option rows are keyed by the per-shop SENDSEQ and the same
		        			// SKUSEQ, so they mirror the option master rows.
		        			ProductOptionDTO copyOptionIn = ProductDAO.get().selectOptProductIn(copyProductIn.getSENDSEQ(), option.getSKUSEQ());
		        			
		        			if(copyOptionIn == null) {
		        				option.setSENDSEQ(Integer.parseInt(copyProductIn.getSENDSEQ()));
		        				option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
		        				ProductDAO.get().insertOptProductIn(option);
		        			} else {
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
		        }
			    
		        // The next pass requests the following page; the loop stops only when hasNext was
		        // false or something throws.
		        page++;
		    }
		}catch (Exception e) {
			// Counts from pages already saved are dropped from the returned result, even though
			// their rows remain in the database.
			e.printStackTrace();
			CommonProgressDialog.get().setValue(beginText+e.getMessage(), 100);
			return new ResultProcessDTO(-1, "", 0, 0);
		}
		
		// Reached only when the last page reports no next page and no exception or cancel has
		// occurred.
		CommonProgressDialog.get().setValue(beginText+"총 "+inRet+"건의 상품 데이터 추가를 완료했습니다.", 100);
		return new ResultProcessDTO(0, "", infoRet, inRet);
	}

	/**
	 * Builds one option for each stock that is not sold out, and sets the product's option group
	 * names from the first stock. Stocks with options Color:Red/Size:S, Red/M (sold out) and
	 * Blue/S give optProdNM "Color:Size" and options SKUSEQ 1 "Red:S" and SKUSEQ 3 "Blue:S".
	 */
	private List<ProductOptionDTO> OptionSetting(ProductDTO responseProduct, JsonArray stocks) {
	    List<ProductOptionDTO> optionList = new ArrayList<ProductOptionDTO>();
	    
	    // optProdNM collects across the whole loop but only from stock 0, while optSpecdes is
	    // cleared after each stock in both branches so it always holds one stock's values.
	    String optProdNM = "";
	    String optSpecdes = "";
	    for(int i = 0; i < stocks.size(); i++) {
	    	JsonObject stock = stocks.get(i).getAsJsonObject();
	    	JsonArray options = stock.get("options").getAsJsonArray();
	    	for(int j = 0; j < options.size(); j++) {
	    		JsonObject option = options.get(j).getAsJsonObject();
	    		// The first option of a stock is added without a separator and later ones are
	    		// prefixed with ":", so two groups give "A:B".
	    		if(j == 0) {
	    			if(i == 0) {
	    				optProdNM += option.get("groupName").getAsString();
	    			}
	    			optSpecdes += option.get("valueName").getAsString();
	    		} else {
	    			if(i == 0) {
	    				optProdNM += ":"+option.get("groupName").getAsString();
	    			}
	    			optSpecdes += ":"+option.get("valueName").getAsString();
	    		}
	    	}

	    	// A sold-out stock still uses up its index, so later options keep SKUSEQ and OPTPRODCD
	    	// suffixes that match their position in the remote list.
	    	if(stock.get("isSoldOut").getAsBoolean()) {
    			optSpecdes = "";
			} else {
				ProductOptionDTO option = new ProductOptionDTO();
				option.setSHOPPRODNO(responseProduct.getShopprodno());   // 생성자때 세팅
		
				option.setSHOPPRODSKU_NM(responseProduct.getGoods_nm());
				option.setPRODCD(responseProduct.getCompayny_goods_cd()); // 생성자때 세팅
				option.setOPTPRODNM(optProdNM); // 생성자때 세팅
				option.setSKUSEQ(i+1); // 생성자때 세팅
				option.setOPTSPECDES(optSpecdes); // 생성자때 세팅
				option.setSHOPPRODSKU(stock.get("id").getAsString());
				// Option product codes are the company code plus the 1-based stock position, for
				// example CODE-1 and CODE-3 when stock 2 is sold out.
				option.setOPTPRODCD(responseProduct.getCompayny_goods_cd()+"-"+String.valueOf(i+1));
				option.setOPTSAFESTOCK(stock.get("remainingCount").getAsInt());
				option.setOPTVERTSTOCK(stock.get("remainingCount").getAsInt());
				// The option's extra amount is its sale price minus the product price: salePrice
				// 12000 against price 10000 gives 2000, and a cheaper stock gives a negative
				// amount. goods_price must hold an integer string, or parseInt throws.
				int optAmt = stock.get("salePrice").getAsInt() - Integer.parseInt(responseProduct.getGoods_price());
				option.setOPTADDAMT(optAmt);
				option.setINSERTDT(responseProduct.getInsertdt());
				option.setINSERTID(YDMASessonUtil.getUserInfo().getUserId());
				// Both the safe and the virtual stock take the remaining count, and status is "0"
				// while that count is above zero, otherwise "1".
				option.setSTATUS(stock.get("remainingCount").getAsInt() > 0 ? "0" : "1");
				optionList.add(option);
				optSpecdes = "";
			}
	    }
	    
	    // With no options on the first stock, optProdNM is empty and split returns one empty
	    // element, so char 1 name is set to "".
	    String[] charNm = optProdNM.split(":");
	    // Only the first two group names are stored: "Color:Size:Material" sets char 1 and char 2
	    // and drops Material.
	    if(charNm.length == 1) { // 옵션 그룹 1개
	    	responseProduct.setChar_1_nm(charNm[0]);
	    } else {
	    	responseProduct.setChar_1_nm(charNm[0]);
	    	responseProduct.setChar_2_nm(charNm[1]);
	    }
		return optionList;
	}



	@Override
	public ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> specificCodes) throws Exception {
		// Stores the code list on the passed DTO, which then stays set on that object. The main
		// addProcess saves only products whose company code is in the list, and a null list keeps
		// every product.
		dto.setPRODUCT_CODES(specificCodes);
		return addProcess(dto);
	}



	@Override
	public ResultProcessDTO addProcess2(ProductAddProcessDTO proDto, List<String> specificCodes,
			IProgressMonitor monitor, ShoppingmallDTO dto) throws Exception {
		return null;
	}

}
