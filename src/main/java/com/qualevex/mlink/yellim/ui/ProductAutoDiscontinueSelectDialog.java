/*
 * Shows an SWT dialog where the user picks wholesale-mall sources, each with a date range and a
 * period, and the shopping-mall accounts to work on; pressing OK hands both choices to background
 * workers. createDialogArea places fixed-position rows of checkbox, start date, end date and
 * period combo on the left. On the right it places a checkable Tree that setMenuTree fills from
 * ShoppingmallDAO rows. The tree's zero-width columns carry each account's stored values, so
 * getSelectItemList can rebuild ShoppingmallDTOs from the checked leaves. okPressed first requires
 * a still-valid end-of-use date with an accepted price type from the session user info. It then
 * queues the selected mall rows, matched against DomemallDAO data, on DomeWorkDataQueue and the
 * checked accounts, grouped by shop code and sequence, on MallWorkDataQueue, and starts each
 * worker if it is not alive.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.CommonCal;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.controls.ComboItem;
import com.qualevex.mlink.yellim.controls.CustomCombo;
import com.qualevex.mlink.yellim.dao.DomemallDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * The overridden hooks below supply the content area, the two buttons, the shell title and initial
 * size, and the OK and Cancel behaviour of the inherited dialog.
 */
public class ProductAutoDiscontinueSelectDialog extends CommandDialog {
	
	private String TITLE = "쇼핑몰 선택";
	/**
	 * Captured once when the dialog object is built; every row's end date is formatted from this
	 * instant, and each row resets the shared calendar back to it after computing its start date.
	 */
	private Date today = new Date();
	/**
	 * Date-only pattern used for all start and end text fields; okPressed passes the resulting
	 * texts unchanged into each ComboItem, so any consumer must parse this same yyyy-MM-dd shape.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat ("yyyy-MM-dd", Locale.KOREA);
	/**
	 * Shared scratch calendar for the layout code: each row subtracts one day for its start date
	 * and then calls setTime(today) for its end date, and the next row depends on that reset
	 * before it subtracts again.
	 */
	private Calendar cal = Calendar.getInstance();


	/**
	 * Sync options shown above the account tree; both are created disabled, chk_sync starts
	 * selected, and selecting chk_onlysync clears chk_sync while nothing clears chk_onlysync in
	 * return.
	 */
	private Button chk_onlysync;
	private Button chk_sync;
	
	/**
	 * Master toggle, created checked; its listener calls setCheckControleDome, which keeps every
	 * mall checkbox below disabled and selected while the toggle is on.
	 */
	private Button chk_dometot;
	/**
	 * Per-mall checkboxes; fourteen of them have matching start, end and period controls declared
	 * below and are read one by one in okPressed, while btn_onchannel has no such controls.
	 */
	private Button btn_ownerclan;
  	private Button btn_domechanggo;	
	private Button btn_domesin;
	private Button btn_funn;

	private Button btn_tobizon; 
	private Button btn_domeggook; // 도매꾹
	private Button btn_hubseller; // 허브셀러
	private Button btn_wtrading;// W트레이딩 
	private Button btn_3mro;	//3MRO 
	private Button btn_zentrade;	 //젠트레이드
	private Button btn_onchannel; // 온채널
	private Button btn_domemart; //도매마트
	private Button btn_roomnoffice; // 룸앤오피스
	private Button btn_onme; // 온미
	private Button btn_cbw; // 청백원
	
	

	/**
	 * Per-mall date range and period controls: each Combo is wrapped by a CustomCombo that carries
	 * the option values, and okPressed reads the two texts plus the CustomCombo's selected value
	 * for the same mall.
	 */
	private Text txt_start_ownerclan;
	private Text txt_end_ownerclan;
	private Combo cb_period_ownerclan;
	private CustomCombo ccb_period_ownerclan;
	private Text txt_start_domesin;
	private Text txt_end_domesin;
	private Combo cb_period_domesin;
	private CustomCombo ccb_period_domesin;
	private Text txt_start_funn;
	private Text txt_end_funn;
	private Combo cb_period_funn;
	private CustomCombo ccb_period_funn;
	
	private Text txt_start_tobizon;
	private Text txt_end_tobizon;
	private Combo cb_period_tobizon;
	private CustomCombo ccb_period_tobizon;
	private Text txt_start_domeggook;
	private Text txt_end_domeggook;
	private Combo cb_period_domeggook;
	private CustomCombo ccb_period_domeggook;
	private Text txt_start_wtrading;
	private Text txt_end_wtrading;
	private Combo cb_period_wtrading;
	private CustomCombo ccb_period_wtrading;
	
	private Text txt_start_hubseller;
	private Text txt_end_hubseller;
	private Combo cb_period_hubseller;
	private CustomCombo ccb_period_hubseller;
	private Text txt_start_3mro;
	private Text txt_end_3mro;
	private Combo cb_period_3mro;
	private CustomCombo ccb_period_3mro;
	private Text txt_start_zentrade;
	private Text txt_end_zentrade;
	private Combo cb_period_zentrade;
	private CustomCombo ccb_period_zentrade;
	
	private Text txt_start_domechanggo	;
	private Text txt_end_domechanggo;
	private Combo cb_period_domechanggo;
	private CustomCombo ccb_period_domechanggo;
	
	
	private Text txt_start_domemart	;
	private Text txt_end_domemart;
	private Combo cb_period_domemart;
	private CustomCombo ccb_period_domemart;
	
	private Text txt_start_roomnoffice	;
	private Text txt_end_roomnoffice;
	private Combo cb_period_roomnoffice;
	private CustomCombo ccb_period_roomnoffice;
	
	private Text txt_start_onme	;
	private Text txt_end_onme;
	private Combo cb_period_onme;
	private CustomCombo ccb_period_onme;
	
	private Text txt_start_cbw	;
	private Text txt_end_cbw;
	private Combo cb_period_cbw;
	private CustomCombo ccb_period_cbw;
	
	
	/**
	 * Holds the account tree at fixed bounds to the right of the vertical separator.
	 */
	private Composite composite_1;
	/**
	 * Three levels: a single root labelled "전체", one node per shop code, and one leaf per account;
	 * only the leaves carry data, and only their check state is read back.
	 */
	private Tree tree;
	private TreeColumn column1;
	private TreeColumn column2;
	private TreeColumn column3;

	private TreeColumn column4;
	/**
	 * The zero-width columns exist so leaf items can hold fourteen text values; what sits at each
	 * index is decided by the array order in setMenuTree and read back by index in
	 * getSelectItemList, not by these header labels.
	 */
	private TreeColumn column5;	// hidden apikey
	private TreeColumn column6;	// hidden shopcd
	private TreeColumn column7;	// hidden PASSWARD
	private TreeColumn column8;	// hidden authkey1
	private TreeColumn column9;	// hidden authkey2
	private TreeColumn column10;	// hidden VENDORID
	private TreeColumn column11;	// hidden SHOPSEQ
	private TreeColumn column12;	// hidden SUPPSTDITEM
	private TreeColumn column13;	// hidden SUPPSTDRATI
	private TreeColumn column14;	// hidden EDITAUTHKEY1
	private TreeColumn column15;	// hidden EDITAPIKEY
	private TreeColumn column16;	// hidden Y
	
	
	/**
	 * Replaces the inherited shell style with a bordered, resizable, titled window; the style must
	 * be set here, before the shell is created by open.
	 */
	public ProductAutoDiscontinueSelectDialog(Shell parentShell) {
    	super(parentShell);
    	setShellStyle(SWT.BORDER | SWT.RESIZE | SWT.TITLE);
	}


	/**
	 * Builds the content inside an outer grid-laid container: the mall rows sit at absolute
	 * positions from y=63 in 20-pixel steps, followed by a vertical separator, the sync options
	 * and the account tree; the container is returned so the dialog places it above the button
	 * bar.
	 */
	@Override
    protected Control createDialogArea(Composite parent) {
    parent.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
    
    Composite container = new Composite(parent, SWT.BORDER);
    container.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
    container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    container.setLayout(new GridLayout(1, false));
	
	// This composite gets no layout, so its children are positioned only by their setBounds calls;
	// the GridData objects attached to them below do not move them here.
	Composite composite = new Composite(container, SWT.BORDER);
    composite.setFont(SWTResourceManager.getFont("맑은 고딕", 7, SWT.NORMAL));
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    
    
    
      
    // Listener fires on each toggle and re-applies the locked or unlocked state to all fifteen
    // mall checkboxes.
    chk_dometot = new Button(composite, SWT.CHECK);
    chk_dometot.setText("도매몰별 수정상품 수신하기");
    chk_dometot.setSelection(true);
	chk_dometot.setEnabled(true);
    chk_dometot.setBounds(21, 35, 302, 16);
    chk_dometot.addSelectionListener(new SelectionAdapter() {
    	@Override public void widgetSelected(SelectionEvent e) {
    		setCheckControleDome();
    	} 
    });
    
    // First row; like the other mall boxes it starts disabled and selected, so with the master
    // toggle on, every row with date controls is included in okPressed.
    btn_ownerclan = new Button(composite, SWT.CHECK);
    btn_ownerclan.setText("오너클랜");
    btn_ownerclan.setEnabled(false); //전부 체크 상태로 고정!!!
    btn_ownerclan.setSelection(true);
    btn_ownerclan.setBounds(21, 63, 83, 16);
    
    // Start-date field for this row; on mouse-up it opens a CommonCal picker bound to this Text.
    // It is created disabled, as are all date fields and period combos in these rows.
    GridData gd_txt_start_ownerclan = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_ownerclan.widthHint = 80;
    txt_start_ownerclan = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_ownerclan.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_ownerclan.setBounds(107, 63, 73, 16);
    txt_start_ownerclan.setEnabled(false);
    txt_start_ownerclan.setLayoutData(gd_txt_start_ownerclan);
    txt_start_ownerclan.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_ownerclan);
	    	calander.open();
		}}		
    );
    // End-date field, paired with the start field above; its text becomes ComboItem END_DATE in
    // okPressed.
    GridData gd_txt_end_ownerclan = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_ownerclan.widthHint = 80;
    txt_end_ownerclan = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_ownerclan.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_ownerclan.setBounds(181, 63, 73, 16);
    txt_end_ownerclan.setEnabled(false);
    txt_end_ownerclan.setLayoutData(gd_txt_end_ownerclan);
    
    txt_end_ownerclan.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_ownerclan);
	    	calander.open();
		}}		
    );
    // For this first row cal is still the instance created with the object, so the start date is
    // one day before that moment and the end date is today; for example, on the 10th the row shows
    // the 9th and the 10th.
    cal.add(Calendar.DATE, -1);
    txt_start_ownerclan.setText(format1.format(cal.getTime()));
    // Resetting to today matters: the next row subtracts one more day from cal, and without this
    // reset it would count back two days.
    cal.setTime(today);
    txt_end_ownerclan.setText(format1.format(cal.getTime()));
    
    // Period choices 2, 6, 12 and 24 with identical label and value; this row defaults to 6, and
    // okPressed copies getSelectionValue() into ComboItem PERIOD.
    GridData gd_cb_period_ownerclan = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_ownerclan.widthHint = 80;
    cb_period_ownerclan = new Combo(composite, SWT.NONE);
    cb_period_ownerclan.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_ownerclan.setBounds(257, 60, 37, 21);
    cb_period_ownerclan.setEnabled(false);
    cb_period_ownerclan.setLayoutData(gd_cb_period_ownerclan);
    ccb_period_ownerclan = new CustomCombo(cb_period_ownerclan);
    ccb_period_ownerclan.add("2", "2", 0);
    ccb_period_ownerclan.add("6", "6", 1);
    ccb_period_ownerclan.add("12", "12", 2);
    ccb_period_ownerclan.add("24", "24", 3);
    ccb_period_ownerclan.selectValue("6");
    
    
    // Created before the funn row but placed lower (y=103 against 83), because with absolute
    // bounds creation order does not decide vertical order.
    btn_domesin = new Button(composite, SWT.CHECK);
    btn_domesin.setText("도매의신");
    btn_domesin.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_domesin.setSelection(true);
    btn_domesin.setBounds(21, 103, 83, 16);

    GridData gd_txt_start_domesin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_domesin.widthHint = 80;
    txt_start_domesin = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_domesin.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_domesin.setBounds(107, 103, 73, 16);
    txt_start_domesin.setEnabled(false);
    txt_start_domesin.setLayoutData(gd_txt_start_domesin);
    
    txt_start_domesin.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_domesin);
	    	calander.open();
		}}		
    );    
    GridData gd_txt_end_domesin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_domesin.widthHint = 80;
    txt_end_domesin = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_domesin.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_domesin.setBounds(181, 103, 73, 16);
    txt_end_domesin.setEnabled(false);
    txt_end_domesin.setLayoutData(gd_txt_end_domesin);
    
    txt_end_domesin.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_domesin);
	    	calander.open();
		}}		
    );    

    // cal still holds today from the previous reset, so this subtraction again yields yesterday.
    cal.add(Calendar.DATE, -1);
    txt_start_domesin.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_domesin.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_domesin = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_domesin.widthHint = 80;
    cb_period_domesin = new Combo(composite, SWT.NONE);
    cb_period_domesin.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_domesin.setBounds(257, 100, 37, 21);
    cb_period_domesin.setEnabled(false);
    cb_period_domesin.setLayoutData(gd_cb_period_domesin);
    ccb_period_domesin = new CustomCombo(cb_period_domesin);
    ccb_period_domesin.add("2", "2", 0);
    ccb_period_domesin.add("6", "6", 1);
    ccb_period_domesin.add("12", "12", 2);
    ccb_period_domesin.add("24", "24", 3);
    ccb_period_domesin.selectValue("6");
    
    // Row placed at y=83, between the first row and the one created just before it.
    btn_funn = new Button(composite, SWT.CHECK);
    btn_funn.setText("funN");
    btn_funn.setEnabled(false);
    btn_funn.setSelection(true);
    btn_funn.setBounds(21, 83, 73, 16);
    
    GridData gd_txt_start_funn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_funn.widthHint = 80;
    txt_start_funn = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_funn.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_funn.setBounds(107, 83, 73, 16);
    txt_start_funn.setEnabled(false);
    txt_start_funn.setLayoutData(gd_txt_start_funn);
    
    txt_start_funn.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_funn);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_funn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_funn.widthHint = 80;
    txt_end_funn = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_funn.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_funn.setBounds(181, 83, 73, 16);
    txt_end_funn.setEnabled(false);
    txt_end_funn.setLayoutData(gd_txt_end_funn);
    
    txt_end_funn.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_funn);
	    	calander.open();
		}}		
    );    
    
    // From this row on, each row takes a fresh Calendar, so the start date counts back one day
    // from the moment the row is built rather than from the earlier instance.
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_funn.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_funn.setText(format1.format(cal.getTime()));
    
    
    
    GridData gd_cb_period_funn = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_funn.widthHint = 80;
    cb_period_funn = new Combo(composite, SWT.NONE);
    cb_period_funn.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_funn.setBounds(257, 80, 37, 16);
    cb_period_funn.setEnabled(false);
    cb_period_funn.setLayoutData(gd_cb_period_funn);
    ccb_period_funn = new CustomCombo(cb_period_funn);
    ccb_period_funn.add("2", "2", 0);
    ccb_period_funn.add("6", "6", 1);
    ccb_period_funn.add("12", "12", 2);
    ccb_period_funn.add("24", "24", 3);
    ccb_period_funn.selectValue("6");
    
    
    // Same pattern as the rows above: disabled checkbox locked on, disabled date fields, and a
    // period combo that defaults to 6.
    btn_tobizon= new Button(composite, SWT.CHECK);
    btn_tobizon.setText("투비즈온");
    btn_tobizon.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_tobizon.setSelection(true);
    btn_tobizon.setBounds(21, 123, 83, 16);

    GridData gd_txt_start_tobizon = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_tobizon.widthHint = 80;
    txt_start_tobizon = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_tobizon.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_tobizon.setBounds(107, 123, 73, 16);
    txt_start_tobizon.setEnabled(false);
    txt_start_tobizon.setLayoutData(gd_txt_start_tobizon);
    
    txt_start_tobizon.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_tobizon);
	    	calander.open();
		}}		
	);    
    GridData gd_txt_end_tobizon = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_tobizon.widthHint = 80;
    txt_end_tobizon = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_tobizon.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_tobizon.setBounds(181, 123, 73, 16);
    txt_end_tobizon.setEnabled(false);
    txt_end_tobizon.setLayoutData(gd_txt_end_tobizon);
    
    txt_end_tobizon.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_tobizon);
	    	calander.open();
		}}		
    );    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_tobizon.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_tobizon.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_tobizon = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_tobizon.widthHint = 80;
    cb_period_tobizon = new Combo(composite, SWT.NONE);
    cb_period_tobizon.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_tobizon.setBounds(257, 120, 37, 21);
    cb_period_tobizon.setEnabled(false);
    cb_period_tobizon.setLayoutData(gd_cb_period_tobizon);
    ccb_period_tobizon = new CustomCombo(cb_period_tobizon);
    ccb_period_tobizon.add("2", "2", 0);
    ccb_period_tobizon.add("6", "6", 1);
    ccb_period_tobizon.add("12", "12", 2);
    ccb_period_tobizon.add("24", "24", 3);
    ccb_period_tobizon.selectValue("6");
    
    
    btn_domeggook= new Button(composite, SWT.CHECK);
    btn_domeggook.setText("도매꾹");
    btn_domeggook.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_domeggook.setSelection(true);
    btn_domeggook.setBounds(21, 143, 83, 16);

    GridData gd_txt_start_domeggook = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_domeggook.widthHint = 80;
    txt_start_domeggook = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_domeggook.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_domeggook.setBounds(107, 143, 73, 16);
    txt_start_domeggook.setEnabled(false);
    txt_start_domeggook.setLayoutData(gd_txt_start_domeggook);
    
    txt_start_domeggook.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_domeggook);
	    	calander.open();
		}}		
	);    
    GridData gd_txt_end_domeggook = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_domeggook.widthHint = 80;
    txt_end_domeggook = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_domeggook.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_domeggook.setBounds(181, 143, 73, 16);
    txt_end_domeggook.setEnabled(false);
    txt_end_domeggook.setLayoutData(gd_txt_end_domeggook);
    
    txt_end_domeggook.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_domeggook);
	    	calander.open();
		}}		
    );    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_domeggook.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_domeggook.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_domeggook = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_domeggook.widthHint = 80;
    cb_period_domeggook = new Combo(composite, SWT.NONE);
    cb_period_domeggook.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_domeggook.setBounds(257, 140, 37, 21);
    cb_period_domeggook.setEnabled(false);
    cb_period_domeggook.setLayoutData(gd_cb_period_domeggook);
    ccb_period_domeggook = new CustomCombo(cb_period_domeggook);
    ccb_period_domeggook.add("2", "2", 0);
    ccb_period_domeggook.add("6", "6", 1);
    ccb_period_domeggook.add("12", "12", 2);
    ccb_period_domeggook.add("24", "24", 3);
    ccb_period_domeggook.selectValue("6");


    // Row with the same structure, but its period defaults to 12 rather than 6.
    btn_hubseller= new Button(composite, SWT.CHECK);
    btn_hubseller.setText("허브셀러");
    btn_hubseller.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_hubseller.setSelection(true);
    btn_hubseller.setBounds(21, 163, 73, 16);
    
    GridData gd_txt_start_hubseller = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_hubseller.widthHint = 80;
    txt_start_hubseller = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_hubseller.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_hubseller.setBounds(107, 163, 73, 16);
    txt_start_hubseller.setEnabled(false);
    txt_start_hubseller.setLayoutData(gd_txt_start_hubseller);
    
    txt_start_hubseller.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_hubseller);
	    	calander.open();
		}}		
	);
    
    

    
    GridData gd_txt_end_hubseller = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_hubseller.widthHint = 80;
    txt_end_hubseller = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_hubseller.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_hubseller.setBounds(181, 163, 73, 16);
    txt_end_hubseller.setEnabled(false);
    txt_end_hubseller.setLayoutData(gd_txt_end_hubseller);
    
    txt_end_hubseller.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_hubseller);
	    	calander.open();
		}}		
	);
    
    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_hubseller.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_hubseller.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_hubseller = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_hubseller.widthHint = 80;
    cb_period_hubseller = new Combo(composite, SWT.NONE);
    cb_period_hubseller.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_hubseller.setBounds(257, 161, 37, 21);
    cb_period_hubseller.setEnabled(false);
    cb_period_hubseller.setLayoutData(gd_cb_period_hubseller);
    ccb_period_hubseller = new CustomCombo(cb_period_hubseller);
    ccb_period_hubseller.add("2", "2", 0);
    ccb_period_hubseller.add("6", "6", 1);
    ccb_period_hubseller.add("12", "12", 2);
    ccb_period_hubseller.add("24", "24", 3);
    // Default 12 here; the rows built with 12 are this one and the 3MRO, zentrade and domechanggo
    // rows, and every other row starts at 6.
    ccb_period_hubseller.selectValue("12");
    

    
    btn_wtrading = new Button(composite, SWT.CHECK);
    btn_wtrading.setText("W트레이딩");
    btn_wtrading.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_wtrading.setSelection(true);
    btn_wtrading.setBounds(21, 183, 83, 16);

    
    GridData gd_txt_start_wtrading = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_wtrading.widthHint = 80;
    txt_start_wtrading = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_wtrading.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_wtrading.setBounds(107, 183, 73, 16);
    txt_start_wtrading.setEnabled(false);
    txt_start_wtrading.setLayoutData(gd_txt_start_wtrading);
    
    txt_start_wtrading.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_wtrading);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_wtrading = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_wtrading.widthHint = 80;
    txt_end_wtrading = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_wtrading.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_wtrading.setBounds(181, 183, 73, 16);
    txt_end_wtrading.setEnabled(false);
    txt_end_wtrading.setLayoutData(gd_txt_end_wtrading);
    
    txt_end_wtrading.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_wtrading);
	    	calander.open();
		}}		
    );
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_wtrading.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_wtrading.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_wtrading = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_wtrading.widthHint = 80;
    cb_period_wtrading = new Combo(composite, SWT.NONE);
    cb_period_wtrading.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_wtrading.setBounds(257, 181, 37, 21);
    cb_period_wtrading.setEnabled(false);
    cb_period_wtrading.setLayoutData(gd_cb_period_wtrading);
    ccb_period_wtrading = new CustomCombo(cb_period_wtrading);
    ccb_period_wtrading.add("2", "2", 0);
    ccb_period_wtrading.add("6", "6", 1);
    ccb_period_wtrading.add("12", "12", 2);
    ccb_period_wtrading.add("24", "24", 3);
    ccb_period_wtrading.selectValue("6");
    
    
    
    
    // Row whose period combo also defaults to 12.
    btn_3mro = new Button(composite, SWT.CHECK);
    btn_3mro.setText("3MRO");
    btn_3mro.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_3mro.setSelection(true);
    btn_3mro.setBounds(21, 203, 83, 16);

    
    GridData gd_txt_start_3mro = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_3mro.widthHint = 80;
    txt_start_3mro = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_3mro.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_3mro.setBounds(107, 203, 73, 16);
    txt_start_3mro.setEnabled(false);
    txt_start_3mro.setLayoutData(gd_txt_start_3mro);

    txt_start_3mro.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_3mro);
	    	calander.open();
		}}		
    );

    
    GridData gd_txt_end_3mro = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_3mro.widthHint = 80;
    txt_end_3mro = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_3mro.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_3mro.setBounds(181, 203, 73, 16);
    txt_end_3mro.setEnabled(false);
    txt_end_3mro.setLayoutData(gd_txt_end_3mro);
    
    txt_end_3mro.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_3mro);
	    	calander.open();
		}}		
    );

    
    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_3mro.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_3mro.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_3mro = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_3mro.widthHint = 80;
    cb_period_3mro = new Combo(composite, SWT.NONE);
    cb_period_3mro.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_3mro.setBounds(257, 201, 37, 21);
    cb_period_3mro.setEnabled(false);
    cb_period_3mro.setLayoutData(gd_cb_period_3mro);
    ccb_period_3mro = new CustomCombo(cb_period_3mro);
    ccb_period_3mro.add("2", "2", 0);
    ccb_period_3mro.add("6", "6", 1);
    ccb_period_3mro.add("12", "12", 2);
    ccb_period_3mro.add("24", "24", 3);
    ccb_period_3mro.selectValue("12");
   

    
    // Row whose period combo also defaults to 12.
    btn_zentrade = new Button(composite, SWT.CHECK);
    btn_zentrade.setText("젠트레이드");
    btn_zentrade.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_zentrade.setSelection(true);
    btn_zentrade.setBounds(21, 223, 83, 16);

    
    GridData gd_txt_start_zentrade = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_zentrade.widthHint = 80;
    txt_start_zentrade = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_zentrade.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_zentrade.setBounds(107, 223, 73, 16);
    txt_start_zentrade.setEnabled(false);
    txt_start_zentrade.setLayoutData(gd_txt_start_zentrade);
    
    txt_start_zentrade.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_zentrade);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_zentrade = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_zentrade.widthHint = 80;
    txt_end_zentrade = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_zentrade.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_zentrade.setBounds(181, 223, 73, 16);
    txt_end_zentrade.setEnabled(false);
    txt_end_zentrade.setLayoutData(gd_txt_end_zentrade);
    
    txt_end_zentrade.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_zentrade);
	    	calander.open();
		}}		
    );

    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_zentrade.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_zentrade.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_zentrade = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_zentrade.widthHint = 80;
    cb_period_zentrade = new Combo(composite, SWT.NONE);
    cb_period_zentrade.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_zentrade.setBounds(257, 221, 37, 21);
    cb_period_zentrade.setEnabled(false);
    cb_period_zentrade.setLayoutData(gd_cb_period_zentrade);
    ccb_period_zentrade = new CustomCombo(cb_period_zentrade);
    ccb_period_zentrade.add("2", "2", 0);
    ccb_period_zentrade.add("6", "6", 1);
    ccb_period_zentrade.add("12", "12", 2);
    ccb_period_zentrade.add("24", "24", 3);
    ccb_period_zentrade.selectValue("12");
    
    // Checkbox only: no date fields or period combo are created for this row, and its state is
    // switched only through setCheckControleDome.
    btn_onchannel = new Button(composite, SWT.CHECK);
    btn_onchannel.setText("온채널");
    btn_onchannel.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_onchannel.setSelection(true);
    btn_onchannel.setBounds(21, 243, 73, 16);

    
    // Row at y=263, placed after the checkbox-only row; its period also defaults to 12.
    btn_domechanggo = new Button(composite, SWT.CHECK);
    btn_domechanggo.setText("도매창고");
    btn_domechanggo.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_domechanggo.setSelection(true);
    btn_domechanggo.setBounds(21, 263, 83, 16);

    
    
    GridData gd_txt_start_domechanggo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_domechanggo.widthHint = 80;
    txt_start_domechanggo = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_domechanggo.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_domechanggo.setBounds(107, 263, 73, 16);
    txt_start_domechanggo.setEnabled(false);
    txt_start_domechanggo.setLayoutData(gd_txt_start_domechanggo);
    
    txt_start_domechanggo.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_domechanggo);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_domechanggo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_domechanggo.widthHint = 80;
    txt_end_domechanggo = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_domechanggo.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_domechanggo.setBounds(181, 263, 73, 16);
    txt_end_domechanggo.setEnabled(false);
    txt_end_domechanggo.setLayoutData(gd_txt_end_domechanggo);
    
    txt_end_domechanggo.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_domechanggo);
	    	calander.open();
		}}		
    );
    
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_domechanggo.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_domechanggo.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_domechanggo = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_domechanggo.widthHint = 80;
    cb_period_domechanggo = new Combo(composite, SWT.NONE);
    cb_period_domechanggo.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_domechanggo.setBounds(257, 261, 37, 21);
    cb_period_domechanggo.setEnabled(false);
    cb_period_domechanggo.setLayoutData(gd_cb_period_domechanggo);
    ccb_period_domechanggo = new CustomCombo(cb_period_domechanggo);
    ccb_period_domechanggo.add("2", "2", 0);
    ccb_period_domechanggo.add("6", "6", 1);
    ccb_period_domechanggo.add("12", "12", 2);
    ccb_period_domechanggo.add("24", "24", 3);
    ccb_period_domechanggo.selectValue("12");
    

    
    // Remaining rows from here to the separator follow the same layout at y=283, 303, 323 and 343,
    // each with a default period of 6.
    btn_domemart= new Button(composite, SWT.CHECK);
    btn_domemart.setText("도매마트");
    btn_domemart.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_domemart.setSelection(true);
    btn_domemart.setBounds(21, 283, 83, 16);

    
    
    GridData gd_txt_start_domemart = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_domemart.widthHint = 80;
    txt_start_domemart = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_domemart.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_domemart.setBounds(107, 283, 73, 16);
    txt_start_domemart.setEnabled(false);
    txt_start_domemart.setLayoutData(gd_txt_start_domemart);
    
    txt_start_domemart.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_domemart);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_domemart = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_domemart.widthHint = 80;
    txt_end_domemart = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_domemart.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_domemart.setBounds(181, 283, 73, 16);
    txt_end_domemart.setEnabled(false);
    txt_end_domemart.setLayoutData(gd_txt_end_domemart);
    
    txt_end_domemart.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_domemart);
	    	calander.open();
		}}		
    );
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_domemart.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_domemart.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_domemart = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_domemart.widthHint = 80;
    cb_period_domemart = new Combo(composite, SWT.NONE);
    cb_period_domemart.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_domemart.setBounds(257, 281, 37, 21);
    cb_period_domemart.setEnabled(false);
    cb_period_domemart.setLayoutData(gd_cb_period_domemart);
    ccb_period_domemart = new CustomCombo(cb_period_domemart);
    ccb_period_domemart.add("2", "2", 0);
    ccb_period_domemart.add("6", "6", 1);
    ccb_period_domemart.add("12", "12", 2);
    ccb_period_domemart.add("24", "24", 3);
    ccb_period_domemart.selectValue("6");
    

    
    btn_roomnoffice= new Button(composite, SWT.CHECK);
    btn_roomnoffice.setText("룸앤오피스");
    btn_roomnoffice.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_roomnoffice.setSelection(true);
    btn_roomnoffice.setBounds(21, 303, 83, 16);

    
    
    GridData gd_txt_start_roomnoffice = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_roomnoffice.widthHint = 80;
    txt_start_roomnoffice = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_roomnoffice.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_roomnoffice.setBounds(107, 303, 73, 16);
    txt_start_roomnoffice.setEnabled(false);
    txt_start_roomnoffice.setLayoutData(gd_txt_start_roomnoffice);
    
    txt_start_roomnoffice.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_roomnoffice);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_roomnoffice = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_roomnoffice.widthHint = 80;
    txt_end_roomnoffice = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_roomnoffice.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_roomnoffice.setBounds(181, 303, 73, 16);
    txt_end_roomnoffice.setEnabled(false);
    txt_end_roomnoffice.setLayoutData(gd_txt_end_roomnoffice);
    
    txt_end_roomnoffice.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_roomnoffice);
	    	calander.open();
		}}		
    );
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_roomnoffice.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_roomnoffice.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_roomnoffice = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_roomnoffice.widthHint = 80;
    cb_period_roomnoffice = new Combo(composite, SWT.NONE);
    cb_period_roomnoffice.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_roomnoffice.setBounds(257, 301, 37, 21);
    cb_period_roomnoffice.setEnabled(false);
    cb_period_roomnoffice.setLayoutData(gd_cb_period_roomnoffice);
    ccb_period_roomnoffice = new CustomCombo(cb_period_roomnoffice);
    ccb_period_roomnoffice.add("2", "2", 0);
    ccb_period_roomnoffice.add("6", "6", 1);
    ccb_period_roomnoffice.add("12", "12", 2);
    ccb_period_roomnoffice.add("24", "24", 3);
    ccb_period_roomnoffice.selectValue("6");
    
    
    btn_onme= new Button(composite, SWT.CHECK);
    btn_onme.setText("온미");
    btn_onme.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_onme.setSelection(true);
    btn_onme.setBounds(21, 323, 83, 16);

    
    
    GridData gd_txt_start_onme = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_onme.widthHint = 80;
    txt_start_onme = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_onme.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_onme.setBounds(107, 323, 73, 16);
    txt_start_onme.setEnabled(false);
    txt_start_onme.setLayoutData(gd_txt_start_onme);
    
    txt_start_onme.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_onme);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_onme = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_onme.widthHint = 80;
    txt_end_onme = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_onme.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_onme.setBounds(181, 323, 73, 16);
    txt_end_onme.setEnabled(false);
    txt_end_onme.setLayoutData(gd_txt_end_onme);
    
    txt_end_onme.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_onme);
	    	calander.open();
		}}		
    );
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_onme.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_onme.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_onme = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_onme.widthHint = 80;
    cb_period_onme = new Combo(composite, SWT.NONE);
    cb_period_onme.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_onme.setBounds(257, 321, 37, 21);
    cb_period_onme.setEnabled(false);
    cb_period_onme.setLayoutData(gd_cb_period_onme);
    ccb_period_onme = new CustomCombo(cb_period_onme);
    ccb_period_onme.add("2", "2", 0);
    ccb_period_onme.add("6", "6", 1);
    ccb_period_onme.add("12", "12", 2);
    ccb_period_onme.add("24", "24", 3);
    ccb_period_onme.selectValue("6");
    
    btn_cbw= new Button(composite, SWT.CHECK);
    btn_cbw.setText("청백원");
    btn_cbw.setEnabled(false);    //전부 체크 상태로 고정!!!
    btn_cbw.setSelection(true);
    btn_cbw.setBounds(21, 343, 83, 16);
    
    
    GridData gd_txt_start_cbw = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_start_cbw.widthHint = 80;
    txt_start_cbw = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_start_cbw.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_start_cbw.setBounds(107, 343, 73, 16);
    txt_start_cbw.setEnabled(false);
    txt_start_cbw.setLayoutData(gd_txt_start_cbw);
    
    txt_start_cbw.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_start_cbw);
	    	calander.open();
		}}		
    );
    
    
    GridData gd_txt_end_cbw = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_txt_end_cbw.widthHint = 80;
    txt_end_cbw = new Text(composite, SWT.BORDER | SWT.CENTER);
    txt_end_cbw.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    txt_end_cbw.setBounds(181, 343, 73, 16);
    txt_end_cbw.setEnabled(false);
    txt_end_cbw.setLayoutData(gd_txt_end_cbw);
    
    txt_end_cbw.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseUp(MouseEvent e) {
	    	CommonCal calander = new CommonCal(txt_end_cbw);
	    	calander.open();
		}}		
    );
    cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    txt_start_cbw.setText(format1.format(cal.getTime()));
    cal.setTime(today);
    txt_end_cbw.setText(format1.format(cal.getTime()));
    
    GridData gd_cb_period_cbw = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
    gd_cb_period_cbw.widthHint = 80;
    cb_period_cbw = new Combo(composite, SWT.NONE);
    cb_period_cbw.setFont(SWTResourceManager.getFont("맑은 고딕", 8, SWT.NORMAL));
    cb_period_cbw.setBounds(257, 341, 37, 21);
    cb_period_cbw.setEnabled(false);
    cb_period_cbw.setLayoutData(gd_cb_period_cbw);
    ccb_period_cbw = new CustomCombo(cb_period_cbw);
    ccb_period_cbw.add("2", "2", 0);
    ccb_period_cbw.add("6", "6", 1);
    ccb_period_cbw.add("12", "12", 2);
    ccb_period_cbw.add("24", "24", 3);
    ccb_period_cbw.selectValue("6");
    
//============================================================================
    // 구분선
	Label label = new Label(composite, SWT.SEPARATOR | SWT.VERTICAL);
	// Vertical line at x=340 that divides the mall rows from the sync options and tree on the
	// right.
	label.setBounds(340, 0, 12, 630); // 라인의 치수
 
    
//============================================================================
    
    chk_onlysync = new Button(composite, SWT.CHECK);
    // Selecting this box clears chk_sync, so it cannot be turned on without turning the other
    // option off.
    chk_onlysync.setText("동기화1 : OnlySync");
    chk_onlysync.setEnabled(false);
    chk_onlysync.setBounds(517, 10, 119, 16);
    chk_onlysync.addSelectionListener(new SelectionAdapter() {
    	@Override public void widgetSelected(SelectionEvent e) {
    		chk_sync.setSelection(false);
    	}
    });
    
    chk_sync = new Button(composite, SWT.CHECK);
    chk_sync.setText("동기화2 -> 삭제");
    chk_sync.setEnabled(false);
    chk_sync.setBounds(660, 10, 119, 16);
    chk_sync.setSelection(true);
    
      // Fixed-size holder for the tree, offset to start just right of the separator and below the
      // sync checkboxes.
      composite_1 = new Composite(composite, SWT.NONE);
      composite_1.setBounds(352, 32, 501, 598);


    // tree 설정
    
      tree = new Tree(composite_1, SWT.BORDER | SWT.CHECK | SWT.MULTI | SWT.FULL_SELECTION);
      tree.setLinesVisible(true);
	  tree.setHeaderVisible(true);
	  tree.setHeaderForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
	  tree.setHeaderBackground(SWTResourceManager.getColor(68, 80, 94));
	  tree.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
	  tree.setBounds(10, 10, 481, 578);
	  
	  // 헤더치수
      column1 = new TreeColumn(tree, SWT.CENTER);
	  column1.setWidth(166);
	  column1.setText("쇼핑몰");
	
	  column2 = new TreeColumn(tree, SWT.LEFT);
	  column2.setWidth(194);
	  column2.setText("사이트/ID");
	
	  column3 = new TreeColumn(tree, SWT.LEFT);
	  column3.setWidth(100);
	  column3.setText("별칭");
	


      // Hidden columns follow; their zero width keeps stored values out of view while the texts
      // stay on the items.
      column5 = new TreeColumn(tree, SWT.CENTER);
	  column5.setWidth(0);
	  column5.setText("apikey");	// api사용 key 
	
	  column6 = new TreeColumn(tree, SWT.CENTER);
	  column6.setWidth(0);
	  column6.setText("shopcd");	// 쇼핑몰 코드
   
	  column7 = new TreeColumn(tree, SWT.CENTER);
	  column7.setWidth(0);
	  column7.setText("passwd");	// 비밀번호 사용시 
	
	  column8 = new TreeColumn(tree, SWT.CENTER);
	  column8.setWidth(0);
	  column8.setText("authkey1");	// 인증키1
	
	  column9 = new TreeColumn(tree, SWT.CENTER);
	  column9.setWidth(0);
	  column9.setText("authkey2");	// 인증키2	 
	
	//================================================================
	  column10 = new TreeColumn(tree, SWT.CENTER);
	  column10.setWidth(0);
	  column10.setText("VENDORID");	// 작체적인 판매사 키값
	
	  column11 = new TreeColumn(tree, SWT.CENTER);
	  column11.setWidth(0);
	  column11.setText("SHOPSEQ");	// 쇼핑몰 키값

	  column12 = new TreeColumn(tree, SWT.CENTER);
	  column12.setWidth(0);
	  column12.setText("SUPPSTDITEM");

	  column13 = new TreeColumn(tree, SWT.CENTER);
	  column13.setWidth(0);
	  column13.setText("SUPPSTDRATI");

	  column14 = new TreeColumn(tree, SWT.CENTER);
	  column14.setWidth(0);
	  column14.setText("EDITAUTHKEY1");
 
	  column15 = new TreeColumn(tree, SWT.CENTER);
	  column15.setWidth(0);
	  column15.setText("EDITAPIKEY");
	
	  
	  column16 = new TreeColumn(tree, SWT.CENTER);
	  column16.setWidth(-50);
	  column16.setText("Y");

	
	  
	  
//===========================================================================================

	  setMenuTree();
      // Only checkbox toggles (detail SWT.CHECK) are handled; plain row selection is ignored. The
      // toggled item's new state is copied down to all of its descendants.
      tree.addListener(SWT.Selection, new Listener() {
          public void handleEvent(Event event) {
            if (event.detail == SWT.CHECK) {
              TreeItem item = (TreeItem) event.item;
              boolean checked = item.getChecked();
              checkItems(item, checked);
            }
          }
        });

      
      // The container, not the inner composite, is returned so the inherited dialog code can lay
      // it out in the parent.
      return container;
  }

    
    
	/**
	 * Fills the tree in three levels. It adds a root first, then for each code from
	 * MallCode.getTradeShopList(), in that list's order, a shop node named after the first
	 * matching account, with one leaf per account sorted by SHOPPINGID. Finally it checks every
	 * node and expands only the root, so all accounts start out selected.
	 */
	public void setMenuTree() {

		// The root is created before the try block, so it exists even if loading fails;
		// getSelectItemList relies on it being the first top-level item.
		TreeItem main = new TreeItem(tree, SWT.NONE);
		main.setText(new String[] { "전체", "", "", "", "", "" });
		
		try {
			
			// One DAO call returns every account; the loop below splits it by shop code in memory
			// instead of querying per code.
			List<ShoppingmallDTO> shopDetails = ShoppingmallDAO.get().selectTradingShoppingMallAllData();
			List<ShoppingmallDTO> shopInfos ; 

			for (String shopCode : MallCode.getTradeShopList()) { // shopcd 리스트 -> MallCode 에서 추출
				// Accounts whose code is not in the trade-shop list are dropped here. A null
				// SHOPCD or SHOPPINGID on a row throws, ending the fill in the catch block with
				// the tree only partly built.
				shopInfos = shopDetails.stream().filter(p -> p.getSHOPCD().equals(shopCode)).sorted(Comparator.comparing(ShoppingmallDTO::getSHOPPINGID)).collect(Collectors.toList());
				// Codes with no accounts get no node, so every shop node created below has at
				// least one leaf.
				if (shopInfos == null || shopInfos.size() == 0)
					continue;
				TreeItem item = new TreeItem(main, SWT.NONE);

				// The shop node shows only its name; all other cells stay blank because nothing is
				// read from this level.
				item.setText(new String[] { shopInfos.get(0).getSHOPNM(), "", "", "", "","","" ,"" ,"","","","","","" });

				for (ShoppingmallDTO info : shopInfos) {
					TreeItem subItem = new TreeItem(item, SWT.NONE);
					// This order is what getSelectItemList reads back: 0 name, 1 ID, 2 nickname, 3
					// shop code, 4 SHOPSEQ as text, 5 password, 6 API key, 7 and 8 auth keys, 9
					// vendor ID, 10 and 11 SUPPSTDITEM and SUPPSTDRATI, 12 EDITAUTHKEY1 and 13
					// EDITAPIKEY; changing one side without the other shifts every value.
					subItem.setText(new String[] { info.getSHOPNM(), info.getSHOPPINGID(), info.getNICKNM1(),  info.getSHOPCD(),
							String.valueOf(info.getSHOPSEQ()), info.getPASSWORD(), info.getAPIKEY(), info.getAUTHKEY1(),
							info.getAUTHKEY2(), info.getVENDORID(), info.getSUPPSTDITEM(), info.getSUPPSTDRATI(), info.getEDITAUTHKEY1(), info.getEDITAPIKEY() });
				}
			}

			// The state is set inside the innermost loop, so a node changes only if it has a leaf
			// below it. Every shop node has a leaf, so all are covered; with no shop nodes at all,
			// the root stays unchecked and collapsed.
			for (TreeItem group : tree.getItems()) {
				for (TreeItem shop : group.getItems()) {
					for (TreeItem leaf : shop.getItems()) {

						group.setExpanded(true);
						group.setChecked(true);
						shop.setExpanded(false);
						shop.setChecked(true);
						leaf.setExpanded(false);
						leaf.setChecked(true);
					}
				}
				 
			}

		} catch (Exception e) {

			// A failure only prints the stack trace; the dialog still opens with whatever items
			// were created before it.
			e.printStackTrace();

		}
	}

	/**
	 * Recursively sets one check state on an item and all its descendants, depth first; parents
	 * are not updated, so unchecking one leaf leaves its shop node and the root checked.
	 */
	public void checkItems(TreeItem item, boolean checked) {
		// Clearing the grayed flag keeps a partially-marked look from surviving a full check or
		// uncheck.
		item.setGrayed(false);
		item.setChecked(checked);
		TreeItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++) {
			checkItems(items[i], checked);
		}
	}
	
    
    // 도매몰 전체수신 여부에 따라 도매몰 체크박스 상태 전환
    private void setCheckControleDome() {

    	// Master on: every mall box is disabled and forced selected, so okPressed builds work
    	// items for all rows that have date controls. Master off: every box is enabled and
    	// cleared, so nothing is sent until the user ticks rows again.
    	if(chk_dometot.getSelection()) {
        	btn_ownerclan.setEnabled(false);
            btn_domechanggo.setEnabled(false);
            btn_domesin.setEnabled(false);
            btn_funn.setEnabled(false);
            btn_tobizon.setEnabled(false);
            btn_domeggook.setEnabled(false);
            btn_hubseller.setEnabled(false);
            btn_wtrading.setEnabled(false);
            btn_3mro.setEnabled(false);

            btn_zentrade.setEnabled(false);
            btn_onchannel.setEnabled(false);
            btn_domemart.setEnabled(false);
            btn_roomnoffice.setEnabled(false);
            btn_onme.setEnabled(false);
            btn_cbw.setEnabled(false);
            
        	btn_ownerclan.setSelection(true);
            btn_domechanggo.setSelection(true);
            btn_domesin.setSelection(true);
            btn_funn.setSelection(true);
            btn_tobizon.setSelection(true);
            btn_domeggook.setSelection(true);
            btn_hubseller.setSelection(true);
            btn_wtrading.setSelection(true);
            btn_3mro.setSelection(true);
            
            btn_zentrade.setSelection(true);
            btn_onchannel.setSelection(true);
            btn_domemart.setSelection(true);
            btn_roomnoffice.setSelection(true);
            btn_onme.setSelection(true);
            btn_cbw.setSelection(true);
            
    	}else {
        	btn_ownerclan.setEnabled(true);
            btn_domechanggo.setEnabled(true);
            btn_domesin.setEnabled(true);
            btn_funn.setEnabled(true);
            btn_tobizon.setEnabled(true);
            btn_domeggook.setEnabled(true);
            btn_hubseller.setEnabled(true);
            btn_wtrading.setEnabled(true);
            btn_3mro.setEnabled(true);
            
            btn_zentrade.setEnabled(true);
            btn_onchannel.setEnabled(true);
            btn_domemart.setEnabled(true);
            btn_roomnoffice.setEnabled(true);
            btn_onme.setEnabled(true);
            btn_cbw.setEnabled(true);
            
        	btn_ownerclan.setSelection(false);
            btn_domechanggo.setSelection(false);
            btn_domesin.setSelection(false);
            btn_funn.setSelection(false);
            btn_tobizon.setSelection(false);
            btn_domeggook.setSelection(false);
            btn_hubseller.setSelection(false);
            btn_wtrading.setSelection(false);
            btn_3mro.setSelection(false);
            
            btn_zentrade.setSelection(false);
            btn_onchannel.setSelection(false);
            btn_domemart.setSelection(false);
            btn_roomnoffice.setSelection(false);
            btn_onme.setSelection(false);
            btn_cbw.setSelection(false);
    	}
    }

    //--------------------------------------------------------------------------------------------------
    //---- 도매몰 수신 설정 및 쇼핑몰 정보 설정 부분----------------------------------------------------------
    //--------------------------------------------------------------------------------------------------    
    @Override
    protected void okPressed() {


		// Session end dates are expected in yyyy-MM-dd HH:mm:ss; a value in any other shape fails
		// to parse.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date enduse = null;
		Date y_enduse = null;
		try {
			// y_enduse is parsed first. If it fails to parse, the exception skips the enduse parse
			// as well, both dates stay null, and the check below then shows the information
			// dialog.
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

		// A fresh instant, separate from the field of the same name, is used so the validity check
		// compares against the moment OK is pressed.
		Date today = new Date();

		String y_pricetype = YDMASessonUtil.getUserInfo().getY_pricetype();
		String pricetype = YDMASessonUtil.getUserInfo().getPricetype();

		// Work continues if either pair is valid: enduse in the future with pricetype 2, 4 or 6,
		// or y_enduse in the future with y_pricetype 1, 2 or 3. For example, pricetype "4" with
		// enduse tomorrow passes even if both y_ values are null. The null checks come first, so
		// the isPriceType helpers never see null.
		if (!(enduse != null && pricetype != null && today.before(enduse) && isPriceType(pricetype))
				&& !(y_enduse != null && y_pricetype != null && today.before(y_enduse) && isYPriceType(y_pricetype))) {
			// Returning without super.okPressed leaves this dialog open after the information
			// dialog closes.
			YellimFreeInfomationDialog();
			return;
		}
    	
	      // domeComboList collects the checked rows as typed in the dialog; domeParams receives
	      // copies of those that match a DomemallDAO row, with that row attached.
	      List<ComboItem> domeParams = new ArrayList<>();
	      List<ComboItem> domeComboList = new ArrayList<>();
	      

	      // Mall data loaded here decides which checked rows survive; it is fetched outside the
	      // try block below, so a failure here propagates out of okPressed.
	      List<DomemallDTO> domeInfos = DomemallDAO.get().selectDomemallQuickInfo();

	      
	      // Each checked row becomes a ComboItem carrying a fixed shop-code string, its two date
	      // texts and its period; that code must equal a DomemallDTO SHOPCD for the item to reach
	      // the queue.
	      if(btn_ownerclan.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0120");
	          item.setSTART_DATE(txt_start_ownerclan.getText());
	          item.setEND_DATE(txt_end_ownerclan.getText());
	          item.setPERIOD(ccb_period_ownerclan.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_domechanggo.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0203");
	          item.setSTART_DATE(txt_start_domechanggo.getText());
	          item.setEND_DATE(txt_end_domechanggo.getText());
	          item.setPERIOD(ccb_period_domechanggo.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_domesin.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0283");
	          item.setSTART_DATE(txt_start_domesin.getText());
	          item.setEND_DATE(txt_end_domesin.getText());
	          item.setPERIOD(ccb_period_domesin.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_funn.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0286");
	          item.setSTART_DATE(txt_start_funn.getText());
	          item.setEND_DATE(txt_end_funn.getText());
	          item.setPERIOD(ccb_period_funn.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_tobizon.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0316");
	          item.setSTART_DATE(txt_start_tobizon.getText());
	          item.setEND_DATE(txt_end_tobizon.getText());
	          item.setPERIOD(ccb_period_tobizon.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_domeggook.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0319");
	          item.setSTART_DATE(txt_start_domeggook.getText());
	          item.setEND_DATE(txt_end_domeggook.getText());
	          item.setPERIOD(ccb_period_domeggook.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_hubseller.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop5001");
	          item.setSTART_DATE(txt_start_hubseller.getText());
	          item.setEND_DATE(txt_end_hubseller.getText());
	          item.setPERIOD(ccb_period_hubseller.getSelectionValue());
	          domeComboList.add(item);
	      } 
	      if(btn_wtrading.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9992");
	          item.setSTART_DATE(txt_start_wtrading.getText());
	          item.setEND_DATE(txt_end_wtrading.getText());
	          item.setPERIOD(ccb_period_wtrading.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_3mro.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9994");
	          item.setSTART_DATE(txt_start_3mro.getText());
	          item.setEND_DATE(txt_end_3mro.getText());
	          item.setPERIOD(ccb_period_3mro.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_zentrade.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9995");
	          item.setSTART_DATE(txt_start_zentrade.getText());
	          item.setEND_DATE(txt_end_zentrade.getText());
	          item.setPERIOD(ccb_period_zentrade.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_domemart.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9985");
	          item.setSTART_DATE(txt_start_domemart.getText());
	          item.setEND_DATE(txt_end_domemart.getText());
	          item.setPERIOD(ccb_period_domemart.getSelectionValue());
	          domeComboList.add(item);
	      }	
	      if(btn_roomnoffice.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9986");
	          item.setSTART_DATE(txt_start_roomnoffice.getText());
	          item.setEND_DATE(txt_end_roomnoffice.getText());
	          item.setPERIOD(ccb_period_roomnoffice.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_onme.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop9987");
	          item.setSTART_DATE(txt_start_onme.getText());
	          item.setEND_DATE(txt_end_onme.getText());
	          item.setPERIOD(ccb_period_onme.getSelectionValue());
	          domeComboList.add(item);
	      }
	      if(btn_cbw.getSelection()) {
	          ComboItem item = new ComboItem();
	          item.setCode("shop0000");
	          item.setSTART_DATE(txt_start_cbw.getText());
	          item.setEND_DATE(txt_end_cbw.getText());
	          item.setPERIOD(ccb_period_cbw.getSelectionValue());
	          domeComboList.add(item);
	      }
	      
	      // The output follows the DAO list's order, not the row order above. Checked rows without
	      // a matching DAO record are dropped, and DAO records for unchecked rows produce nothing.
	      for(DomemallDTO domeInfo : domeInfos) {
	    	  
	    	  // Calls getSHOPCD() on the DAO row, so a null shop code there throws; the first
	    	  // matching item wins, which matters only if two rows carried the same code.
	    	  ComboItem findItem = domeComboList.stream().filter(p->domeInfo.getSHOPCD().equals(p.getCode())).findFirst().orElse(null);
	    	  
	    	  if(findItem != null) {   	  
		          ComboItem item = new ComboItem();
		          item.setCode(findItem.getCode());
		          item.setSTART_DATE(findItem.getSTART_DATE());
		          item.setEND_DATE(findItem.getEND_DATE());
		          item.setPERIOD(findItem.getPERIOD());
		          // The matched DomemallDTO travels with the item, so the worker has the mall's
		          // stored details alongside the user's dates and period.
		          item.setDOMEINFO(domeInfo);
		          domeParams.add(item);   
	    	  }    	  
	      }      
	      
	      
		  Map<String,Map<Integer,List<ShoppingmallDTO>>> mapList;
		  
		  try {
		      // The tree is read before anything is queued, so a failure here, such as a
		      // non-numeric SHOPSEQ, reaches the catch block with neither queue touched.
		      mapList = getSelectItemList();
			  if(domeParams.size() > 0) {
				  
		          // Items are queued one at a time; the worker is started only if it is not
		          // already alive, so a running worker picks up the new items from the shared
		          // queue.
		          for(ComboItem param : domeParams) {
		              DomeWorkDataQueue.get().add(param);
		          }
		          if(!DomeWorkBackground.get().isAlive()) {
		        	  DomeWorkBackground.get().start();
		          }
			  }
	    	  // Empty when no account leaf is checked; then no mall work is queued and the dialog
	    	  // still closes.
	    	  if(mapList.size() > 0) {
	    		  // Copying into a TreeMap orders the outer map by shop code; the inner maps keyed
	    		  // by SHOPSEQ keep the grouping collector's order.
	    		  Map<String,Map<Integer,List<ShoppingmallDTO>>> treeMap = new TreeMap<>();
	    		  treeMap.putAll(mapList);
				  MallWorkDataQueue.get().add(treeMap);
				  if(!MallWorkBackground.get().isAlive()) {
		        	  MallWorkBackground.get().start();
		          }
	    	  }    	  
 
		  }catch(Exception e) {
			  return;
		  }    
		  // The dialog closes only after both hand-offs have succeeded or were skipped as empty.
		  super.okPressed();
    }
    
    
    /**
     * Rebuilds a ShoppingmallDTO from every checked leaf and groups the DTOs by shop code, then by
     * SHOPSEQ. Two checked accounts of code X with SHOPSEQ 3 and 5 give {X: {3: [first], 5:
     * [second]}}. Throws if the tree is empty or a SHOPSEQ cell is not a number.
     */
    public Map<String,Map<Integer,List<ShoppingmallDTO>>> getSelectItemList() throws Exception{
    	List<ShoppingmallDTO> list = new ArrayList<>();
        // Index 0 is the root added first by setMenuTree; only its grandchildren, the account
        // leaves, are examined.
        TreeItem root = tree.getItems()[0];
          for (TreeItem sub : root.getItems()) {
            for (TreeItem ssub : sub.getItems()) {
                // Only the leaf's own check state counts. Unchecking a shop node reaches these
                // leaves only through checkItems, and a checked shop node with unchecked leaves
                // contributes nothing.
                if (ssub.getChecked()) {
                    ShoppingmallDTO dto = new ShoppingmallDTO();
                	dto.setSHOPNM(ssub.getText());
                    dto.setSHOPPINGID(ssub.getText(1));
                    dto.setNICKNM1(ssub.getText(2));
                    dto.setSHOPCD(ssub.getText(3));
                    // SHOPSEQ was stored as text by String.valueOf in setMenuTree; an empty or
                    // non-numeric cell throws NumberFormatException, which okPressed catches.
                    dto.setSHOPSEQ(Integer.parseInt(ssub.getText(4)));
                    dto.setPASSWORD(ssub.getText(5));
                    dto.setAPIKEY(ssub.getText(6));
                    dto.setAUTHKEY1(ssub.getText(7));
                    dto.setAUTHKEY2(ssub.getText(8));
                    dto.setVENDORID(ssub.getText(9));
                    dto.setSUPPSTDITEM(ssub.getText(10));
                    dto.setSUPPSTDRATI(ssub.getText(11));
                    dto.setEDITAUTHKEY1(ssub.getText(12));
                    dto.setEDITAPIKEY(ssub.getText(13));
                    list.add(dto);
                }
             }  
        }
        
          // A null SHOPCD would make groupingBy throw; leaves created by setMenuTree carry the
          // text of getSHOPCD(), which passed the equals filter there and so is not null.
          return list.stream().collect(Collectors.groupingBy(ShoppingmallDTO::getSHOPCD,Collectors.groupingBy(ShoppingmallDTO::getSHOPSEQ)));
    }
    
    
    /**
     * Cancelling closes the dialog and then ends the whole Java process with status 0, so any code
     * after the dialog's open call does not run.
     */
    @Override
    protected void cancelPressed() {
        super.cancelPressed();
        System.exit(0);
    }
    
    /**
     * Neither button is made the default, so pressing Enter does not trigger OK by default-button
     * handling.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, OK, "확인", false);
        createButton(parent, CANCEL, "취소", false);
    }
    
    /**
     * The title is set before the inherited configureShell runs.
     */
    @Override
    protected void configureShell(Shell newShell) {
        newShell.setText("Excution Backgroud JOB");
        super.configureShell(newShell);
    }
    
    /**
     * Fixed starting size chosen to fit the absolutely positioned content, which spans to about
     * x=853 and y=630 inside the dialog area.
     */
    @Override
    protected Point getInitialSize() {
    	return new Point(877, 748);
    }    
    /**
     * Accepted values for the pricetype paired with enduse; exact string match, so " 2" or "02"
     * are rejected. Must not be called with null, because equals is invoked on the argument.
     */
    private boolean isPriceType(String priceType) {

		if (priceType.equals("2") || priceType.equals("4") || priceType.equals("6")) {
			return true;
		}

		return false;
	}
	
	/**
	 * Accepted values for y_pricetype, paired with y_enduse; the same exact-match and non-null
	 * rules apply as for isPriceType.
	 */
	private boolean isYPriceType(String priceType) {

		if (priceType.equals("1") || priceType.equals("2") || priceType.equals("3")) {
			return true;
		}

		return false;
	}
	
	/**
	 * Opens the information dialog over this shell; okPressed returns right after this call, so
	 * the selection dialog stays open afterwards.
	 */
	protected void YellimFreeInfomationDialog() {
		YellimFreeInfomationDialog d = new YellimFreeInfomationDialog(getShell());
		d.open();
	}	
}
