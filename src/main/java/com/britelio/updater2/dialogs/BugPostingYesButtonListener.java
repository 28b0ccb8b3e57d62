/*
 * Relays yes-button action events to ConfirmationDialog2's static yesButtonActionPerformed,
 * together with the dialog instance it was constructed with.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BugPostingYesButtonListener implements ActionListener {

	private ConfirmationDialog2 panel;

	BugPostingYesButtonListener(ConfirmationDialog2 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfirmationDialog2.yesButtonActionPerformed(panel, evt);
	}

}
