package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountdownPanelNoListener implements ActionListener {

	private ConfirmationDialog2 panel;

	CountdownPanelNoListener(ConfirmationDialog2 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.noButton_actionPerformed(evt);
	}

}
