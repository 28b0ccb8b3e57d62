package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelBrowseProxyVerListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelBrowseProxyVerListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.browseProxyVerButton_actionPerformed(evt);
	}

}
