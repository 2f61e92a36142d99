package org.eclipse.wb.swt;
import org.eclipse.swt.graphics.Image;
public class ResourceManager {
	public static Image getPluginImage(String symbolicName, String path) { throw new UnsupportedOperationException("TODO"); }
}
