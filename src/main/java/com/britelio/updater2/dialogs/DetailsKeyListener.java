/*
 * Hands every key press on the details button, whatever the key, to the held ConfirmationDialog3's
 * detailsButtonKeyPressed.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DetailsKeyListener extends KeyAdapter {

	private ConfirmationDialog3 panel;

	DetailsKeyListener(ConfirmationDialog3 panel) {
		super();
		this.panel = panel;
	}

	public void keyPressed(KeyEvent evt) {
		panel.detailsButtonKeyPressed(evt);
	}

}
