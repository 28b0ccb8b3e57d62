package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelVerificationOkListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelVerificationOkListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.proxyVerificationOKButton_actionPerformed(evt);
	}

}
