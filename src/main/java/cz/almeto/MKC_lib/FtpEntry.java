/*
 * Plain record of saved connection details. Its strings start empty and its port starts at 21.
 */
package cz.almeto.MKC_lib;

/**
 * One saved server. FtpList and SMBList keep lists of these, and a panel connected to a server
 * keeps its entry in MKCommander.panelStates.
 */
class FtpEntry
{
	String name = "";
	String server = "";
	String user = "";
	String password = "";
	String path = "";
	int port = 21;
}
