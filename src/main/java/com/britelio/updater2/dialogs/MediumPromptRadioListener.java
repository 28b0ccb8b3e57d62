/*
 * Relays action events from the medium prompt radio button to ConfigurationEditorDialog's static
 * mediumPromptRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumPromptRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	MediumPromptRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.mediumPromptRadioActionPerformed(panel, evt);
	}

}
