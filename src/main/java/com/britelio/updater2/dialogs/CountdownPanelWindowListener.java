package com.britelio.updater2.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CountdownPanelWindowListener extends WindowAdapter {

	private ConfirmationDialog2 panel;

	CountdownPanelWindowListener(ConfirmationDialog2 panel) {
		super();
		this.panel = panel;
	}

	public void windowClosing(WindowEvent evt) {
	}

}
