package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnActionForwarderA implements ActionListener {

	private ConfigurationEditorDialog panel;

	AnActionForwarderA(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.verifyProxyButtonActionPerformed(panel, evt);
	}

}
