package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailsActionForwarder implements ActionListener {

	private ConfirmationDialog2 panel;

	DetailsActionForwarder(ConfirmationDialog2 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfirmationDialog2.access$800(panel, evt);
	}

}
