/*
 * Builds a search field as a composite that holds a Text over a background image. On each resize
 * the image is rebuilt from a fixed sample picture by keeping its left 25 px and right 20 px
 * unchanged and stretching the middle to the current width. Pixels that receive no part of the
 * sample are made transparent. Key releases in the text are sorted into Enter, Backspace/Delete
 * and all others, then passed to three methods that do nothing here, so subclasses override them
 * to react. The composite owns each background it creates and disposes the previous one after
 * replacing it. Its layout stays the FormLayout set in the constructor.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Search bar widget with a horizontally stretchable background image. The
 * image can't be stretched vertically.
 * 
 */
public class CustomSearchBar extends Composite {
	/**
	 * Being true, the resize listener always uses createStreachableSearchBarImageMKII.
	 */
	private static final boolean Use_NewImage_Method = true;

	public static final int totalHeight = 30;
	/**
	 * Width of the left cap, copied without stretching; it also serves as the text's bottom offset
	 * from the top edge.
	 */
	private final int streachLeftWidth = 25;
	/**
	 * Width of the right cap, copied without stretching at the right edge.
	 */
	private final int streachRightWidth = 20;
	private final int textDistance = 6;

	// Used for new image creation method
	private final RGB transparentRGB = new RGB(16, 89, 166);
	private final String streachImagePath = "/images/searchBar_125x30.png";

	private Text searchText = null;
	/**
	 * Current background, owned by this composite; replaced and then disposed on the next resize.
	 */
	private Image streachedBackground = null;

	public CustomSearchBar(Composite parent, int style) {
		super(parent, style);
		// Calls the superclass directly because this class's own setLayout refuses any layout.
		super.setLayout(new FormLayout());

		searchText = new Text(this, SWT.NONE);
		searchText.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		// Adds 2 px to the text's top offset when getCurrentOSType returns 0.
		int winXPDistance = AMITTools.getCurrentOSType() == 0 ? 2
				: 0;
		FormData textData = new FormData();
		// The text sits 6 (or 8) px from the top and 25 px below the top edge at its bottom, 21 px
		// from the left and 14 px from the right, inside the 30 px bar.
		textData.top = new FormAttachment(0, textDistance + winXPDistance);
		textData.left = new FormAttachment(0, 21);
		textData.right = new FormAttachment(100, -14);
		textData.bottom = new FormAttachment(0, streachLeftWidth);
		searchText.setLayoutData(textData);
		searchText.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent event) {
				// Acts on key release, so a held key reports once. CR, '\n' and keypad CR count as
				// Enter; Backspace and Delete go to the BS hook; every other key, modifiers
				// included, goes to the Else hook.
				if (event.keyCode == SWT.CR || event.keyCode == '\n'
						|| event.keyCode == SWT.KEYPAD_CR) {
					informKeyEventEnter(event);
				} else if (event.keyCode == SWT.BS || event.keyCode == SWT.DEL) {
					informKeyEventBS(event);
				} else {
					informKeyEventElse(event);
				}
			}

			@Override
			public void keyPressed(KeyEvent event) {
			}
		});
		this.addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.widget != null) {
					// The old image is kept until the new one is set, so the composite never
					// points at a disposed image.
					Image previous = streachedBackground;
					if (Use_NewImage_Method) {
						// A new Image is created on every resize and the previous background is
						// disposed once it has been replaced.
						streachedBackground = createStreachableSearchBarImageMKII();
					} else {
						streachedBackground = createStreachableSearchBarImage();
					}
					// The new image is null when the width or height is 0, such as before the
					// first layout, and the background is then cleared.
					setBackgroundImage(streachedBackground);
					if (previous != null) {
						previous.dispose();
					}
				}
			}
		});
	}

	/**
	 * Won't work
	 */
	@Override
	public void setLayout(Layout layout) {
		// Ignores the argument, so the FormLayout that the text's FormData depends on stays in
		// place.
		System.err
				.println(AMITTools.getCurrentTimeString(true)
						+ "Error: Can't set layout at this class.");
	}

	/**
	 * Create the stretchable background for the current width of this
	 * composite
	 * 
	 * @return Image object
	 */
	private Image createStreachableSearchBarImage() {
		// Get current width/height
		int width = this.getBounds().width;
		int height = this.getBounds().height;

		// Check value
		if (width <= 0 || height <= 0) {
			System.err.println(AMITTools.getCurrentTimeString(true)
					+ "Error: create image with width: " + width + ", height: "
					+ height);
			return null;
		}

		// Get origin image data
		final String streachImagePath = "/images/searchBar_125x30.png";
		Image sampleImage = SWTResourceManager.getImage(this.getClass(),
				streachImagePath);
		// The index math below reads four bytes per pixel in rows of sampleWidth*4 with no
		// padding, plus alphaData, so the sample must have that format.
		ImageData sampleData = sampleImage.getImageData();
		int sampleWidth = sampleImage.getBounds().width;
		int sampleHeight = sampleImage.getBounds().height;

		// Container of result data
		byte data[] = new byte[width * height * 4];
		// Four bytes per pixel: width 100 and height 30 give 12000 data bytes and 3000 alpha
		// bytes.
		byte[] alphas = new byte[width * height];

		// Change width by copying parts of the origin image
		// Normal size
		if (width <= streachLeftWidth) {
			// Widths up to 25 copy the first width columns unchanged; rows beyond the sample's
			// height are zeroed with alpha 0 in this and every other branch.
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (i < sampleHeight) {
						data[(i * width + j) * 4] = sampleData.data[(i
								* sampleWidth + j) * 4];
						data[(i * width + j) * 4 + 1] = sampleData.data[(i
								* sampleWidth + j) * 4 + 1];
						data[(i * width + j) * 4 + 2] = sampleData.data[(i
								* sampleWidth + j) * 4 + 2];
						data[(i * width + j) * 4 + 3] = sampleData.data[(i
								* sampleWidth + j) * 4 + 3];
						alphas[i * width + j] = sampleData.alphaData[i
								* sampleWidth + j];
					} else {
						data[(i * width + j) * 4] = 0;
						data[(i * width + j) * 4 + 1] = 0;
						data[(i * width + j) * 4 + 2] = 0;
						data[(i * width + j) * 4 + 3] = 0;
						alphas[i * width + j] = (byte) 0;
					}
				}
			}
		}
		// Right cut
		else if (width <= streachLeftWidth + streachRightWidth) {
			// For widths 26 to 45, the right part reads column sampleWidth - 20 + (j - (width -
			// 20)): with width 40, j=25 reads sampleWidth-15 and j=39 reads sampleWidth-1, so the
			// sample's right end is kept and its first 5 right-cap columns are dropped.
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (i < sampleHeight) {
						// Left part
						if (j < streachLeftWidth) {
							data[(i * width + j) * 4] = sampleData.data[(i
									* sampleWidth + j) * 4];
							data[(i * width + j) * 4 + 1] = sampleData.data[(i
									* sampleWidth + j) * 4 + 1];
							data[(i * width + j) * 4 + 2] = sampleData.data[(i
									* sampleWidth + j) * 4 + 2];
							data[(i * width + j) * 4 + 3] = sampleData.data[(i
									* sampleWidth + j) * 4 + 3];
							alphas[i * width + j] = sampleData.alphaData[i
									* sampleWidth + j];
						} else {
							data[(i * width + j) * 4] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4];
							data[(i * width + j) * 4 + 1] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 1];
							data[(i * width + j) * 4 + 2] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 2];
							data[(i * width + j) * 4 + 3] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 3];
							alphas[i * width + j] = sampleData.alphaData[(i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))];
						}
					} else {
						data[(i * width + j) * 4] = 0;
						data[(i * width + j) * 4 + 1] = 0;
						data[(i * width + j) * 4 + 2] = 0;
						data[(i * width + j) * 4 + 3] = 0;
						alphas[i * width + j] = (byte) 0;
					}
				}
			}
		}
		// All three parts size
		else {
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (i < sampleHeight) {
						// Left part
						if (j < streachLeftWidth) {
							data[(i * width + j) * 4] = sampleData.data[(i
									* sampleWidth + j) * 4];
							data[(i * width + j) * 4 + 1] = sampleData.data[(i
									* sampleWidth + j) * 4 + 1];
							data[(i * width + j) * 4 + 2] = sampleData.data[(i
									* sampleWidth + j) * 4 + 2];
							data[(i * width + j) * 4 + 3] = sampleData.data[(i
									* sampleWidth + j) * 4 + 3];
							alphas[i * width + j] = sampleData.alphaData[i
									* sampleWidth + j];
						}
						// Middle part
						else if (j < (width - streachRightWidth)) {
							data[(i * width + j) * 4] = sampleData.data[(i
									* sampleWidth + streachLeftWidth) * 4];
							data[(i * width + j) * 4 + 1] = sampleData.data[(i
									* sampleWidth + streachLeftWidth) * 4 + 1];
							data[(i * width + j) * 4 + 2] = sampleData.data[(i
									* sampleWidth + streachLeftWidth) * 4 + 2];
							data[(i * width + j) * 4 + 3] = sampleData.data[(i
									* sampleWidth + streachLeftWidth) * 4 + 3];
							alphas[i * width + j] = sampleData.alphaData[i
									* sampleWidth + streachLeftWidth];
						}
						// Right part
						else {
							data[(i * width + j) * 4] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4];
							data[(i * width + j) * 4 + 1] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 1];
							data[(i * width + j) * 4 + 2] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 2];
							data[(i * width + j) * 4 + 3] = sampleData.data[((i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))) * 4 + 3];
							alphas[i * width + j] = sampleData.alphaData[(i + 1)
									* sampleWidth
									- streachRightWidth
									+ (j - (width - streachRightWidth))];
						}
					} else {
						data[(i * width + j) * 4] = 0;
						data[(i * width + j) * 4 + 1] = 0;
						data[(i * width + j) * 4 + 2] = 0;
						data[(i * width + j) * 4 + 3] = 0;
						alphas[i * width + j] = (byte) 0;
					}
				}
			}
		}

		// Create image
		ImageData imageData = new ImageData(width,//
				height,
				sampleData.depth,
				new PaletteData(0xFF, 0xFF, 0xFF),
				1,
				data);
		imageData.alphaData = alphas;

		// The caller owns the returned image and must dispose it.
		return new Image(getDisplay(), imageData);
	}

	/**
	 * Builds the same kind of background by drawing slices of the sample with a GC and scaling the
	 * middle slice, then marks the fill color as transparent.
	 */
	private Image createStreachableSearchBarImageMKII() {
		// Get current width/height
		int width = this.getBounds().width;
		int height = this.getBounds().height;

		// Check value
		if (width <= 0 || height <= 0) {
			return null;
		}

		// Create output image
		Image canvas = new Image(getDisplay(), width, height);

		// Get origin image data
		String streachImagePath = "/images/searchBar_125x30.png";
		Image sampleImage = SWTResourceManager.getImage(this.getClass(),
				streachImagePath);
		// Only the sample's width is read because every slice is drawn 30 px high. With a 125 px
		// sample, the middle source starts at x 24 and is 82 px wide; it is scaled into 2 + width
		// - 45 px (57 for width 100) and overlaps each cap by one pixel.
		int sampleWidth = sampleImage.getBounds().width;

		// Draw on canvas
		GC gc = new GC(canvas);
		gc.setBackground(SWTResourceManager.getColor(transparentRGB));
		gc.fillRectangle(canvas.getBounds());

		// Normal size
		if (width <= streachLeftWidth) {
			// Widths up to 25 show the first width columns. Widths 26 to 45 show the left cap and
			// then width - 25 columns starting where the right cap begins, so at width 40 the last
			// 5 cap columns are dropped.
			gc.drawImage(sampleImage, 0, 0, width, totalHeight, 0, 0, width,
					totalHeight);
		}
		// Right cut
		else if (width <= streachLeftWidth + streachRightWidth) {
			// Copy left part
			gc.drawImage(sampleImage, 0, 0, streachLeftWidth, totalHeight, 0,
					0, streachLeftWidth, totalHeight);
			// Copy right part
			gc.drawImage(sampleImage, sampleWidth - streachRightWidth, 0,
					width - streachLeftWidth, totalHeight, streachLeftWidth, 0,
					width - streachLeftWidth, totalHeight);
		}
		// All three parts size
		else {
			// Copy left part
			gc.drawImage(sampleImage, 0, 0, streachLeftWidth, totalHeight, 0,
					0, streachLeftWidth, totalHeight);
			// Copy middle part (1px overlap)
			gc.drawImage(sampleImage, streachLeftWidth - 1, 0, 2 + sampleWidth
					- streachLeftWidth - streachRightWidth, totalHeight,
					streachLeftWidth - 1, 0, 2 + width - streachLeftWidth
							- streachRightWidth, totalHeight);
			// Copy right part
			gc.drawImage(sampleImage, sampleWidth - streachRightWidth, 0,
					streachRightWidth, totalHeight, width - streachRightWidth,
					0, streachRightWidth, totalHeight);
		}
		// The GC must be released before the canvas pixels are read and the canvas disposed. After
		// that, every pixel equal to transparentRGB is marked transparent in the output data.
		gc.dispose();

		// Create image
		ImageData outputData = canvas.getImageData();
		// The canvas is only needed for its pixel data
		canvas.dispose();
		// Set transparent color in ImageData
		outputData.transparentPixel = outputData.palette
				.getPixel(transparentRGB);
		outputData.getTransparencyType();
		// Create final output image
		return new Image(getDisplay(), outputData);
	}

	/**
	 * Enter key event
	 * 
	 * @param event
	 *            Key event
	 */
	public void informKeyEventEnter(KeyEvent event) {

	}

	/**
	 * Back space key event
	 * 
	 * @param event
	 *            Key event
	 */
	public void informKeyEventBS(KeyEvent event) {

	}

	/**
	 * For other event
	 * 
	 * @param event
	 *            Key event
	 */
	public void informKeyEventElse(KeyEvent event) {

	}

	public String getContentString() {
		// Returns the text exactly as typed, untrimmed.
		return searchText.getText();
	}

	public void setContentString(String input) {
		// A null input is stored as an empty string, so getContentString always returns a string.
		searchText.setText((input != null) ? input : "");
	}
}
