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

public final class ConfirmationDialog2 extends JDialog
  implements GrowablePromptIF
{
  private boolean debugEnabled = false;
  private StringBuffer logBuffer = null;
  private static int DEFAULT_WIDTH = 800;
  private static int DEFAULT_HEIGHT = 500;

  int result = 0;

  private int timeoutSeconds = 7;
  private ResourceBundle bundle = null;
  private CountdownThread countdownThread = null;

  private JFrame parentFrame = null;

  private JButton detailsButton;
  JButton noButton;
  JButton yesButton;
  JCheckBox timeoutCheckBox;
  private JLabel captionLabel;
  private JLabel iconLabel;
  private JPanel buttonPanel;
  private JScrollPane scrollPane;
  private JTextField emailField;
  private JTextPane textPane;

  public ConfirmationDialog2(JFrame paramJFrame, boolean paramBoolean)
  {
    super(paramJFrame, true);
    ConfirmationDialog2 localConfirmationDialog2 = this;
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

    setDefaultCloseOperation(0);

    ResourceBundle localResourceBundle = ResourceBundle.getBundle("VSGuiUtilsBundle");
    setTitle(localResourceBundle.getString("confirmation.dialog.title"));

    addWindowListener(new CountdownPanelWindowListener(this));

    getContentPane().setLayout(new GridBagLayout());

    this.iconLabel.setIcon(new ImageIcon(localConfirmationDialog2.getClass().getResource("/com/britelio/updater2/images/VaultletSuite-UnL-96x96-transparent.gif")));

    this.iconLabel.setVerticalAlignment(1);
    GridBagConstraints localGridBagConstraints;
    (localGridBagConstraints = new GridBagConstraints()).gridx = 0;
    localGridBagConstraints.gridy = 0;
    localGridBagConstraints.gridheight = 4;
    localGridBagConstraints.fill = 3;
    localGridBagConstraints.weighty = 1.0D;
    localGridBagConstraints.insets = new Insets(16, 16, 0, 0);
    getContentPane().add(this.iconLabel, localGridBagConstraints);

    this.scrollPane.setBorder(null);
    this.scrollPane.setHorizontalScrollBarPolicy(31);

    this.scrollPane.setVerticalScrollBarPolicy(21);

    this.textPane.setBackground(new Color(238, 238, 238));
    this.textPane.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
    this.textPane.setContentType("text/html");
    this.textPane.setEditable(false);
    this.textPane.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n      aj asdfj a;klsjdf al;skjdf ;alksdjf ;alskdjf ;alsdjf ;alksdjf lasdjf al;jsdf jh oiausydf oiuawye roiuyah sodiuya sodiufy aosiudfy oaiusdyf oaiusdyf oaiusdyf \n    </p>\n  </body>\n</html>\n");

    this.textPane.setMinimumSize(new Dimension(200, 25));
    this.textPane.setPreferredSize(new Dimension(600, 200));
    this.scrollPane.setViewportView(this.textPane);
    GridBagConstraints localGridBagConstraints1;
    (localGridBagConstraints1 = new GridBagConstraints()).gridx = 1;
    localGridBagConstraints1.gridy = 0;
    localGridBagConstraints1.gridwidth = 2;
    localGridBagConstraints1.fill = 1;
    localGridBagConstraints1.weightx = 1.0D;
    localGridBagConstraints1.weighty = 1.0D;
    localGridBagConstraints1.insets = new Insets(12, 12, 0, 16);
    getContentPane().add(this.scrollPane, localGridBagConstraints1);

    this.captionLabel.setFont(new Font("Dialog", 0, 12));
    this.captionLabel.setHorizontalAlignment(2);
    ResourceBundle localResourceBundle1 = ResourceBundle.getBundle("UpdaterBundle");
    this.captionLabel.setText(localResourceBundle1.getString("unable.to.launch.email.address.caption"));

    this.captionLabel.setVerticalAlignment(1);
    GridBagConstraints localGridBagConstraints2;
    (localGridBagConstraints2 = new GridBagConstraints()).gridx = 1;
    localGridBagConstraints2.gridy = 1;
    localGridBagConstraints2.gridwidth = 2;
    localGridBagConstraints2.fill = 1;
    localGridBagConstraints2.anchor = 17;
    localGridBagConstraints2.insets = new Insets(8, 12, 0, 96);
    getContentPane().add(this.captionLabel, localGridBagConstraints2);

    this.emailField.addActionListener(new CountdownPanelActionListener(this));
    this.emailField.addFocusListener(new ConfigFocusAdapter(this));
    this.emailField.addKeyListener(new ConfigKeyTypedAdapter(this));
    GridBagConstraints localGridBagConstraints3;
    (localGridBagConstraints3 = new GridBagConstraints()).gridx = 1;
    localGridBagConstraints3.gridy = 3;
    localGridBagConstraints3.gridwidth = 2;
    localGridBagConstraints3.fill = 2;
    localGridBagConstraints3.ipadx = 1;
    localGridBagConstraints3.anchor = 17;
    localGridBagConstraints3.weightx = 1.0D;
    localGridBagConstraints3.insets = new Insets(4, 12, 0, 96);
    getContentPane().add(this.emailField, localGridBagConstraints3);

    this.timeoutCheckBox.setFont(new Font("Dialog", 0, 10));
    this.timeoutCheckBox.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("confirmation.dialog.timeout.mnemonic").charAt(0));

    this.timeoutCheckBox.setSelected(true);
    this.timeoutCheckBox.setText(localResourceBundle1.getString("confirmation.dialog.timeout.message"));

    this.timeoutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    this.timeoutCheckBox.setMargin(new Insets(0, 0, 0, 0));
    this.timeoutCheckBox.addActionListener(new ChoiceActionListener(this));

    GridBagConstraints localGridBagConstraints4;
    (localGridBagConstraints4 = new GridBagConstraints()).gridx = 0;
    localGridBagConstraints4.gridy = 5;
    localGridBagConstraints4.gridwidth = 3;
    localGridBagConstraints4.anchor = 11;
    localGridBagConstraints4.insets = new Insets(24, 24, 0, 24);
    getContentPane().add(this.timeoutCheckBox, localGridBagConstraints4);

    this.buttonPanel.setLayout(new GridLayout(1, 0));

    this.yesButton.setFont(new Font("Dialog", 0, 12));
    this.yesButton.setIcon(new ImageIcon(localConfirmationDialog2.getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/Okay16.png")));

    this.yesButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.yes.mnemonic").charAt(0));

    ResourceBundle localResourceBundle2 = ResourceBundle.getBundle("TxikiLibGUIBundle");
    this.yesButton.setText(localResourceBundle2.getString("confirmation.button.yes"));

    this.yesButton.addActionListener(new CountdownPanelYesListener(this));
    this.yesButton.addKeyListener(new ChoiceKeyListener(this));
    this.buttonPanel.add(this.yesButton);

    this.noButton.setFont(new Font("Dialog", 0, 12));
    this.noButton.setIcon(new ImageIcon(localConfirmationDialog2.getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/XdOut16.png")));

    this.noButton.setMnemonic(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("confirmation.button.no.mnemonic").charAt(0));

    this.noButton.setText(localResourceBundle2.getString("confirmation.button.no"));

    this.noButton.addActionListener(new ConfigEditorActionListener(this));
    this.noButton.addKeyListener(new ConfigKeyPressedAdapter(this));
    this.buttonPanel.add(this.noButton);

    this.detailsButton.setFont(new Font("Dialog", 0, 12));
    this.detailsButton.setIcon(new ImageIcon(localConfirmationDialog2.getClass().getResource("/com/lannotia/vaultletsuite/vsmgr/j2se/images/Zoom16.png")));

    this.detailsButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("details.url.button.mnemonic").charAt(0));

    this.detailsButton.setText(localResourceBundle1.getString("details.url.button.text"));

    this.detailsButton.setToolTipText(localResourceBundle.getString("details.url.button.tooltip"));

    this.detailsButton.addActionListener(new DetailsActionForwarder(this));
    this.detailsButton.addKeyListener(new CountdownPanelKeyListener(this));
    this.buttonPanel.add(this.detailsButton);
    GridBagConstraints localGridBagConstraints5;
    (localGridBagConstraints5 = new GridBagConstraints()).gridx = 0;
    localGridBagConstraints5.gridy = 6;
    localGridBagConstraints5.gridwidth = 3;
    localGridBagConstraints5.insets = new Insets(20, 16, 24, 0);
    getContentPane().add(this.buttonPanel, localGridBagConstraints5);

    pack();
    localConfirmationDialog2 = this;
    if (GuiUtil.isRightToLeftLanguage()) {
      localConfirmationDialog2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }
    this.parentFrame = paramJFrame;
    this.bundle = ResourceBundle.getBundle("VSGuiUtilsBundle");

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

  public final void setDebug(boolean paramBoolean)
  {
    this.debugEnabled = paramBoolean;
  }

  public final void setLog(StringBuffer paramStringBuffer)
  {
    this.logBuffer = paramStringBuffer;
  }

  /** Makes the message pane tall enough for that many lines of its font and re-packs. */
  public final void setVisibleRows(int paramInt)
  {
    Insets localInsets = this.textPane.getInsets();
    int i = paramInt * getFontMetrics(this.textPane.getFont()).getHeight() + localInsets.top + localInsets.bottom;
    this.textPane.setPreferredSize(new Dimension(this.textPane.getPreferredSize().width, i));
    pack();
  }

  final void closeWithResult(int paramInt)
  {
    this.result = paramInt;
    setVisible(false);
  }

  final void showLog()
  {
    this.timeoutCheckBox.setSelected(false);
    stopCountdown();
    TextViewerDialog localTextViewerDialog;
    (localTextViewerDialog = new TextViewerDialog(this.parentFrame, true)).setTitle(ResourceBundle.getBundle("VSGuiUtilsBundle").getString("log.viewer.title"));

    localTextViewerDialog.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    Dimension localDimension;
    localTextViewerDialog.setLocation((localDimension = GuiUtil.getAdjustedScreenSize()).width / 2 - DEFAULT_WIDTH / 2, localDimension.height / 2 - DEFAULT_HEIGHT / 2);

    localTextViewerDialog.setText(this.logBuffer.toString());
    localTextViewerDialog.setVisible(true);
  }

  public final String getEmail() {
    return this.emailField.getText();
  }

  public final int getResult() {
    return this.result;
  }

  public final void setMessage(String paramString)
  {
    GrowablePromptUtil.setDebug(this.debugEnabled);

    this.textPane.setText(GrowablePromptUtil.doSanSerifFontFixup(paramString));
  }

  public final void selectButton(int paramInt)
  {
    if (paramInt == 1) {
      this.result = 1;
      this.yesButton.requestFocusInWindow();
    } else if (paramInt == 0) {
      this.result = 0;
      this.noButton.requestFocusInWindow();
    }
  }

  public final void setTimeout(int paramInt)
  {
    this.timeoutSeconds = paramInt;
    updateTimeoutText(this.timeoutSeconds);
  }

  final void updateTimeoutText(int paramInt)
  {
    Object[] arrayOfObject = { new Integer(paramInt) };

    if (this.result == 1)
      this.yesButton.setText(MessageFormat.format(this.bundle
        .getString("confirmation.button.with.timeout.value.yes"), 
        arrayOfObject));
    else {
      this.noButton.setText(MessageFormat.format(this.bundle
        .getString("confirmation.button.with.timeout.value.no"), 
        arrayOfObject));
    }

    this.timeoutCheckBox.setText(MessageFormat.format(this.bundle
      .getString("confirmation.dialog.timeout.message"), 
      arrayOfObject));
  }

  final void stopCountdown()
  {
    if (this.countdownThread != null) {
      this.countdownThread.cancel();
    }
    if (this.result == 1) {
      this.yesButton.setText(this.bundle.getString("confirmation.button.yes"));
    } else {
      this.noButton.setText(this.bundle.getString("confirmation.button.no"));
    }
    if (this.timeoutCheckBox.isSelected()) {
      this.timeoutCheckBox.setSelected(false);
    }
    this.timeoutCheckBox.setEnabled(false);
  }

  @Override
  public final void setVisible(boolean paramBoolean)
  {
    if (paramBoolean) {
      ConfirmationDialog2 localConfirmationDialog2 = this;
      localConfirmationDialog2.countdownThread = new CountdownThread(localConfirmationDialog2, localConfirmationDialog2.timeoutSeconds);
      localConfirmationDialog2.countdownThread.setPriority(5);
      localConfirmationDialog2.countdownThread.start();
    }
    super.setVisible(paramBoolean);
  }

  // Handlers invoked by the dialog's listener classes.
  static void access$000(ConfirmationDialog2 paramConfirmationDialog2, ActionEvent paramActionEvent)
  {
    paramConfirmationDialog2.yesButton.requestFocus();
  }

  static void access$100(ConfirmationDialog2 paramConfirmationDialog2, FocusEvent paramFocusEvent)
  {
    paramConfirmationDialog2.stopCountdown();
  }

  static void access$200(ConfirmationDialog2 paramConfirmationDialog2, KeyEvent paramKeyEvent)
  {
    paramConfirmationDialog2.stopCountdown();
  }

  static void access$300(ConfirmationDialog2 paramConfirmationDialog2, ActionEvent paramActionEvent)
  {
    if (!paramConfirmationDialog2.timeoutCheckBox.isSelected()) {
      paramConfirmationDialog2.stopCountdown();
    }
  }

  static void access$400(ConfirmationDialog2 paramConfirmationDialog2, ActionEvent paramActionEvent)
  {
    paramConfirmationDialog2.stopCountdown();
    paramConfirmationDialog2.closeWithResult(1);
  }

  static void access$500(ConfirmationDialog2 paramConfirmationDialog2, KeyEvent paramKeyEvent)
  {
    if (GuiUtil.isEnterKeystroke(paramKeyEvent)) {
      paramConfirmationDialog2.stopCountdown();
      paramConfirmationDialog2.closeWithResult(1);
    }
  }

  static void access$600(ConfirmationDialog2 paramConfirmationDialog2, ActionEvent paramActionEvent)
  {
    paramConfirmationDialog2.stopCountdown();
    paramConfirmationDialog2.closeWithResult(0);
  }

  static void access$700(ConfirmationDialog2 paramConfirmationDialog2, KeyEvent paramKeyEvent)
  {
    if (GuiUtil.isEnterKeystroke(paramKeyEvent)) {
      paramConfirmationDialog2.stopCountdown();
      paramConfirmationDialog2.closeWithResult(0);
    }
  }

  static void access$800(ConfirmationDialog2 paramConfirmationDialog2, ActionEvent paramActionEvent)
  {
    paramConfirmationDialog2.showLog();
  }

  static void access$900(ConfirmationDialog2 paramConfirmationDialog2, KeyEvent paramKeyEvent)
  {
    if (GuiUtil.isEnterKeystroke(paramKeyEvent)) {
      paramConfirmationDialog2.showLog();
    }
  }
}
