/*
 * Builds a map panel with a bordered toolbar strip along the top and a scrolling Zest graph canvas
 * below it. The toolbar buttons load a single-frame image file as a background figure behind the
 * graph's content, remove and dispose that image, change a zoom rate between 0.1 and 5, and add
 * graph nodes. The loaded image is kept in the image field for disposal and is also stored as the
 * graph's widget data. The graph's paint listener reads that data on each repaint and sizes the
 * scroll area from the image bounds times the rate, so the zoom buttons only change that size and
 * then request a repaint.
 */
package controlCenter.composite;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.gef4.zest.core.widgets.Graph;
import org.eclipse.gef4.zest.core.widgets.GraphNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Disposal of the loaded image happens only through the Clear button. Nothing in this class
 * disposes it when the panel itself is disposed.
 */
public class CompositeMapView extends NormalizeComposite {
    
    /**
     * Assigned near the end of the constructor, after the toolbar listeners are created. Those
     * listeners read it only when a button is clicked, and by then it is set.
     */
    private Graph graph = null;
    /**
     * The image most recently loaded. Clear disposes it and sets this back to null.
     */
    private Image image = null;
    /**
     * The figure added to the graph's root figure for the loaded image. Clear removes it from the
     * root figure before the image is disposed.
     */
    private ImageFigure backgroundFigure = null;
    /**
     * Zoom factor applied to the image bounds when sizing the scroll area. The buttons keep it
     * between 0.1 and 5 and start it at 1.
     */
    private double rate = 1;

    /**
     * This constructor initialize the controls of a panel which is the map view.
     * 
     * @param parent
     * @param style
     */
    public CompositeMapView(Composite parent, int style) {
        
        super(parent, style);
        // These attachments make the panel fill its parent, but only when the parent lays out its
        // children with FormLayout.
        FormData fd_compositeMapView = new FormData();
        fd_compositeMapView.top = new FormAttachment(0);
        fd_compositeMapView.left = new FormAttachment(0);
        fd_compositeMapView.right = new FormAttachment(100);
        fd_compositeMapView.bottom = new FormAttachment(100);
        this.setLayoutData(fd_compositeMapView);
        setLayout(new FormLayout());
        
        Composite compositeMapToolBar = new Composite(this, SWT.BORDER);
        FormData fd_compositeMapToolBar = new FormData();
        fd_compositeMapToolBar.top = new FormAttachment(0, 10);
        fd_compositeMapToolBar.left = new FormAttachment(0, 10);
        fd_compositeMapToolBar.right = new FormAttachment(100, -10);
        // The toolbar strip is fixed at 40 pixels tall, from 10 to 50 pixels below the panel's top
        // edge.
        fd_compositeMapToolBar.bottom = new FormAttachment(0, 50);
        compositeMapToolBar.setLayoutData(fd_compositeMapToolBar);
        compositeMapToolBar.setLayout(new FormLayout());
        
        ScrolledComposite scrolledCompositeMapCanvas = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        // This replaces the right attachment set above, so the strip's right edge now follows the
        // canvas's right edge. The canvas is also inset 10 pixels from the right, so the result
        // looks the same.
        fd_compositeMapToolBar.right = new FormAttachment(scrolledCompositeMapCanvas, 0, SWT.RIGHT);
        FormData fd_scrolledCompositeMapCanvas = new FormData();
        // The canvas starts 5 pixels below the toolbar strip. Its other three sides are attached
        // after the toolbar items are built.
        fd_scrolledCompositeMapCanvas.top = new FormAttachment(compositeMapToolBar, 5);
        
        ToolBar toolBar = new ToolBar(compositeMapToolBar, SWT.FLAT | SWT.RIGHT | SWT.BORDER | SWT.WRAP | SWT.SHADOW_OUT);
        FormData fd_toolBar = new FormData();
        fd_toolBar.top = new FormAttachment(0);
        fd_toolBar.left = new FormAttachment(0);
        fd_toolBar.right = new FormAttachment(100);
        fd_toolBar.bottom = new FormAttachment(100);
        toolBar.setLayoutData(fd_toolBar);
        
        ToolItem tltmLoad = new ToolItem(toolBar, SWT.NONE);
        tltmLoad.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                dialog.setText("Please select an map image");
                // The dialog returns null when the user cancels, and then nothing is loaded.
                String path = dialog.open();
                if (path != null) {
                    ImageLoader loader = new ImageLoader();
                    ImageData[] imageDatas;
                    try {
                        // An unreadable or unsupported file throws SWTException, and the click
                        // then ends silently with the current image left as it is.
                        imageDatas = loader.load(path);
                    } catch (SWTException ex) {
                        return;
                    }
                    if (imageDatas.length == 0) {
                        return;
                    }
                    // Files that decode to several frames, such as an animated GIF, are not shown.
                    if (imageDatas.length == 1) {
                        // Display.getCurrent() works here because selection listeners run on the
                        // UI thread.
                        image = new Image(Display.getCurrent(),imageDatas[0]);
                        ImageFigure backgroundImg = new ImageFigure(image);
                        backgroundFigure = backgroundImg;
                        // Inserting at index 0 makes the image the first child of the root figure.
                        // Draw2d paints children in order, so the image is drawn beneath graph
                        // nodes added later.
                        graph.getLightweightSystem().getRootFigure().add(backgroundImg,0);
                        // The paint listener reads the image from here rather than from the field.
                        // Clearing this data is what stops it from resizing the scroll area.
                        graph.setData(image);
                        graph.redraw();
                    }
                }
            }
        });
        tltmLoad.setToolTipText("load");
        tltmLoad.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_open_24.png"));
        
        ToolItem tltmClear = new ToolItem(toolBar, SWT.NONE);
        tltmClear.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // A second Clear finds image null and only resets the graph data and repaints.
                if (image != null) {
                    // Removes the figure showing the image before the image is disposed.
                    if (backgroundFigure != null) {
                        graph.getLightweightSystem().getRootFigure().remove(backgroundFigure);
                        backgroundFigure = null;
                    }
                    image.dispose();
                    image = null;
                }
                // Clearing the data stops the paint listener from resizing the scroll area.
                graph.setData(null);
                graph.redraw();
            }
        });
        tltmClear.setWidth(24);
        tltmClear.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_clear_24.png"));
        tltmClear.setToolTipText("Clear");
        
        ToolItem tltmZoomOut = new ToolItem(toolBar, SWT.NONE);
        tltmZoomOut.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Each click lowers the rate by 0.1, down to a floor of 0.1. From 0.15, for
                // example, the result of 0.05 is raised to 0.1.
                rate -= 0.1;
                if (rate < 0.1) {
                    rate = 0.1;
                }
                graph.redraw();
            }
        });
        tltmZoomOut.setWidth(24);
        tltmZoomOut.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_zoom_out_24.png"));
        tltmZoomOut.setToolTipText("Zoom Out");
        
        ToolItem tltmZoomIn = new ToolItem(toolBar, SWT.NONE);
        tltmZoomIn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Each click raises the rate by 0.1, up to a ceiling of 5. An image 800 by 600 at
                // a rate of 1.5, for example, gets a scroll area of 1200 by 900.
                rate += 0.1;
                if (rate > 5) {
                    rate = 5;
                }
                graph.redraw();
            }
        });
        tltmZoomIn.setToolTipText("Zoom In");
        tltmZoomIn.setWidth(24);
        tltmZoomIn.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_zoom_in_24.png"));
        
        ToolItem tltmZoom = new ToolItem(toolBar, SWT.NONE);
        tltmZoom.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Resets the rate so the scroll area matches the image's own size again.
                rate = 1;
                graph.redraw();
            }
        });
        tltmZoom.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_zoom_1_24.png"));
        tltmZoom.setToolTipText("Zoom 1:1");
        tltmZoom.setWidth(24);
        
        ToolItem tltmRefresh = new ToolItem(toolBar, SWT.NONE);
        tltmRefresh.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_refresh_24.png"));
        tltmRefresh.setWidth(24);
        tltmRefresh.setToolTipText("Refresh");
        
        ToolItem tltmPin = new ToolItem(toolBar, SWT.NONE);
        tltmPin.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Each click adds another node labelled "Router" to the graph, and nothing in this
                // class removes these nodes.
                new GraphNode(graph,SWT.NONE,"Router");
            }
        });
        tltmPin.setImage(SWTResourceManager.getImage(CompositeMapView.class, "/images/map_pin_24.png"));
        tltmPin.setWidth(24);
        tltmPin.setToolTipText("Add Pin");
        
        fd_scrolledCompositeMapCanvas.left = new FormAttachment(0, 10);
        fd_scrolledCompositeMapCanvas.right = new FormAttachment(100, -10);
        fd_scrolledCompositeMapCanvas.bottom = new FormAttachment(100, -10);
        scrolledCompositeMapCanvas.setLayoutData(fd_scrolledCompositeMapCanvas);
        // With expansion turned on, the graph fills the visible area whenever that area is larger
        // than the minimum size.
        scrolledCompositeMapCanvas.setExpandHorizontal(true);
        scrolledCompositeMapCanvas.setExpandVertical(true);
        
        graph = new Graph(scrolledCompositeMapCanvas, SWT.NONE);
        graph.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {

                // This local variable hides the image field and holds whatever graph data the Load
                // and Clear buttons last set.
                Image image = (Image) graph.getData();
                if (image != null) {
                    // The cast to int truncates the result. A width of 801 at a rate of 1.1, for
                    // example, gives 881.1, which becomes 881.
                    int width = (int) (image.getBounds().width * rate);
                    int height = (int) (image.getBounds().height * rate);
                    System.out.println("width = " + width + ", height = " + height);
                    // Raising the minimum size above the visible area makes the scroll bars
                    // appear, and lowering it again removes them.
                    scrolledCompositeMapCanvas.setMinSize(graph.computeSize(width, height));
                }
            }
        });
        graph.setLayout(new FormLayout());
        
        scrolledCompositeMapCanvas.setContent(graph);
        // Before any image is loaded, the scroll area has a 200 by 200 minimum.
        scrolledCompositeMapCanvas.setMinSize(graph.computeSize(200, 200));
    }

    /**
     * SWT normally rejects subclasses of its widgets outside its own packages. An empty override
     * lets this class extend a widget.
     */
    @Override
    protected void checkSubclass() {
        // Disable the check that prevents subclassing of SWT components
    }
}
