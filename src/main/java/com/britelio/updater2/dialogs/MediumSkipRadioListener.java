/*
 * Relays action events from the medium skip radio button to ConfigurationEditorDialog's static
 * mediumSkipRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumSkipRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	MediumSkipRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.mediumSkipRadioActionPerformed(panel, evt);
	}

}
