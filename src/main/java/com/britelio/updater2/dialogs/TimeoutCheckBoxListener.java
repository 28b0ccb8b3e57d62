/*
 * Routes each timeout check box action event, unchanged, to the timeoutCheckBoxActionPerformed
 * method of the ConfirmationDialog3 given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeoutCheckBoxListener implements ActionListener {

	private ConfirmationDialog3 panel;

	TimeoutCheckBoxListener(ConfirmationDialog3 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.timeoutCheckBoxActionPerformed(evt);
	}

}
