package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPanelSecondaryActionListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	SettingsPanelSecondaryActionListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.optionalPromptRadioActionPerformed(panel, evt);
	}

}
