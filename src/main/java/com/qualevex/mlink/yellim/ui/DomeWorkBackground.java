/*
 * Takes dome-mall jobs one at a time from DomeWorkDataQueue and processes each on this single
 * daemon thread. For each job it logs in to the mall and fetches the goods whose status changed in
 * the job's date range. It writes each status through ProductDAO and reports progress to
 * CommonProgressDialog. When the job's PERIOD is a positive number of hours, a daemon Timer puts a
 * follow-up job back on the same queue, so one queued job keeps recurring.
 */
package com.qualevex.mlink.yellim.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.common.YDMATimeUtil;
import com.qualevex.mlink.yellim.controls.ComboItem;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.helper.LoginHelper;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 도매몰 변경상품 수신 작업 스레드. 대기열의 도매몰마다 로그인하여 조회기간에 바뀐 상품(품절/단종/판매종료)을 받아
 * 상품과 입점상품의 상태를 바꾸고, 주기(PERIOD 시간)가 지나면 지난 종료일부터 오늘까지를 다시 조회한다.
 */
public class DomeWorkBackground extends Thread {
	/**
	 * Eager singleton; start() may be called only once on it, because a second Thread.start throws
	 * IllegalThreadStateException.
	 */
	private static DomeWorkBackground instance = new DomeWorkBackground();
	public static DomeWorkBackground get() { return instance; }

	/** 주기 재실행 예약 */
	private final Timer timer = new Timer("DomeWorkTimer", true);

	private DomeWorkBackground() {
		super("DomeWorkBackground");
		// 프로그램 종료를 막지 않는다
		setDaemon(true);
	}

	@Override
	public void run() {
		// Each pass blocks for a job, handles it, then possibly schedules its repeat.
		while(true) {
			ComboItem item;
			try {
				item = DomeWorkDataQueue.get().take();
			} catch(InterruptedException e) {
				// An interrupt while waiting is the only way the loop ends.
				return;
			}
			
			// A failing job is printed and shown with progress value 0, so the thread keeps going
			// and the repeat below is still scheduled.
			try {
				receiveChangedProducts(item);
			} catch(Exception e) {
				e.printStackTrace();
				CommonProgressDialog.get().setValueBack(DateHelper.getCurrentTimeString() + "[" + item.getDOMEINFO().getSHOPNM() + "] 변경상품 수신 실패 : " + e.getMessage(), 0);
			}
			
			// 주기(시간)가 지나면 지난 종료일부터 그날까지 다시 조회
			int hours = YDMAStringUtil.convertToInt(item.getPERIOD());
			// Zero or a negative value means the job runs once. For example, PERIOD "6" gives 6 ×
			// 3,600,000 = 21,600,000 ms; the long factors keep the product from overflowing int.
			if(hours > 0) {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer thread, and only adds to the queue so the work itself
						// stays on this thread. The new window starts at the old END_DATE, so
						// consecutive runs cover adjacent ranges, and PERIOD is copied so the
						// follow-up recurs too.
						ComboItem next = new ComboItem(item.getCode(), item.getName());
						next.setSTART_DATE(item.getEND_DATE());
						next.setEND_DATE(YDMATimeUtil.getCurrentDateScheduler());
						next.setPERIOD(item.getPERIOD());
						next.setDOMEINFO(item.getDOMEINFO());
						DomeWorkDataQueue.get().add(next);
					}
				}, hours * 60L * 60L * 1000L);
			}
		}
	}

	/** 도매몰 로그인 후 조회기간의 변경상품을 받아 상품 상태를 바꾼다 (1 품절, 2 단종, 3 판매종료) */
	private void receiveChangedProducts(ComboItem item) throws Exception {
		DomemallDTO domeInfo = item.getDOMEINFO();
		// Prefix of every progress line for this mall.
		String domeinfoStr = String.format("(%s)%s", domeInfo.getSHOPNM(), domeInfo.getSHOPPINGID());
		
		CommonProgressDialog.get().setValueBack(DateHelper.getCurrentTimeString() + domeinfoStr + ": " + item.getSTART_DATE() + " ~ " + item.getEND_DATE() + " 변경상품을 수신합니다.", 0);
		
		// 로그인
		ShoppingmallDTO account = new ShoppingmallDTO();
		// LoginHelper.loginCookie takes a ShoppingmallDTO, so the dome info is copied into one;
		// the returned session cookies go with the next request.
		account.setSHOPCD(item.getCode());
		account.setSHOPURL(domeInfo.getSHOPURL());
		account.setSHOPPINGID(domeInfo.getSHOPPINGID());
		account.setPASSWORD(domeInfo.getPASSWORD());
		Map<String, String> cookies = LoginHelper.loginCookie(account);
		
		// 변경상품 조회
		Connection.Response rs = Jsoup.connect(domeInfo.getSHOPURL() + "/api/products/changed?from=" + item.getSTART_DATE() + "&to=" + item.getEND_DATE())
				.cookies(cookies)
				.method(Connection.Method.GET)
				.ignoreContentType(true)
				.execute();
		
		// Expects an object whose "items" array holds string goodsCode and status fields; any
		// other shape throws and run() reports it.
		JsonObject jsonObject = (JsonObject) new JsonParser().parse(rs.body());
		JsonArray items = (JsonArray) jsonObject.get("items");
		
		// Counts only goods the DAO actually updated, so unknown goods codes are skipped; the
		// count is also the progress value.
		int count = 0;
		for(int i = 0; i < items.size(); i++) {
			JsonObject changed = items.get(i).getAsJsonObject();
			String goodsCode = changed.get("goodsCode").getAsString();
			String status = changed.get("status").getAsString();
			// Only "1" and "2" get their own names; any other status is shown as 판매종료, while the
			// raw value is still what gets stored.
			String statusNm = status.equals("1") ? "품절" : status.equals("2") ? "단종" : "판매종료";
			
			if(ProductDAO.get().updateProductStatusByGoodsCd(goodsCode, status) > 0) {
				count++;
				CommonProgressDialog.get().setValueBack("-> " + domeinfoStr + "_[" + goodsCode + "] " + statusNm + " 처리 되었습니다.", count);
			}
		}
		
		// For example, 5 items with 3 updates reports 총 [5]건 중 [3]건.
		CommonProgressDialog.get().setValueBack(domeinfoStr + ": 총 [" + items.size() + "]건 중 [" + count + "]건의 상품이 처리되었습니다.", 0);
	}
}
