package com.lannotia.lib.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/** A modal message with one OK button. */
public final class MessageDialog extends PromptDialog {

	/**
	 * Indexed by JOptionPane's message type constants: ERROR_MESSAGE 0, INFORMATION_MESSAGE 1,
	 * WARNING_MESSAGE 2, QUESTION_MESSAGE 3. Keep this order.
	 */
	private static final String[] ICON_KEYS = {"OptionPane.errorIcon", "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.questionIcon"};

	/** Creates the dialog over a frame. */
	public MessageDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initComponents();
	}

	/** Creates the dialog over another dialog. */
	public MessageDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initComponents();
	}

	private void initComponents() {
		JButton okButton = new JButton(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("message.button.ok"), new ImageIcon(getClass().getResource("/com/lannotia/lib/images/Okay16.png")));
		// Hiding ends a modal setVisible(true), so the caller's code resumes; the dialog can be
		// shown again.
		okButton.addActionListener(e -> setVisible(false));
		getRootPane().setDefaultButton(okButton);

		layOut(okButton);
	}

	/** Picks the icon for one of JOptionPane's message types (PLAIN_MESSAGE: none). */
	public final void setMessageType(int type) {
		// PLAIN_MESSAGE is -1, so any negative type clears the icon.
		iconLabel.setIcon(type < 0 ? null : UIManager.getIcon(ICON_KEYS[type]));
	}

	/** Escape closes the message. */
	public final void handleEscapeRequest() {
		setVisible(false);
	}
}
