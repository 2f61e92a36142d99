/*
 * Returns the display's active shell, or null when no application window has focus.
 */
package com.qualevex.mlink.yellim.common;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class YDMAPluginUtils {

	/** 현재 활성 창의 Shell */
	public static Shell getShell() {
		return Display.getDefault().getActiveShell();
	}
}
