/*
 * Relays action events from the server name field to ConfigurationEditorDialog's static
 * serverNameFieldActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerNameFieldListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	ServerNameFieldListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.serverNameFieldActionPerformed(panel, evt);
	}

}
