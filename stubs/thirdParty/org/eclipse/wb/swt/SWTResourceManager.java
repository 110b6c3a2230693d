/*
 * A small replacement written for this project: it holds only the members that the project's
 * code calls, and keeps the colours, images and fonts it makes so that each is made once.
 */
package thirdParty.org.eclipse.wb.swt;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {
	/** Colours made here, by their RGB value. */
	private static Map<RGB, Color> colorMap = new HashMap<RGB, Color>();
	/** Images made here, by their resource path. */
	private static Map<String, Image> imageMap = new HashMap<String, Image>();
	/** Fonts made here, by name, size and style. */
	private static Map<String, Font> fontMap = new HashMap<String, Font>();

	/**
	 * Returns the system colour with the given id (an {@code SWT.COLOR_*} constant).
	 */
	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}

	/**
	 * Returns the colour with the given red, green and blue parts.
	 */
	public static Color getColor(int r, int g, int b) {
		return getColor(new RGB(r, g, b));
	}

	/**
	 * Returns the colour with the given RGB value.
	 */
	public static Color getColor(RGB rgb) {
		Color color = colorMap.get(rgb);
		if (color == null) {
			color = new Color(Display.getDefault(), rgb);
			colorMap.put(rgb, color);
		}
		return color;
	}

	/**
	 * Returns the image of the resource at the given path, loaded through the given class. A
	 * resource that is missing or unreadable gives a placeholder image; a cached image that was
	 * disposed is made again.
	 */
	public static Image getImage(Class<?> clazz, String path) {
		// Cached by path only, unlike WindowBuilder, which adds the class name to the key, so two
		// classes sharing a relative path get one image.
		Image image = imageMap.get(path);
		if (image == null || image.isDisposed()) {
			image = loadImage(clazz, path);
			imageMap.put(path, image);
		}
		return image;
	}

	private static Image loadImage(Class<?> clazz, String path) {
		Display display = Display.getDefault();
		try (InputStream in = clazz.getResourceAsStream(path)) {
			if (in != null)
				return new Image(display, in);
		} catch (Exception e) {
			// an unreadable resource gets the placeholder below
		}
		// WindowBuilder gives a 10 by 10 red square for a missing image; this stub draws a 16 by
		// 16 grey square with a red border.
		Image placeholder = new Image(display, 16, 16);
		GC gc = new GC(placeholder);
		gc.setBackground(display.getSystemColor(SWT.COLOR_GRAY));
		gc.fillRectangle(0, 0, 16, 16);
		gc.setForeground(display.getSystemColor(SWT.COLOR_RED));
		gc.drawRectangle(0, 0, 15, 15);
		gc.dispose();
		return placeholder;
	}

	/**
	 * Returns the font with the given name, size and style ({@code SWT.NORMAL}, {@code SWT.BOLD},
	 * {@code SWT.ITALIC}).
	 */
	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = fontMap.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(Display.getDefault(), name, size, style);
			fontMap.put(key, font);
		}
		return font;
	}

	/**
	 * Disposes every colour, image and font made here.
	 */
	public static void dispose() {
		for (Color color : colorMap.values())
			color.dispose();
		colorMap.clear();
		for (Image image : imageMap.values())
			if (!image.isDisposed())
				image.dispose();
		imageMap.clear();
		for (Font font : fontMap.values())
			if (!font.isDisposed())
				font.dispose();
		fontMap.clear();
	}
}
