/*
 * Forwards key presses on the bug-posting details button to ConfirmationDialog2's static handler,
 * passing the stored dialog along.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BugPostingDetailsButtonKeyListener extends KeyAdapter {

	private ConfirmationDialog2 panel;

	BugPostingDetailsButtonKeyListener(ConfirmationDialog2 panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		ConfirmationDialog2.detailsButtonKeyPressed(panel, evt);
	}

}
