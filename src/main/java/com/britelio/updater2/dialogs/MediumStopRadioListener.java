/*
 * Relays action events from the medium stop radio button to ConfigurationEditorDialog's static
 * mediumStopRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumStopRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	MediumStopRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.mediumStopRadioActionPerformed(panel, evt);
	}

}
