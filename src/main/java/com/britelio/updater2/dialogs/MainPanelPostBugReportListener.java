package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainPanelPostBugReportListener implements ActionListener {

	private ConfirmationDialog3 panel;

	MainPanelPostBugReportListener(ConfirmationDialog3 panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.postBugReportButton_actionPerformed(evt);
	}

}
