package com.lannotia.lib.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/** A modal yes/no question: getChoice() is 1 for yes and 0 for no. */
public final class ConfirmationDialog extends PromptDialog {

	private JButton yesButton;
	private JButton noButton;
	private JButton focusButton;
	/**
	 * Only the buttons and Escape set this, and nothing resets it, so a reused dialog closed by
	 * its window keeps the previous answer.
	 */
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
		// Yes has the focus unless setDefaultFocus picks no.
		focusButton = yesButton;
		yesButton.addActionListener(e -> closeWithChoice(1));
		noButton.addActionListener(e -> closeWithChoice(0));
		// Enter clicks whichever of the two buttons has focus, running its action listener. The
		// cast holds because this adapter is added only to JButtons.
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
				// windowOpened fires only the first time the window is shown, so setDefaultFocus
				// must be called before that to take effect.
				focusButton.requestFocusInWindow();
			}
		});

		// Uses the look and feel's standard question icon.
		iconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
		layOut(yesButton, noButton);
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
		// Hides without disposing, so getChoice can be read after a modal setVisible(true) returns
		// and the dialog can be shown again.
		setVisible(false);
	}
}
