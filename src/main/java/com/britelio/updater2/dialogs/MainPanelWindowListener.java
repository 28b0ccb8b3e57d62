package com.britelio.updater2.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainPanelWindowListener extends WindowAdapter {

	private ConfirmationDialog3 panel;

	MainPanelWindowListener(ConfirmationDialog3 panel) {
		super();
		this.panel = panel;
	}

	public void windowClosing(WindowEvent evt) {
	}

}
