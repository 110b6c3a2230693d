/*
 * A small replacement written for this project: it holds only the member that the project's
 * code calls.
 */
package thirdParty.org.eclipse.wb.swt;

import org.eclipse.jface.resource.ImageDescriptor;

public class ResourceManager {
	/**
	 * Returns a descriptor of the image resource at the given path, relative to the given class.
	 */
	public static ImageDescriptor getImageDescriptor(Class<?> clazz, String path) {
		return ImageDescriptor.createFromFile(clazz, path);
	}
}
