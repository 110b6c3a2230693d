/*
 * Connection and configuration states an access point can be in.
 */
package zalvoVel.enumDef;

public enum APStatus {
	Online, NoSNMP, Offline, Changing, PROPOSAL_Receive, PROPOSAL_Set, PROPOSAL_Success, PROPOSAL_Fail, Cannot_config, Can_config;
}
