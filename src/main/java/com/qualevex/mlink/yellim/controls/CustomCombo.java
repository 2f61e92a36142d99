package com.qualevex.mlink.yellim.controls;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.widgets.Combo;

/**
 * 표시명과 값(ComboItem)을 함께 들고 있는 콤보.
 */
public class CustomCombo {
	private Combo combo;
	private List<ComboItem> items = new ArrayList<>();

	public CustomCombo(Combo combo) {
		this.combo = combo;
	}

	/** 쇼핑몰 계정 목록. 맨 앞의 "쇼핑몰 선택" 은 값이 "" 이다. */
	public void setDataSourceShop(List<ComboItem> items) {
		setDataSource("쇼핑몰 선택", items);
	}

	/** 도매몰 계정 목록. 맨 앞의 "도매몰 선택" 은 값이 "" 이다. */
	public void setDataSourceDome(List<ComboItem> items) {
		setDataSource("도매몰 선택", items);
	}

	private void setDataSource(String firstName, List<ComboItem> datas) {
		combo.removeAll();
		items.clear();
		add(firstName, "", 0);
		for (ComboItem item : datas) add(item.getName(), item.getCode(), items.size());
		combo.select(0);
	}

	public void add(String name, String value, int index) {
		combo.add(name, index);
		items.add(index, new ComboItem(value, name));
	}

	public void selectValue(String value) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCode().equals(value)) {
				combo.select(i);
				return;
			}
		}
	}

	/** 선택된 항목의 값. 선택이 없으면 "" */
	public String getSelectionValue() {
		ComboItem item = getSelectionItem();
		return item == null ? "" : item.getCode();
	}

	/** 선택된 항목. 선택이 없으면 null */
	public ComboItem getSelectionItem() {
		int index = combo.getSelectionIndex();
		return index < 0 || index >= items.size() ? null : items.get(index);
	}
}
