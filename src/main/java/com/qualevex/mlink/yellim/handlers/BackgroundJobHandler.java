/*
 * Command handler that opens the product auto-discontinue selection dialog over the active window.
 */
package com.qualevex.mlink.yellim.handlers;

import com.qualevex.mlink.yellim.ui.ProductAutoDiscontinueSelectDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Tools > Excution Backgroud JOB
 */
public class BackgroundJobHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// getActiveShellChecked throws ExecutionException when the event has no active shell, so
		// the dialog is never built without a parent.
		new ProductAutoDiscontinueSelectDialog(HandlerUtil.getActiveShellChecked(event)).open();
		return null;
	}
}
