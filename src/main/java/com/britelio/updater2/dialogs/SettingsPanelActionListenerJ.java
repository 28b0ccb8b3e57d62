package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelActionListenerJ implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelActionListenerJ(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.recommendedSkipRadioActionPerformed(panel, evt);
	}

}
