/*
 * Starts the desktop client: it creates the SWT display and loads the session user and company
 * number from settings before the workbench opens. It then runs the workbench until it closes and
 * turns a restart request into a restart exit code. stop closes a running workbench from the UI
 * thread.
 */
package com.qualevex.mlink.yellim;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * 프로그램 시작점
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			// 세션 사용자와 회사번호를 설정에서 읽는다.
			YDMASessonUtil.getUserInfo();
			YDMASessonUtil.getCompnoInfo();
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// The display is disposed on every exit path, including when the workbench throws.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(() -> {
			if (!display.isDisposed()) {
				workbench.close();
			}
		});
	}
}
