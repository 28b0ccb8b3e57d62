/*
 * Window listener built for a ConfirmationDialog3; its windowClosing override has an empty body,
 * so a close request triggers nothing here.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {

	private ConfirmationDialog3 panel;

	DialogWindowListener(ConfirmationDialog3 panel) {
		super();
		this.panel = panel;
	}

	public void windowClosing(WindowEvent evt) {
	}

}
