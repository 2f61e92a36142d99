/*
 * Removes discontinued and pending products from online malls for the signed-in user, but only
 * while a paid subscription is active. ShopMallProductInfoSend checks the session end dates and
 * price types, then hands the map to SoldOutProcess. SoldOutProcess walks each mall code and
 * account seq and runs either a sync-only pass or the discontinued and pending passes. Each pass
 * counts rows, reads them in 25-row pages, and refreshes their mall product numbers through
 * afterSyncShoppingmall. Where it deletes, it asks the mall whether each product still exists and
 * removes it there and locally. The onlysync and chkSync flags steer the passes, and the shell set
 * through setShell hosts the expiry dialog.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.dto.PreferencesMallDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductExistsProcessDTO;
import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductExistsProcess;
import com.qualevex.mlink.yellim.factory.IProductModifyProcess;
import com.qualevex.mlink.yellim.factory.ProductProcessFactory;
import com.qualevex.mlink.yellim.helper.LoginHelper;
import com.qualevex.mlink.yellim.shop.coupang.CoupangExitsProductCd;
import com.qualevex.mlink.yellim.shop.dao.DBControlDao;
import com.qualevex.mlink.yellim.shop.dao.ShopCafe24AdditionDto;
import com.qualevex.mlink.yellim.shop.dao.ShopCommonDao;
import com.qualevex.mlink.yellim.shop.dao.ShopCoupangAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.ShopGmarketAdditionDto;
import com.qualevex.mlink.yellim.shop.dao.ShopInterParkAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.ShopKakaoStoreAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.ShopMelchiAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.ShopProductAdditionDto;
import com.qualevex.mlink.yellim.shop.dao.ShopProductDao;
import com.qualevex.mlink.yellim.shop.dao.ShopProductNaverStoreAdditionDto;
import com.qualevex.mlink.yellim.shop.dao.ShopProductShortDto;
import com.qualevex.mlink.yellim.shop.dao.ShopSSGAdditionDto;
import com.qualevex.mlink.yellim.shop.dao.ShopTmonAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.ShopWeMarketAdditionDto;
import com.qualevex.mlink.yellim.shop.dao.shop11stAdditionalDto;
import com.qualevex.mlink.yellim.shop.dao.shopAuctionAdditionDto;
import com.qualevex.mlink.yellim.shop.data.Melchi.MelchiExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.Tmon.TmonExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.alwayz.AlwayzExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.auction.AuctionExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.cafe24.Cafe24ExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.elevenst.ElevenstExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.interpark.InterparkExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.kakaostore.KakaoExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.lotteon.ShopLotteOnAdditionalDto;
import com.qualevex.mlink.yellim.shop.data.naverstore.NaverisExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.ssgmarket.SsgmarketExitsProductCd;
import com.qualevex.mlink.yellim.shop.data.wemakeprice.WemarketExitsProductCd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Used through one shared instance, so its flags and shell are seen and changed by every caller of
 * get().
 */
public class ShopMallStatusUpdate {

	/**
	 * Created eagerly when the class loads; get() always returns this same object.
	 */
	static ShopMallStatusUpdate instance = new ShopMallStatusUpdate();
	
	/*-----------------------------------------------------------------
	 * 동기화 만 할때 체크 하는 변수 입니다. 
	 *----------------------------------------------------------------*/
	boolean onlysync = false;  
	
	/*-----------------------------------------------------------------
	 * 처리 전 동기화를 하지 않을때 false 처리를 합니다.
	 *----------------------------------------------------------------*/
	boolean chkSync = true;
	
	
	/**
	 * Only formats the timestamp in the restart notice at the end of SoldOutProcess;
	 * DateTimeFormatter is immutable, so one instance serves every call.
	 */
	DateTimeFormatter myFormatObj = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Parent window for the expiry dialog; when it is null or disposed,
	 * showYellimFreeInformationDialog builds a Shell of its own.
	 */
	private Shell shell;
	
	public static ShopMallStatusUpdate get() {
		return instance;
	}
	
	/**
	 * Should be set from the UI before a run that can end in the expiry dialog, because only a
	 * live shell lets a worker thread hand that dialog to the UI thread.
	 */
	public void setShell(Shell shell) {
		this.shell = shell;
	}
	
	/*---------------------------------------------------------------------------------
	 * 쇼핑몰 전송
	 *---------------------------------------------------------------------------------*/
	public void ShopMallProductInfoSend(Map<String, Map<Integer, List<ShoppingmallDTO>>> mapList) throws Exception {

		
		CommonProgressDialog.get();
		
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date enduse = null; 
		Date y_enduse = null;
		
		
		// A ParseException leaves that end date null and skips the rest of the try. If y_enduse
		// fails to parse, enduse is never parsed either, so both stay null and both sides of the
		// check below are false.
		try {
			String y_enduseStr = YDMASessonUtil.getUserInfo().getY_enduse();
			String enduseStr = YDMASessonUtil.getUserInfo().getEnduse();
			
			if (y_enduseStr != null) {
				y_enduse = formatter.parse(y_enduseStr);
			}
			if (enduseStr != null) {
				enduse = formatter.parse(enduseStr);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// Compared with Date.before, so a run at or after the end instant counts as expired.
		Date today = new Date();
		
		// Price types are compared as exact strings in isPriceType and isYPriceType, never parsed.
		String y_pricetype = YDMASessonUtil.getUserInfo().getY_pricetype();
		String pricetype = YDMASessonUtil.getUserInfo().getPricetype();
		
		// Either subscription is enough, and each side needs a parsed end date still in the future
		// plus an accepted price type. Example: enduse null, y_enduse in the future and
		// y_pricetype "2" passes on the second side. pricetype "2" with a past enduse and no
		// y_enduse fails both sides.
		if ( 
			(enduse != null && pricetype != null && today.before(enduse) && isPriceType(pricetype)) ||
			(y_enduse != null && y_pricetype != null && today.before(y_enduse) && isYPriceType(y_pricetype)) 
		) {
			SoldOutProcess(mapList);
		} 
		else {
			// On expiry only the notice and the dialog appear, and nothing is sent to any mall.
			CommonProgressDialog.get().setValueBack("구독 기간이 만료되었습니다.", 0);
			showYellimFreeInformationDialog();
		}
	
			
	}
	
	/**
	 * Does the work without the subscription check, so calling it directly skips that gate. The
	 * outer map is keyed by mall code and the inner map by account seq. Only the first
	 * ShoppingmallDTO of each inner list is used, as that account's name, id and code.
	 */
	public void SoldOutProcess(Map<String, Map<Integer, List<ShoppingmallDTO>>> mapList) throws Exception {
		
		try {
			
			// Mall codes are handled in the map's key order, and each gets its settings and
			// addition DTO before its accounts are walked.
			for( String shopcd  : mapList.keySet() ) {
				
				PreferencesMallDTO systemConf = ShopCommonDao.get().getSystemConf();
				
				// A null setting counts as "N", which turns the matching pending-state pass off.
				String prodsearchyn = systemConf.getPRODSEARCHYN() == null ? "N" : systemConf.getPRODSEARCHYN();
				String prodsearchyn2 = systemConf.getPRODSEARCHYN2() == null ? "N" : systemConf.getPRODSEARCHYN2();
				
				// Built once per mall code by setAddi's switch and passed on to procSync only.
				ShopProductAdditionDto shopProductAdditionDto = setAddi(shopcd);
				
				// 삭제 대상 리스트 가져오기 
				Map<Integer,List<ShoppingmallDTO>> map = mapList.get(shopcd);
				// 쇼핑몰별 아이디 반복문 처리 
				for( Integer shopseq  : map.keySet() ) {
					
					// An empty inner list throws at get(0) inside the per-account try, so that
					// account is skipped.
					List<ShoppingmallDTO> shopList = map.get(shopseq);
					ShoppingmallDTO shopInfo = shopList.get(0);
					
					// Any exception for one account is printed and the loop moves to the next
					// account, so one failing login or query does not stop the others.
					try {
						
						/*---------------------------------------------------
						 * 추가기등 동기화 처리 하기 
						 *---------------------------------------------------*/
						if( onlysync == true ) {
							// Sync-only mode counts every row of this account with no filter and
							// lets procSync page through them. The continue then skips the
							// discontinued and pending passes for this account.
							Map<String,String> tabCounts = ShopProductDao.get().getShopProductInTabShopUserCount("","","","","","","",shopcd, shopseq);
							
							int allcount = 0;
							// Sums the per-tab counts. For example, tabs holding 10 and 30 give
							// allcount 40, which procSync turns into 2 pages.
							for(String key : tabCounts.keySet()) {
								int cnt = YDMAStringUtil.convertToInt(String.valueOf(tabCounts.get(key)));
								allcount += cnt;
							}
							
							procSync(shopcd,String.valueOf(shopseq),allcount, shopInfo, shopProductAdditionDto);
							
							continue;
						}
						
						/*---------------------------------------------------------------------------------------------------
						 *  쇼핑몰에서 품단종된 경우 처리 
						 *--------------------------------------------------------------------------------------------------*/
						Map<String,String> tabCounts = ShopProductDao.get().getShopProductInTabShopUserCount("","","","STATUS","1,2,3","","",shopcd, shopseq);
						
						int allcount = 0;
						for(String key : tabCounts.keySet()) {
							int cnt = YDMAStringUtil.convertToInt(String.valueOf(tabCounts.get(key)));
							allcount += cnt;
						}
						
						// With zero matches only a notice is shown; procSoldout would also return
						// at once on zero.
						if( allcount > 0 ) procSoldout(shopcd, String.valueOf(shopseq), allcount, shopInfo);
						else CommonProgressDialog.get().setValueBack("("+shopInfo.getSHOPNM()+") "+shopInfo.getSHOPPINGID()+" 품단종 대상상품이 없습니다.", 0);
					
						/*---------------------------------------------------------------------------------------------------
						 *  쇼핑몰에서 삭제처리가 되어야하는 상품 대기중인 경우 처리 
						 *---------------------------------------------------------------------------------------------------*/
						allcount = 0;
						
						// Pending rows are counted per enabled setting: send status 7000 only when
						// PRODSEARCHYN is "Y", and 6000 only when PRODSEARCHYN2 is "Y". Both add
						// into one total. Example: 30 rows at 7000 plus 10 at 6000 give 40 and so
						// 2 pages, and each page then reads up to 25 rows of each status.
						if( prodsearchyn.equals("Y") ) {
							Map<String,String> tabCounts2 = ShopProductDao.get().getShopProductInTabShopUserCount("","","","SHOPSENDSTATUS","7000","","",shopcd, shopseq);
							for(String key : tabCounts2.keySet()) {
								int cnt = YDMAStringUtil.convertToInt(String.valueOf(tabCounts2.get(key)));
								allcount += cnt;
							}
						}
						
						if( prodsearchyn2.equals("Y") ) {
							Map<String,String> tabCounts2 = ShopProductDao.get().getShopProductInTabShopUserCount("","","","SHOPSENDSTATUS","6000","","",shopcd, shopseq);
							for(String key : tabCounts2.keySet()) {
								int cnt = YDMAStringUtil.convertToInt(String.valueOf(tabCounts2.get(key)));
								allcount += cnt;
							}
						}
						
						// Both flags are passed on so procModifyProd queries only the enabled
						// states.
						if( allcount > 0 ) procModifyProd(shopcd,String.valueOf(shopseq),allcount, shopInfo,prodsearchyn,prodsearchyn2);
						else CommonProgressDialog.get().setValueBack("("+shopInfo.getSHOPNM()+") "+shopInfo.getSHOPPINGID()+" 수정대기 대상상품이 없습니다.", 0);
							
						
					}catch (Exception ex ) {
						ex.printStackTrace();
						continue;
					}
				}
			
			}
			
			// After every mall and account is done, it waits ten seconds and posts the restart
			// notice. The method itself does not loop, so running it again is left to its caller.
			Thread.sleep(10*1000);
			
			LocalDateTime myDateObj = LocalDateTime.now();
			String formattedDate = myDateObj.format(myFormatObj);
			
			CommonProgressDialog.get().setValueBack("("+formattedDate+") 즉시 다시 실행 합니다..", 0);
			
		}catch (Exception e ) {
			// Errors outside the per-account try end the whole run here without the restart
			// notice. Examples are a mall code whose inner map is null, or a failure reading the
			// system settings.
			e.printStackTrace();
			return;
		}
	}
	
	
	
	/*---------------------------------------------------------------------------------
	 * 쇼핑몰에서 품절상품 삭제 처리 
	 *---------------------------------------------------------------------------------*/
	private void procSoldout(String shopcd,String shopseq,int allcount, ShoppingmallDTO shopInfo) throws Exception {

		// A zero count does no paging and no cleanup delete.
		if( allcount == 0 ) return;
		
		// Page count is a ceiling division by the page size 25. allcount 60 gives block 2 and mod
		// 10, so 3 pages; allcount 50 gives exactly 2.
		int block = allcount/25;
		int mod = allcount%25;
		int totalpage = block + (mod > 0 ? 1 : 0);

		if (totalpage == 0) totalpage =1;

		// Prefix of every progress message for this account, in the form (name)id.
		String shopinfoStr = String.format("(%s)%s", shopInfo.getSHOPNM(), shopInfo.getSHOPPINGID());
		
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 전체 " + allcount +"개 " + totalpage +"Page의 품단종 처리 시작합니다.", 0);
		
		// Pages run from the last to the first: rows a page removes (processed, or emptied by the
		// sync) move no row of an earlier page past its offset.
		for(int i=totalpage;i>=1;i--) {

			CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " 검색", 0);
			
			// 데이타를 가져옵니다. 
			List<ProductDTO> parents_original = new ArrayList<ProductDTO>();
			
			// Reads page i, 25 rows each, of STATUS 1, 2 or 3 three times, once per send status
			// 8000, 7000 and 6000, and joins them. One page can therefore hold up to 75 products.
			List<ProductDTO> addData = ShopProductDao.get().getShopProductInList("","","","STATUS","1,2,3","","",25,i,"U",shopcd, shopseq,8000, true);
			if( addData.size() > 0 ) parents_original.addAll(addData);
			
			addData = ShopProductDao.get().getShopProductInList("","","","STATUS","1,2,3","","",25,i,"U",shopcd, shopseq,7000, true);
			if( addData.size() > 0 ) parents_original.addAll(addData);
			
			addData = ShopProductDao.get().getShopProductInList("","","","STATUS","1,2,3","","",25,i,"U",shopcd, shopseq,6000, true);
			if( addData.size() > 0 ) parents_original.addAll(addData);
			

			// An empty page skips sync and deletion but still reaches the cleanup delete below.
			if( parents_original.size() > 0 ) {
			
				// With chkSync on, product numbers are refreshed from the mall first, so the
				// filter below works on the mall's current answer.
				if( chkSync ) {
					parents_original = afterSyncShoppingmall(i,shopcd,shopseq,parents_original,shopinfoStr);
					
					// For these four mall codes each sync is followed by a 30-second pause before
					// further calls.
					if( shopcd.equals("shop0067") || shopcd.equals("shop00671") || shopcd.equals("shop0068") || shopcd.equals("shop00681") ) {
						Thread.sleep(30*1000);
					}
				}
				
				// 쇼핑몰 상품번호가 있는 상품만 처리합니다. 
				List<ProductDTO> products = parents_original.stream().filter(d -> d.getShopprodno().isEmpty() == false).collect(Collectors.toList());
				
				if( products.size() == 0  ) {
					CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " 이미 품단종 처리 완료!", 0);
				}else {
					
					CommonProgressDialog.get().setmaximumBack(products.size());
					// Every selected product's send status becomes 2000 before deletion.
					// afterSyncShoppingmall later writes this status into any row whose number it
					// changes.
					products.stream().forEach(d -> d.setSendstats(String.valueOf(2000)));
					
					CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " "+products.size() + "개 품단종 상품을 삭제 시작", 0);
					// isSoldOut only picks the wording of processShopProdin's start message. After
					// it returns, the page is synced once more, so the numbers are checked against
					// the mall again after the deletions.
					processShopProdin(products, shopInfo, true);
				}
				
				/*------------------------------------------------------------------
				 * 동기화 처리 
				 *------------------------------------------------------------------*/
				parents_original = afterSyncShoppingmall(i,shopcd,shopseq,parents_original,shopinfoStr);
				if( shopcd.equals("shop0067") || shopcd.equals("shop00671") || shopcd.equals("shop0068") || shopcd.equals("shop00681") ) {
					Thread.sleep(30*1000);
				}
			}
			
			// 쇼핑몰 전송 결과 데이타 삭제 하기.
			String text = "delete from shopprodin where compno=4 and shopcd='"+shopcd+"' and SHOPPRODNO='';";
			// After each page, shopprodin rows with compno 4, this mall code and an empty
			// SHOPPRODNO are deleted. This covers every account of the mall code, not only
			// shopseq, and runs even for empty pages.
			DBControlDao.get().setUpdateTable(text);
			
		}
		
		// Marks the end of the discontinued pass for this account in the progress log.
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 품단종-----------------", 0);
		
	}
	
	
	/*---------------------------------------------------------------------------------
	 * 쇼핑몰에서 수정대기 상품 삭제 처리 
	 *---------------------------------------------------------------------------------*/
	private void procModifyProd(String shopcd, String shopseq, int allcount, ShoppingmallDTO shopInfo,String prodsearchyn, String prodsearchyn2) throws Exception {
		
		if( allcount == 0 ) return;
		
		// 총 페이지 계산 하기 
		int block = allcount/25;
		// Same 25-row ceiling paging as procSoldout, applied to the sum of the enabled 7000 and
		// 6000 counts.
		int mod = allcount%25;
		int totalpage = block + (mod > 0 ? 1 : 0);

		if (totalpage == 0) totalpage =1;

		String shopinfoStr = String.format("(%s)%s", shopInfo.getSHOPNM(), shopInfo.getSHOPPINGID());
		
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 전체 " + allcount +"개 " + totalpage +"Page의 수정상품 삭제 처리 시작합니다", 0);
		
		// Pages run from the last to the first: rows a page removes (processed, or emptied by the
		// sync) move no row of an earlier page past its offset.
		for(int i=totalpage;i>=1;i--) {
			
			CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " 검색", 0);
			
			// 데이타를 가져옵니다. 
			List<ProductDTO> parents_original = new ArrayList<ProductDTO>();
			
			List<ProductDTO> addData = new ArrayList<ProductDTO>();
			/*-----------------------------------------------------------------
			 *  준비상태
			 *-----------------------------------------------------------------*/
			if( prodsearchyn.equals("Y")) {
				// Reads page i of send status 7000 with the DESCRITION filter "0=", passing false
				// as the last argument where procSoldout passes true.
				addData = ShopProductDao.get().getShopProductInList("","","","DESCRITION","0=","","",25,i,"U",shopcd, shopseq,7000, false);
				if( addData.size() > 0 ) parents_original.addAll(addData);
			}
			
			/*-----------------------------------------------------------------
			 * 등록대기 상태
			 *-----------------------------------------------------------------*/
			if( prodsearchyn2.equals("Y")) {
				// The same query for send status 6000, run only when PRODSEARCHYN2 is "Y".
				addData = ShopProductDao.get().getShopProductInList("","","","DESCRITION","0=","","",25,i,"U",shopcd, shopseq,6000, false);
				if( addData.size() > 0 ) parents_original.addAll(addData);
			}
			
			// Sync, filtering, deletion, a second sync and the pauses run in the same order as in
			// procSoldout.
			if( parents_original.size() > 0 ) {

				if( chkSync ){
					parents_original = afterSyncShoppingmall(i,shopcd,shopseq,parents_original,shopinfoStr);
					
					if( shopcd.equals("shop0067") || shopcd.equals("shop00671") || shopcd.equals("shop0068") || shopcd.equals("shop00681") ) {
						Thread.sleep(30*1000);
					}
				}
				
				// 쇼핑몰 상품번호가 있는 상품만 처리합니다. 
				List<ProductDTO> products = parents_original.stream().filter(d -> d.getShopprodno().isEmpty() == false).collect(Collectors.toList());
				
				if( products.size() == 0  ) {
					CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " 이미 수정상품을 삭제 처리 완료!", 0);
				}else {
					
					CommonProgressDialog.get().setmaximumBack(products.size());
					
					// Send status 2000 is set here too, before the deletion and the second sync.
					products.stream().forEach(d -> d.setSendstats(String.valueOf(2000)));
					
					CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " "+products.size() + "개 수정상품을 삭제시작", 0);
					// The same deletion routine as the discontinued pass, with the same isSoldOut
					// value.
					processShopProdin(products, shopInfo, true);
				}
				
				/*------------------------------------------------------------------
				 * 동기화 처리 
				 *------------------------------------------------------------------*/
				parents_original = afterSyncShoppingmall(i,shopcd,shopseq,parents_original,shopinfoStr);
				
				if( shopcd.equals("shop0067") || shopcd.equals("shop00671") || shopcd.equals("shop0068") || shopcd.equals("shop00681") ) {
					Thread.sleep(30*1000);
				}
				
			}
			
			// 쇼핑몰 전송 결과 데이타 삭제 하기.
			String text = "delete from shopprodin where compno=4 and shopcd='"+shopcd+"' and SHOPPRODNO='';";
			// Cleans up empty-number rows for the whole mall code, as in procSoldout.
			DBControlDao.get().setUpdateTable(text);
			
		}
		
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 수정-----------------", 0);
		
	}
	
	
	/*---------------------------------------------------------------------------------
	 * 상품 리스트 삭제 하기 
	 *---------------------------------------------------------------------------------*/
	private void processShopProdin(List<ProductDTO> products, ShoppingmallDTO shopInfo, boolean isSoldOut) {

		// count is the 1-based position of the current product and serves as the progress value.
		// resultCnt adds up the row counts returned by deleteProductIn.
		int count = 0;
		int resultCnt = 0;
		
		// Uses the name-id form rather than the (name)id form built by the callers.
		String shopinfoStr = shopInfo.getSHOPNM()+"-"+shopInfo.getSHOPPINGID();
		
		try {
			
			//------------------------------------------------------------------------
			// 쇼핑몰 정보가 있는경우에는 쇼핑몰 데이타를 삭제처리 한다. 
			//------------------------------------------------------------------------
			if( isSoldOut ) {
				CommonProgressDialog.get().setValueBack(shopinfoStr + ": 전체 " + products.size() + "개 상품의 품단종 처리 시작합니다.", 0);
			}else {
				CommonProgressDialog.get().setValueBack(shopinfoStr + ": 전체 " + products.size() + "개 상품의 수정대기 처리 시작합니다.", 0);
			}
			
			// Only the listed mall codes log in for cookies. The same eleven codes do so in
			// afterSyncShoppingmall, and every other code passes null cookies to the exists and
			// modify services.
			Map<String,String> cookies = null;
			
			if( shopInfo.getSHOPCD().equals("shop0004") || shopInfo.getSHOPCD().equals("shop0055") || shopInfo.getSHOPCD().equals("shop0106") || shopInfo.getSHOPCD().equals("shop0067") || shopInfo.getSHOPCD().equals("shop00671")
					|| shopInfo.getSHOPCD().equals("shop0068") || shopInfo.getSHOPCD().equals("shop00681") || shopInfo.getSHOPCD().equals("shop0076") || shopInfo.getSHOPCD().equals("shop0003") || shopInfo.getSHOPCD().equals("shop00031") || shopInfo.getSHOPCD().equals("shop0110")  ) {
				
				// One login serves the whole list. A login exception jumps to the catch below with
				// count 0, so no product of this list is tried.
				cookies = LoginHelper.loginCookie(shopInfo);
			}
			
			// 삭제 하기 
			for (ProductDTO product : products) {
				count++;
				// 상품번호 확인 하기.
				String returnValue = procExists(product,shopInfo,cookies);
			
				/* ----------------------------------------------------------------------------------------
				 * 쇼핑몰에서 상품번호가 존재 하는 경우에는 쇼핑몰에서 삭제 처리를 합니다.
				 * product 에 상품번호가 존재 하는경우에는 쇼핑몰에서 상품을 삭제 합니다.
				 *-----------------------------------------------------------------------------------------*/
				if( returnValue.equals("") == false && returnValue.equals("ERROR") == false ) {

					ProductModifyProcessDTO processDTO = new ProductModifyProcessDTO();
					processDTO.setPRODUCT(product);
					processDTO.setSHOPINFO(shopInfo);
					processDTO.setPROCESS_STATUS(4000);
					processDTO.setCOOKIES(cookies);
					
					// The factory chooses the modify service by mall code, and a RESULT_CODE of 0
					// counts as success.
					IProductModifyProcess process = ProductProcessFactory.get().getProductModifyObject(shopInfo.getSHOPCD());
					ResultProcessDTO result = process.modifyProcess(processDTO);
					
					if( result.getRESULT_CODE() == 0 ) {
						
						String coment = "-> ("+shopInfo.getSHOPNM()+")_["+product.getCompayny_goods_cd()+"] "+product.getGoods_nm()+"\n-> 정상삭제처리 되었습니다.";
						// 화면에 정보를 출력 시켜 줍니다.
						CommonProgressDialog.get().setValueBack(coment,count);
						
						// 기존 상품테이블 삭제 하기 
						resultCnt += ProductDAO.get().deleteProductIn(result.getPRODUCT_CODE());
						// Local rows are deleted by the PRODUCT_CODE the service returns, not by
						// SENDSEQ as in the empty branch. Only deleteProductIn's count feeds
						// resultCnt; on failure the local rows stay.
						ProductDAO.get().deleteOptProductIn(result.getPRODUCT_CODE());
					}else {
						
						String coment = "-> ("+shopInfo.getSHOPNM()+")_["+product.getCompayny_goods_cd()+"] "+product.getGoods_nm()+"\n-> (a)실패처리 되었습니다.";
						// 화면에 정보를 출력 시켜 줍니다.
						CommonProgressDialog.get().setValueBack(coment,count);
						
					}
						
				}else if( returnValue.equals("") ) {
					// -> 쇼핑몰에 정보가 없는 경우 
					resultCnt += ProductDAO.get().deleteProductIn(product.getSENDSEQ());
					// The option rows for the same SENDSEQ go too, but their count is not added.
					ProductDAO.get().deleteOptProductIn(product.getSENDSEQ());
					
					String coment = "-> ("+shopInfo.getSHOPNM()+")_["+product.getCompayny_goods_cd()+"] "+product.getGoods_nm() +"\n-> (a)쇼핑몰에 상품번호가 존재 하지 않습니다.";
					
					// 화면에 정보를 출력 시켜 줍니다.
					CommonProgressDialog.get().setValueBack(coment,count);
					
				}else {
					// -> 쇼핑몰에서 확인 할 수 없는경우 
					String coment = "-> ("+shopInfo.getSHOPNM()+")_["+product.getCompayny_goods_cd()+"] "+product.getGoods_nm()+"\n-> (a)쇼핑몰에서 확인 할 수 없습니다. 확인 바랍니다.";
					
					// 화면에 정보를 출력 시켜 줍니다.
					CommonProgressDialog.get().setValueBack(coment,count);
					
				}
			}
		
			// Reports how many local product rows were deleted, not how many products were tried.
			CommonProgressDialog.get().setValueBack(shopinfoStr + ": 총 ["+ String.valueOf(resultCnt) +"]건의 상품이 처리되었습니다.", 0);
			
		}catch (Exception e ) {
			e.printStackTrace();
			// An exception ends the loop, and products after position count are left untouched.
			CommonProgressDialog.get().setValueBack(shopinfoStr + ": 처리 중 오류로 나머지 상품을 처리하지 못했습니다. " + e.getMessage(), count);
		}
		
	}
	
	/*---------------------------------------------------------------------
	 * 상품번호 확인 
	 *---------------------------------------------------------------------*/
	private String procExists(ProductDTO product, ShoppingmallDTO shopInfo, Map<String,String> cookies) {
		String shopprodno = "";
		
		try {
			
			// The exists service is picked per mall code, and its result is returned unchanged,
			// including an empty string.
			IProductExistsProcess service = ProductProcessFactory.get().getProductExistsService(shopInfo.getSHOPCD());
			
			ProductExistsProcessDTO dto = new ProductExistsProcessDTO();
			dto.setPRODUCT(product);
			dto.setSHOPINFO(shopInfo);
			dto.setCOOKIES(cookies);
			
			shopprodno = service.isExistsProduct(dto);
		
			return shopprodno;
			
		}catch (Exception e ) {
			e.printStackTrace();
		}
		
		// Any exception, including one while obtaining the service, becomes "ERROR", which
		// processShopProdin reports as unverifiable and leaves alone.
		return "ERROR";
		
	}
	
	/*---------------------------------------------------------------------------------
	 * 상품번호 동기화 처리 하기 
	 *---------------------------------------------------------------------------------*/
	private void procSync(String shopcd, String shopseq, int allcount, ShoppingmallDTO selectDto,ShopProductAdditionDto shopProductAdditionDto) throws Exception {
		
		if( allcount == 0 ) return;
		
		int block = allcount/25;
		int mod = allcount%25;
		// Same 25-row ceiling paging as the other passes; for example, allcount 26 gives 2 pages.
		int totalpage = block + (mod > 0 ? 1 : 0);

		if (totalpage == 0) totalpage =1;

		String shopinfoStr = String.format("(%s)%s", selectDto.getSHOPNM(), selectDto.getSHOPPINGID());
		
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 전체 " + allcount +"개 " + totalpage +"Page의 동기화 처리 시작합니다.", 0);
		
		// Pages run from the last to the first: rows a page removes (processed, or emptied by the
		// sync) move no row of an earlier page past its offset.
		for(int i=totalpage;i>=1;i--) {
			
			CommonProgressDialog.get().setValueBack(shopinfoStr + ": Page " + i + " 검색", 0);
			
			// 데이타를 가져옵니다. 
			List<ProductDTO> parents_original = new ArrayList<ProductDTO>(); 
			
			// Unlike the other passes there is no status filter. Each page joins up to 25 rows for
			// each of send statuses 8000, 7000 and 6000, so up to 75 rows.
			parents_original.addAll(ShopProductDao.get().getShopProductInList("","","","","","","",25,i,"U",shopcd, shopseq,8000, true));
			parents_original.addAll(ShopProductDao.get().getShopProductInList("","","","","","","",25,i,"U",shopcd, shopseq,7000, true));
			parents_original.addAll(ShopProductDao.get().getShopProductInList("","","","","","","",25,i,"U",shopcd, shopseq,6000, true));
			
			// Only the product numbers are refreshed and nothing is deleted on the mall. The pause
			// and the cleanup delete match the other passes.
			if( parents_original.size() > 0 ) {
				
				parents_original = afterSyncShoppingmall(i,shopcd,shopseq,parents_original,shopinfoStr);
				
				if( shopcd.equals("shop0067") || shopcd.equals("shop00671") || shopcd.equals("shop0068") || shopcd.equals("shop00681") ) {
					Thread.sleep(30*1000);
				}
			}
			
			// 쇼핑몰 전송 결과 데이타 삭제 하기.
			String text = "delete from shopprodin where compno=4 and shopcd='"+shopcd+"' and SHOPPRODNO='';";
			DBControlDao.get().setUpdateTable(text);
			
		}
		
		CommonProgressDialog.get().setValueBack(shopinfoStr + ": 동기화-----------------", 0);
		
		
	}

	/*---------------------------------------------------------------------------------
	 * 쇼핑몰 상품번호 동기화 하기 
	 *---------------------------------------------------------------------------------*/
	private List<ProductDTO> afterSyncShoppingmall(int page, String shopcd, String shopseq, List<ProductDTO> parents_original, String shopinfo) {

		Map<String, String>  cookie = null;
		ShoppingmallDTO shopInfo = null;
		
		try {
			// The account record is reloaded from the database by mall code and seq, so its keys
			// and login data are read at call time rather than taken from the caller's object.
			shopInfo = ShoppingmallDAO.get().selectShoppingmallInfo(shopcd, shopseq);
		}catch (Exception e1) {
			CommonProgressDialog.get().setValueBack(shopinfo+String.format("해당 쇼핑몰 정보 검색 불가.\n %s",e1.getMessage()),0);
			// Returns the list unchanged when the mall record cannot be read, and again below when
			// login fails. In both cases the page is left unsynced.
			return parents_original;
		}
		
		try {
			// Cookie login covers the same eleven mall codes as processShopProdin, and every other
			// code leaves cookie null.
			if( shopInfo.getSHOPCD().equals("shop0003") || shopInfo.getSHOPCD().equals("shop00031") ||  shopInfo.getSHOPCD().equals("shop0004") 
					|| shopInfo.getSHOPCD().equals("shop0055")  || shopInfo.getSHOPCD().equals("shop0067") || shopInfo.getSHOPCD().equals("shop00671") 
					||  shopInfo.getSHOPCD().equals("shop0068") || shopInfo.getSHOPCD().equals("shop00681") || shopInfo.getSHOPCD().equals("shop0076") 
					||  shopInfo.getSHOPCD().equals("shop0106") || shopInfo.getSHOPCD().equals("shop0110") ) {
				
				cookie = LoginHelper.loginCookie(shopInfo);
			}
		}catch (Exception e) {
			CommonProgressDialog.get().setValueBack(shopinfo+String.format("해당 쇼핑몰 접속 불가.\n %s",e.getMessage()),0);
			return parents_original;
		}
		
		// tot_result counts products whose number changed. err_result counts lookups that threw,
		// and those products are left as they were.
		int tot_result = 0;
		int err_result = 0;
		
		String shopprodno = "";
		List<ShopProductShortDto> list = new ArrayList<ShopProductShortDto>();
		
		// Each product is looked up by its company goods code with the checker for this mall code.
		for (ProductDTO dto : parents_original) {
			try {
				
				// shop0106, shop0110 and shop9984 call a checker, then put back the stored number.
				// shop0372 and shop9982 keep the stored number without a call. For these five the
				// number never changes, and only a checker exception in the first three counts as
				// an error.
				switch(shopcd) {
				case "shop0003" : shopprodno = ElevenstExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(), cookie); break;
				case "shop00031" : shopprodno = ElevenstExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(), cookie); break;
				case "shop0004" : shopprodno = InterparkExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie); break;
				case "shop0055" : shopprodno = NaverisExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie); break; 
				case "shop0067" : {
					// shop0067 and shop0068 use the same call with the product's own shopcd. Their
					// variants shop00671 and shop00681 use the V2 call, which also takes the
					// account's login id.
					shopprodno = AuctionExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie,dto.getShopcd());
					break;
				}
				case "shop00671" : 
				{
					shopprodno = AuctionExitsProductCd.get().getisExistsProdNoV2_New(dto.getCompayny_goods_cd(),cookie,dto.getShopcd(),shopInfo.getSHOPPINGID());
					break;
				}
				case "shop0068" : 
				{
					shopprodno = AuctionExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie,dto.getShopcd());
					break;
				}
				case "shop00681" : 
				{
					shopprodno = AuctionExitsProductCd.get().getisExistsProdNoV2_New(dto.getCompayny_goods_cd(),cookie,dto.getShopcd(),shopInfo.getSHOPPINGID());
					break;
				}
				// These mall codes pass keys from the account record instead of cookies: AUTHKEY2
				// then AUTHKEY1 here, APIKEY for shop0287 and shop0273, and cookie plus AUTHKEY1
				// for shop0411.
				case "shop0075" : shopprodno = CoupangExitsProductCd.get().getisExistsProdNo(shopInfo.getAUTHKEY2(), shopInfo.getAUTHKEY1(), dto.getCompayny_goods_cd()); break; // 쿠팡 		
				case "shop0076" : shopprodno = TmonExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie); break; // 티몬
				case "shop0106" : {
					shopprodno = MelchiExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),cookie);
					
					// 멜치는 기존 상품번호를 그대로 대입 시켜 준다. 
					shopprodno = dto.getShopprodno();
					
					break;
				}	
				case "shop0110" : 
				{ 
					shopprodno = Cafe24ExitsProductCd.get().getIsExistProdNo(dto.getSHOP_USERID(),dto.getCompayny_goods_cd(),shopInfo); 
					
					// 카페24도 기존 상품번호를 그대로 대입 시켜 준다. 
					shopprodno = dto.getShopprodno();
					
					break;
				}	
					
				case "shop0287" : shopprodno = WemarketExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),shopInfo.getAPIKEY()); break; // 위메프
				case "shop0273" : shopprodno = KakaoExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(),shopInfo.getAPIKEY()); break;// 카카오스토어
				case "shop0372" : {
					
					// 롯데온의 경우에는 상품번호를 그대로 대입 시켜줍니다.
					shopprodno = dto.getShopprodno();
					break;
				}	
					
				case "shop0411" : shopprodno = SsgmarketExitsProductCd.get().getisExistsProdNo(dto.getCompayny_goods_cd(), cookie, shopInfo.getAUTHKEY1()); break;
				case "shop9984" : {
					// This call receives the account's id and password instead of a cookie.
					shopprodno = AlwayzExitsProductCd.get().getIsExistProdNo(dto.getCompayny_goods_cd(), shopInfo.getSHOPPINGID(), shopInfo.getPASSWORD(), dto.getShopcd());
					
					// 올웨이즈도 기존 상품번호를 그대로 대입 시켜 준다. 
					shopprodno = dto.getShopprodno(); 
					break;
				}	
				case "shop9982" : {
					shopprodno = dto.getShopprodno();
					break;
				}
				
				}

			}catch (Exception e) {
				err_result++;
				continue;
			}
		
			// Only a changed number produces an update row. For example, stored "123" with mall
			// "123" adds nothing, while mall "" for stored "123" writes "" and counts one. The dto
			// is changed in place, so the caller's filter on empty numbers sees the new value.
			if( !dto.getShopprodno().equals(shopprodno) ) {
				
				ShopProductShortDto shortDto = new ShopProductShortDto();
				dto.setShopprodno(shopprodno);
				
				shortDto.setShopprodno(shopprodno);
				shortDto.setSendseq(String.valueOf(dto.getSENDSEQ()));
				// The update also carries the dto's current send status, which is 2000 for
				// products the caller marked before the second sync.
				shortDto.setShopsendstatus(dto.getSendstats());
				
				list.add(shortDto);
				
				tot_result++;
			}
			
		}
		
		/*--------------------------------------------------------------
		 * LIST 로 일괄처리 하기 
		 *--------------------------------------------------------------*/
		if( list.size() > 0 ) {
		
			try {
				ShopProductDao.get().setProductInUpdate(list);
			}catch (Exception e) {
				CommonProgressDialog.get().setValueBack(shopinfo+String.format("동기화 디비적용 오류\n %s",e.getMessage()),0);
			}
		}
		
		CommonProgressDialog.get().setValueBack(shopinfo +" ID : Page "+page+" "+String.format("총[%s]건의 상품내역이 동기화되었습니다.오류건수 [%s]건이 발생하였습니다.", tot_result,err_result), 0);
		
		// Returns the very list it received, with numbers updated in place.
		return parents_original;
		
	}
	
	/**
	 * Maps each mall code to its addition DTO class. shop00031, shop00671 and shop00681 share the
	 * class of their base code, and shop9984, shop9982 and any unlisted code get null.
	 */
	private ShopProductAdditionDto setAddi(String shopcd) {
		
		ShopProductAdditionDto shopaddi = null;
		
		switch (shopcd) {
		case "shop0003"  : shopaddi = new shop11stAdditionalDto(); break;
		case "shop00031" : shopaddi = new shop11stAdditionalDto(); break;
		case "shop0004"  : shopaddi = new ShopInterParkAdditionalDto(); break;
		case "shop0055"  : shopaddi = new ShopProductNaverStoreAdditionDto(); break;
		case "shop0067"  : shopaddi = new shopAuctionAdditionDto(); break;
		case "shop00671"  : shopaddi = new shopAuctionAdditionDto(); break;
		case "shop0068"  : shopaddi = new ShopGmarketAdditionDto(); break;
		case "shop00681"  : shopaddi = new ShopGmarketAdditionDto(); break;
		case "shop0075"  : shopaddi = new ShopCoupangAdditionalDto(); break; 
		case "shop0076" : shopaddi = new ShopTmonAdditionalDto(); break;
		case "shop0106" : shopaddi = new ShopMelchiAdditionalDto(); break;
		case "shop0110" : shopaddi = new ShopCafe24AdditionDto(); break;
		case "shop0287" : shopaddi = new ShopWeMarketAdditionDto(); break;
		case "shop0273" : shopaddi = new ShopKakaoStoreAdditionalDto(); break; 
		case "shop0411" : shopaddi = new ShopSSGAdditionDto(); break;
		case "shop0372" : shopaddi = new ShopLotteOnAdditionalDto(); break;
		
		}
		
		return shopaddi;
		
	}


	/**
	 * Exact string match, so "2" passes and "02" or " 2" does not. This set and the one in
	 * isYPriceType share only "2".
	 */
	private boolean isPriceType(String priceType) {
		return priceType.equals("2") || priceType.equals("4") || priceType.equals("6");
	}
	
	/**
	 * Accepts "1", "2" or "3" for the y_ subscription only.
	 */
	private boolean isYPriceType(String priceType) {
		return priceType.equals("1") || priceType.equals("2") || priceType.equals("3");
	}
	
	/**
	 * 무료 안내 다이얼로그를 표시합니다.
	 */
	public void showYellimFreeInformationDialog() {
		
		// 배경작업 스레드에서 불리면 부모창의 화면 스레드에서 연다. SWT 위젯은 자기 Display 의 스레드에서만
		// 다룰 수 있고, GTK 에서는 두 번째 Display 를 만들 수 없다. 작업 스레드는 기다리지 않는다.
		if (Display.getCurrent() == null && shell != null && !shell.isDisposed()) {
			// Re-enters this method on the shell's UI thread, where Display.getCurrent() is
			// non-null, so that call goes on to open the dialog.
			shell.getDisplay().asyncExec(() -> showYellimFreeInformationDialog());
			return;
		}
		
		// With no current display and no live shell, a new Display is created on the calling
		// thread.
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		
		// The live shell becomes the dialog's parent; otherwise a new top-level Shell on the
		// chosen display is used.
		final Shell dialogShell = shell != null && !shell.isDisposed() ? shell : new Shell(display);
		YellimFreeInfomationDialog dialog = new YellimFreeInfomationDialog(dialogShell);
		dialog.open();
		
		
	}
	
}
