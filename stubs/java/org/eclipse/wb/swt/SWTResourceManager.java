package org.eclipse.wb.swt;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
public class SWTResourceManager {
	public static Color getColor(int systemColorID) { throw new UnsupportedOperationException("TODO"); }
	public static Color getColor(int r, int g, int b) { throw new UnsupportedOperationException("TODO"); }
	public static Font getFont(String name, int size, int style) { throw new UnsupportedOperationException("TODO"); }
}
