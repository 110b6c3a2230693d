package controlCenter.composite;

import controlCenter.ui_interface.UISettings;
import org.eclipse.swt.custom.ScrolledComposite;

/**
 * Body stays empty, so UISettings must declare no abstract methods.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {
}
