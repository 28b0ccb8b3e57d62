/*
 * Relays action events from the system proxy radio button to ConfigurationEditorDialog's static
 * proxySystemRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxySystemRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	ProxySystemRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.proxySystemRadioActionPerformed(panel, evt);
	}

}
