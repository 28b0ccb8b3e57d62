package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelActionListenerD implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelActionListenerD(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.majorPromptRadioActionPerformed(panel, evt);
	}

}
