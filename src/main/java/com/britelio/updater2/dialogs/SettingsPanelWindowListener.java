/*
 * Passes the configuration editor window's closing event to ConfigurationEditorDialog's static
 * formWindowClosing handler, along with the stored dialog.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SettingsPanelWindowListener extends WindowAdapter {

	private ConfigurationEditorDialog panel;

	SettingsPanelWindowListener(ConfigurationEditorDialog panel) {
		super();
		this.panel = panel;
	}

	public void windowClosing(WindowEvent evt) {
		ConfigurationEditorDialog.formWindowClosing(panel, evt);
	}

}
