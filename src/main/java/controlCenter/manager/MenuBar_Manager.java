/*
 * Builds the menu bar from a ButtonAction_Manager's actions: File, Edit, View, Tool and Help
 * submenus are added to the given MenuManager in that order, each filled with its actions.
 * Separators split settings from exit, discovery from connection checks, and help from about.
 */
package controlCenter.manager;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Menubar管理器
 */
public class MenuBar_Manager {

	private MenuManager menuManager = null; 
	
	/**
	 * 创建
	 * @param menuManager - MenuManager
	 * @param actions - ButtonAction_Manager
	 */
	public MenuBar_Manager(MenuManager menuManager, ButtonAction_Manager actions) {
		this.menuManager = menuManager;
		// Menus appear in the order they are added here; a second setMenuBar call adds a second
		// set of the same submenus.
		setMenuBar(actions);
	}

	/**
	 * 设置Menubar按钮样式
	 * @param actions - ButtonAction_Manager
	 */
	public void setMenuBar(ButtonAction_Manager actions) {
		MenuManager menuFile = new MenuManager("File");
		menuManager.add(menuFile);
		menuFile.add(actions.actionSettings);
		menuFile.add(new Separator());
		menuFile.add(actions.actionExit);
		
		MenuManager menuEdit = new MenuManager("Edit");
		menuManager.add(menuEdit);
		menuEdit.add(actions.actionFind);
		
		MenuManager menuView = new MenuManager("View");
		menuManager.add(menuView);
		menuView.add(actions.actionGraphView);
		
		MenuManager menuTool = new MenuManager("Tool");
		menuManager.add(menuTool);
		menuTool.add(actions.actionStartDiscover);
		menuTool.add(actions.actionStopDiscover);
		menuTool.add(new Separator());
		menuTool.add(actions.actionStartCheckConnection);
		menuTool.add(actions.actionStopCheckConnection);
		
		MenuManager menuHelp = new MenuManager("Help");
		menuManager.add(menuHelp);
		menuHelp.add(actions.actionHelp);
		menuHelp.add(new Separator());
		menuHelp.add(actions.actionAbout);
	}

	/**
	 * 获取Menubar
	 */
	public MenuManager getMenuBar() {
		return menuManager;
	}
}
