/*
 * Relays action events from the email field of a ConfirmationDialog2 to that class's static
 * emailFieldActionPerformed, passing along the dialog it was built with.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BugPostingEmailFieldListener implements ActionListener {

	private ConfirmationDialog2 panel;

	BugPostingEmailFieldListener(ConfirmationDialog2 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfirmationDialog2.emailFieldActionPerformed(panel, evt);
	}

}
