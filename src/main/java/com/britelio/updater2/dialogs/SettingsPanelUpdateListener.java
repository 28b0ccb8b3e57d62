package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelUpdateListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelUpdateListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.updateButton_actionPerformed(evt);
	}

}
