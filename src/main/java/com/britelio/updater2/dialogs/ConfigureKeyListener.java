/*
 * Hands every key press on the configure button, whatever the key, to the held
 * ConfirmationDialog3's configureButtonKeyPressed.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfigureKeyListener extends KeyAdapter {

	private ConfirmationDialog3 panel;

	ConfigureKeyListener(ConfirmationDialog3 panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		panel.configureButtonKeyPressed(evt);
	}

}
