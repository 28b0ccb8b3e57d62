/*
 * Receives window-closing events for a ConfirmationDialog2, and its empty windowClosing body means
 * closing triggers no action here.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class BugPostingWindowListener extends WindowAdapter {

	private ConfirmationDialog2 panel;

	BugPostingWindowListener(ConfirmationDialog2 panel) {
		super();
		this.panel = panel;
	}

	public void windowClosing(WindowEvent evt) {
	}

}
