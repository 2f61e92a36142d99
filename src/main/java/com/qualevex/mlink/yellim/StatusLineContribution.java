package com.qualevex.mlink.yellim;

import org.eclipse.jface.action.ContributionItem;

public class StatusLineContribution extends ContributionItem {
	public StatusLineContribution(String id, int width) { super(id); }
	public void setText(String text) { throw new UnsupportedOperationException("TODO"); }
}
