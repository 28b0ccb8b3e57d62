/*
 * Relays action events from the major prompt radio button to ConfigurationEditorDialog's static
 * majorPromptRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MajorPromptRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	MajorPromptRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.majorPromptRadioActionPerformed(panel, evt);
	}

}
