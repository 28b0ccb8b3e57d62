package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainPanelActionListenerX implements ActionListener {

	private ConfigurationEditorDialog panel;

	MainPanelActionListenerX(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.majorAutomaticRadioActionPerformed(panel, evt);
	}

}
