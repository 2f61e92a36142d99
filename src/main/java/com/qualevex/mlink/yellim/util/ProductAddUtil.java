package com.qualevex.mlink.yellim.util;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

/**
 * 상품수집 및 매칭하기 다이얼로그 도우미
 */
public class ProductAddUtil {

	/**
	 * 조회기간 버튼의 시작일 (yyyy-MM-dd). 종료일은 다이얼로그가 오늘로 넣는다.
	 * @param key today, yesterday, 7days, 15days, 1month, 3months, 1year, 2year, 3year, 5year, 10year
	 */
	public String getSearchDate(String key) throws Exception {
		LocalDate today = LocalDate.now();
		switch (key) {
			case "today":		return today.toString();
			case "yesterday":	return today.minusDays(1).toString();
			case "7days":		return today.minusDays(7).toString();
			case "15days":		return today.minusDays(15).toString();
			case "1month":		return today.minusMonths(1).toString();
			case "3months":		return today.minusMonths(3).toString();
			case "1year":		return today.minusYears(1).toString();
			case "2year":		return today.minusYears(2).toString();
			case "3year":		return today.minusYears(3).toString();
			case "5year":		return today.minusYears(5).toString();
			case "10year":		return today.minusYears(10).toString();
			default:			throw new IllegalArgumentException("알 수 없는 조회기간: " + key);
		}
	}

	/**
	 * 체크된 계정 행에서 쇼핑몰 정보를 만든다. 열 순서는 ProductAddDialog 가 쓰는 순서:
	 * 쇼핑몰명, ID, 닉네임, SHOPCD, SHOPSEQ, PASSWORD, APIKEY, AUTHKEY1, AUTHKEY2, VENDORID,
	 * SUPPSTDITEM, SUPPSTDRATI, EDITAUTHKEY1, EDITAPIKEY
	 */
	public List<ShoppingmallDTO> getSelectedShoppingMallInfos(List<TreeItem> items) throws Exception {
		List<ShoppingmallDTO> shopInfos = new ArrayList<>();
		for (TreeItem item : items) {
			ShoppingmallDTO dto = new ShoppingmallDTO();
			dto.setSHOPNM(item.getText(0));
			dto.setSHOPPINGID(item.getText(1));
			dto.setNICKNM1(item.getText(2));
			dto.setSHOPCD(item.getText(3));
			dto.setSHOPSEQ(Integer.parseInt(item.getText(4)));
			dto.setPASSWORD(item.getText(5));
			dto.setAPIKEY(item.getText(6));
			dto.setAUTHKEY1(item.getText(7));
			dto.setAUTHKEY2(item.getText(8));
			dto.setVENDORID(item.getText(9));
			dto.setSUPPSTDITEM(item.getText(10));
			dto.setSUPPSTDRATI(item.getText(11));
			dto.setEDITAUTHKEY1(item.getText(12));
			dto.setEDITAPIKEY(item.getText(13));
			shopInfos.add(dto);
		}
		return shopInfos;
	}
}
