/*
 * Shows a modal dialog where the user picks one outcome (sold out, discontinued or end of sale)
 * and checks shopping-mall accounts in a two-level tree, then applies that outcome to the given
 * products on each checked account. The tree is built from one query of trading mall rows, grouped
 * under shop codes in MallCode order. Each account row keeps its account fields in hidden columns.
 * On OK, the session user's plan type and end date are checked first. Only when a plan is still
 * valid does SoldOutProcess run the per-product modify calls, update or delete local linked rows
 * for some shop codes, and report progress.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductModifyProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductModifyProcess;
import com.qualevex.mlink.yellim.factory.ProductProcessFactory;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.helper.LoginHelper;
import com.qualevex.mlink.yellim.util.ProductDiscontinueSelectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * _selectedProducts is fixed at construction, while the radios and the tree exist only after
 * createDialogArea has run. The methods that read them therefore work only once the dialog area is
 * built.
 */
public class ProductDiscontinueSelectDialog  extends CommandDialog {	
	/**
	 * Used both as the shell title and as the title of every message box this dialog opens.
	 */
	public static String TITLE_MST = "품단종 처리";
	
	private ProductDiscontinueSelectUtil _util;
	/**
	 * Held by reference and never changed here; for each account, _util.getSaleProducts narrows it
	 * down to that account's linked products.
	 */
	private List<ProductDTO> _selectedProducts; 

	private Button btn_soldOut;		// 품절
	private Button btn_extinction;	// 단종
	private Button btn_exit;		// 판매종료

	private Tree tree;
	
	public ProductDiscontinueSelectDialog(Shell parentShell, List<ProductDTO> products) {
		super(parentShell);
		
		// Without SWT.CLOSE the title bar shows no close box, so the dialog is normally left
		// through the OK and Cancel buttons.
		setShellStyle(SWT.PRIMARY_MODAL | SWT.TITLE);
		
		_util = new ProductDiscontinueSelectUtil();
		
		_selectedProducts = products;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
		
		Composite container = new Composite(parent, SWT.BORDER);
		container.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		container.setLayout(new GridLayout(1, false));

		Composite composite = new Composite(container, SWT.BORDER);	{
			composite.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
			composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			// Three columns put the three radios in one row, and the tree composite below spans
			// all three (span 3).
			composite.setLayout(new GridLayout(3, false));
			
			{
				// Radios in the same parent are mutually exclusive, and none starts selected, so
				// the process code stays at its "none" value until the user picks one.
				btn_soldOut = new Button(composite, SWT.RADIO);
				btn_soldOut.setText("품절");
			}
			{
				btn_extinction = new Button(composite, SWT.RADIO);
				btn_extinction.setText("단종");
			}
			{
				btn_exit = new Button(composite, SWT.RADIO);
				btn_exit.setText("판매종료");
			}	
			
			{
				Composite composite_tree = new Composite(composite, SWT.NONE); {
					composite_tree.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 3, 1));
					composite_tree.setLayout(new GridLayout(1, false));
							
					// SWT.CHECK gives each row a checkbox; top rows stand for a shop code and
					// their children for single accounts of that shop.
					tree = new Tree(composite_tree, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION | SWT.MULTI);
					tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
					tree.setLinesVisible(true);
					tree.setHeaderVisible(true);
					tree.setHeaderForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					tree.setHeaderBackground(SWTResourceManager.getColor(68, 80, 94));
					tree.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					// Only checkbox toggles (detail == SWT.CHECK) propagate; a plain row click
					// does nothing here.
					tree.addListener(SWT.Selection, new Listener() {@Override public void handleEvent(Event event) {if (event.detail == SWT.CHECK) {tree_event((TreeItem) event.item);}}});
		
		
					// The three visible columns match indices 0 to 2 of the text arrays set in
					// initDataBinding_tree.
					TreeColumn column_shop = new TreeColumn(tree, SWT.CENTER); {column_shop.setWidth(200);		column_shop.setText("쇼핑몰");}
					TreeColumn column_id = new TreeColumn(tree, SWT.CENTER); {column_id.setWidth(150);			column_id.setText("ID");}
					TreeColumn column_nickName = new TreeColumn(tree, SWT.CENTER); {column_nickName.setWidth(150); column_nickName.setText("닉네임");}
					// Zero-width columns carry account fields at indices 3 to 13 without showing
					// them, so 14 columns in all; their order must match the array set on each
					// account row.
					TreeColumn column_shopCode = new TreeColumn(tree, SWT.CENTER);	column_shopCode.setWidth(0);
					TreeColumn column_shopSeq = new TreeColumn(tree, SWT.CENTER);	column_shopSeq.setWidth(0);
					TreeColumn column_password = new TreeColumn(tree, SWT.CENTER);	column_password.setWidth(0);	
					TreeColumn column_apiKey = new TreeColumn(tree, SWT.CENTER);	column_apiKey.setWidth(0);
					TreeColumn column_authKey1 = new TreeColumn(tree, SWT.CENTER);	column_authKey1.setWidth(0);
					TreeColumn column_authKey2 = new TreeColumn(tree, SWT.CENTER);	column_authKey2.setWidth(0);
					TreeColumn column_vendorID = new TreeColumn(tree, SWT.CENTER);	column_vendorID.setWidth(0);	
					TreeColumn column_suppstditem = new TreeColumn(tree, SWT.CENTER); column_suppstditem.setWidth(0);
					TreeColumn column_suppstdrati = new TreeColumn(tree, SWT.CENTER); column_suppstdrati.setWidth(0);
					TreeColumn column_editauthkey1 = new TreeColumn(tree, SWT.CENTER); column_editauthkey1.setWidth(0);
					TreeColumn column_editapikey = new TreeColumn(tree, SWT.CENTER); column_editapikey.setWidth(0);
				}
			}
		}
		
		initDataBinding_tree();
		
		return container;
	}
	

	/*--------------------------------------------------------------------------------------------------
	 * tree_event
	 * -------------------------------------------------------------------------------------------------
	 * 설명  : tree checked event
	 ---------------------------------------------------------------------------------------------------*/
	private void tree_event(TreeItem item)
	{
		// The listener fires after the toggle, so this is the new state, which is pushed down to
		// the children.
		boolean checked = item.getChecked();
		
		try
		{
			item.setGrayed(false);
			item.setChecked(checked);
			
			TreeItem[] items = item.getItems();
			
			// Only direct children are touched: checking a shop row checks all its accounts, but
			// checking an account never changes its shop row.
			for(int i = 0; i < items.length; i++)
			{
				items[i].setGrayed(false);
				items[i].setChecked(checked);
			}
				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	

	/*--------------------------------------------------------------------------------------------------
	 * initDataBinding_tree
	 * -------------------------------------------------------------------------------------------------
	 * 설명  : 거래 쇼핑몰 목록을 조회하여서 TREE 구성
	 ---------------------------------------------------------------------------------------------------*/
	private void initDataBinding_tree()
	{
		try
		{
			// 거래 쇼핑몰 조회
			List<ShoppingmallDTO> shopDetails = ShoppingmallDAO.get().selectTradingShoppingMallAllData();
			
			// Parent rows follow the order of MallCode.getTradeShopList. Rows whose shop code is
			// not in that list never appear, and codes without rows are skipped.
			for(String shopCode : MallCode.getTradeShopList())
			{
				// Accounts of one shop code are filtered in memory from the single query and
				// ordered by SHOPPINGID in natural String order.
				List<ShoppingmallDTO> shopInfos = shopDetails.stream().filter(p -> p.getSHOPCD().equals(shopCode)).sorted(Comparator.comparing(ShoppingmallDTO::getSHOPPINGID)).collect(Collectors.toList());
				
				if(shopInfos == null || shopInfos.size() == 0) { continue; }
				
				TreeItem item = new TreeItem(tree, SWT.NONE);
				{
					// The parent row shows the first account's shop name with the other 13 columns
					// blank, so it carries no account data of its own.
					item.setText(new String[] {shopInfos.get(0).getSHOPNM(),"", "", "", "", "", "", "", "", "", "", "", "", ""});
					
					for(ShoppingmallDTO info : shopInfos)
					{
						TreeItem subItem = new TreeItem(item, SWT.NONE);
						// Fourteen values in column order; SHOPSEQ is turned into text with
						// String.valueOf.
						subItem.setText(new String[] {info.getSHOPNM(), info.getSHOPPINGID(), info.getNICKNM1(), info.getSHOPCD(), String.valueOf(info.getSHOPSEQ()),
													  info.getPASSWORD(), info.getAPIKEY(), info.getAUTHKEY1(), info.getAUTHKEY2(), info.getVENDORID(),
													  info.getSUPPSTDITEM(), info.getSUPPSTDRATI(), info.getEDITAUTHKEY1(), info.getEDITAPIKEY()});
					}
				}
			}
			
			// Collapses every row. Each parent always has at least one child here, because empty
			// groups were skipped above.
			for(TreeItem item : tree.getItems())
			{
				for(TreeItem subItem : item.getItems())
				{
					item.setExpanded(false);
					subItem.setExpanded(false);
				}
			}
		}
		catch(Exception e)
		{
			// A failure leaves the tree partly filled; the exception is only printed and the
			// dialog still opens.
			e.printStackTrace();
		}
	}

	

	/**
	 * Sold out and discontinued share code 4000 and end of sale uses 3000. -9999 means no radio is
	 * selected, and SoldOutProcess rejects it.
	 */
	private int getProcessDivision() {
		int retValue = -9999;
		
		if(btn_soldOut.getSelection() || btn_extinction.getSelection()) {
			//품절, 단종
			retValue = 4000;
			
		}else if (btn_exit.getSelection()){
			//판매종료
			retValue = 3000;
		}
		
		return retValue;
	}
	
	/**
	 * The status tells sold out ("1") from discontinued ("2"), which share process code 4000. End
	 * of sale is "3", and "9999" means no radio is selected.
	 */
	private String getProcessStatus() {
		String statusCode = "9999";
		
		if(btn_soldOut.getSelection()) {
			//품절
			statusCode = "1";
			
		}else if (btn_extinction.getSelection()){
			//단종
			statusCode = "2";

		}else if (btn_exit.getSelection()) {
			//판매종료
			statusCode = "3";			
		}
		
		return statusCode;
	}


	@Override
	protected void okPressed() {
		//예림프리 가격정책일때 제한한..날짜형태변환..
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both dates stay null when the user info string is null. Because both parses share one
		// try, a parse failure on the first also leaves enduse unparsed.
		Date enduse = null;
		Date y_enduse= null;
		try {
			String yEnduseStr = YDMASessonUtil.getUserInfo().getY_enduse();	//예림프리 사용 종료일
			String enduseStr = YDMASessonUtil.getUserInfo().getEnduse();	//통합프리 제한종료일
			
			if(yEnduseStr != null) y_enduse = formatter.parse(yEnduseStr);
			if(enduseStr != null) enduse = formatter.parse(enduseStr);
			
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// before() is strict, so a plan whose end time is exactly now no longer counts as valid.
		Date today = new Date();
		//예림프리
		String y_pricetype = YDMASessonUtil.getUserInfo().getY_pricetype();	//예림프리 정책		
		//예림 통합 프리
		String pricetype = YDMASessonUtil.getUserInfo().getPricetype();	//통합프리 제한
		
		// Proceeds if either plan is valid: the combined plan with type 2, 4 or 6 and now before
		// enduse, or the other plan with type 1, 2 or 3 and now before y_enduse. For example,
		// pricetype "4" with enduse tomorrow passes even when both y_ values are null. The null
		// checks come first so the type checks never call equals on null.
		if( ((enduse != null && pricetype!= null) && (today.before(enduse) && isPriceType(pricetype))) ||	//통합프리 제한에 걸리지 않거나 
			((y_enduse != null && y_pricetype != null) && (today.before(y_enduse) && isYPriceType(y_pricetype)))		//예림프리 제한에 걸리지 않거나	
			) {		
			// This closes the dialog only when SoldOutProcess went through every shop. After an
			// invalid-code message or an error it stays open.
			if(SoldOutProcess())
				super.okPressed();
		} else {
			// 예림프리회원 이용정보
			YellimFreeInfomationDialog();
			// After the information dialog the method returns without closing this dialog.
			return;
		}
		
	}


	/**
	 * Returns true only when every selected account has been processed without an exception. It
	 * returns false when no outcome is selected or when processing failed; the dialog then stays
	 * open.
	 */
	public boolean SoldOutProcess() {
		
		int processCode = getProcessDivision();
		if(processCode == -9999) {
			MessageDialog.openInformation(getShell(), TITLE_MST, "처리할 수 없는 작업코드 입니다.");
			return false;
		}
		
		String processStatus = getProcessStatus();
		if(processStatus.equals("9999")) {
			MessageDialog.openInformation(getShell(), TITLE_MST, "처리할 수 없는 작업코드 입니다.");
			return false;
		}
		
		
		// 선택된 쇼핑몰
		List<TreeItem> selectedItem = new ArrayList<TreeItem>();
		
		// Collects only checked account rows. A checked shop row counts only through the children
		// it checked.
		for(TreeItem item : tree.getItems())
		{
			selectedItem.addAll(Arrays.asList(item.getItems()).stream().filter(p -> p.getChecked()).collect(Collectors.toList()));
		}
		
		
		// Started before the loop and ended on both the success and the exception path.
		CommonProgressDialog.get().start("상품별 품단종 처리", 100, 100, true);
		try
		{
			// 선택된 쇼핑몰 정보 조회			
			List<ShoppingmallDTO> shopInfos = _util.getSelectedShoppingMallInfos(selectedItem);
			
			for(ShoppingmallDTO info : shopInfos)
			{
				// 쇼핑몰별 연동 상품 조회
				List<ProductDTO> saleProducts = _util.getSaleProducts(info, _selectedProducts);
				
				int count = 0;
				int procPage = 0;
				
				int allcount = saleProducts.size();
				// Pages of 25 are used only for progress messages. For example, 60 products give
				// block 2 and mod 10, so totalpage is 3. An empty list is forced to one page, but
				// the loop is skipped.
				int block = saleProducts.size() / 25;
				int mod = saleProducts.size() % 25;

				int totalpage = block + (mod > 0 ? 1: 0);
				if(totalpage == 0) totalpage = 1;

				String shopinfoStr = String.format("(%s)%s", info.getSHOPNM(), info.getSHOPPINGID());
				
				// 상품별 품단종 처리
				if(allcount > 0) {
					CommonProgressDialog.get().setValueBack(shopinfoStr 
														+ ": 전체 " + allcount 
														+ "개 "+totalpage+"Page의 품단종 처리 시작합니다.", SWT.NORMAL);
					for(ProductDTO product : saleProducts)
					{
						count++;
						
						// 품단종처리
						ProductModifyProcessDTO processDTO = new ProductModifyProcessDTO();
						processDTO.setPRODUCT(product);
						processDTO.setSHOPINFO(info);
						// For these shop codes a login cookie is fetched with
						// LoginHelper.loginCookie once per product, before the modify call.
						processDTO.setPROCESS_STATUS(processCode);		// 4000 : 품절/단종, 3000 : 판매종료
						//쿠키 담기
						if(info.getSHOPCD().equals("shop0004")
								|| info.getSHOPCD().equals("shop0106")
								|| info.getSHOPCD().equals("shop0055")
								|| info.getSHOPCD().equals("shop0067")
								|| info.getSHOPCD().equals("shop00671")
								|| info.getSHOPCD().equals("shop0068")
								|| info.getSHOPCD().equals("shop00681") 
								|| info.getSHOPCD().equals("shop0003") 
								|| info.getSHOPCD().equals("shop00031")
								|| info.getSHOPCD().equals("shop0076")
								|| info.getSHOPCD().equals("shop0110")) { 
							processDTO.setCOOKIES(LoginHelper.loginCookie(info));
						}
						
						// The factory picks the implementation by shop code and is asked again for
						// every product.
						IProductModifyProcess process = ProductProcessFactory.get().getProductModifyObject(info.getSHOPCD());
						ResultProcessDTO result = process.modifyProcess( processDTO );
						
						// RESULT_CODE 0 counts as success; any other code logs a failure, followed
						// by a line saying the product is not in the mall.
						if(result.getRESULT_CODE() == 0)
						{
							CommonProgressDialog.get().setValue(DateHelper.getCurrentTimeString()
																+ " 상품코드 '" 
																+ product.getCompayny_goods_cd() +"'"
																+ "품단종 작업이 완료되었습니다.", SWT.NORMAL);
							
							
							
							// 연동상품 상태 갱신 대상 쇼핑몰
							if(info.getSHOPCD().equals("shop0004")
									|| info.getSHOPCD().equals("shop0076") 
									|| info.getSHOPCD().equals("shop0287")
									|| info.getSHOPCD().equals("shop0372")
									|| info.getSHOPCD().equals("shop0273")) {
								int dbResult = ProductDAO.get().updateProductInStatus(Arrays.asList(product.getSENDSEQ()), processStatus, processCode);
								
								if(dbResult == 1) {
									ProductDAO.get().updateOptProductInSoldout(Arrays.asList(product.getSENDSEQ()));
									
									String coment = String.format("-> (%s)_[%s] %s\n-> 정상삭제처리 되었습니다."
																	, info.getSHOPNM(), product.getCompayny_goods_cd(), product.getGoods_nm());
									CommonProgressDialog.get().setValueBack(coment, count);
								}
								
								
							}
							// 연동상품 삭제 대상 쇼핑몰
							else if(info.getSHOPCD().equals("shop0003")
									|| info.getSHOPCD().equals("shop00031")
									|| info.getSHOPCD().equals("shop0055")
									|| info.getSHOPCD().equals("shop00671")
									|| info.getSHOPCD().equals("shop00681")
									|| info.getSHOPCD().equals("shop0075") 
									|| info.getSHOPCD().equals("shop9984")
									|| info.getSHOPCD().equals("shop0106") 
									|| info.getSHOPCD().equals("shop9982") 
									|| info.getSHOPCD().equals("shop0110")) {
								
								int dbResult = ProductDAO.get().deleteProductIn(Arrays.asList(product.getSENDSEQ()));
								
								if(dbResult == 1) {
									ProductDAO.get().deleteOptProductIn(Arrays.asList(product.getSENDSEQ()));
								
									String coment = String.format("-> (%s)_[%s] %s\n-> 정상삭제처리 되었습니다."
																	, info.getSHOPNM(), product.getCompayny_goods_cd(), product.getGoods_nm());
									CommonProgressDialog.get().setValueBack(coment, count);	
								}							
							}
							
							
						}
						else
						{
							CommonProgressDialog.get().setValue(DateHelper.getCurrentTimeString()
									+ " 상품코드 '" 
									+ product.getCompayny_goods_cd() +"'"
									+ "품단종 작업에 실패했습니다.",  SWT.NORMAL);
							CommonProgressDialog.get().setValue(" - 해당 상품이 쇼핑몰에 존재하지 않습니다.", SWT.NORMAL);
						}
						
						
						// 일부 쇼핑몰은 상품마다 지연
						if(info.getSHOPCD().equals("shop0067") 
								|| info.getSHOPCD().equals("shop00671")
								|| info.getSHOPCD().equals("shop0068") 
								|| info.getSHOPCD().equals("shop00681") ) {
							Thread.sleep(2000);
						}
						
						// Reports a page at every 25th product and at the last one. For example,
						// with 60 products pages are reported at 25, 50 and 60, so procPage ends
						// at 3, equal to totalpage, with a two-second pause each time.
						if((count == allcount) || (count % 25 == 0)) {
							procPage++;
							CommonProgressDialog.get().setValueBack(shopinfoStr 
									+ ": Total Page " + totalpage 
									+ "Page 중,  [" + String.valueOf(procPage) 
									+ "]Page  상품이 처리되었습니다.", SWT.NORMAL);
							Thread.sleep(2000);
						}
						
					} // for
					
					CommonProgressDialog.get().setValue(shopinfoStr
														+ ": 품단종 상품 완료------------------------------", SWT.NORMAL);
				} // if(allcount > 0) {
				else {
					CommonProgressDialog.get().setValueBack("(" + info.getSHOPNM() + ") "+ info.getSHOPPINGID() + " 품단종 대상상품이 없습니다.", SWT.NORMAL);
					
				}
			}	// for
			
			CommonProgressDialog.get().end();
		}
		catch(Exception ex)
		{
			// Any exception, including an interrupted sleep, stops all remaining accounts.
			// Products already processed are not undone.
			ex.printStackTrace();
			CommonProgressDialog.get().end();
			MessageDialog.openError(getShell(), TITLE_MST, "품단종 처리중에 오류가 발생하여 중단하였습니다.\n" + ex.getMessage());
			return false;
		}
		return true;
	}
	
	@Override
	protected void cancelPressed() {
		// 창닫기
		super.cancelPressed();
	}




	/**
	 * Create contents of the button bar.
	 *
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// JFace sends OK_ID to okPressed and CANCEL_ID to cancelPressed. Neither button is the
		// default, so Enter does not trigger OK.
		createButton(parent, IDialogConstants.OK_ID, "확인", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "취소", false);
	}



	/**
	 * Set the shell title.
	 */
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(TITLE_MST);
		
		super.configureShell(newShell);
	}
	
	//가격정책 유효기간 만료되지 않았을 경우...
	private boolean isPriceType(String priceType) {		
		// Plan types "2", "4" and "6" pass for the combined plan. The caller rules out null before
		// calling.
		if(priceType.equals("2") || priceType.equals("4") || priceType.equals("6")) {
				return true;
		} else {
			return false;
		}
	}
	
	//예림프리 가격정책
	private boolean isYPriceType(String priceType) {		
		// Plan types "1", "2" and "3" pass for the other plan, likewise called only with a
		// non-null value.
		if(priceType.equals("1") || priceType.equals("2") || priceType.equals("3") ) {
				return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 예림프리 회원 이용정보
	 */
	protected void YellimFreeInfomationDialog() {
		YellimFreeInfomationDialog d = new YellimFreeInfomationDialog(getShell());
		d.open();
	}
	

}
