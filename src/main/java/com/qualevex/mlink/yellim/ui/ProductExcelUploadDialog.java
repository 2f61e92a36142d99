/*
 * Shows a dialog where the user picks an Excel file, then reads its rows, maps them to ProductDTO
 * objects and writes each one to the product-info and product-in tables. createDialogArea builds
 * the notices, a path field with a file-chooser button and two form radios. The chooser stores the
 * chosen path in filePath, which okPressed later passes to the Excel manager. okPressed handles
 * each row by shop code: two codes follow an insert/update/delete decision, and every other row
 * goes through ProductInfoSetting and then a product-in insert or update. A running success count,
 * threaded through ProductInfoSetting's return value, picks the closing message.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.controls.LoadingBar;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.data.excel.MyDataManagerFactory;
import com.qualevex.mlink.yellim.data.excel.MyExcelManager;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.shop.common.IShopFunnShopDataListener;
import com.qualevex.mlink.yellim.shop.common.IShopProgress;
import com.qualevex.mlink.yellim.shop.dao.ShopProductDao;
import com.qualevex.mlink.yellim.util.ProductExcelUploadUtil;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class ProductExcelUploadDialog extends CommandDialog {
	/**
	 * Used as the shell text and as the title of every message box the dialog opens.
	 */
	public static String TITLE = "엑셀 업로드";
	ProductOperatingDialog parent;
	/**
	 * Turns the raw sheet rows into ProductDTOs in okPressed.
	 */
	private ProductExcelUploadUtil _util;
	
	private Button btn_esellers;
	private Button btn_mlink;
	private Text txt_filePath;
	
	IShopFunnShopDataListener IDataFunnBind;
	/**
	 * Set by btn_search_selectionEvent and read by okPressed when it builds the Excel manager.
	 */
	private String filePath;
	
	public ProductExcelUploadDialog(Shell parentShell, ProductOperatingDialog parent) {
		super(parentShell);
		setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.RESIZE);
		this.parent = parent;
		this._util = new ProductExcelUploadUtil();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		container.setLayout(new GridLayout(1, false));
		
		Composite composite_header = new Composite(container, SWT.NONE);
		composite_header.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		composite_header.setLayout(new GridLayout(1, false));
		
		// The three red notices only inform the user about form requirements; nothing in the
		// upload reads them.
		Label lb_notice1 = new Label(composite_header, SWT.NONE);
		lb_notice1.setFont(SWTResourceManager.getFont("맑은고딕", 11, SWT.BOLD));
		lb_notice1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		lb_notice1.setText("※ 이셀러스 양식 업로드 시 오너클랜은 해당 엑셀 양식 머리말 맨 끝부분에 \n    '배송비'를 추가해 주시기 바랍니다.");
		Label lb_notice2 = new Label(composite_header, SWT.NONE);
		lb_notice2.setFont(SWTResourceManager.getFont("맑은고딕", 11, SWT.BOLD));
		lb_notice2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		lb_notice2.setText("※ 배송비, 반품 배송비를 입력하지 않을 시 금액은 0원으로 자동 입력됩니다.");
		Label lb_notice3 = new Label(composite_header, SWT.NONE);
		lb_notice3.setFont(SWTResourceManager.getFont("맑은고딕", 11, SWT.BOLD));
		lb_notice3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		lb_notice3.setText("※ 이셀러스 양식 선택 시 엑셀은 .xls만 지원합니다.");
		
		Composite composite_body = new Composite(container, SWT.NONE);
		composite_body.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		GridLayout gl_composite_body = new GridLayout(2, false);
		composite_body.setLayout(gl_composite_body);
		
		txt_filePath = new Text(composite_body, SWT.BORDER);
		GridData gd_txt_filePath = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_txt_filePath.widthHint = 295;
		txt_filePath.setLayoutData(gd_txt_filePath);
		// Disabled, so the path normally arrives only through the file chooser.
		txt_filePath.setEnabled(false);
		
		Button btn_search = new Button(composite_body, SWT.NONE);
		btn_search.setText("파일찾기");
		btn_search.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/N폴더만들기.png"));
		btn_search.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				btn_search_selectionEvent();
			}
		});
		
		Composite composite_footer = new Composite(container, SWT.NONE);
		composite_footer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		composite_footer.setLayout(new GridLayout(2, false));
		
		btn_esellers = new Button(composite_footer, SWT.RADIO);
		btn_esellers.setText("이셀러스 양식");
		// Starts disabled, leaving the mlink form as the only choice the user can select at start.
		btn_esellers.setEnabled(false);
		btn_esellers.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				txt_filePath.setEnabled(true);
			}
		});
		
		btn_mlink = new Button(composite_footer, SWT.RADIO);
		btn_mlink.setText("엠링크 양식");
		// Selected by default; choosing it disables the path field again.
		btn_mlink.setSelection(true); // default = true
		btn_mlink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				txt_filePath.setEnabled(false);		
			}
		});
		
		return container;
	}
	
	private void btn_search_selectionEvent() {
		//  excel open
		FileDialog fileDialog = MyDataManagerFactory.createExcelFileSelectionDialog();
		filePath = fileDialog.open();
		// A cancelled chooser returns null, so the earlier path and text are kept.
		if (filePath == null) return;
		txt_filePath.setText(filePath);
	}
	
	@Override
	protected void okPressed() {
		// Try-with-resources closes the loading bar on every exit, including the early return and
		// any exception.
		try(IShopProgress load = new LoadingBar(getShell())) {
			MyExcelManager excelMgr = MyDataManagerFactory.createExcelManager(filePath);
			excelMgr.loadData(); // file open
			List<List<String>> contents = excelMgr.getSheetUploadContents(0, 1);
			
			//  DB Update, Insert 
			List<ProductDTO> productDtos = _util.getProductUploadMapping(contents);
			// Counts only product-info writes whose DAO call reported exactly one affected row;
			// product-in writes are not counted.
			int insertRowNum = 0;
			
			// Returns without closing the dialog, so the user can pick another file.
			if (productDtos==null || productDtos.isEmpty()) {
				MessageDialog.openInformation(getShell(), TITLE, "업로드 할 내용이 없습니다. 확인후에 업로드하여 주시기 바랍니다.");
				return;
			}
			
			for (ProductDTO productDto : productDtos) {
				// Without a shop product number the row only creates or updates product info and
				// gets no product-in row.
				if (productDto.getShopprodno().isEmpty()) {
					// product 양식에는 공란이지만 shop 양식에는 값이 들어올 수 있음.
					insertRowNum =  ProductInfoSetting(productDto, insertRowNum);
					continue;
				}
				
				// For these two codes the two lookups decide the action. No match by goods code
				// and none by shop number means insert (op I). No match by goods code but a match
				// by shop number means update plus option delete (op U). Both matching means
				// delete plus option delete (op D). A goods-code match alone writes no product
				// info and is not counted.
				if (productDto.getShopcd().equals("shop9982") ||
					productDto.getShopcd().equals("shop9984")) {
					
					ProductDTO productByComp = ProductDAO.get().selectProductInfo(productDto.getCompayny_goods_cd());
					ProductDTO productByAlwayzAndToss = ProductDAO.get().selectProductInfo(productDto.getShopprodno());
					String _op = "I";
					
					// insert, update, delete
					if(productByComp == null) {
						if(productByAlwayzAndToss == null) {
							// insert
							int _insert = ProductDAO.get().insertProductInfo(productDto);
							if(_insert == 1) insertRowNum += _insert;
						} else {
							// update
							_op = "U";
							
							int _update = ProductDAO.get().updateProductInfoByAlwayzAndToss(productDto);
							if(_update == 1) insertRowNum += _update;
							
							// Delete Option Data
							ShopProductDao.get().deleteOptionInfo(productByAlwayzAndToss.getPRODSEQ());
						}
					} else {
						if(productByAlwayzAndToss != null) {
							// delete
							_op = "D";
							int _delete = ProductDAO.get().deleteProductInfoByAlwayzAndToss(productDto);
							if(_delete == 1) insertRowNum += _delete;
							
							// Delete Option Data
							ShopProductDao.get().deleteOptionInfo(productByAlwayzAndToss.getPRODSEQ());
						}
					}
					
					// productIn
					ProductDTO product_find = ProductDAO.get().selectProductInfo(productDto.getCompayny_goods_cd());
					ShoppingmallDTO shopDto = new ShoppingmallDTO();
					// The shop sequence comes from the shop code together with the shop user id.
					int shopseq = ShoppingmallDAO.get().FindShopSeqByShopCDandShoppingID(productDto.getShopcd(), productDto.getSHOP_USERID());
					shopDto.setSHOPCD(productDto.getShopcd());
					shopDto.setSHOPSEQ(shopseq);
					
					ProductDTO product = ProductDAO.get().selectProductIn(shopDto, product_find.getPRODSEQ());
					productDto.setPRODSEQ(product_find.getPRODSEQ()); // ProductIn Seq
					switch (_op) {
					case "I":
						if(product==null) ProductDAO.get().insertProductIn(productDto);
						break;
					case "U":
						if(product != null) ProductDAO.get().updateProductInByAlwayzAndToss(productDto, shopseq);
						break;
					case "D":
						ProductDAO.get().updateProductInByAlwayzAndToss(
								productDto, productByAlwayzAndToss.getPRODSEQ(), shopseq);
						break;
					default:
						break;
					}
					
				}  else {
					// Every other shop code: product info is written first, so the lookup below
					// finds the master row.
					insertRowNum =  ProductInfoSetting(productDto, insertRowNum);
					
					// product in setting
					// ProductInfo 에서 마스터키로 데이터를 찾은 후 seq 번호를 가지고 Product IN 테이블에 해당 데이터가 있으면 update 없으면 insert
					// 복수의 Shop 을 통해서 복수의 Shop 으로 업로드할 시 복수의 Insert.. 1:N
					ProductDTO copy_product = ProductDAO.get().selectProductInfo(productDto.getCompayny_goods_cd());
					ShoppingmallDTO shopDto = new ShoppingmallDTO();
					int shopseq = ShoppingmallDAO.get().FindShopSeqByShopCDandShoppingID(productDto.getShopcd(), productDto.getSHOP_USERID());
					shopDto.setSHOPCD(productDto.getShopcd());
					shopDto.setSHOPSEQ(shopseq);
					
					// Looks up product-in by shop and product sequence; one product can have one
					// product-in row per shop.
					ProductDTO product = ProductDAO.get().selectProductIn(shopDto, copy_product.getPRODSEQ());
					
					//  insert, update 할 데이터 등록
					if (product==null) {
						// insert
						productDto.setPRODSEQ(copy_product.getPRODSEQ());
						ProductDAO.get().insertProductIn(productDto);
					} else {
						// update
						product.setStatus(productDto.getStatus());
						product.setGoods_keyword(productDto.getGoods_keyword());
						ProductDAO.get().updateProductInByExcelUpload(product);
					}
				}
			}
			
			// Compares successes with all mapped rows. For example, 10 rows with 8 counted gives
			// "8 done, 2 failed".
			if (insertRowNum == productDtos.size())
				MessageDialog.openInformation(getShell(), TITLE, Integer.toString(insertRowNum) + "건의 상품 업로드가 완료되었습니다.");
			else
				MessageDialog.openInformation(getShell(), TITLE, 
						Integer.toString(insertRowNum) + "건의 상품 업로드가 완료되고 \n" +
						Integer.toString(productDtos.size() - insertRowNum) + "건의 상품 업로드가 실패했습니다."
						);
			// The dialog closes with OK only after the result message has been shown.
			super.okPressed();
		} catch (Exception e) {
			// Any exception closes the dialog and shows the exception message in an error box.
			close();
			MessageDialog.openError(getShell(), TITLE, "오류가 발생하였습니다. \n" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the count passed in, raised by one when the write touched exactly one row. For
	 * example, insertRowNum 3 and an update returning 1 gives 4. A row with no product under its
	 * goods code is inserted; otherwise the stored row is updated.
	 */
	private int ProductInfoSetting(ProductDTO productDto, int insertRowNum) {
		ProductDTO copy_product = ProductDAO.get().selectProductInfo(productDto.getCompayny_goods_cd());
		if (copy_product == null) {
			int insertRowNum_temp = ProductDAO.get().insertProductInfo(productDto);
			if(insertRowNum_temp == 1) insertRowNum += insertRowNum_temp;
		} else {
			copy_product.setGoods_keyword(productDto.getGoods_keyword());
			// Status here comes from the row's itype, whereas the product-in update uses
			// getStatus.
			copy_product.setStatus(productDto.getItype()); 
			
			int insertRowNum_temp = ProductDAO.get().updateProductInfoByExcelUpload(copy_product);
			if(insertRowNum_temp == 1) insertRowNum += insertRowNum_temp;
		}
		return insertRowNum;
	}
	
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The upload button triggers okPressed; it is not the default button.
		Button ok_button = createButton(parent, IDialogConstants.OK_ID, "업로드", false);
		ok_button.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/N업로드.png"));
		
		Button cancel_button = createButton(parent, IDialogConstants.CANCEL_ID, "닫기", false);
		cancel_button.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/N취소.png"));
	}
	
	
	@Override
	protected void configureShell(Shell newShell) {
		// The title is set before the superclass finishes configuring the shell.
		newShell.setText(TITLE);
		super.configureShell(newShell);
	}
}
