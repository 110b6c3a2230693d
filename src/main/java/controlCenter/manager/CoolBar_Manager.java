/*
 * Fills a JFace CoolBarManager with three toolbars built from a ButtonAction_Manager's actions:
 * the device group (add, edit, delete, discover, delete all), a blank spacer, and the result-table
 * group (stop, clear). The order of the add calls sets the left-to-right order of the toolbars and
 * of the buttons within them.
 */
package controlCenter.manager;

import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.ToolBarManager;

/**
 * Coolbar管理器
 */
public class CoolBar_Manager {

	private CoolBarManager coolBarManager=null;
	
	/**
	 * 创建默认Coolbar管理
	 * @param coolBarManager - CoolBarManager
	 * @param buttonAction_Manager - ButtonAction_Manager
	 */
	public CoolBar_Manager(CoolBarManager coolBarManager, ButtonAction_Manager buttonAction_Manager) {
		this.coolBarManager = coolBarManager;
		// setCoolBar reads the action fields, so the ButtonAction_Manager must already be
		// constructed; calling it again appends another set of toolbars.
		setCoolBar(buttonAction_Manager);
	}

	/**
	 * 设置Coolbar样式
	 * @param buttonAction_Manager - ButtonAction_Manager
	 */
	public void setCoolBar(ButtonAction_Manager buttonAction_Manager) {


		ToolBarManager toolBarManagerConfig = new ToolBarManager();
		coolBarManager.add(toolBarManagerConfig);
		toolBarManagerConfig.add(buttonAction_Manager.actionAddConfig);
		toolBarManagerConfig.add(buttonAction_Manager.actionEditConfig);
		toolBarManagerConfig.add(buttonAction_Manager.actionDelConfig);
		toolBarManagerConfig.add(buttonAction_Manager.actionDiscover);
		toolBarManagerConfig.add(buttonAction_Manager.actionDelAll);
		
		ToolBarManager toolBarManagerSpaceSeparator = new ToolBarManager();
		coolBarManager.add(toolBarManagerSpaceSeparator);
		toolBarManagerSpaceSeparator.add(buttonAction_Manager.actionSpaceSeparator);
		
		ToolBarManager toolBarManagerResultTable = new ToolBarManager();
		coolBarManager.add(toolBarManagerResultTable);
		toolBarManagerResultTable.add(buttonAction_Manager.actionStopSNMP);
		toolBarManagerResultTable.add(buttonAction_Manager.actionClearTable);
	}
	
	/**
	 * 获取Coolbar
	 */
	public CoolBarManager getCoolBar() {
		return coolBarManager;
	}
}
