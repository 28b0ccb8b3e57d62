package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelBrowsePrivateKeyListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelBrowsePrivateKeyListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.browsePrivateKeyButton_actionPerformed(evt);
	}

}
