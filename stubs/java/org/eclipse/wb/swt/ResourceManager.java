/*
 * Stand-in: a small replacement for WindowBuilder's ResourceManager helper (no registry serves it),
 * written from its callers. getPluginImage loads an image from the running bundle when OSGi runs,
 * else from the classpath or the working tree (icons/...); it answers null when the image is missing.
 */
package org.eclipse.wb.swt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class ResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	public static synchronized Image getPluginImage(String symbolicName, String path) {
		String key = symbolicName + '|' + path;
		if (!images.containsKey(key)) {
			images.put(key, load(symbolicName, path));
		}
		return images.get(key);
	}

	private static Image load(String symbolicName, String path) {
		try (InputStream in = open(symbolicName, path)) {
			return in == null ? null : new Image(Display.getCurrent(), in);
		} catch (Exception | LinkageError e) {
			e.printStackTrace();
			return null;
		}
	}

	private static InputStream open(String symbolicName, String path) throws Exception {
		if (isOsgiRunning()) {
			Bundle bundle = Platform.getBundle(symbolicName);
			URL url = bundle == null ? null : FileLocator.find(bundle, new Path(path), null);
			return url == null ? null : url.openStream();
		}
		InputStream in = ResourceManager.class.getResourceAsStream("/" + path);
		if (in != null) {
			return in;
		}
		File file = new File(path);
		return file.isFile() ? new FileInputStream(file) : null;
	}

	private static boolean isOsgiRunning() {
		try {
			return Platform.isRunning();
		} catch (LinkageError e) {
			return false;
		}
	}
}
