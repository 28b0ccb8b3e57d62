/*
 * Sends verify-proxy button action events to ConfigurationEditorDialog's static
 * verifyProxyButtonActionPerformed, supplying the dialog held since construction as first
 * argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VerifyProxyButtonListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	VerifyProxyButtonListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.verifyProxyButtonActionPerformed(panel, evt);
	}

}
