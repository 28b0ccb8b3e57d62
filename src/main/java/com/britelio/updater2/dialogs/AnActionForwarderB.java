package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnActionForwarderB implements ActionListener {

	private ConfigurationEditorDialog panel;

	AnActionForwarderB(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.mediumPromptRadioActionPerformed(panel, evt);
	}

}
