/*
 * Relays action events from the recommended stop radio button to ConfigurationEditorDialog's
 * static recommendedStopRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecommendedStopRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	RecommendedStopRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.recommendedStopRadioActionPerformed(panel, evt);
	}

}
