/*
 * Shows an icon, an HTML message and four buttons (Yes, No, Details, Configure), plus a checkbox
 * that governs an automatic timeout. The answer is kept in result, 1 for Yes and 0 for No, and
 * getResult reads it once the dialog is hidden. Each setVisible(true) starts a CountdownThread2.
 * That thread ticks updateTimeoutLabels once a second and, when time runs out, clicks the focused
 * Yes or No button or closes with the current result. Any user action (a button, unticking the
 * box, Details or Configure) calls cancelCountdown first. Call selectDefaultButton and
 * setTimeoutSeconds before showing the dialog, because the labels and the countdown read result
 * and timeoutSeconds at that point.
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.GrowablePromptUtil;
import com.lannotia.lib.gui.GuiUtil;
import com.lannotia.lib.gui.MessageDialog;
import com.lannotia.lib.os.BareBonesBrowserLaunch;
import com.lannotia.lib.os.BrowserLaunchException;
import com.lannotia.lib.os.OSUtils;
import com.lannotia.lib.util.TLProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * The ConfirmationDialog is a component that shows a message and asks the user to confirm one
 * option before closing. It's similar in features to the way modal confirmation dialogs work,
 * except it has extra features that provide a bit more functionality.
 */
public final class ConfirmationDialog3 extends JDialog {
  // parent component
  Component owner = null;
  /**
   * CountdownThread2.run checks this once, when it starts, and when it is true the thread ends
   * without ticking or closing the dialog.
   */
  boolean timeoutDisabled = false;
  private boolean dismissed = false;

  /**
   * The page that the Details button opens, set through setUrl and passed unchanged to the browser
   * launcher.
   */
  private String url;
  /**
   * Last result chosen by user
   */
  int result = 0;

  /**
   * The countdown length in seconds, handed to a new CountdownThread2 each time the dialog is
   * shown, so a change affects only later showings.
   */
  private int timeoutSeconds = 7;
  /**
   * Stays null until the JFrame constructor loads it, and setTimeoutDisabled, updateTimeoutLabels
   * and cancelCountdown all dereference it.
   */
  private ResourceBundle bundle = null;

  // thread that updates the dialog and closes when the timeout has run out
  private CountdownThread2 countdown = null;

  /**
   * Handed to the configuration editor, then replaced by whatever the editor returns.
   */
  private TLProperties properties;
  ConfirmationDialog3 self = null;

  private JButton configureButton;
  private JButton detailsButton;
  /**
   * The buttons and checkbox are package-private so that CountdownThread2 can test which button
   * has focus and click it.
   */
  JButton noButton;
  JButton yesButton;
  JCheckBox timeoutCheckBox;

  private JLabel iconLabel;

  private JPanel buttonPanel;

  JScrollPane scrollPane;

  JTextPane textPane;

  /**
   * A new instance is created and started on every setVisible(true).
   */
  private ViewportFitThread ticker;

  /**
   * Builds no components and loads no bundle, so the methods that touch widgets or labels need the
   * other constructor.
   */
  public ConfirmationDialog3() {
    self = this;
  }

  public ConfirmationDialog3(final JFrame owner, final boolean modal) {
    super(owner, modal);
    this.owner = owner;

    self = this;
    // Components are created before the orientation is applied, so that applyComponentOrientation
    // can reach every child.
    initComponents();

    if (GuiUtil.isRightToLeftLanguage()) {
      applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }

    bundle = ResourceBundle.getBundle("TxikiLibGUIBundle");

    // Mnemonics are stripped on OS X or for Russian, after initComponents has set them on each
    // button.
    if (OSUtils.isOSX() || OSUtils.isRussian())
      GuiUtil.removeMnemonics(this);
  }

  /**
   * Lays out the grid: the icon in column 0 and the message in column 1 both span rows 0–1, the
   * message takes all extra space, and the checkbox (row 2) and the button panel (row 3) span both
   * columns.
   */
  private void initComponents() {
    GridBagConstraints gridBagConstraints;

    iconLabel = new JLabel();
    scrollPane = new JScrollPane();
    textPane = new JTextPane();
    timeoutCheckBox = new JCheckBox();
    buttonPanel = new JPanel();
    yesButton = new JButton();
    noButton = new JButton();
    detailsButton = new JButton();
    configureButton = new JButton();

    // The title-bar close does nothing by itself, so closing the window is left entirely to
    // DialogWindowListener.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    final ResourceBundle guiBundle = ResourceBundle.getBundle("TxikiLibGUIBundle");
    setTitle(guiBundle.getString("confirmation.dialog.title"));
    addWindowListener(new DialogWindowListener(this));
    getContentPane().setLayout(new GridBagLayout());

    iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/britelio/updater2/images/VaultletSuite-UnL-96x96-transparent.gif")));
    iconLabel.setVerticalAlignment(JLabel.TOP);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(16, 16, 0, 16);
    getContentPane().add(iconLabel, gridBagConstraints);

    scrollPane.setBorder(null);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // With both scrollbars off, the visible text is whatever fits the size the layout gives the
    // scroll pane.
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    textPane.setBackground(new Color(238, 238, 238));
    textPane.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
    textPane.setContentType("text/html");
    textPane.setEditable(false);
    // pack() measures the dialog with this initial HTML, and setMessage replaces it later.
    textPane.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n      aj asdfj a;klsjdf al;skjdf ;alksdjf ;alskdjf ;alsdjf ;alksdjf lasdjf al;jsdf jh oiausydf oiuawye roiuyah sodiuya sodiufy aosiudfy oaiusdyf oaiusdyf oaiusdyf \n    </p>\n  </body>\n</html>\n");
    scrollPane.setViewportView(textPane);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(12, 0, 0, 20);
    getContentPane().add(scrollPane, gridBagConstraints);

    timeoutCheckBox.setFont(new Font("Dialog", Font.PLAIN, 10));
    // Each mnemonic is the first character of its bundle string, so an empty string there would
    // throw StringIndexOutOfBoundsException.
    timeoutCheckBox.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.dialog.timeout.mnemonic").charAt(0));
    // Ticked means the countdown is active, and unticking it cancels the countdown through
    // timeoutCheckBoxActionPerformed.
    timeoutCheckBox.setSelected(true);
    timeoutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    timeoutCheckBox.setMargin(new Insets(0, 0, 0, 0));
    timeoutCheckBox.addActionListener(new TimeoutCheckBoxListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new Insets(8, 24, 0, 24);
    getContentPane().add(timeoutCheckBox, gridBagConstraints);

    // One row with any number of equal-width columns, so removing the Details button lets the
    // others widen.
    buttonPanel.setLayout(new GridLayout(1, 0));

    yesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    yesButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/lib/images/Okay16.png")));
    yesButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.yes.mnemonic").charAt(0));
    yesButton.setText(guiBundle.getString("confirmation.button.yes"));
    yesButton.addActionListener(new YesActionListener(this));
    yesButton.addKeyListener(new YesKeyListener(this));
    buttonPanel.add(yesButton);

    noButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    noButton.setIcon(new ImageIcon(getClass().getResource("/com/lannotia/lib/images/XdOut16.png")));
    noButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.no.mnemonic").charAt(0));
    noButton.setText(guiBundle.getString("confirmation.button.no"));
    noButton.addActionListener(new NoActionListener(this));
    noButton.addKeyListener(new NoKeyListener(this));
    buttonPanel.add(noButton);

    detailsButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    detailsButton.setIcon(new ImageIcon(getClass().getResource("/com/britelio/updater2/images/Zoom16.png")));
    detailsButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("details.url.button.mnemonic").charAt(0));
    final ResourceBundle updaterBundle = ResourceBundle.getBundle("UpdaterBundle");
    detailsButton.setText(updaterBundle.getString("details.url.button.text"));
    detailsButton.setToolTipText(updaterBundle.getString("details.url.button.tooltip"));
    detailsButton.addActionListener(new DetailsActionListener(this));
    detailsButton.addKeyListener(new DetailsKeyListener(this));
    buttonPanel.add(detailsButton);

    configureButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    configureButton.setIcon(new ImageIcon(getClass().getResource("/com/britelio/updater2/images/ConfigurationEditor16x16.png")));
    configureButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("configure.button.mnemonic").charAt(0));
    configureButton.setText(updaterBundle.getString("configure.button.text"));
    configureButton.setToolTipText(updaterBundle.getString("configure.button.tooltip"));
    configureButton.addActionListener(new ConfigureActionListener(this));
    configureButton.addKeyListener(new ConfigureKeyListener(this));
    buttonPanel.add(configureButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.insets = new Insets(20, 0, 24, 0);
    getContentPane().add(buttonPanel, gridBagConstraints);

    pack();
  }

  public final void setProperties(TLProperties properties) {
    this.properties = properties;
  }

  /**
   * Only true changes anything: it resets the Yes label and locks the checkbox unticked. Passing
   * false later does not re-enable the box, and the flag must be set before showing for
   * CountdownThread2 to see it.
   */
  public final void setTimeoutDisabled(boolean timeoutDisabled) {
    this.timeoutDisabled = timeoutDisabled;

    if (this.timeoutDisabled) {
      yesButton.setText(bundle.getString("confirmation.button.yes"));
      timeoutCheckBox.setSelected(false);
      timeoutCheckBox.setEnabled(false);
    }
  }

  /**
   * Removes the button and re-validates the panel so the grid closes the gap; false does nothing,
   * and the button is never added back.
   */
  public final void hideDetailsButton(boolean hide) {
    if (hide) {
      buttonPanel.remove(detailsButton);
      buttonPanel.validate();
    }
  }

  public final void setConfigureEnabled(boolean state) {
    configureButton.setEnabled(state);
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  /**
   * The result is stored before hiding, because a modal setVisible(true) returns on hide and the
   * caller then reads getResult.
   */
  void closeWithResult(final int result) {
    this.result = result;
    setVisible(false);
  }

  final void openUrl() {
    try {
      // The countdown is stopped first so the timer cannot close the dialog while the browser or
      // the error message is open.
      timeoutCheckBox.setSelected(false);
      cancelCountdown();

      BareBonesBrowserLaunch.openURL(url);
    } catch (BrowserLaunchException ble) {
      String messageText =
          "<html>We're currently unable to display the web page found at: " + url + "For the following reason: <br><br>" + ble.getMessage() + "</html>";
      String title = "Unexpected Response";

      final MessageDialog dialog = new MessageDialog(this, true);
      dialog.setSize(600, 300);
      dialog.setMessageType(JOptionPane.INFORMATION_MESSAGE);
      dialog.setTitle(title);
      dialog.setPrompt(messageText);
      // center the message over this dialog
      final Point location = getLocation();
      // Centres the message over this dialog; for example, with this dialog at (100,100) sized
      // 400×200 and the message 600×300, it is placed at x=100+(400−600)/2=0 and
      // y=100+(200−300)/2=50.
      dialog.setLocation(location.x + (getWidth() - dialog.getWidth()) / 2, location.y + (getHeight() - dialog.getHeight()) / 2);
      dialog.setVisible(true);
    }
  }

  public final void setIconResource(final String location) {
    // The leading slash makes getResource resolve the location from the classpath root rather than
    // from this class's package.
    iconLabel.setIcon(new ImageIcon(getClass().getResource(location)));
  }

  /**
   * Returns the value of the button clicked when the dialog was canceled
   *
   * @return button clicked
   */
  public final int getResult() {
    return result;
  }

  /**
   * Sets the prompting message box in the dialog
   *
   * @param message message to display
   */
  public final void setMessage(final String message) {
    textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(message));
  }

  /**
   * Selects the default button. This is the button that was selected if the dialog was canceled
   *
   * @param result result code of the button
   */
  public final void selectDefaultButton(final int result) {
    // Only 1 and 0 are handled, and any other value leaves result and focus as they were. The
    // focused button matters because the countdown clicks whichever of Yes or No holds focus when
    // time runs out.
    if (result == 1) {
      this.result = 1;
      yesButton.requestFocusInWindow();
    }
    else
    if (result == 0) {
      this.result = 0;
      noButton.requestFocusInWindow();
    }
  }

  /**
   * Sets the timeout in seconds. If the user does not interact with the
   * dialog after this number of seconds, the dialog will be dismissed
   * and the default button's action taken.
   *
   * @param seconds seconds to wait before dismissing dialog
   */
  public final void setTimeoutSeconds(final int seconds) {
    timeoutSeconds = seconds;
    // The labels are refreshed at once, and because they read result, selectDefaultButton should
    // come first to pick the yes or no wording.
    updateTimeoutLabels(timeoutSeconds);
  }

  /**
   * Formats the remaining seconds into both labels; for example, with result 1 and 5 seconds,
   * params is {5} and the yes-with-timeout pattern is used. Either pattern is written to the Yes
   * button's text.
   */
  final void updateTimeoutLabels(final int remainingSeconds) {
    final Object[] params = {new Integer(remainingSeconds)};

    if (result == 1)
      yesButton.setText(MessageFormat.format(bundle.getString("confirmation.button.with.timeout.value.yes"), params));
    else
      yesButton.setText(MessageFormat.format(bundle.getString("confirmation.button.with.timeout.value.no"), params));
    timeoutCheckBox.setText(MessageFormat.format(bundle.getString("confirmation.dialog.timeout.message"), params));
  }

  /**
   * Cancels the timeout countdown
   */
  final void cancelCountdown() {
    // Cancel only sets a flag, so the thread may sleep up to one more second, but it makes no
    // further label updates and does not close the dialog.
    if (countdown != null)
      countdown.cancel();

    yesButton.setText(bundle.getString("confirmation.button.yes"));
    // The checkbox is disabled here, so a cancelled countdown can never be switched back on.
    timeoutCheckBox.setEnabled(false);
  }

  final void openConfigurationEditor() {
    timeoutCheckBox.setSelected(false);
    cancelCountdown();

    // The editor is modal, so setVisible(true) blocks until it is closed, and only then are its
    // properties read back and the editor disposed.
    final ConfigurationEditorDialog ced = new ConfigurationEditorDialog(this, true);
    ced.setTitle(ResourceBundle.getBundle("UpdaterBundle").getString("updater.configuration.editor.title"));
    ced.enableDebug(true);

    // center the dialog
    final Point mainPanelLocation = getLocation();
    // Centred with the same arithmetic as openUrl, using the editor's size straight after
    // construction.
    ced.setLocation((int)mainPanelLocation.getX()+((getWidth()-ced.getWidth())/2), (int)mainPanelLocation.getY()+((getHeight()-ced.getHeight())/2));

    ced.loadProperties(properties);
    ced.setVisible(true);
    ced.dispose();

    properties = ced.getProperties();
  }

  /**
   * Sets the visible state of the dialog. If the state is true then
   * we can start the countdown right away
   *
   * @param visible true if dialog should be visible
   */
  @Override
  public final void setVisible(boolean visible) {
    // Both threads are started before super.setVisible, because for a modal dialog that call
    // blocks until the dialog is hidden, which would delay the countdown until it no longer
    // mattered.
    if (visible) {
        ticker = new ViewportFitThread(this);
        ticker.setPriority(Thread.MAX_PRIORITY);
        ticker.start();

        countdown = new CountdownThread2(this,timeoutSeconds);
        countdown.setPriority(Thread.NORM_PRIORITY);
        countdown.start();
    }

    super.setVisible(visible);
  }

  void timeoutCheckBoxActionPerformed(final ActionEvent evt) {
    // Only unticking acts, and ticking the box again does nothing since the countdown is not
    // restarted.
    if (!timeoutCheckBox.isSelected()) {
      cancelCountdown();
    }
  }

  void yesButtonActionPerformed(final ActionEvent evt) {
    // Cancelling before closing keeps a pending tick from rewriting the labels or clicking a
    // button after the answer is given.
    cancelCountdown();
    closeWithResult(1);
  }

  void yesButtonKeyPressed(final KeyEvent evt) {
    // Only Enter confirms, and other keys on the focused Yes button are ignored.
    if (GuiUtil.isEnterKeystroke(evt)) {
      cancelCountdown();
      closeWithResult(1);
    }
  }

  void noButtonActionPerformed(final ActionEvent evt) {
    // Closes with 0 after the same cancellation as Yes.
    cancelCountdown();
    closeWithResult(0);
  }

  /**
   * Both Details paths, click and Enter, end in openUrl.
   */
  void detailsButtonActionPerformed(final ActionEvent evt) {
    openUrl();
  }

  void detailsButtonKeyPressed(final KeyEvent evt) {
    if (GuiUtil.isEnterKeystroke(evt)) {
      openUrl();
    }
  }

  /**
   * Both Configure paths, click and Enter, end in openConfigurationEditor.
   */
  void configureButtonActionPerformed(final ActionEvent evt) {
    openConfigurationEditor();
  }

  void configureButtonKeyPressed(final KeyEvent evt) {
    if (GuiUtil.isEnterKeystroke(evt)) {
      openConfigurationEditor();
    }
  }

}
