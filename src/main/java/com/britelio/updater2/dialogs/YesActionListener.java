/*
 * Routes each yes-button action event, unchanged, to the yesButtonActionPerformed method of the
 * ConfirmationDialog3 given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YesActionListener implements ActionListener {

	private ConfirmationDialog3 panel;

	YesActionListener(ConfirmationDialog3 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.yesButtonActionPerformed(evt);
	}

}
