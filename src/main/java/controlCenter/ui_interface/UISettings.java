package controlCenter.ui_interface;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.proposal.ProposalParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A settings page (General, WiFi, WiFi Advanced): its values to and from the UI, to and from a
 * proposal.
 */
public interface UISettings {
	/**
	 * Each page reads and writes only its own settings.
	 */
	public ArrayList<APSetting> getUIValues();

	public void setUIValue(ArrayList<APSetting> settings);

	public void setUIEnable(boolean enabled);

	public void clearUIWithoutReform(boolean willReform);

	/**
	 * readProposal fills the page from a parsed proposal; ExportHashMap gives its values back for
	 * writing.
	 */
	public void readProposal(ProposalParser parse);

	public HashMap<String, String> ExportHashMap();

	public void clearProposal();
}
