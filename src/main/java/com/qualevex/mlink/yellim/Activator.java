package com.qualevex.mlink.yellim;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 플러그인 활성화 클래스
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.qualevex.mlink.yellim"; //$NON-NLS-1$

	/** 플러그인에 포함된 이미지 (예: "/icons/N홈2.png") */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
