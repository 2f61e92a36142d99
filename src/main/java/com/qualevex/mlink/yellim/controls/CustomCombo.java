package com.qualevex.mlink.yellim.controls;

import java.util.List;
import org.eclipse.swt.widgets.Combo;

public class CustomCombo {
	public CustomCombo(Combo combo) { }
	public void setDataSource1(List<ComboItem> items) { throw new UnsupportedOperationException("TODO"); }
	public void setDataSourceDome(List<ComboItem> items) { throw new UnsupportedOperationException("TODO"); }
	public void add(String name, String value, int index) { throw new UnsupportedOperationException("TODO"); }
	public void selectValue(String value) { throw new UnsupportedOperationException("TODO"); }
	public String getSelectionValue() { throw new UnsupportedOperationException("TODO"); }
	public ComboItem getSelectionItem() { throw new UnsupportedOperationException("TODO"); }
}
