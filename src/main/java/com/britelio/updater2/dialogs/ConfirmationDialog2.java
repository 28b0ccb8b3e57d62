/*
 * Shows a modal Swing prompt with an HTML message, an email field, Yes/No/Details buttons and a
 * countdown checkbox. The constructor lays everything out on a GridBagLayout, and each listener
 * class routes its event to one of the static handlers at the bottom. Callers set the message,
 * log, default button and timeout, then call setVisible(true), which starts a CountdownThread and
 * blocks until closeWithResult hides the dialog. After that, getResult and getEmail hold the
 * answer. The shared result field picks the answer and also which button's label the countdown
 * text goes on.
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.GrowablePromptIF;
import com.lannotia.lib.gui.GrowablePromptUtil;
import com.lannotia.lib.gui.GuiUtil;
import com.lannotia.lib.os.OSUtils;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public final class ConfirmationDialog2 extends JDialog
  implements GrowablePromptIF
{
  /**
   * Passed to GrowablePromptUtil.setDebug on every setMessage call.
   */
  private boolean debugEnabled = false;
  /**
   * showLog calls toString on it, so setLog must run before the Details button can be used.
   */
  private StringBuffer logBuffer = null;
  private static int DEFAULT_WIDTH = 800;
  /**
   * Size of the log viewer; showLog also uses these to centre it.
   */
  private static int DEFAULT_HEIGHT = 500;

  /**
   * 1 means yes and 0 means no. It starts at 0, so No is the default and carries the countdown
   * label until selectButton(1) is called.
   */
  int result = 0;

  /**
   * Handed to a new CountdownThread on each show; setTimeout changes it.
   */
  private int timeoutSeconds = 7;
  /**
   * Key source for the countdown and plain button labels. It is assigned at the end of the
   * constructor, before any caller can reach setTimeout or stopCountdown.
   */
  private ResourceBundle bundle = null;
  /**
   * Null until the first show, which is why stopCountdown checks it before cancelling.
   */
  private CountdownThread countdownThread = null;

  private JFrame parentFrame = null;

  private JButton detailsButton;
  /**
   * Package-private so the static handlers can reach these components.
   */
  JButton noButton;
  JButton yesButton;
  JCheckBox timeoutCheckBox;
  private JLabel captionLabel;
  private JLabel iconLabel;
  private JPanel buttonPanel;
  private JScrollPane scrollPane;
  private JTextField emailField;
  private JTextPane textPane;

  public ConfirmationDialog2(JFrame parent, boolean modal)
  {
    // Modality is always true, so a caller's setVisible(true) blocks until the dialog is hidden.
    super(parent, true);
    this.iconLabel = new JLabel();
    this.scrollPane = new JScrollPane();
    this.textPane = new JTextPane();
    this.captionLabel = new JLabel();
    this.emailField = new JTextField();
    this.timeoutCheckBox = new JCheckBox();
    this.buttonPanel = new JPanel();
    this.yesButton = new JButton();
    this.noButton = new JButton();
    this.detailsButton = new JButton();

    // The close box does nothing by itself; closing is left to the buttons and the window listener
    // added below.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    ResourceBundle guiUtilsBundle = ResourceBundle.getBundle("VSGuiUtilsBundle");
    setTitle(guiUtilsBundle.getString("confirmation.dialog.title"));

    addWindowListener(new BugPostingWindowListener(this));

    getContentPane().setLayout(new GridBagLayout());

    this.iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/britelio/updater2/images/VaultletSuite-UnL-96x96-transparent.gif")));

    this.iconLabel.setVerticalAlignment(SwingConstants.TOP);
    GridBagConstraints iconConstraints = new GridBagConstraints();
    iconConstraints.gridx = 0;
    iconConstraints.gridy = 0;
    // Spanning rows 0 to 3 keeps the icon beside the message, caption and email field.
    iconConstraints.gridheight = 4;
    iconConstraints.fill = GridBagConstraints.VERTICAL;
    iconConstraints.weighty = 1.0D;
    iconConstraints.insets = new Insets(16, 16, 0, 0);
    getContentPane().add(this.iconLabel, iconConstraints);

    // With no border and no scroll bars, the message's visible area is set only by the text pane's
    // preferred size, which setVisibleRows changes.
    this.scrollPane.setBorder(null);
    this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

    this.textPane.setBackground(new Color(238, 238, 238));
    this.textPane.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
    this.textPane.setContentType("text/html");
    this.textPane.setEditable(false);
    this.textPane.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n      aj asdfj a;klsjdf al;skjdf ;alksdjf ;alskdjf ;alsdjf ;alksdjf lasdjf al;jsdf jh oiausydf oiuawye roiuyah sodiuya sodiufy aosiudfy oaiusdyf oaiusdyf oaiusdyf \n    </p>\n  </body>\n</html>\n");

    this.textPane.setMinimumSize(new Dimension(200, 25));
    // This 600x200 size drives the first pack until setVisibleRows replaces the height.
    this.textPane.setPreferredSize(new Dimension(600, 200));
    this.scrollPane.setViewportView(this.textPane);
    GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
    scrollPaneConstraints.gridx = 1;
    scrollPaneConstraints.gridy = 0;
    scrollPaneConstraints.gridwidth = 2;
    scrollPaneConstraints.fill = GridBagConstraints.BOTH;
    scrollPaneConstraints.weightx = 1.0D;
    scrollPaneConstraints.weighty = 1.0D;
    scrollPaneConstraints.insets = new Insets(12, 12, 0, 16);
    getContentPane().add(this.scrollPane, scrollPaneConstraints);

    this.captionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    ResourceBundle updaterBundle = ResourceBundle.getBundle("UpdaterBundle");
    this.captionLabel.setText(updaterBundle.getString("unable.to.launch.email.address.caption"));

    this.captionLabel.setVerticalAlignment(SwingConstants.TOP);
    GridBagConstraints captionConstraints = new GridBagConstraints();
    captionConstraints.gridx = 1;
    captionConstraints.gridy = 1;
    captionConstraints.gridwidth = 2;
    captionConstraints.fill = GridBagConstraints.BOTH;
    captionConstraints.anchor = GridBagConstraints.WEST;
    // The 96-pixel right inset keeps the caption narrower than the message above it.
    captionConstraints.insets = new Insets(8, 12, 0, 96);
    getContentPane().add(this.captionLabel, captionConstraints);

    this.emailField.addActionListener(new BugPostingEmailFieldListener(this));
    this.emailField.addFocusListener(new BugPostingEmailFieldFocusListener(this));
    this.emailField.addKeyListener(new BugPostingEmailFieldKeyListener(this));
    GridBagConstraints emailConstraints = new GridBagConstraints();
    emailConstraints.gridx = 1;
    // Rows 2 and 4 hold nothing, so the vertical gaps come from the insets alone.
    emailConstraints.gridy = 3;
    emailConstraints.gridwidth = 2;
    emailConstraints.fill = GridBagConstraints.HORIZONTAL;
    emailConstraints.ipadx = 1;
    emailConstraints.anchor = GridBagConstraints.WEST;
    emailConstraints.weightx = 1.0D;
    emailConstraints.insets = new Insets(4, 12, 0, 96);
    getContentPane().add(this.emailField, emailConstraints);

    this.timeoutCheckBox.setFont(new Font("Dialog", Font.PLAIN, 10));
    // Only the first character of the bundle string is used; an empty string would make charAt(0)
    // throw.
    this.timeoutCheckBox.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("confirmation.dialog.timeout.mnemonic").charAt(0));

    // Starting checked matches the countdown that setVisible starts; unchecking it stops the
    // countdown through timeoutCheckBoxActionPerformed.
    this.timeoutCheckBox.setSelected(true);
    this.timeoutCheckBox.setText(updaterBundle.getString("confirmation.dialog.timeout.message"));

    this.timeoutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    this.timeoutCheckBox.setMargin(new Insets(0, 0, 0, 0));
    this.timeoutCheckBox.addActionListener(new BugPostingTimeoutCheckBoxListener(this));

    GridBagConstraints timeoutConstraints = new GridBagConstraints();
    timeoutConstraints.gridx = 0;
    timeoutConstraints.gridy = 5;
    timeoutConstraints.gridwidth = 3;
    timeoutConstraints.anchor = GridBagConstraints.NORTH;
    timeoutConstraints.insets = new Insets(24, 24, 0, 24);
    getContentPane().add(this.timeoutCheckBox, timeoutConstraints);

    // One row with as many columns as buttons, each of equal width.
    this.buttonPanel.setLayout(new GridLayout(1, 0));

    this.yesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.yesButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/Okay16.png")));

    this.yesButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.yes.mnemonic").charAt(0));

    ResourceBundle libGuiBundle = ResourceBundle.getBundle("TxikiLibGUIBundle");
    this.yesButton.setText(libGuiBundle.getString("confirmation.button.yes"));

    this.yesButton.addActionListener(new BugPostingYesButtonListener(this));
    this.yesButton.addKeyListener(new BugPostingYesButtonKeyListener(this));
    this.buttonPanel.add(this.yesButton);

    this.noButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.noButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/XdOut16.png")));

    this.noButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.no.mnemonic").charAt(0));

    this.noButton.setText(libGuiBundle.getString("confirmation.button.no"));

    this.noButton.addActionListener(new BugPostingNoButtonListener(this));
    this.noButton.addKeyListener(new BugPostingNoButtonKeyListener(this));
    this.buttonPanel.add(this.noButton);

    this.detailsButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.detailsButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/Zoom16.png")));

    this.detailsButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("details.url.button.mnemonic").charAt(0));

    this.detailsButton.setText(updaterBundle.getString("details.url.button.text"));

    this.detailsButton.setToolTipText(guiUtilsBundle.getString("details.url.button.tooltip"));

    this.detailsButton.addActionListener(new BugPostingDetailsButtonListener(this));
    this.detailsButton.addKeyListener(new BugPostingDetailsButtonKeyListener(this));
    this.buttonPanel.add(this.detailsButton);
    GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
    buttonPanelConstraints.gridx = 0;
    buttonPanelConstraints.gridy = 6;
    buttonPanelConstraints.gridwidth = 3;
    buttonPanelConstraints.insets = new Insets(20, 16, 24, 0);
    getContentPane().add(this.buttonPanel, buttonPanelConstraints);

    pack();
    // The orientation is applied after pack so every component already added is flipped, including
    // those inside the button panel.
    if (GuiUtil.isRightToLeftLanguage()) {
      applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }
    this.parentFrame = parent;
    this.bundle = ResourceBundle.getBundle("VSGuiUtilsBundle");

    // Runs last so it removes the mnemonics set above.
    if ((OSUtils.isOSX()) || (OSUtils.isRussian()))
      GuiUtil.removeMnemonics(this);
  }

  public final JTextPane getTextPane()
  {
    return this.textPane;
  }

  public final JScrollPane getScrollPane()
  {
    return this.scrollPane;
  }

  public final void setDebug(boolean debug)
  {
    this.debugEnabled = debug;
  }

  public final void setLog(StringBuffer log)
  {
    this.logBuffer = log;
  }

  /** Makes the message pane tall enough for that many lines of its font and re-packs. */
  public final void setVisibleRows(int rows)
  {
    Insets insets = this.textPane.getInsets();
    int height = rows * getFontMetrics(this.textPane.getFont()).getHeight() + insets.top + insets.bottom;
    this.textPane.setPreferredSize(new Dimension(this.textPane.getPreferredSize().width, height));
    pack();
  }

  final void closeWithResult(int result)
  {
    // Hiding the modal dialog makes the caller's setVisible(true) return, so result must be set
    // first.
    this.result = result;
    setVisible(false);
  }

  final void showLog()
  {
    // Unchecking the box and stopping the countdown keeps the timer from answering while the
    // viewer is open.
    this.timeoutCheckBox.setSelected(false);
    stopCountdown();
    // The viewer is modal and owned by the parent frame, so this call blocks until the viewer is
    // closed.
    TextViewerDialog logViewer = new TextViewerDialog(this.parentFrame, true);
    logViewer.setTitle(ResourceBundle.getBundle("VSGuiUtilsBundle").getString("log.viewer.title"));

    logViewer.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    Dimension screenSize = GuiUtil.getAdjustedScreenSize();
    // Centres the viewer. Example: a 1920x1080 screen gives x = 960-400 = 560 and y = 540-250 =
    // 290.
    logViewer.setLocation(screenSize.width / 2 - DEFAULT_WIDTH / 2, screenSize.height / 2 - DEFAULT_HEIGHT / 2);

    logViewer.setText(this.logBuffer.toString());
    logViewer.setVisible(true);
  }

  public final String getEmail() {
    return this.emailField.getText();
  }

  public final int getResult() {
    return this.result;
  }

  public final void setMessage(String message)
  {
    // The debug flag is pushed to the shared utility before each fixup, so it holds for this call.
    GrowablePromptUtil.setDebug(this.debugEnabled);

    this.textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(message));
  }

  /**
   * Any value other than 0 or 1 leaves result and focus unchanged. Call this before setTimeout,
   * because the timed label goes on whichever button result names.
   */
  public final void selectButton(int defaultButton)
  {
    if (defaultButton == 1) {
      this.result = 1;
      this.yesButton.requestFocusInWindow();
    } else if (defaultButton == 0) {
      this.result = 0;
      this.noButton.requestFocusInWindow();
    }
  }

  public final void setTimeout(int seconds)
  {
    this.timeoutSeconds = seconds;
    // Shows the full count before the dialog appears.
    updateTimeoutText(this.timeoutSeconds);
  }

  final void updateTimeoutText(int secondsLeft)
  {
    // The number fills the placeholder of each bundle pattern, for example 5 with result 1 puts 5
    // into the Yes label and the checkbox text.
    Object[] formatArguments = { new Integer(secondsLeft) };

    // Only the button chosen by result gets the timed label; the other keeps its text.
    if (this.result == 1)
      this.yesButton.setText(MessageFormat.format(this.bundle
        .getString("confirmation.button.with.timeout.value.yes"), 
        formatArguments));
    else {
      this.noButton.setText(MessageFormat.format(this.bundle
        .getString("confirmation.button.with.timeout.value.no"), 
        formatArguments));
    }

    this.timeoutCheckBox.setText(MessageFormat.format(this.bundle
      .getString("confirmation.dialog.timeout.message"), 
      formatArguments));
  }

  final void stopCountdown()
  {
    if (this.countdownThread != null) {
      this.countdownThread.cancel();
    }
    // Puts back the plain label on the button that carried the count.
    if (this.result == 1) {
      this.yesButton.setText(this.bundle.getString("confirmation.button.yes"));
    } else {
      this.noButton.setText(this.bundle.getString("confirmation.button.no"));
    }
    if (this.timeoutCheckBox.isSelected()) {
      this.timeoutCheckBox.setSelected(false);
    }
    // Disabling the box means the countdown cannot be re-armed during this show.
    this.timeoutCheckBox.setEnabled(false);
  }

  @Override
  public final void setVisible(boolean visible)
  {
    if (visible) {
      // A new thread is made on every show, and hiding does not cancel it; only stopCountdown
      // does.
      this.countdownThread = new CountdownThread(this, this.timeoutSeconds);
      this.countdownThread.setPriority(Thread.NORM_PRIORITY);
      this.countdownThread.start();
    }
    // The thread is started before this call because the modal super.setVisible(true) does not
    // return until the dialog is hidden.
    super.setVisible(visible);
  }

  // Handlers invoked by the dialog's listener classes.
  static void emailFieldActionPerformed(ConfirmationDialog2 dialog, ActionEvent event)
  {
    // Enter in the email field moves focus to Yes rather than closing, so the user still confirms
    // with a button.
    dialog.yesButton.requestFocus();
  }

  static void emailFieldFocusGained(ConfirmationDialog2 dialog, FocusEvent event)
  {
    // Focusing or typing in the email field stops the countdown so the timer cannot answer while
    // an address is being entered.
    dialog.stopCountdown();
  }

  static void emailFieldKeyTyped(ConfirmationDialog2 dialog, KeyEvent event)
  {
    dialog.stopCountdown();
  }

  static void timeoutCheckBoxActionPerformed(ConfirmationDialog2 dialog, ActionEvent event)
  {
    // Only unchecking acts; checking the box again does not restart the countdown.
    if (!dialog.timeoutCheckBox.isSelected()) {
      dialog.stopCountdown();
    }
  }

  static void yesButtonActionPerformed(ConfirmationDialog2 dialog, ActionEvent event)
  {
    dialog.stopCountdown();
    dialog.closeWithResult(1);
  }

  static void yesButtonKeyPressed(ConfirmationDialog2 dialog, KeyEvent event)
  {
    // Enter on a focused button answers the same way a click does.
    if (GuiUtil.isEnterKeystroke(event)) {
      dialog.stopCountdown();
      dialog.closeWithResult(1);
    }
  }

  static void noButtonActionPerformed(ConfirmationDialog2 dialog, ActionEvent event)
  {
    dialog.stopCountdown();
    dialog.closeWithResult(0);
  }

  static void noButtonKeyPressed(ConfirmationDialog2 dialog, KeyEvent event)
  {
    if (GuiUtil.isEnterKeystroke(event)) {
      dialog.stopCountdown();
      dialog.closeWithResult(0);
    }
  }

  static void detailsButtonActionPerformed(ConfirmationDialog2 dialog, ActionEvent event)
  {
    // Details shows the log and leaves the dialog open; showLog already stops the countdown.
    dialog.showLog();
  }

  static void detailsButtonKeyPressed(ConfirmationDialog2 dialog, KeyEvent event)
  {
    if (GuiUtil.isEnterKeystroke(event)) {
      dialog.showLog();
    }
  }
}
