/*
 * Passes action events from the major-automatic radio button to ConfigurationEditorDialog's static
 * handler, together with the stored dialog.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MajorAutomaticRadioListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	MajorAutomaticRadioListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.majorAutomaticRadioActionPerformed(panel, evt);
	}

}
