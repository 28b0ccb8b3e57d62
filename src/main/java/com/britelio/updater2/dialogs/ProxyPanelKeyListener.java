/*
 * Sends key presses on the proxy verifier dialog's close button to that dialog's
 * closeButton_keyPressed.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ProxyPanelKeyListener extends KeyAdapter {

	private ProxyVerifierDialog panel;

	ProxyPanelKeyListener(ProxyVerifierDialog panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		panel.closeButton_keyPressed(evt);
	}

}
