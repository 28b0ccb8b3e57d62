/*
 * Forwards action events from the bug-posting details button to ConfirmationDialog2's static
 * handler, together with the stored dialog.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BugPostingDetailsButtonListener implements ActionListener {

	private ConfirmationDialog2 panel;

	BugPostingDetailsButtonListener(ConfirmationDialog2 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfirmationDialog2.detailsButtonActionPerformed(panel, evt);
	}

}
