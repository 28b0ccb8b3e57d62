package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CountdownPanelKeyListener extends KeyAdapter {

	private ConfirmationDialog2 panel;

	CountdownPanelKeyListener(ConfirmationDialog2 panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		ConfirmationDialog2.access$900(panel, evt);
	}

}
