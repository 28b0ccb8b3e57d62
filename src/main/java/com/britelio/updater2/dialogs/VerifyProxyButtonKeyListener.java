/*
 * Passes key presses on the verify-proxy button to ConfigurationEditorDialog's static handler,
 * together with the stored dialog.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class VerifyProxyButtonKeyListener extends KeyAdapter {

	private ConfigurationEditorDialog panel;

	VerifyProxyButtonKeyListener(ConfigurationEditorDialog panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		ConfigurationEditorDialog.verifyProxyButtonKeyEvent(panel, evt);
	}

}
