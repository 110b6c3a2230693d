/*
 * Supplies the text, icons, background colours and fonts for the rows of the group tree, choosing
 * by node type. TreeGroup and DevicesGroup rows show their names, and Devices rows show their
 * address and device name. Group icons come from the node name read as an APListGroup constant,
 * and device icons from the status read as an APStatus constant. Icons are fetched through
 * SWTResourceManager when the provider is built, and bold fonts come from a FontRegistry that this
 * provider owns.
 */
package controlCenter.provider;

import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.model.Devices;
import controlCenter.model.DevicesGroup;
import controlCenter.model.TreeGroup;
import controlCenter.model.TreeGroupInterface;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class GroupTreeLabelProvider extends LabelProvider implements
		ILabelProvider, ITableLabelProvider, ITableFontProvider,
		ITableColorProvider {

	private final Image trustedIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/trustedicon.png");
	private final Image knownIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/knownicon.png");
	private final Image rogueIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/rogueicon.png");
	private final Image aliveIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_green_24.png");
	private final Image deadIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_grey_24.png");
	private final Image aliveNoSNMPIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_yellow_24.png");
	private final Image busyIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_red_24.png");
	private final Image unusedIcon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_orange_24.png");
	private final Image unused1Icon = SWTResourceManager.getImage(
			SNMP_Main.class, "/images/circle_blue_24.png");
	/**
	 * Holds the derived bold fonts that getFont hands out.
	 */
	private FontRegistry registry = new FontRegistry();
	private int totalSize = -1;

	@Override
	public String getText(Object element) {
		// The cast comes first, so every element must implement TreeGroupInterface; only Devices
		// rows show something other than the node name.
		TreeGroupInterface node = (TreeGroupInterface) element;
		if (element instanceof TreeGroup) {
			return node.getName();
		} else if (element instanceof DevicesGroup) {
			return node.getName();
		} else if (element instanceof Devices) {
			Devices device = (Devices) element;
			return device.getAddress();
		} else {
			return node.getName();
		}
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof DevicesGroup) {
			DevicesGroup node = (DevicesGroup) element;
			// APListGroup.valueOf throws IllegalArgumentException unless the name matches a
			// constant exactly, case included, so every DevicesGroup must be named after one.
			// Constants other than Trusted, Known and Rogue get no icon.
			switch (APListGroup.valueOf(node.getName())) {
			case Trusted:
				return trustedIcon;
			case Known:
				return knownIcon;
			case Rogue:
				return rogueIcon;
			default:
				return null;
			}
		} else if (element instanceof Devices) {
			Devices node = (Devices) element;
			// Status strings follow the same rule: an unmatched status throws, and constants other
			// than Online, NoSNMP and Offline get no icon.
			switch (APStatus.valueOf(node.getStatus())) {
			case Online:
				return aliveIcon;
			case NoSNMP:
				return aliveNoSNMPIcon;
			case Offline:
				return deadIcon;
			default:
				return null;
			}
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		TreeGroupInterface node = (TreeGroupInterface) element;
		// Column 0 shows a device's address and column 1 its device name, while group rows repeat
		// their name in both columns. Other node types get null in these two columns, and any
		// other column index falls through to the node name.
		switch (columnIndex) {
		case 0:
			if (element instanceof TreeGroup) {
				return node.getName();
			} else if (element instanceof DevicesGroup) {
				return node.getName();
			} else if (element instanceof Devices) {
				Devices device = (Devices) element;
				return device.getAddress();
			} else {
				return null;
			}
		case 1:
			if (element instanceof TreeGroup) {
				return node.getName();
			} else if (element instanceof DevicesGroup) {
				return node.getName();
			} else if (element instanceof Devices) {
				Devices device = (Devices) element;
				return device.getDeviceName();
			} else {
				return null;
			}
		}
		return node.getName();
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		TreeGroupInterface node = (TreeGroupInterface) element;
		// Column images come from the node's own getImage rather than from the icon fields used by
		// getImage above.
		return node.getImage();
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		 return null;
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		// SWT system color ids
		if (element instanceof TreeGroup) {
			// Each of the three node types gets a different system title colour, so tree levels
			// can be told apart; any other element keeps the default background.
			return SWTResourceManager.getColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
		} else if (element instanceof DevicesGroup) {
			return SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND);
		} else if (element instanceof Devices) {
			return SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND);
		}
		return null;
	}

	@Override
	public Font getFont(Object element, int columnIndex) {
		if (element instanceof DevicesGroup) {
			// The bold font is keyed by the name of the current display's system font, taken from
			// its first FontData. Display.getCurrent() is null off the UI thread, so this must run
			// on that thread.
			return registry.getBold(Display.getCurrent().getSystemFont()
					.getFontData()[0].getName());
		}
		return null;
	}
}
