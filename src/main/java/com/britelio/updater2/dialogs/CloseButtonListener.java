/*
 * Sends close-button action events to ConfigurationEditorDialog's static
 * closeButtonActionPerformed, supplying the dialog held since construction as its first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

	private ConfigurationEditorDialog panel;

	CloseButtonListener(ConfigurationEditorDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ConfigurationEditorDialog.closeButtonActionPerformed(panel, evt);
	}

}
