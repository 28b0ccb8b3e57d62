package com.lannotia.lib.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/** A modal yes/no question: getChoice() is 1 for yes and 0 for no. */
public final class ConfirmationDialog extends EscapableDialog {

	private final JTextPane textPane = new JTextPane();
	private final JScrollPane scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	private JButton yesButton;
	private JButton noButton;
	private JButton focusButton;
	private int choice = 0;

	/** Creates the dialog over a frame. */
	public ConfirmationDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initComponents();
	}

	/** Creates the dialog over another dialog. */
	public ConfirmationDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("TxikiLibGUIBundle");
		yesButton = new JButton(bundle.getString("confirmation.button.yes"), new ImageIcon(getClass().getResource("/com/lannotia/lib/images/Okay16.png")));
		noButton = new JButton(bundle.getString("confirmation.button.no"), new ImageIcon(getClass().getResource("/com/lannotia/lib/images/XdOut16.png")));
		focusButton = yesButton;
		yesButton.addActionListener(e -> closeWithChoice(1));
		noButton.addActionListener(e -> closeWithChoice(0));
		KeyAdapter enterClicks = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (isEnterKeystroke(e)) {
					((AbstractButton) e.getComponent()).doClick();
				}
			}
		};
		yesButton.addKeyListener(enterClicks);
		noButton.addKeyListener(enterClicks);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				focusButton.requestFocusInWindow();
			}
		});

		textPane.setContentType("text/html");
		textPane.setEditable(false);
		textPane.setFocusable(false);
		textPane.setBackground(getContentPane().getBackground());
		scrollPane.setBorder(null);
		JLabel iconLabel = new JLabel(UIManager.getIcon("OptionPane.questionIcon"));
		iconLabel.setVerticalAlignment(JLabel.TOP);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(yesButton);
		buttonPanel.add(noButton);

		JPanel panel = new JPanel(new BorderLayout(12, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(panel);
	}

	/** Shows the question (HTML or plain text) and makes the dialog tall enough for all of it at its width. */
	public final void setPrompt(String prompt) {
		textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(prompt));
		addNotify();
		validate();
		int missing = textPane.getPreferredSize().height - scrollPane.getViewport().getExtentSize().height;
		if (missing > 0) {
			setSize(getWidth(), getHeight() + missing);
		}
	}

	/** Chooses the button focused when the dialog opens: 1 yes, otherwise no. */
	public final void setDefaultFocus(int focus) {
		focusButton = focus == 1 ? yesButton : noButton;
	}

	/** The answer: 1 yes, 0 no (also when the dialog was closed or escaped). */
	public final int getChoice() {
		return choice;
	}

	/** Escape answers no. */
	public final void handleEscapeRequest() {
		closeWithChoice(0);
	}

	private void closeWithChoice(int choice) {
		this.choice = choice;
		setVisible(false);
	}
}
