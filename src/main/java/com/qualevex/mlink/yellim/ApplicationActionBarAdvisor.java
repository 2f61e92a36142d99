/*
 * Builds the workbench window's Tools menu, toolbar and status line. The framework calls
 * makeActions before the fill methods, so the quit, preferences, new-window and intro actions
 * exist when fillMenuBar and fillCoolBar place them. The toolbar has two read-only combos filled
 * from stored shopping-mall and domemall accounts. Each entry's value packs six login fields
 * joined by SEP, and the selection handler splits them back into a ShoppingmallDTO for
 * LoginHelper.login. Buttons open the local guide file or web pages, and a label shows the
 * paid-use end date picked from the session user's two plans.
 */
package com.qualevex.mlink.yellim;

import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.YDMAHttpUtil;
import com.qualevex.mlink.yellim.common.YDMAPluginUtils;
import com.qualevex.mlink.yellim.common.YDMAProperties;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.controls.ComboItem;
import com.qualevex.mlink.yellim.controls.CustomCombo;
import com.qualevex.mlink.yellim.dao.DomemallDAO;
import com.qualevex.mlink.yellim.dao.ShoppingmallDAO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.helper.LoginHelper;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	// Actions - important to allocate these only in makeActions, and then use them
	// in the fill methods. This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	private ActionFactory.IWorkbenchAction exitAction;
	private ActionFactory.IWorkbenchAction newWindowAction;
	private ActionFactory.IWorkbenchAction preferencesAction;
	private ActionFactory.IWorkbenchAction introAction;
	/** 콤보 값의 항목 구분자 (단위 구분 문자): 비밀번호나 키에 쉼표가 있어도 항목이 밀리지 않는다. */
	private static final String SEP = "\u001F";

	/* Menu heads */
	public static final String M_TOOLS = "tools"; //$NON-NLS-1$
	public static String host;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(final IWorkbenchWindow window) {

		// Creates the actions and registers them.
		// Registering is needed to ensure that key bindings work.
		// Registering also provides automatic disposal of the actions when
		// the window is closed.

		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);

		preferencesAction = ActionFactory.PREFERENCES.create(window);
		register(preferencesAction);

		newWindowAction = ActionFactory.OPEN_NEW_WINDOW.create(window);
		register(newWindowAction);

		introAction = ActionFactory.INTRO.create(window);
		register(introAction);

		// The icon is set on the instance the factory just created, so it must follow create; the
		// loaded image is used for both the Tools menu entry and the toolbar button.
		introAction.setImageDescriptor(com.qualevex.mlink.yellim.Activator.getImageDescriptor("/icons/N홈2.png"));
	}

	/**
	 * One Tools menu holds preferences first, then group markers where other contributions can
	 * insert items, and the intro action last.
	 */
	protected void fillMenuBar(IMenuManager menuBar) {

		// The ampersand makes T the keyboard mnemonic, and M_TOOLS is the id that other
		// contributions use to find this menu.
		MenuManager toolsMenu = new MenuManager("&Tools", M_TOOLS); //$NON-NLS-1$
		menuBar.add(toolsMenu);

		toolsMenu.add(preferencesAction);
		toolsMenu.add(new Separator());
		toolsMenu.add(new GroupMarker("additions"));

		toolsMenu.add(new Separator());
		toolsMenu.add(new GroupMarker("additions"));
		toolsMenu.add(new Separator());
		toolsMenu.add(introAction);
	}

	@Override
	protected void fillCoolBar(ICoolBarManager coolBar) {
		// Every item below is added to this single flat toolbar, so the order of the add calls is
		// the left-to-right order on screen.
		IToolBarManager toolbar_left = new ToolBarManager(SWT.FLAT | SWT.LEFT);
		coolBar.add(new ToolBarContributionItem(toolbar_left, "left"));
		toolbar_left.add(introAction);
		// ControlContribution builds its widget only when the toolbar calls createControl, so the
		// account list is read from the DAO at that moment, not when fillCoolBar runs.
		IContributionItem comboCI = new ControlContribution(null) {
			protected Control createControl(Composite parent) {
				Combo cb_shop = new Combo(parent, SWT.READ_ONLY);
				CustomCombo ccb_shop = new CustomCombo(cb_shop);
				ccb_shop.setDataSourceShop(getShopDatas());//such task for get data source from database.
				cb_shop.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// value holds url,id,password,shop code,auth key,api key
						String sel = ccb_shop.getSelectionValue();
						// The chosen entry's display name is used as the title of the error dialog
						// below.
						String selKey = ccb_shop.getSelectionItem().getName();

						// An entry with an empty value skips login entirely, so choosing it does
						// nothing.
						if (!sel.isEmpty()) {
							// The value layout comes from getShopDatas: url, id, password, shop
							// code, auth key, api key, joined by SEP. String.split drops trailing
							// empty strings, so a value ending in two empty fields yields only 4
							// parts. That is why indices 4 and 5 are guarded and default to "".
							String[] selData = sel.split(SEP);
							ShoppingmallDTO shopInfo = new ShoppingmallDTO();
							shopInfo.setSHOPURL(selData[0]);
							shopInfo.setSHOPPINGID(selData[1]);
							shopInfo.setPASSWORD(selData[2]);
							shopInfo.setSHOPCD(selData[3]);
							shopInfo.setAUTHKEY1(selData.length > 4 ? selData[4] : "");
							shopInfo.setAPIKEY(selData.length > 5 ? selData[5] : "");
							// No channel number is sent: the login gets an empty string for it and
							// for the next argument, and false as the flag.
							String chanelNo = "";
							try {
								// A failed login is shown, and the combo goes back to "쇼핑몰 선택".
								LoginHelper.login(shopInfo, chanelNo, "", false);
							} catch (Exception ex) {
								ex.printStackTrace();
								cb_shop.select(0);
								MessageDialog.openError(cb_shop.getShell(), selKey, ex.getMessage());
							}
						}
					}
				});
				return cb_shop;
			}
		};
		toolbar_left.add(comboCI);

		// Same flow as the shop combo but filled from domemall accounts; the value is still
		// decoded into a ShoppingmallDTO, and login errors use a fixed dialog title.
		IContributionItem comboCIDome = new ControlContribution(null) {
			protected Control createControl(Composite parent) {
				Combo cb_dome = new Combo(parent, SWT.READ_ONLY);
				CustomCombo ccb_dome = new CustomCombo(cb_dome);
				ccb_dome.setDataSourceDome(getDomeDatas());//such task for get data source from database.
				cb_dome.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {

						String sel = ccb_dome.getSelectionValue();
						if (!sel.isEmpty()) {
							String[] selData = sel.split(SEP);
							ShoppingmallDTO shopInfo = new ShoppingmallDTO();
							shopInfo.setSHOPURL(selData[0]);
							shopInfo.setSHOPPINGID(selData[1]);
							shopInfo.setPASSWORD(selData[2]);
							shopInfo.setSHOPCD(selData[3]);
							shopInfo.setAUTHKEY1(selData.length > 4 ? selData[4] : "");
							shopInfo.setAPIKEY(selData.length > 5 ? selData[5] : "");
							String chanelNo = "";
							try {
								LoginHelper.login(shopInfo, chanelNo, "", false);
							} catch (Exception ex) {
								ex.printStackTrace();
								cb_dome.select(0);
								MessageDialog.openError(cb_dome.getShell(), "도매몰 로그인", ex.getMessage());
							}
						}
					}
				});
				return cb_dome;
			}
		};
		toolbar_left.add(comboCIDome);

		IContributionItem btn_guide_item = new ControlContribution(null) {
			protected Control createControl(Composite parent) {

				final Button btn_guide = new Button(parent, SWT.NONE);
				btn_guide.setBounds(10, 10, 326, 112);
				btn_guide.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/N미리보기.png"));
				btn_guide.setText("사용자 가이드 보기");
				btn_guide.setBackground(SWTResourceManager.getColor(255, 215, 0));
				btn_guide.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Only IOException is handled inside open_guide, so any other exception
						// from it ends up here and is printed without a message to the user.
						try {
							open_guide();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
				return btn_guide;
			}
		};
		toolbar_left.add(btn_guide_item);

		IContributionItem btn_qna = new ControlContribution(null) {
			protected Control createControl(Composite parent) {

				final Button btn_qna = new Button(parent, SWT.NONE);
				btn_qna.setBounds(10, 10, 326, 112);
				btn_qna.setText("옐림 문의하기");
				btn_qna.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/N일괄답변.png"));
				btn_qna.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// The Q&A board opens through YDMAHttpUtil.browser, and no result is
						// checked.
						YDMAHttpUtil.browser("https://community.example/board/qna");
					}
				});
				return btn_qna;
			}
		};
		toolbar_left.add(btn_qna);

		IContributionItem btn_pay = new ControlContribution(null) {
			protected Control createControl(Composite parent) {

				final Button btn_pay = new Button(parent, SWT.NONE);
				btn_pay.setBounds(10, 10, 326, 112);
				btn_pay.setText("유료 기능 결제하기");
				btn_pay.setImage(ResourceManager.getPluginImage("com.qualevex.mlink.yellim", "icons/부가서비스.png"));
				btn_pay.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						YDMAHttpUtil.browser("https://store.example/shop");
					}
				});
				return btn_pay;
			}
		};
		toolbar_left.add(btn_pay);

		IContributionItem lbl_notiDate = new ControlContribution(null) {
			protected Control createControl(Composite parent) {

				Label lbl_notiDate = new Label(parent, SWT.SHADOW_IN);
				lbl_notiDate.setBounds(10, 10, 326, 112);
				lbl_notiDate.setFont(SWTResourceManager.getFont("맑은 고딕", 11, SWT.NORMAL));
				lbl_notiDate.setText("  유료 기능 사용 기간 : ");
				return lbl_notiDate;
			}
		};
		toolbar_left.add(lbl_notiDate);

		IContributionItem lbl_enduse = new ControlContribution(null) {
			protected Control createControl(Composite parent) {

				// Both end dates arrive as text in this pattern. A parse failure is printed and
				// leaves that date null, which the checks below treat as no plan. Because y_enduse
				// is parsed first, a bad y_enduse string also leaves enduse unparsed.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date enduse = null;
				Date y_enduse = null;
				try {
					String yEnduseStr = YDMASessonUtil.getUserInfo().getY_enduse();
					String enduseStr = YDMASessonUtil.getUserInfo().getEnduse();
					if (yEnduseStr != null) {
						y_enduse = formatter.parse(yEnduseStr);
					}
					if (enduseStr != null) {
						enduse = formatter.parse(enduseStr);
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// The date is read once, when the label is built, so the text does not change
				// until the control is created again.
				Date today = new Date();
				String y_pricetype = YDMASessonUtil.getUserInfo().getY_pricetype();
				String pricetype = YDMASessonUtil.getUserInfo().getPricetype();

				Label lbl_enduse = new Label(parent, SWT.SHADOW_IN);
				lbl_enduse.setBounds(10, 10, 326, 112);
				lbl_enduse.setFont(SWTResourceManager.getFont("맑은 고딕", 11, SWT.NORMAL));
				// show the later end date among the valid paid plans
				if (enduse != null && pricetype != null && today.before(enduse) && isPriceType(pricetype)) {
					// Here enduse is still in the future. y_enduse replaces it only if it is at
					// least as late and its type passes isYPriceType. For example, if enduse is
					// one month ahead and y_enduse is two months ahead with y_pricetype "2",
					// y_enduse is shown.
					if (y_enduse != null && !enduse.after(y_enduse) && y_pricetype != null && isYPriceType(y_pricetype)) {
						// The label shows the raw session string, not a value reformatted through
						// the formatter.
						lbl_enduse.setText(YDMASessonUtil.getUserInfo().getY_enduse());
					} else {
						lbl_enduse.setText(YDMASessonUtil.getUserInfo().getEnduse());
					}
				} else if (y_enduse != null && y_pricetype != null && today.before(y_enduse) && isYPriceType(y_pricetype)) {
					if (enduse != null && !y_enduse.after(enduse) && pricetype != null && isPriceType(pricetype)) {
						lbl_enduse.setText(YDMASessonUtil.getUserInfo().getEnduse());
					} else {
						lbl_enduse.setText(YDMASessonUtil.getUserInfo().getY_enduse());
					}
				} else {
					// A dash appears when neither plan has both an accepted type and a future end
					// date, including when both dates are missing.
					lbl_enduse.setText("-");
				}

				return lbl_enduse;
			}
		};
		toolbar_left.add(lbl_enduse);
	}

	/**
	 * Builds the guide path from the directory in yellim.guidePath, resolved through
	 * YDMASessonUtil.getAppPath, and the file name in yellim.guideFile. It then opens that file
	 * with the desktop's default handler.
	 */
	protected void open_guide() throws Exception {
		String templatePath = YDMASessonUtil.getAppPath(YDMAProperties.getInstance().getAppProperty("yellim.guidePath"));
		String templateFile = YDMAProperties.getInstance().getAppProperty("yellim.guideFile");
		String templateFullpath = templatePath + File.separator + templateFile;

		try {
			File pdfFile = new File(templateFullpath);
			if (pdfFile.exists()) {

				if (Desktop.isDesktopSupported()) {
					// browse passes the file URI to the system's default handler; an IOException
					// from it is printed and not shown to the user.
					Desktop.getDesktop().browse(pdfFile.toURI());
				} else {
					MessageDialog.openInformation(null, "사용자 가이드 보기", "Desktop is not supported.");
				}
			} else {
				MessageDialog.openInformation(null, "사용자 가이드 보기", "파일이 존재하지 않습니다.");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns one ComboItem for each stored shopping-mall account whose SHOPCD is in
	 * MallCode.getTradeShopList, grouped in that list's order and sorted by SHOPPINGID within each
	 * code. Accounts with other codes are left out. If the DAO or a stream step throws, the
	 * exception is printed and the items built so far are returned, so the combo may be partial or
	 * empty.
	 */
	private List<ComboItem> getShopDatas() {
		List<ComboItem> items = new ArrayList<ComboItem>();
		try {
			List<ShoppingmallDTO> datas = ShoppingmallDAO.get().selectShoppingmallInfos();
			for (String shopCode : MallCode.getTradeShopList()) {
				// The full account list is filtered again for each trade code, so a code listed
				// twice adds its accounts twice.
				List<ShoppingmallDTO> shopInfos = datas.stream().filter(p -> p.getSHOPCD().equals(shopCode)).sorted(Comparator.comparing(ShoppingmallDTO::getSHOPPINGID)).collect(Collectors.toList());
				if (shopInfos != null && shopInfos.size() != 0) {
					for (ShoppingmallDTO info : shopInfos) {
						// String.join writes a null field as the text "null", and the combo
						// handler passes that text on to login.
						String code = String.join(SEP, info.getSHOPURL(), info.getSHOPPINGID(), info.getPASSWORD(), info.getSHOPCD(), info.getAUTHKEY1(), info.getAPIKEY());
						// The visible text is SHOPNM-NICKNM1(SHOPPINGID); for example, name "A",
						// nickname "b" and id "x" give "A-b(x)".
						items.add(new ComboItem(code, info.getSHOPNM() + "-" + info.getNICKNM1() + "(" + info.getSHOPPINGID() + ")"));
					}
				}
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Mirrors getShopDatas for domemall accounts, taking the code order from
	 * MallCode.getTradeDomeList. It uses the same six-field value and label layout, so both combo
	 * handlers split the values the same way.
	 */
	private List<ComboItem> getDomeDatas() {
		List<ComboItem> items = new ArrayList<ComboItem>();
		try {
			List<DomemallDTO> datas = DomemallDAO.get().selectDomemallInfos();
			for (String shopCode : MallCode.getTradeDomeList()) {
				List<DomemallDTO> shopInfos = datas.stream().filter(p -> p.getSHOPCD().equals(shopCode)).sorted(Comparator.comparing(DomemallDTO::getSHOPPINGID)).collect(Collectors.toList());
				if (shopInfos != null && shopInfos.size() != 0) {
					for (DomemallDTO info : shopInfos) {
						String code = String.join(SEP, info.getSHOPURL(), info.getSHOPPINGID(), info.getPASSWORD(), info.getSHOPCD(), info.getAUTHKEY1(), info.getAPIKEY());
						items.add(new ComboItem(code, info.getSHOPNM() + "-" + info.getNICKNM1() + "(" + info.getSHOPPINGID() + ")"));
					}
				}
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	@Override
	protected void fillStatusLine(IStatusLineManager statusLine) {
		StatusLineContribution statusItem = new StatusLineContribution("1", 70);
		// If reading the image folder name throws, the item is never added to the status line and
		// the message appears in a dialog titled for login.
		try {
			String type = "REAL";
			statusItem.setText("[" + type + "] " + ", Company : (" + ")" + ", ImageFolder : (" + YDMASessonUtil.getImageFolderName() + ")");
			statusLine.add(statusItem);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openInformation(YDMAPluginUtils.getShell(), "로그인", e.getMessage());
		}
	}

	/**
	 * Accepts only "2", "4" and "6". Callers check for null first, because equals on a null
	 * priceType would throw.
	 */
	private boolean isPriceType(String priceType) {
		if (!priceType.equals("2") && !priceType.equals("4") && !priceType.equals("6")) {
			return false;
		}
		return true;
	}

	/**
	 * Accepts only "1", "2" and "3" for the y_pricetype field, and needs the same null check by
	 * callers as isPriceType.
	 */
	private boolean isYPriceType(String priceType) {
		if (!priceType.equals("1") && !priceType.equals("2") && !priceType.equals("3")) {
			return false;
		}
		return true;
	}
}
