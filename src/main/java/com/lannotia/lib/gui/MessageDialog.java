package com.lannotia.lib.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/** A modal message with one OK button. */
public final class MessageDialog extends EscapableDialog {

	private static final String[] ICON_KEYS = {"OptionPane.errorIcon", "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.questionIcon"};

	private final JTextPane textPane = new JTextPane();
	private final JScrollPane scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	private final JLabel iconLabel = new JLabel();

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
		okButton.addActionListener(e -> setVisible(false));
		getRootPane().setDefaultButton(okButton);

		textPane.setContentType("text/html");
		textPane.setEditable(false);
		textPane.setFocusable(false);
		textPane.setBackground(getContentPane().getBackground());
		scrollPane.setBorder(null);
		iconLabel.setVerticalAlignment(JLabel.TOP);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);

		JPanel panel = new JPanel(new BorderLayout(12, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(panel);
	}

	/** Shows the message (HTML or plain text) and makes the dialog tall enough for all of it at its width. */
	public final void setPrompt(String prompt) {
		textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(prompt));
		addNotify();
		validate();
		int missing = textPane.getPreferredSize().height - scrollPane.getViewport().getExtentSize().height;
		if (missing > 0) {
			setSize(getWidth(), getHeight() + missing);
		}
	}

	/** Picks the icon for one of JOptionPane's message types (PLAIN_MESSAGE: none). */
	public final void setMessageType(int type) {
		iconLabel.setIcon(type < 0 ? null : UIManager.getIcon(ICON_KEYS[type]));
	}

	/** Escape closes the message. */
	public final void handleEscapeRequest() {
		setVisible(false);
	}
}
