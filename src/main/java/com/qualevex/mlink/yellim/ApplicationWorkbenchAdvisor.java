/*
 * Configures the workbench: each window gets an ApplicationWorkbenchWindowAdvisor, the first
 * window opens the fixed perspective, P2Util runs before startup, and exit waits for a yes/no
 * answer.
 */
package com.qualevex.mlink.yellim;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	private static final String PERSPECTIVE_ID = "com.qualevex.mlink.yellim.perspective"; //$NON-NLS-1$

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public void preStartup() {
		final P2Util updateStatus = new P2Util();
		updateStatus.doExecuteAndLoad();
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	@Override
	public boolean preShutdown() {
		// Returning the answer lets a No keep the workbench running.
		return MessageDialog.openQuestion(getShell(), "Confirm Exit", "정말 종료하시겠습니까?");
	}

	private Shell getShell() {
		return null;
	}
}
