/*
 * Relays action events from the recommended automatic radio button to ConfigurationEditorDialog's
 * static recommendedAutomaticRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecommendedAutomaticRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	RecommendedAutomaticRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.recommendedAutomaticRadioActionPerformed(panel, evt);
	}

}
