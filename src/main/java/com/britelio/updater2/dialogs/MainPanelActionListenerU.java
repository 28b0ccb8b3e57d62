package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainPanelActionListenerU implements ActionListener {

	private ConfigurationEditorDialog panel;

	MainPanelActionListenerU(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.proxySystemRadioActionPerformed(panel, evt);
	}

}
