package com.qualevex.mlink.yellim;

import org.eclipse.jface.resource.ImageDescriptor;

public class Activator {
	public static ImageDescriptor getImageDescriptor(String path) { throw new UnsupportedOperationException("TODO"); }
}
