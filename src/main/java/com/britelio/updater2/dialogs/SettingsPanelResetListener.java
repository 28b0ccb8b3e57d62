package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelResetListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelResetListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.resetButton_actionPerformed(evt);
	}

}
