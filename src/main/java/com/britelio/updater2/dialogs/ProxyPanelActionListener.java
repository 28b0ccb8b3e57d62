/*
 * Sends action events from the proxy verifier dialog's close button to that dialog's
 * closeButton_actionPerformed.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxyPanelActionListener implements ActionListener {

	private ProxyVerifierDialog panel;

	ProxyPanelActionListener(ProxyVerifierDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.closeButton_actionPerformed(evt);
	}

}
