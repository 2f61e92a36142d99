/*
 * Status-line item that shows text in a CLabel whose width is a fixed number of average
 * characters. setText can be called before or after the label exists.
 */
package com.qualevex.mlink.yellim;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;

/**
 * 상태표시줄에 글자를 보여주는 항목. width 는 글자 수 단위의 폭이다.
 */
public class StatusLineContribution extends ContributionItem {

	private final int width;
	private CLabel label;
	private String text = "";

	public StatusLineContribution(String id, int width) {
		super(id);
		this.width = width;
	}

	@Override
	public void fill(Composite parent) {
		label = new CLabel(parent, SWT.SHADOW_NONE);
		GC gc = new GC(parent);
		gc.setFont(parent.getFont());
		StatusLineLayoutData data = new StatusLineLayoutData();
		// Pixel width: an average character width of 6.5 and a width of 15 give ceil(97.5) = 98.
		data.widthHint = (int) Math.ceil(gc.getFontMetrics().getAverageCharacterWidth() * width);
		gc.dispose();
		label.setLayoutData(data);
		label.setText(text);
	}

	public void setText(String text) {
		// Null becomes "" and the value is kept so fill can show it later. The label is touched
		// only when it exists and is not disposed.
		this.text = text == null ? "" : text;
		if (label != null && !label.isDisposed()) {
			label.setText(this.text);
		}
	}
}
