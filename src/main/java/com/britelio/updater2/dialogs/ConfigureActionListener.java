/*
 * Routes each configure-button action event straight to the ConfirmationDialog3 given at
 * construction, through its configureButtonActionPerformed method.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigureActionListener implements ActionListener {

	private ConfirmationDialog3 panel;

	ConfigureActionListener(ConfirmationDialog3 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.configureButtonActionPerformed(evt);
	}

}
