package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelSaveListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelSaveListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.saveButton_actionPerformed(evt);
	}

}
