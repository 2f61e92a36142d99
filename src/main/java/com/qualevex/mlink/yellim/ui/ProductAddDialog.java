/*
 * Builds a resizable dialog where the user picks mall accounts in a checkable tree, sets a date
 * range and a collection mode, and then imports products for each chosen account. createDialogArea
 * lays out the header, the tree, the mode radios and the code box, and then initDataBinding_tree
 * fills the tree from ShoppingmallDAO, grouped in the order of MallCode's trade shop list. The
 * toolbar presets fill the date fields through ProductAddUtil, and tree_event passes a check on to
 * the account rows and turns the URL mode on or off. okPressed checks the input, turns the checked
 * account rows back into ShoppingmallDTOs, runs the ProductProcessFactory process for each one and
 * adds up the success counts under the shared CommonProgressDialog. A static volatile cancel flag,
 * set by that progress dialog's listener, stops the loop between shops.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.CommonCal;
import com.qualevex.mlink.yellim.common.YDMATimeUtil;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.dto.DialogSearchOptionDTO;
import com.qualevex.mlink.yellim.dto.ProductAddOptionDTO;
import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductAddProcess;
import com.qualevex.mlink.yellim.factory.ProductProcessFactory;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.helper.LoginHelper;
import com.qualevex.mlink.yellim.util.ProductAddUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * 쇼핑몰별 상품 맵핑 대화 상자
 * 
 */
public class ProductAddDialog extends CommandDialog {
	
	/**
	 * Static, so every instance of this dialog shares it. It is volatile because the cancel
	 * listener registered in okPressed may write it from a thread other than the one running the
	 * shop loop. It is set to true only by that listener and back to false only on the cancel path
	 * of okPressed.
	 */
	private volatile static boolean isCanceled = false;

	/**
	 * Gives read-only access to the shared cancel flag. Nothing in this class calls it.
	 */
	public static boolean getIsCanceled()
	{
		return isCanceled;
	}
	
	//다이얼로그 타이틀
	public static String TITLE = "상품수집 및 매칭하기";
	
	/* ******************** 공통변수 *********************** */
	private ProductOperatingDialog _parent;
	/**
	 * Supplies the start date string for each toolbar preset, and turns checked tree rows back
	 * into ShoppingmallDTO objects in okPressed.
	 */
	private ProductAddUtil _util;

	private Text txt_startDate;
	private Text txt_endDate;
	private Text txt_specificCode;

	private Button btn_basic;
	private Button btn_specific;
	private Button btn_specificUrl;
	
	/**
	 * Has two levels: one top row per mall, with one child row per account. Only the child rows
	 * hold account data in the hidden columns.
	 */
	private Tree tree;
	
	/**
	 * 생성자
	 * @param shell
	 * @param parent
	 * @param util
	 */
	public ProductAddDialog(Shell shell, ProductOperatingDialog parent, ProductAddUtil util) {
		super(shell);
		// DIALOG_TRIM together with MIN, MAX and RESIZE gives the shell title-bar buttons and a
		// resizable frame, so the tree and the code box can grow.
		setShellStyle( SWT.DIALOG_TRIM | SWT.MIN | SWT.MAX | SWT.RESIZE );		// 다이얼로그 최대화 설정
		_parent = parent;
		_util = util;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = new Composite(parent, SWT.BORDER);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Three-column grid. The header spans all three columns in row 1, and the tree takes
		// column 1 for rows 2 to 5. Row 2 holds the mode radios and the empty composite_naver, row
		// 3 the URL help label and a filler, and row 4 the code box and a filler. The two fillers
		// at the end make up row 5. Removing any of these empty labels shifts the later widgets
		// into the wrong cells.
		container.setLayout(new GridLayout(3, false));
		/* ********************************* 영역별 프레임 설정 *************************************** */
		Composite composite_header = new Composite(container, SWT.NONE);
		composite_header.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		// Eight columns. The period label, the two date fields and the toolbar use four cells of
		// row 1. The five empty labels below fill the other four cells and the first cell of row
		// 2. The notice then spans the 7 cells left in row 2, so it sits under the date fields
		// rather than under "기간".
		composite_header.setLayout(new GridLayout(8, false));
		composite_header.setBackground(SWTResourceManager.getColor(255, 215, 0));
		
		Label label_period = new Label(composite_header, SWT.NONE);
		label_period.setText("기간");
		label_period.setBackground(SWTResourceManager.getColor(255, 215, 0));
		
		txt_startDate = new Text(composite_header, SWT.BORDER);
		GridData gd_txt_startDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txt_startDate.widthHint = 80;
		txt_startDate.setLayoutData(gd_txt_startDate);
		txt_startDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// A click on the start field opens a CommonCal bound to that Text widget. The
				// field also stays editable as plain text, and okPressed does not check its
				// format.
				CommonCal calander = new CommonCal(txt_startDate);
				calander.open();
			}
		});
		
		txt_endDate = new Text(composite_header, SWT.BORDER);
		GridData gd_txt_endDate = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_txt_endDate.widthHint = 80;
		txt_endDate.setLayoutData(gd_txt_endDate);
		txt_endDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				CommonCal calander = new CommonCal(txt_endDate);
				calander.open();
			}
		});
		
		ToolBar toolBar_year = new ToolBar(composite_header, SWT.FLAT | SWT.RIGHT);
		toolBar_year.setBackground(SWTResourceManager.getColor(255, 215, 0));
		/* 오늘 */
		ToolItem toolItem_today = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_today.setText("오늘");
		toolItem_today.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each preset sends a fixed key to toolItem_timeSet_selectionEvent. Only the start
				// date depends on the key, and the end date is always set to the current date.
				toolItem_timeSet_selectionEvent("today");
			}
		});
		/* 어제 */
		ToolItem toolItem_yesterday = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_yesterday.setText("어제");
		toolItem_yesterday.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("yesterday");
			}
		});
		/* 7일 */
		ToolItem toolItem_7days = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_7days.setText("7일");
		toolItem_7days.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("7days");
			}
		});
		/* 15일 */
		ToolItem toolItem_15days = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_15days.setText("15일");
		toolItem_15days.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("15days");
			}
		});
		/* 1개월 */
		ToolItem toolItem_1month = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_1month.setText("1개월");
		toolItem_1month.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("1month");
			}
		});
		/* 3개월 */
		ToolItem toolItem_3months = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_3months.setText("3개월");
		toolItem_3months.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("3months");
			}
		});
		/* 1년 */
		ToolItem toolItem_1year = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_1year.setText("1년");
		toolItem_1year.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("1year");
			}
		});
		/* 2년 */
		ToolItem toolItem_2year = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_2year.setText("2년");
		toolItem_2year.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("2year");
			}
		});
		/* 3년 */
		ToolItem toolItem_3year = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_3year.setText("3년");
		toolItem_3year.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("3year");
			}
		});
		/* 5년 */
		ToolItem toolItem_5year = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_5year.setText("5년");
		toolItem_5year.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("5year");
			}
		});
		/* 10년 */
		ToolItem toolItem_10year = new ToolItem(toolBar_year, SWT.NONE);
		toolItem_10year.setText("10년");
		toolItem_10year.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toolItem_timeSet_selectionEvent("10year");
			}
		});
		new Label(composite_header, SWT.NONE);
		new Label(composite_header, SWT.NONE);
		new Label(composite_header, SWT.NONE);
		new Label(composite_header, SWT.NONE);
		new Label(composite_header, SWT.NONE);
		
		Label label_notice1_1 = new Label(composite_header, SWT.NONE);
		label_notice1_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1));
		label_notice1_1.setText("* 쇼핑몰에서 상품정보를 불러올 시 실제 매칭되는 쇼핑몰 카테고리와 Yellim 카테고리가 서로 맞지 않을수도 있습니다.\n* 토스쇼핑에서는 기간별 조회 및 특정 상품코드 조회가 불가능합니다. \n  기간을 설정하더라도 전체 데이터가 조회되는 방식이므로 이 점 참고해 주시기 바랍니다.");
		label_notice1_1.setForeground(SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
		label_notice1_1.setFont(SWTResourceManager.getFont("맑은 고딕", 9, SWT.BOLD));
		label_notice1_1.setBackground(SWTResourceManager.getColor(255, 215, 0));
		
		Composite composite_tree = new Composite(container, SWT.NONE);
		composite_tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 4));
		composite_tree.setLayout(new GridLayout(1, false));
		tree = new Tree(composite_tree, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION | SWT.MULTI);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		tree.setHeaderForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		tree.setHeaderBackground(SWTResourceManager.getColor(68, 80, 94));
		tree.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		// Reacts only to checkbox toggles (detail == SWT.CHECK). Selecting or highlighting a row
		// without changing its check does nothing here.
		tree.addListener(SWT.Selection, new Listener() {
	        @Override
	        public void handleEvent(Event event) {
	          if (event.detail == SWT.CHECK) {
	            TreeItem item = (TreeItem) event.item;
	            tree_event(item);
	          }
	        }
	      });
		
		/* 쇼핑몰 명 */
		TreeColumn column_shop =  new TreeColumn(tree, SWT.LEFT);
		column_shop.setWidth(130);
		column_shop.setText("쇼핑몰");
		/* 아이디 */
		TreeColumn column_id =  new TreeColumn(tree, SWT.LEFT);
		column_id.setWidth(60);
		column_id.setText("ID");
		/* 닉네임 */
		TreeColumn column_nickName =  new TreeColumn(tree, SWT.LEFT);
		column_nickName.setWidth(60);
		column_nickName.setText("닉네임");
		//SHOPCD
		TreeColumn column_shopCode =  new TreeColumn(tree, SWT.LEFT);
		// This column and the ones after it have width 0, so they are hidden. They hold the
		// account fields of each child row, in the order of the array that initDataBinding_tree
		// builds. Adding, removing or reordering a column here means changing that array to match.
		column_shopCode.setWidth(0);
		//SHOPSEQ
		TreeColumn column_shopSeq =  new TreeColumn(tree, SWT.LEFT);
		column_shopSeq.setWidth(0);
		//PASSWORD
		TreeColumn column_password =  new TreeColumn(tree, SWT.LEFT);
		column_password.setWidth(0);
		//APIKEY
		TreeColumn column_apiKey =  new TreeColumn(tree, SWT.LEFT);
		column_apiKey.setWidth(0);
		//AUTHKEY1
		TreeColumn column_authKey1 =  new TreeColumn(tree, SWT.LEFT);
		column_authKey1.setWidth(0);
		//AUTHKEY2
		TreeColumn column_authKey2 =  new TreeColumn(tree, SWT.LEFT);
		column_authKey2.setWidth(0);
		//VENDOR_ID
		TreeColumn column_vendorID =  new TreeColumn(tree, SWT.LEFT);
		column_vendorID.setWidth(0);
		//SUPPSTDITEM
		TreeColumn column_suppstditem =  new TreeColumn(tree, SWT.LEFT);
		column_suppstditem.setWidth(0);
		//SUPPSTDRATI
		TreeColumn column_suppstdrati =  new TreeColumn(tree, SWT.LEFT);
		column_suppstdrati.setWidth(0);
		//EDITAUTHKEY1
		TreeColumn column_editauthkey1 =  new TreeColumn(tree, SWT.LEFT);
		column_editauthkey1.setWidth(0);
		//EDITAPIKEY
		TreeColumn column_editapikey =  new TreeColumn(tree, SWT.LEFT);
		column_editapikey.setWidth(0);
		
		/* 검색 옵션 프레임 */
		Composite composite_saveFlag = new Composite(container, SWT.NONE);
		composite_saveFlag.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		composite_saveFlag.setLayout(new GridLayout(4, false));
		
		/* 기본 */
		btn_basic = new Button(composite_saveFlag, SWT.RADIO);
		// Basic mode is selected when the dialog opens, which matches the code box being disabled
		// further down.
		btn_basic.setSelection(true);
		btn_basic.setText("일반");
		/* 특정 */
		btn_specific = new Button(composite_saveFlag, SWT.RADIO);
		btn_specific.setText("특정");
		/* 네이버쇼핑 URL */
		btn_specificUrl = new Button(composite_saveFlag, SWT.RADIO);
		btn_specificUrl.setText("네이버쇼핑 상품 가져오기");
		// Starts disabled. Only tree_event enables it, when a row whose column 0 reads "스마트스토어" is
		// checked.
		btn_specificUrl.setEnabled(false);
		/* 특정설명 */
		Label label_specificNotice = new Label(composite_saveFlag, SWT.NONE);
		label_specificNotice.setText("자체상품코드만 가능합니다.");
		label_specificNotice.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		label_specificNotice.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		// Hidden until the specific mode is chosen.
		label_specificNotice.setVisible(false);
		
		// Empty. It only fills column 3 of row 2 in the container grid.
		Composite composite_naver = new Composite(container, SWT.NONE);
		composite_naver.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		composite_naver.setLayout(new GridLayout(1, false));
		
		/* 네이버 설명 */
		Label label_naver = new Label(container, SWT.NONE);
		label_naver.setText("네이버쇼핑에서 원하시는 특정 상품을 클릭해서 들어가신 후\n해당 URL의 숫자 부분까지 드래그해서 복사하신 다음 붙여넣기 하시면 됩니다.\n예시: https://smartstore.naver.com/samplestore/products/1234567890");
		label_naver.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		label_naver.setVisible(false);
		
		// Filler for column 3 of row 3.
		new Label(container, SWT.NONE);
		
		
		/* ******************** 라디오 버튼 이벤트 *********************** */
		/* 기본 */
		btn_basic.addSelectionListener(new SelectionAdapter() {
			// Each radio handler sets all three selections itself instead of relying on SWT's
			// automatic radio grouping. This matters because tree_event fires this handler with
			// notifyListeners, which does not change any selection on its own. The handlers use
			// txt_specificCode, which is only created below. That works because they can run only
			// after createDialogArea has returned.
			@Override
			public void widgetSelected(SelectionEvent e) {
				btn_basic.setSelection(true);
				btn_specific.setSelection(false);
				btn_specificUrl.setSelection(false);
				txt_specificCode.setEnabled(false);
				label_specificNotice.setVisible(false);
				label_naver.setVisible(false);
			}
		});
		/* 특정 */
		btn_specific.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Specific mode enables the code box and shows the note that only the seller's own
				// product codes are accepted.
				btn_specific.setSelection(true);
				btn_basic.setSelection(false);
				btn_specificUrl.setSelection(false);
				txt_specificCode.setEnabled(true);
				label_specificNotice.setVisible(true);
				label_naver.setVisible(false);
			}
		});
		/* 네이버 URL */
		btn_specificUrl.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// URL mode reuses the same code box for pasted URLs and shows the URL help text
				// instead of the code note.
				btn_specificUrl.setSelection(true);
				btn_basic.setSelection(false);
				btn_specific.setSelection(false);
				txt_specificCode.setEnabled(true);
				label_specificNotice.setVisible(false);
				label_naver.setVisible(true);
			}
		});
		
		Composite composite_specificCode = new Composite(container, SWT.NONE);
		GridData gd_composite_specificCode = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		// Gives the code box a fixed height of 400 pixels, so that multi-line input has room even
		// though the row does not grab vertical space.
		gd_composite_specificCode.heightHint = 400;
		composite_specificCode.setLayoutData(gd_composite_specificCode);
		composite_specificCode.setLayout(new GridLayout(1, false));
		
		/* 특정 상품코드입력 */
		txt_specificCode = new Text(composite_specificCode, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		txt_specificCode.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Stays disabled until the specific or URL mode is chosen, and the basic handler disables
		// it again.
		txt_specificCode.setEnabled(false);
		
		
		// Fillers for column 3 of row 4 and for columns 2 and 3 of row 5.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		/* ********************************* 영역별 프레임 설정 끝 *************************************** */
		initDataBinding_tree();

		return container;
	}
	
	/**
	 * 쇼핑몰별 계정정보 바인딩
	 */
	private void initDataBinding_tree() {
		try {
			// Loads every trading account in one query and groups them in memory. Groups follow
			// the order of MallCode.getTradeShopList, and within a mall the accounts are sorted by
			// SHOPPINGID.
			List<ShoppingmallDTO> shopDetails = ShoppingmallDAO.get().selectTradingShoppingMallAllData();
			List<ShoppingmallDTO> shopInfos = null;
			
			List<String> tradeShopList = MallCode.getTradeShopList();
			
			for(String shopCode : tradeShopList) {
				/* 쇼핑몰코드별 데이터 가져오기 */
				shopInfos = shopDetails.stream().filter(p -> p.getSHOPCD().equals(shopCode)).sorted(Comparator.comparing(ShoppingmallDTO::getSHOPPINGID)).collect(Collectors.toList());
				if(shopInfos == null || shopInfos.size() == 0) {
					continue;
				}
				/* 쇼핑몰 그룹 틀 */
				TreeItem item = new TreeItem(tree, SWT.NONE);
				/* 쇼핑몰명 */
				item.setText(new String[] {shopInfos.get(0).getSHOPNM(), "", "", "", "", "", "", "", "", "", "", "", "", ""});
				
				/* 쇼핑몰 계정정보 바인딩 */
				for(ShoppingmallDTO info : shopInfos) {
					TreeItem subItem = new TreeItem(item, SWT.NONE);
					// The values must follow the column order built in createDialogArea: 14 values
					// for 14 columns, with the data columns from SHOPCD onward at width 0 so they
					// stay hidden. The tenth value, VENDORID, goes into the column marked
					// VENDOR_ID, as in the other dialogs. These sub-items are what okPressed
					// passes to getSelectedShoppingMallInfos.
					subItem.setText(new String[] {info.getSHOPNM(), info.getSHOPPINGID(), info.getNICKNM1(), info.getSHOPCD(), String.valueOf(info.getSHOPSEQ()), 
							info.getPASSWORD(), info.getAPIKEY(), info.getAUTHKEY1(), info.getAUTHKEY2(), info.getVENDORID(), 
							info.getSUPPSTDITEM(), info.getSUPPSTDRATI(), info.getEDITAUTHKEY1(), info.getEDITAPIKEY()});
				}	
			}
			
			/* 트리 구조 초기에는 열림상태 -> 닫힘상태 변경 */
			for (TreeItem item : tree.getItems()) {
				for (TreeItem subItem : item.getItems()) {
					item.setExpanded(false);
					subItem.setExpanded(false);
				}
			}
		}
		catch(Exception e)
		{
			// A failed load is only printed, and the dialog still opens with an empty or partly
			// filled tree.
			e.printStackTrace();
		}
	}
	
	/**
	 * 조회기간설정
	 * @param data
	 */
	private void toolItem_timeSet_selectionEvent(String data) {
		try {
			// Sets the start date from the preset key. If this throws, the end field keeps its old
			// value.
			String dateSet = _util.getSearchDate(data);
			txt_startDate.setText(dateSet);
			
			// The end date is always today, whatever preset is chosen.
			txt_endDate.setText(YDMATimeUtil.getCurrentDateScheduler());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 트리 체크 이벤트
	 * @param item
	 */
	private void tree_event(TreeItem item) {
		// The new check state is read before anything else. Clearing the grayed state and setting
		// the same value again leaves the row in a plain checked or unchecked state.
		boolean checked = item.getChecked();
		try {
			item.setGrayed(false);
			item.setChecked(checked);
			
			// Only a group row has children. Checking a group checks all of its accounts, and
			// checking one account never changes its group row. okPressed reads only child rows,
			// so a group row counts only through the children it checks.
			TreeItem[] items = item.getItems();		

			// getText() reads column 0, and sub-items repeat the mall name there. Checking either
			// the group row or one of its accounts therefore enables the URL option. Any other
			// check or uncheck disables it again, and a selected URL option goes back to 일반.
			if(item.getText().equals("스마트스토어") && checked) {
				btn_specificUrl.setEnabled(true);
			}
			else {
				btn_specificUrl.setEnabled(false);
				if(btn_specificUrl.getSelection())
					btn_basic.notifyListeners(SWT.Selection, new Event());
			}
			
			// Every child row copies the parent's new state. Unchecking a group therefore clears
			// all of its accounts, even ones that were checked one by one.
			for (int i = 0; i < items.length; i++) {
				items[i].setGrayed(false);
				items[i].setChecked(checked);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 검색옵션 데이터 셋
	 * @return
	 */
	private ProductAddOptionDTO getSearchDataObject()
	{
		// Copies the two date fields as raw text, without checking their format. The caller reads
		// only this returned object.
		ProductAddOptionDTO productAddOptionDTO = new ProductAddOptionDTO();
		
		productAddOptionDTO.setSTART_DATE(txt_startDate.getText());
		productAddOptionDTO.setEND_DATE(txt_endDate.getText());
		
		DialogSearchOptionDTO searchOption = new DialogSearchOptionDTO();
		searchOption.setPRODUCT_ADD_OPTION(productAddOptionDTO);
		
		return productAddOptionDTO;
	}

	@Override
	protected void okPressed() {

		int success = 0;
		List<String> prodCodeList = null;
		ResultProcessDTO result = null;
		List<ShoppingmallDTO> shopInfos = null;
		// Collects only checked child rows, that is, accounts. A group row's own check is never
		// read here.
		List<TreeItem> selectedItem = new ArrayList<>();
		
		for (TreeItem item : tree.getItems()) {
			selectedItem.addAll(Arrays.asList(item.getItems()).stream().filter(p -> p.getChecked() == true).collect(Collectors.toList()));
		}
		
		/* 기간정보 바인딩 */
		ProductAddOptionDTO searchOption = getSearchDataObject();
		
		try {
		// The checks run in this order: at least one account, then both dates, then codes when the
		// mode is not basic. Each one returns before the progress dialog opens, so there is
		// nothing to close yet.
		if(selectedItem.size() == 0) {
			/* 쇼핑몰 선택이 없습니다. */
			MessageDialog.openInformation(getShell(), TITLE, "쇼핑몰을 선택하신 후에 진행하여 주시기 바랍니다.");
			return;
		}
		/* 조회시간 검증 */
		if(txt_startDate.getText().trim().length() == 0 || txt_endDate.getText().trim().length() == 0) {
			MessageDialog.openInformation(getShell(), TITLE, "조회기간을 입력하신 후에 진행하여 주시기 바랍니다.");
			return;
		}
		/* 특정코드 검증 */
		if(!btn_basic.getSelection()) {
			if(txt_specificCode.getText().trim().length() == 0) {
				MessageDialog.openInformation(getShell(), TITLE, "상품코드를 입력후에 진행하여 주시기 바랍니다.");
				return;
			}
			// One code per line. Lines end in "\n" (Linux) or "\r\n" (Windows), so both split.
			// In the basic mode prodCodeList stays null.
			prodCodeList = Arrays.asList(txt_specificCode.getText().trim().split("\r?\n"));
		}
		
		
		/* ******************** 다이얼로그 백그라운드 프로세스 전달 ************************ */
		ProductAddProcessDTO processDTO;
		IProductAddProcess process;
		
			// The listener is registered on the shared CommonProgressDialog each time OK is
			// pressed. It only raises the static flag, and the loop below reads it.
			CommonProgressDialog.get().setOperationCanceledListener(new CommonProgressDialog.OperationCanceledListener() {
				@Override
				public void onOperationCanceled() {
					isCanceled = true;
				}
			});
			// Opens the shared progress dialog before any shop is processed. It is closed on the
			// cancel, the completion and the error paths.
			CommonProgressDialog.get().start("쇼핑몰 상품 추가하기", 100, 100, true);
			
			// Entries that come back null are skipped at the null check below and do not count
			// toward the total.
			shopInfos = _util.getSelectedShoppingMallInfos(selectedItem);
			for(int shopIndex = 0; shopIndex < shopInfos.size(); shopIndex++) {
				
				// Cancellation is checked only between shops, so a shop that has already started
				// runs to the end before the loop stops.
				if(isCanceled)
					break;
				
				ShoppingmallDTO shopInfo = shopInfos.get(shopIndex);
				
				if(shopInfo != null) {
					processDTO = new ProductAddProcessDTO();
					processDTO.setSTART_DATE(searchOption.getSTART_DATE());			// 조회 시작 날짜
					processDTO.setEND_DATE(searchOption.getEND_DATE());				// 조회 종료 날짜
					processDTO.setSHOPINFO(shopInfo);								// 쇼핑몰정보
					// The codes are never put on the DTO. The specific and URL branches pass them
					// to the process as a separate argument.
					processDTO.setPRODUCT_CODES(null);				// 자사상품코드
					
					// For the shop codes listed here, a cookie login runs first, and its result
					// travels with the DTO. If the login fails, the message is written to the
					// progress dialog and the shop is skipped without adding to the total.
					if(shopInfo.getSHOPCD().equals("shop0003") || shopInfo.getSHOPCD().equals("shop00031") || shopInfo.getSHOPCD().equals("shop0004") || shopInfo.getSHOPCD().equals("shop0055")
							|| shopInfo.getSHOPCD().equals("shop0067") || shopInfo.getSHOPCD().equals("shop00671")
							|| shopInfo.getSHOPCD().equals("shop0068") || shopInfo.getSHOPCD().equals("shop00681") || shopInfo.getSHOPCD().equals("shop0076") || shopInfo.getSHOPCD().equals("shop0106")) {
						// 로그인이 거절된 계정은 진행창에 알리고 건너뛴다
						try {
							processDTO.setCOOKIES(LoginHelper.loginCookie(shopInfo));
						} catch (Exception e) {
							CommonProgressDialog.get().setValue(String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n%s", shopInfo.getSHOPNM(), shopInfo.getNICKNM1(), e.getMessage()), 100);
							continue;
						}
					}
					
					result = new ResultProcessDTO();
					// The factory picks the import process by shop code. The chosen mode then
					// decides which overload gets called.
					process = ProductProcessFactory.get().getProductAddObject(shopInfo.getSHOPCD());
					
					/* 일반 */
					if(btn_basic.getSelection()) {
						result = process.addProcess(processDTO);
					}
					/* 특정 */
					else if(btn_specific.getSelection()){
						result = process.addProcess(processDTO, prodCodeList);
					}
					/* 네이버쇼핑 URL */
					else {
						List<String> codes = prodCodeList;
						IProductAddProcess processTemp = process;
						ProductAddProcessDTO processDTO2 = processDTO;
						
		                ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(this.getShell());
		                ResultProcessDTO[] processResult = new ResultProcessDTO[1];
		                
		                // The lambda can only capture effectively final locals, and prodCodeList,
		                // processDTO and process are reassigned. That is why they are copied
		                // into the single-use locals above, and why the result
		                // comes back through the one-element processResult array. run(true, true,
		                // …) executes addProcess2 on a worker thread with a cancel button, and
		                // returns only after it finishes.
		                progressDialog.run(true, true, (IProgressMonitor monitor) -> {
		                	try {
								processResult[0] = processTemp.addProcess2(processDTO2, codes, monitor, shopInfo);
							} catch (Exception e) {
								e.printStackTrace();
								CommonProgressDialog.get().setValue(String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n%s", shopInfo.getSHOPNM(), shopInfo.getNICKNM1(), e.getMessage()), 100);
							}
		                });
		                
		                // A failed import, or a shop without URL import (null), counts as -1 with no
		                // products, and the run goes on with the next shop.
		                result = processResult[0] != null ? processResult[0] : new ResultProcessDTO(-1, "", 0, 0);
					}
					// The total adds up SUCCESS_CNT over all shops that ran. For example, two
					// shops returning 3 and 5 give 8 in the final message.
					success += result.getSUCCESS_CNT();

				}
			}
		
			// On cancel, the progress dialog closes and the flag is reset for the next run. The
			// method then returns without super.okPressed, so this dialog stays open and the
			// partial total is not shown.
			if(isCanceled) {
				CommonProgressDialog.get().end();
				MessageDialog.openInformation(getShell(), "취소", "상품 추가중에 취소처리 되어 종료합니다.");
				isCanceled = false;
				return;
			}			
			else {
				// On completion, the total is written to the progress dialog and shown in a
				// message. After that, super.okPressed closes this dialog.
				CommonProgressDialog.get().setValue(String.valueOf(success)+ "개의 데이터 수집을 완료하였습니다.", 0);	
				MessageDialog.openInformation(getShell(), TITLE, String.valueOf(success)+ "개의 데이터 수집을 완료하였습니다.");
				CommonProgressDialog.get().end();
				super.okPressed();
			}
		} catch (Exception ex) {
			// Any exception from the loop, from the factory or from the conversion ends the
			// progress dialog and shows the message. This dialog stays open so the user can retry.
			ex.printStackTrace();
			CommonProgressDialog.get().end();
			MessageDialog.openError(getShell(), TITLE, "상품 수집중에 오류가 발생하였습니다.\n" + ex.getMessage());
		}
	}
	
	@Override
	protected void cancelPressed() {
		// Only delegates, so closing the dialog runs no import and leaves the cancel flag as it
		// is.
		super.cancelPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The OK button, labelled 저장, starts okPressed. Neither button is the default, so pressing
		// Enter does not start an import.
		Button btnOk = createButton(parent, IDialogConstants.OK_ID, "저장", false);
		btnOk.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("com.qualevex.mlink.yellim",
				"icons/N상품매칭.png"));
		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "닫기", false);
		btnCancel.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("com.qualevex.mlink.yellim",
				"icons/N취소.png"));
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		// 다이얼로그 타이틀 설정
		newShell.setText(TITLE);
		// The title is set before the superclass runs its own shell setup.
		super.configureShell(newShell);
	}
	
}
