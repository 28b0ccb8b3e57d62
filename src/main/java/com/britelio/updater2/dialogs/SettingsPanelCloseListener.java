package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelCloseListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelCloseListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.closeButton_actionPerformed(evt);
	}

}
