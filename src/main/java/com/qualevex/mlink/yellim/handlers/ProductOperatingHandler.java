/*
 * Command handler that opens the product management dialog over the window that triggered the
 * command.
 */
package com.qualevex.mlink.yellim.handlers;

import com.qualevex.mlink.yellim.ui.ProductOperatingDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Tools > 상품 관리
 */
public class ProductOperatingHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// getActiveShellChecked throws ExecutionException if no shell is active, which aborts
		// before the dialog is created.
		new ProductOperatingDialog(HandlerUtil.getActiveShellChecked(event)).open();
		return null;
	}
}
