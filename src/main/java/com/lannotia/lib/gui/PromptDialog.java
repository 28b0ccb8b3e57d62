package com.lannotia.lib.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/** A modal prompt beside an icon, above a row of buttons: the base of MessageDialog and ConfirmationDialog. */
abstract class PromptDialog extends EscapableDialog {

	private final JTextPane textPane = new JTextPane();
	/**
	 * With no horizontal scrolling the prompt wraps at the dialog's width; setPrompt then grows
	 * the height to fit.
	 */
	private final JScrollPane scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	final JLabel iconLabel = new JLabel();

	PromptDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	PromptDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	/** Lays the prompt, the icon and the buttons out. */
	final void layOut(JButton... buttons) {
		// Set before any setText so HTML prompts render as HTML.
		textPane.setContentType("text/html");
		textPane.setEditable(false);
		// Not focusable, so keyboard focus stays on the buttons and Enter reaches the default
		// button.
		textPane.setFocusable(false);
		// Same background as the dialog, so the prompt reads like a label, not a text field.
		textPane.setBackground(getContentPane().getBackground());
		scrollPane.setBorder(null);
		iconLabel.setVerticalAlignment(JLabel.TOP);
		JPanel buttonPanel = new JPanel();
		for (JButton button : buttons) {
			buttonPanel.add(button);
		}

		JPanel panel = new JPanel(new BorderLayout(12, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(panel);
	}

	/** Shows the prompt (HTML or plain text) and makes the dialog tall enough for all of it at its width. */
	public final void setPrompt(String prompt) {
		textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(prompt));
		// Creates the native peer so validate() can compute real sizes before the dialog is shown.
		addNotify();
		validate();
		// For example, a preferred height of 180 against a 120-pixel viewport makes the dialog 60
		// pixels taller. It never shrinks.
		int missing = textPane.getPreferredSize().height - scrollPane.getViewport().getExtentSize().height;
		if (missing > 0) {
			setSize(getWidth(), getHeight() + missing);
		}
	}
}
