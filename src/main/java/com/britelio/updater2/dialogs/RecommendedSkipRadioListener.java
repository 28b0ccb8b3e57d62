/*
 * Relays action events from the recommended skip radio button to ConfigurationEditorDialog's
 * static recommendedSkipRadioActionPerformed, passing the dialog held since construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecommendedSkipRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	RecommendedSkipRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.recommendedSkipRadioActionPerformed(panel, evt);
	}

}
