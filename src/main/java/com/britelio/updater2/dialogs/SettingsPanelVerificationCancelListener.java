package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelVerificationCancelListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelVerificationCancelListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.proxyVerificationCancelButton_actionPerformed(evt);
	}

}
