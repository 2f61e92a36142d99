/*
 * Shows operating products in a dialog split between a category tree and a checkable product
 * table. reload() reads every product and the categories with their counts, builds the tree by
 * level, totals the counts bottom-up and restores the remembered categoryCode. showProducts() then
 * filters the loaded list in memory for the selected subtree, without another query. The three
 * extra buttons open the collect, Excel upload and discontinue dialogs and reload afterwards so
 * their changes show.
 */
package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.dao.CategoryDAO;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductOperatingOptionDTO;
import com.qualevex.mlink.yellim.util.ProductAddUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 상품운영: 카테고리별 운영상품 (STATUS '0') 조회, 상품수집 / 엑셀 업로드 / 품단종
 */
public class ProductOperatingDialog extends CommandDialog {

	/**
	 * Also used as the message box title.
	 */
	public static String TITLE = "상품운영";

	/**
	 * Offset from CLIENT_ID so they cannot clash with JFace's standard button ids; buttonPressed
	 * dispatches on them.
	 */
	private static final int ADD_ID = IDialogConstants.CLIENT_ID + 1;
	private static final int EXCEL_ID = IDialogConstants.CLIENT_ID + 2;
	private static final int DISCONTINUE_ID = IDialogConstants.CLIENT_ID + 3;

	private Tree tree;
	private Table table;
	/** 운영상품 전체 (카테고리 선택은 이 목록을 거른다) */
	private List<ProductDTO> products = new ArrayList<>();
	/** 선택된 카테고리 코드 ("" = 전체) */
	private String categoryCode = "";

	public ProductOperatingDialog(Shell shell) {
		super(shell);
		// Resizable, with minimize and maximize, on top of the dialog trim.
		setShellStyle(SWT.DIALOG_TRIM | SWT.MIN | SWT.MAX | SWT.RESIZE);
	}

	/**
	 * reload() needs both the tree and the table, so it runs only after both are built.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		SashForm container = new SashForm(parent, SWT.HORIZONTAL);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_container.widthHint = 900;
		gd_container.heightHint = 500;
		container.setLayoutData(gd_container);

		/* 카테고리 */
		tree = new Tree(container, SWT.BORDER | SWT.SINGLE);
		tree.addListener(SWT.Selection, e -> {
			// The root item has no data, so choosing it resets categoryCode to "" and the next
			// reload returns to the root.
			CategoryDTO category = (CategoryDTO) e.item.getData();
			categoryCode = category == null ? "" : category.getCODE();
			showProducts((TreeItem) e.item);
		});

		/* 운영상품 */
		table = new Table(container, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION | SWT.MULTI);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// titles and widths are parallel arrays read by the same index.
		String[] titles = { "자체상품코드", "상품명", "판매가", "카테고리", "등록일" };
		int[] widths = { 120, 260, 80, 100, 140 };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(titles[i]);
			column.setWidth(widths[i]);
		}
		// The tree takes one quarter of the width and the table three quarters.
		container.setWeights(new int[] { 1, 3 });

		reload();
		return container;
	}

	/** 카테고리 트리(상품수 포함)와 운영상품을 다시 읽는다. */
	private void reload() {
		products = ProductDAO.get().selectProductInfos();
		tree.removeAll();
		TreeItem root = new TreeItem(tree, SWT.NONE);
		Map<String, TreeItem> items = new HashMap<>();
		// Sorted as a copy so that the DAO's list stays in its own order.
		List<CategoryDTO> categories = new ArrayList<>(CategoryDAO.get().selectCategoryWithProductInfoCount(new ProductOperatingOptionDTO()));
		// Sorting by LEVEL puts each parent in items before its children look it up. A category
		// whose PARENT_CODE is not found hangs directly under the root.
		categories.sort(Comparator.comparingInt(CategoryDTO::getLEVEL));
		for (CategoryDTO category : categories) {
			TreeItem parentItem = items.get(category.getPARENT_CODE());
			TreeItem item = parentItem == null ? new TreeItem(root, SWT.NONE) : new TreeItem(parentItem, SWT.NONE);
			item.setData(category);
			items.put(category.getCODE(), item);
		}
		// Counted only after the whole tree exists, because each total includes its subtree.
		int total = setCountText(root);
		root.setText("전체 (" + total + ")");
		root.setExpanded(true);
		// Falls back to the root when the remembered code is "" or no longer in the tree.
		TreeItem selected = items.getOrDefault(categoryCode, root);
		tree.setSelection(selected);
		showProducts(selected);
	}

	/** 하위 카테고리를 포함한 상품수를 "이름 (수)" 로 표시하고 그 합을 돌려준다. */
	private int setCountText(TreeItem item) {
		// For example, A01 with COUNTS 1 and its child A0101 with COUNTS 2 show 티셔츠 (2) and 의류
		// (3), and 3 is returned to the root.
		int count = 0;
		for (TreeItem child : item.getItems()) {
			CategoryDTO category = (CategoryDTO) child.getData();
			int childCount = category.getCOUNTS() + setCountText(child);
			child.setText(category.getNAME() + " (" + childCount + ")");
			count += childCount;
		}
		return count;
	}

	/** 선택한 카테고리와 그 하위 카테고리의 운영상품을 보인다 (최상위 "전체" 는 모두). */
	private void showProducts(TreeItem selected) {
		Set<String> codes = new HashSet<>();
		collectCodes(selected, codes);
		table.removeAll();
		for (ProductDTO product : products) {
			// With the root selected every product is listed; otherwise class_cd3 must be one of
			// the subtree's codes.
			if (selected.getData() != null && !codes.contains(product.getClass_cd3()))
				continue;
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { product.getCompayny_goods_cd(), product.getGoods_nm(), product.getGoods_price(),
					product.getClass_cd3(), product.getInsertdt() });
			// getCheckedProducts reads the DTO back from here.
			item.setData(product);
		}
	}

	/**
	 * Depth-first; the root adds no code of its own, only its descendants'.
	 */
	private void collectCodes(TreeItem item, Set<String> codes) {
		if (item.getData() != null)
			codes.add(((CategoryDTO) item.getData()).getCODE());
		for (TreeItem child : item.getItems())
			collectCodes(child, codes);
	}

	/**
	 * Only rows of the current category filter are considered.
	 */
	private List<ProductDTO> getCheckedProducts() {
		List<ProductDTO> checked = new ArrayList<>();
		for (TableItem item : table.getItems()) {
			if (item.getChecked())
				checked.add((ProductDTO) item.getData());
		}
		return checked;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == ADD_ID) {
			new ProductAddDialog(getShell(), this, new ProductAddUtil()).open();
		}
		else if (buttonId == EXCEL_ID) {
			new ProductExcelUploadDialog(getShell(), this).open();
		}
		else if (buttonId == DISCONTINUE_ID) {
			List<ProductDTO> checkedProducts = getCheckedProducts();
			// Stops with a notice when nothing is checked, so the discontinue dialog never gets an
			// empty list.
			if (checkedProducts.size() == 0) {
				MessageDialog.openInformation(getShell(), TITLE, "품단종 처리할 상품을 선택하신 후에 진행하여 주시기 바랍니다.");
				return;
			}
			new ProductDiscontinueSelectDialog(getShell(), checkedProducts).open();
		}
		else {
			// Other ids, such as the close button, go to default handling and return without a
			// reload.
			super.buttonPressed(buttonId);
			return;
		}
		// JFace dialogs block in open() by default, so this runs after the child dialog closes.
		reload();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, ADD_ID, "상품수집", false);
		createButton(parent, EXCEL_ID, "엑셀 업로드", false);
		createButton(parent, DISCONTINUE_ID, "품단종", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "닫기", false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		// The title is set before the superclass configures the shell.
		newShell.setText(TITLE);
		super.configureShell(newShell);
	}
}
