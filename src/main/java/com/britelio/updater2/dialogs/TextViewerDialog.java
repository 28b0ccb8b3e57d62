/*
 * Shows read-only plain text in a monospaced, vertically scrolling pane, with a single Close
 * button. Escape, a click on Close and Enter on Close all end in close(true).
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.EscapableDialog;
import com.lannotia.lib.gui.GuiUtil;
import com.lannotia.lib.os.OSUtils;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public final class TextViewerDialog extends EscapableDialog {
  private JButton  closeButton;
  private JPanel   mainPanel;
  private JPanel   buttonPanel;
  private JScrollPane scrollPane;
  private JPanel   southPanel;
  private JTextPane textPane;

  public TextViewerDialog(final JFrame owner, final boolean modal) {
    // super gets true and initComponents also calls setModal(true), so the dialog is modal
    // whatever the modal argument says.
    super(owner, true);
    initComponents();

    if (GuiUtil.isRightToLeftLanguage()) {
      applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }

    // The content type is set after initComponents, so text given to setText is shown literally
    // rather than parsed as markup.
    textPane.setContentType("text/plain");

    if (OSUtils.isOSX())
        GuiUtil.removeMnemonics(this);

    ResourceBundle.getBundle("VaultletMailBundle");
  }

  private void initComponents() {
    mainPanel = new JPanel();
    scrollPane = new JScrollPane();
    textPane = new JTextPane();
    southPanel = new JPanel();
    buttonPanel = new JPanel();
    closeButton = new JButton();

    // The window's own close button disposes the dialog without going through close(true).
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setModal(true);
    mainPanel.setLayout(new BorderLayout());

    // Only vertical scrolling is offered.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    textPane.setEditable(false);
    textPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
    scrollPane.setViewportView(textPane);
    mainPanel.add(scrollPane, BorderLayout.CENTER);

    southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setLayout(new GridLayout(1, 0));

    closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    closeButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/Hide16.png")));
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    closeButton.setToolTipText("Close this window");
    closeButton.addActionListener(new CloseActionListener(this));
    closeButton.addKeyListener(new CloseKeyListener(this));
    buttonPanel.add(closeButton);

    southPanel.add(buttonPanel);
    mainPanel.add(southPanel, BorderLayout.SOUTH);
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    pack();
  }

  public final void handleEscapeRequest() {
    close(true);
  }

  public final void setText(final String text) {
    textPane.setText(text);
  }

  void closeButtonActionPerformed(final ActionEvent evt) {
    close(true);
  }

  void closeButtonKeyPressed(final KeyEvent evt) {
    // Only Enter closes, using the isEnterKeystroke check that EscapableDialog provides.
    if (isEnterKeystroke(evt)) {
      close(true);
    }
  }

}
