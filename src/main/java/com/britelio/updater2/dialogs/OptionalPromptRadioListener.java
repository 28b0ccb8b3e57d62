/*
 * Relays action events from the optional prompt radio button to ConfigurationEditorDialog's static
 * optionalPromptRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionalPromptRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	OptionalPromptRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.optionalPromptRadioActionPerformed(panel, evt);
	}

}
