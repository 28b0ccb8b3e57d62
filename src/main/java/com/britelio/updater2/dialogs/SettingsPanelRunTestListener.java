package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelRunTestListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelRunTestListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.runTestButton_actionPerformed(evt);
	}

}
