package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelActionListenerV implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelActionListenerV(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.mediumSkipRadioActionPerformed(panel, evt);
	}

}
