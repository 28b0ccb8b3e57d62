/*
 * Builds and runs a modal settings editor with two tabs: one chooses how each of four update
 * levels is handled, and one chooses between a direct or system proxy connection and between the
 * default or a user-named update server. The constructor only builds the widgets and their
 * preselected defaults, so loadProperties must be called with a TLProperties object before
 * anything can be saved. Each radio press reaches a static handler that calls setChanged, which
 * drives both the Save button and the save prompt on close. saveProperties reads each radio
 * group's action command and writes it back under the same keys loadProperties reads, so the
 * command strings and the load comparisons have to stay in step.
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.ConfirmationDialog;
import com.lannotia.lib.gui.EscapableDialog;
import com.lannotia.lib.gui.GuiUtil;
import com.lannotia.lib.gui.MessageDialog;
import com.lannotia.lib.os.OSUtils;
import com.lannotia.lib.util.TLProperties;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public final class ConfigurationEditorDialog extends EscapableDialog
{
	/**
	 * Set only through enableDebug; when true, loadProperties and the direct-proxy handler print
	 * traces to standard output, and testProxySettings passes it to the verifier as its verbose
	 * flag.
	 */
	boolean debug = false;
	
	/**
	 * Null until loadProperties stores the caller's object; saveProperties writes straight into
	 * it, so saving before loading has nothing to write to.
	 */
	private TLProperties properties;
	
	/**
	 * True once any radio has been pressed since the last successful save; confirmClose reads it
	 * to decide whether to ask about unsaved changes, and serverNameFieldActionPerformed reads it
	 * to choose where focus goes.
	 */
	boolean changed = false;
	
	/**
	 * Loaded once in the constructor and also read by the static handlers through the dialog
	 * instance, so it must be set before any listener can fire.
	 */
	ResourceBundle bundle;
	
    /**
     * Each group keeps its radios mutually exclusive, and saveProperties reads the chosen radio's
     * action command from the group rather than testing each button.
     */
    private javax.swing.ButtonGroup optionalUpdateGroup;
    private javax.swing.ButtonGroup mediumUpdateGroup;
    private javax.swing.ButtonGroup proxyGroup;
    private javax.swing.ButtonGroup serverGroup;
    private javax.swing.ButtonGroup recommendedUpdateGroup;
    private javax.swing.ButtonGroup majorUpdateGroup;

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel proxyFillerPanel;
    private javax.swing.JPanel serverFillerPanel;
    private javax.swing.JLabel updaterImageLabel;
    private javax.swing.JLabel connectivityImageLabel;
    private javax.swing.JRadioButton majorAutomaticRadio;
    private javax.swing.JRadioButton majorPromptRadio;
    private javax.swing.JRadioButton majorSkipRadio;
    private javax.swing.JRadioButton majorStopRadio;
    private javax.swing.JRadioButton mediumAutomaticRadio;
    private javax.swing.JRadioButton mediumPromptRadio;
    private javax.swing.JRadioButton mediumSkipRadio;
    private javax.swing.JRadioButton mediumStopRadio;
    private javax.swing.JRadioButton optionalAutomaticRadio;
    private javax.swing.JRadioButton optionalSkipRadio;
    private javax.swing.JRadioButton optionalStopRadio;
    private javax.swing.JRadioButton recommendedAutomaticRadio;
    private javax.swing.JRadioButton recommendedPromptRadio;
    private javax.swing.JRadioButton recommendedSkipRadio;
    private javax.swing.JRadioButton recommendedStopRadio;
    private javax.swing.JRadioButton serverDefaultRadio;
    private javax.swing.JRadioButton serverUserRadio;
    private javax.swing.JPanel buttonBarPanel;
    private javax.swing.JPanel connectivityPanel;
    private javax.swing.JPanel majorPanel;
    private javax.swing.JPanel mediumPanel;
    private javax.swing.JPanel proxyPanel;
    private javax.swing.JPanel serverPanel;
    private javax.swing.JPanel serverNamePanel;
    private javax.swing.JPanel optionalPanel;
    private javax.swing.JPanel recommendedPanel;
    private javax.swing.JPanel updaterPanel;
    private javax.swing.JTabbedPane tabbedPane;
    /**
     * These fields are package-visible rather than private because the static handlers below reach
     * them through the dialog reference they are passed.
     */
    JButton closeButton;
    JButton saveButton;
    JButton verifyProxyButton;
    JLabel serverNameLabel;
    private JRadioButton optionalPromptRadio;
    JRadioButton proxyDirectRadio;
    JRadioButton proxySystemRadio;
    JTextField serverNameField;

	/**
	 * Lookup table of the only server names a user-entered server may take; saveProperties checks
	 * membership by key, so the values are not read anywhere in this class.
	 */
	private Hashtable knownServers;

	
    /** Creates new form ConfigurationEditorDialog */
    public ConfigurationEditorDialog(JDialog parent, boolean modal)
    {
        // Passes true as the modality flag to EscapableDialog.
        super(parent, true);
        
		// Loads the window icon at three sizes from the classpath so the platform can choose the
		// size it needs for title bars and task switchers.
		ImageIcon icon16 = new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/ConfigurationEditor16.png"));
		ImageIcon icon32 = new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/ConfigurationEditor32.png"));
		ImageIcon icon48 = new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/ConfigurationEditor48.png"));

		ArrayList icons = new ArrayList(3);
		icons.add(icon16.getImage());
		icons.add(icon32.getImage());
		icons.add(icon48.getImage());
		GuiUtil.setWindowIcons(this, icons);		
		
		// getBundle and every later getString call throw MissingResourceException if the bundle or
		// a key is absent, so each key used in this class must exist in every localized
		// UpdaterBundle.
		bundle = java.util.ResourceBundle.getBundle("UpdaterBundle");

        // Every component is created before any of them is configured, because later steps add
        // components to panels that must already exist and register listeners that hold this
        // dialog.
        optionalUpdateGroup = new javax.swing.ButtonGroup();
        mediumUpdateGroup = new javax.swing.ButtonGroup();
        recommendedUpdateGroup = new javax.swing.ButtonGroup();
        majorUpdateGroup = new javax.swing.ButtonGroup();
        proxyGroup = new javax.swing.ButtonGroup();
        serverGroup = new javax.swing.ButtonGroup();
        tabbedPane = new javax.swing.JTabbedPane();
        updaterPanel = new javax.swing.JPanel();
        optionalPanel = new javax.swing.JPanel();
        optionalPromptRadio = new javax.swing.JRadioButton();
        optionalAutomaticRadio = new javax.swing.JRadioButton();
        optionalSkipRadio = new javax.swing.JRadioButton();
        optionalStopRadio = new javax.swing.JRadioButton();
        recommendedPanel = new javax.swing.JPanel();
        recommendedPromptRadio = new javax.swing.JRadioButton();
        recommendedAutomaticRadio = new javax.swing.JRadioButton();
        recommendedSkipRadio = new javax.swing.JRadioButton();
        recommendedStopRadio = new javax.swing.JRadioButton();
        mediumPanel = new javax.swing.JPanel();
        mediumPromptRadio = new javax.swing.JRadioButton();
        mediumAutomaticRadio = new javax.swing.JRadioButton();
        mediumSkipRadio = new javax.swing.JRadioButton();
        mediumStopRadio = new javax.swing.JRadioButton();
        updaterImageLabel = new javax.swing.JLabel();
        majorPanel = new javax.swing.JPanel();
        majorPromptRadio = new javax.swing.JRadioButton();
        majorAutomaticRadio = new javax.swing.JRadioButton();
        majorSkipRadio = new javax.swing.JRadioButton();
        majorStopRadio = new javax.swing.JRadioButton();
        connectivityPanel = new javax.swing.JPanel();
        connectivityImageLabel = new javax.swing.JLabel();
        proxyPanel = new javax.swing.JPanel();
        proxyDirectRadio = new javax.swing.JRadioButton();
        proxySystemRadio = new javax.swing.JRadioButton();
        verifyProxyButton = new javax.swing.JButton();
        proxyFillerPanel = new javax.swing.JPanel();
        serverPanel = new javax.swing.JPanel();
        serverDefaultRadio = new javax.swing.JRadioButton();
        serverUserRadio = new javax.swing.JRadioButton();
        serverNamePanel = new javax.swing.JPanel();
        serverNameLabel = new javax.swing.JLabel();
        serverNameField = new javax.swing.JTextField();
        serverFillerPanel = new javax.swing.JPanel();
        buttonBarPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        
        // The default close action is disabled so that closing the window goes through the window
        // listener and confirmClose, which can keep the dialog open when a save fails.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new SettingsPanelWindowListener(this));
        getContentPane().setLayout(new GridBagLayout());
        
        updaterPanel.setLayout(new GridBagLayout());

        // Each update level gets a bold titled border around a GridBagLayout panel that holds its
        // four radios in rows 0 to 3 of a single column.
        optionalPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("small.optional.update.caption"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        optionalPanel.setLayout(new GridBagLayout());

        // A radio must join its ButtonGroup to be mutually exclusive with the others; selecting it
        // here also becomes the group's initial selection.
        optionalUpdateGroup.add(optionalPromptRadio);
        optionalPromptRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Prompting is the preselected choice for the optional group, matching the default
        // loadProperties uses when the key is missing.
        optionalPromptRadio.setSelected(true);
        optionalPromptRadio.setText(bundle.getString("prompt.me.before.updating.option"));
        optionalPromptRadio.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        optionalPromptRadio.setIconTextGap(8);
        optionalPromptRadio.setMargin(new Insets(0, 0, 0, 0));
        // Each radio gets its own listener object holding this dialog; a press ends in
        // setChanged(true).
        optionalPromptRadio.addActionListener(new OptionalPromptRadioListener(this));
        // Row 0 of column 0, stretched horizontally and anchored to the left, with a 4-pixel left
        // inset and a 4-pixel gap below.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
        optionalPanel.add(optionalPromptRadio, gridBagConstraints1);


        optionalUpdateGroup.add(optionalAutomaticRadio);
        optionalAutomaticRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        optionalAutomaticRadio.setText(bundle.getString("auto.update.option"));
        optionalAutomaticRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        optionalAutomaticRadio.setIconTextGap(8);
        optionalAutomaticRadio.setMargin(new Insets(0, 0, 0, 0));
        optionalAutomaticRadio.addActionListener(new OptionalAutomaticRadioListener(this));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.1;
        gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
        optionalPanel.add(optionalAutomaticRadio, gridBagConstraints2);

        optionalUpdateGroup.add(optionalSkipRadio);
        optionalSkipRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        optionalSkipRadio.setText(bundle.getString("skip.all.optional.updates.option"));
        optionalSkipRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        optionalSkipRadio.setIconTextGap(8);
        optionalSkipRadio.setMargin(new Insets(0, 0, 0, 0));
        optionalSkipRadio.addActionListener(new OptionalSkipRadioListener(this));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 0.1;
        gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
        optionalPanel.add(optionalSkipRadio, gridBagConstraints3);

        optionalUpdateGroup.add(optionalStopRadio);
        optionalStopRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        optionalStopRadio.setText(bundle.getString("stop.updater.timer.option"));
        optionalStopRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        optionalStopRadio.setIconTextGap(8);
        optionalStopRadio.setMargin(new Insets(0, 0, 0, 0));
        optionalStopRadio.addActionListener(new OptionalStopRadioListener(this));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 0.1;
        // The last row of each group panel uses a 2-pixel bottom inset instead of 4, so the gap
        // under the final radio is smaller than the gaps between radios.
        gridBagConstraints4.insets = new Insets(0, 4, 2, 0);
        optionalPanel.add(optionalStopRadio, gridBagConstraints4);

        // Puts the optional panel in column 1, row 0 of the Updater tab, beside the image that
        // spans rows 0 to 3 of column 0; weightx 1.0 gives this column all extra width.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.ipadx = 4;
        gridBagConstraints5.ipady = 4;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 0.1;
        // Only the first group panel has a 24-pixel top inset; the next two use 12 and the last
        // adds a 16-pixel bottom inset, so the four stack with even spacing.
        gridBagConstraints5.insets = new Insets(24, 24, 0, 24);
        updaterPanel.add(optionalPanel, gridBagConstraints5);

        recommendedPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("small.recommended.update.caption"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        recommendedPanel.setLayout(new GridBagLayout());

        recommendedUpdateGroup.add(recommendedPromptRadio);
        recommendedPromptRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Prompting is also preselected for the recommended group, again matching its load
        // default.
        recommendedPromptRadio.setSelected(true);
        recommendedPromptRadio.setText(bundle.getString("prompt.me.before.updating.option"));
        recommendedPromptRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        recommendedPromptRadio.setIconTextGap(8);
        recommendedPromptRadio.setMargin(new Insets(0, 0, 0, 0));
        recommendedPromptRadio.addActionListener(new RecommendedPromptRadioListener(this));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 0.1;
        gridBagConstraints6.insets = new Insets(0, 4, 4, 0);
        recommendedPanel.add(recommendedPromptRadio, gridBagConstraints6);

        recommendedUpdateGroup.add(recommendedAutomaticRadio);
        recommendedAutomaticRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        recommendedAutomaticRadio.setText(bundle.getString("auto.update.option"));
        recommendedAutomaticRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        recommendedAutomaticRadio.setIconTextGap(8);
        recommendedAutomaticRadio.setMargin(new Insets(0, 0, 0, 0));
        recommendedAutomaticRadio.addActionListener(new RecommendedAutomaticRadioListener(this));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.1;
        gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
        recommendedPanel.add(recommendedAutomaticRadio, gridBagConstraints7);

        recommendedUpdateGroup.add(recommendedSkipRadio);
        recommendedSkipRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // The skip option in this group and the two below uses a different label and action
        // command from the optional group's skip, because only the optional group skips every
        // update.
        recommendedSkipRadio.setText(bundle.getString("skip.all.but.security.or.important.bug.fix.updates"));
        recommendedSkipRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        recommendedSkipRadio.setIconTextGap(8);
        recommendedSkipRadio.setMargin(new Insets(0, 0, 0, 0));
		recommendedSkipRadio.addActionListener(new RecommendedSkipRadioListener(this));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 0.1;
        gridBagConstraints8.insets = new Insets(0, 4, 4, 0);

        recommendedPanel.add(recommendedSkipRadio, gridBagConstraints8);

        recommendedUpdateGroup.add(recommendedStopRadio);
        recommendedStopRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        recommendedStopRadio.setText(bundle.getString("stop.updater.timer.option"));
        recommendedStopRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        recommendedStopRadio.setIconTextGap(8);
        recommendedStopRadio.setMargin(new Insets(0, 0, 0, 0));
        recommendedStopRadio.addActionListener(new RecommendedStopRadioListener(this));        
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 0.1;
        gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
        recommendedPanel.add(recommendedStopRadio, gridBagConstraints9);

        // Row 1 of column 1 places the recommended panel directly under the optional panel.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.ipadx = 4;
        gridBagConstraints10.ipady = 4;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 0.1;
        gridBagConstraints10.insets = new Insets(12, 24, 0, 24);

        updaterPanel.add(recommendedPanel, gridBagConstraints10);

        mediumPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("medium.feature.update.caption"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        mediumPanel.setLayout(new GridBagLayout());

        mediumUpdateGroup.add(mediumPromptRadio);
        mediumPromptRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        mediumPromptRadio.setText(bundle.getString("prompt.me.before.updating.option"));
        mediumPromptRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mediumPromptRadio.setIconTextGap(8);
        mediumPromptRadio.setMargin(new Insets(0, 0, 0, 0));
        mediumPromptRadio.addActionListener(new MediumPromptRadioListener(this));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 0.1;
        gridBagConstraints11.insets = new Insets(0, 4, 4, 0);
        mediumPanel.add(mediumPromptRadio, gridBagConstraints11);

        mediumUpdateGroup.add(mediumAutomaticRadio);
        mediumAutomaticRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        mediumAutomaticRadio.setText(bundle.getString("auto.update.option"));
        mediumAutomaticRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mediumAutomaticRadio.setIconTextGap(8);
        mediumAutomaticRadio.setMargin(new Insets(0, 0, 0, 0));
        mediumAutomaticRadio.addActionListener(new MediumAutomaticRadioListener(this));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 0.1;
        gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
        mediumPanel.add(mediumAutomaticRadio, gridBagConstraints12);

        mediumUpdateGroup.add(mediumSkipRadio);
        mediumSkipRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        mediumSkipRadio.setText(bundle.getString("skip.all.but.security.or.important.bug.fix.updates"));
        mediumSkipRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mediumSkipRadio.setIconTextGap(8);
        mediumSkipRadio.setMargin(new Insets(0, 0, 0, 0));
        mediumSkipRadio.addActionListener(new MediumSkipRadioListener(this));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 0.1;
        gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
        mediumPanel.add(mediumSkipRadio, gridBagConstraints13);

        mediumUpdateGroup.add(mediumStopRadio);
        mediumStopRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Medium and major groups start with the stop-timer option selected, which is also what
        // loadProperties falls back to when their keys are missing.
        mediumStopRadio.setSelected(true);
        mediumStopRadio.setText(bundle.getString("stop.updater.timer.option"));
        mediumStopRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mediumStopRadio.setIconTextGap(8);
        mediumStopRadio.setMargin(new Insets(0, 0, 0, 0));
        mediumStopRadio.addActionListener(new MediumStopRadioListener(this));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 0.1;
        gridBagConstraints14.insets = new Insets(0, 4, 2, 0);
        mediumPanel.add(mediumStopRadio, gridBagConstraints14);

        // Row 2 of column 1 holds the medium panel.
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.ipadx = 4;
        gridBagConstraints15.ipady = 4;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 0.1;
        gridBagConstraints15.insets = new Insets(12, 24, 0, 24);
        updaterPanel.add(mediumPanel, gridBagConstraints15);

        // The side image label is opaque with a white background and bottom-aligned icon, so any
        // height beyond the picture shows as white above it.
        updaterImageLabel.setBackground(new Color(255, 255, 255));
		updaterImageLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/updater-configuration-155x400.jpg")));
        updaterImageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        updaterImageLabel.setBorder(BorderFactory.createEtchedBorder());
        updaterImageLabel.setOpaque(true);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        // Spanning four rows and filling vertically lets the image column run the full height of
        // the four group panels to its right.
        gridBagConstraints16.gridheight = 4;
        gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints16.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints16.insets = new Insets(24, 24, 16, 0);
        updaterPanel.add(updaterImageLabel, gridBagConstraints16);

        majorPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("major.eol.update.caption"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        majorPanel.setLayout(new GridBagLayout());

        majorUpdateGroup.add(majorPromptRadio);
        majorPromptRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        majorPromptRadio.setText(bundle.getString("prompt.me.before.updating.option"));
        majorPromptRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        majorPromptRadio.setIconTextGap(8);
        majorPromptRadio.setMargin(new Insets(0, 0, 0, 0));
        majorPromptRadio.addActionListener(new MajorPromptRadioListener(this));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 0.1;
        gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
        majorPanel.add(majorPromptRadio, gridBagConstraints17);

        majorUpdateGroup.add(majorAutomaticRadio);
        majorAutomaticRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        majorAutomaticRadio.setText(bundle.getString("auto.update.option"));
        majorAutomaticRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        majorAutomaticRadio.setIconTextGap(8);
        majorAutomaticRadio.setMargin(new Insets(0, 0, 0, 0));
        majorAutomaticRadio.addActionListener(new MajorAutomaticRadioListener(this));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 0.1;
        gridBagConstraints18.insets = new Insets(0, 4, 4, 0);
        majorPanel.add(majorAutomaticRadio, gridBagConstraints18);

        majorUpdateGroup.add(majorSkipRadio);
        majorSkipRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        majorSkipRadio.setText(bundle.getString("skip.all.but.security.or.important.bug.fix.updates"));
        majorSkipRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        majorSkipRadio.setIconTextGap(8);
        majorSkipRadio.setMargin(new Insets(0, 0, 0, 0));
		majorSkipRadio.addActionListener(new MajorSkipRadioListener(this));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 0.1;
        gridBagConstraints19.insets = new Insets(0, 4, 4, 0);
        majorPanel.add(majorSkipRadio, gridBagConstraints19);

        majorUpdateGroup.add(majorStopRadio);
        majorStopRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        majorStopRadio.setSelected(true);
        majorStopRadio.setText(bundle.getString("stop.updater.timer.option"));
        majorStopRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        majorStopRadio.setIconTextGap(8);
        majorStopRadio.setMargin(new Insets(0, 0, 0, 0));
        majorStopRadio.addActionListener(new MajorStopRadioListener(this));
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 3;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 0.1;
        gridBagConstraints20.insets = new Insets(0, 4, 2, 0);
        majorPanel.add(majorStopRadio, gridBagConstraints20);

        // Row 3 of column 1 holds the major panel, the last in the stack, with the 16-pixel bottom
        // margin for the tab.
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 3;
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.ipadx = 4;
        gridBagConstraints21.ipady = 4;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 0.1;
        gridBagConstraints21.insets = new Insets(12, 24, 16, 24);
        updaterPanel.add(majorPanel, gridBagConstraints21);

        // The literal tab title is replaced with a localized one after pack, using index 0 because
        // this tab is added first.
        tabbedPane.addTab("Updater", updaterPanel);

        // The Connectivity tab repeats the Updater tab's layout: image in column 0, setting panels
        // stacked in column 1.
        connectivityPanel.setLayout(new GridBagLayout());

        connectivityImageLabel.setBackground(new Color(255, 255, 255));
		connectivityImageLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/connectivity-configuration-155x400.jpg")));
        connectivityImageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        connectivityImageLabel.setBorder(BorderFactory.createEtchedBorder());
        connectivityImageLabel.setOpaque(true);
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.gridheight = 4;
        gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints22.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints22.insets = new Insets(24, 24, 16, 0);
        connectivityPanel.add(connectivityImageLabel, gridBagConstraints22);

        // The proxy panel holds the two proxy radios, the verify button beside the second radio,
        // and a filler row that absorbs spare height.
        proxyPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("proxy.caption.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        proxyPanel.setLayout(new GridBagLayout());

        proxyGroup.add(proxyDirectRadio);
        proxyDirectRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Direct connection is preselected; loadProperties replaces it with the system setting on
        // OS X or when the saved flag is true.
        proxyDirectRadio.setSelected(true);
        proxyDirectRadio.setText(bundle.getString("proxy.option.directly.text"));
        proxyDirectRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        proxyDirectRadio.setIconTextGap(8);
        proxyDirectRadio.setMargin(new Insets(0, 0, 0, 0));
		proxyDirectRadio.addActionListener(new ProxyDirectRadioListener(this));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        // Spanning three columns lets the long label of the first radio run across the space above
        // the verify button's column.
        gridBagConstraints23.gridwidth = 3;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.weightx = 0.1;
        gridBagConstraints23.insets = new Insets(8, 8, 4, 0);
        proxyPanel.add(proxyDirectRadio, gridBagConstraints23);

        proxyGroup.add(proxySystemRadio);
        proxySystemRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        proxySystemRadio.setText(bundle.getString("proxy.option.use.system.proxy.settings.text"));
        proxySystemRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        proxySystemRadio.setIconTextGap(8);
        proxySystemRadio.setMargin(new Insets(0, 0, 0, 0));
        proxySystemRadio.addActionListener(new ProxySystemRadioListener(this));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.gridwidth = 2;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints24.weightx = 0.1;
        gridBagConstraints24.insets = new Insets(4, 8, 0, 0);
        proxyPanel.add(proxySystemRadio, gridBagConstraints24);

        verifyProxyButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		verifyProxyButton.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/Zoom16.png")));
        // Takes the first character of a bundle string as the mnemonic, so that string must not be
        // empty or charAt throws.
        verifyProxyButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("verify.proxy.settings.mnemonic").charAt(0));
        verifyProxyButton.setText(bundle.getString("verify.proxy.settings.text"));
        verifyProxyButton.setToolTipText(bundle.getString("verify.proxy.settings.tooltip"));
        // The verify button starts disabled and is enabled only when the system proxy option
        // becomes selected, by loading or by the user.
        verifyProxyButton.setEnabled(false);
		verifyProxyButton.addActionListener(new VerifyProxyButtonListener(this));
        // The key listener lets Enter on the focused button run the same verification as a click.
        verifyProxyButton.addKeyListener(new VerifyProxyButtonKeyListener(this));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 3;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints29.insets = new Insets(0, 0, 4, 16);
        proxyPanel.add(verifyProxyButton, gridBagConstraints29);

        // The filler panel spans all four columns with weighty 0.1, taking the spare height so the
        // radios stay packed at the top.
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 2;
        gridBagConstraints30.gridwidth = 4;
        gridBagConstraints30.fill = GridBagConstraints.BOTH;
        gridBagConstraints30.weightx = 0.5;
        gridBagConstraints30.weighty = 0.1;
        proxyPanel.add(proxyFillerPanel, gridBagConstraints30);

        // The proxy panel sits at column 1, row 0 of the Connectivity tab.
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.fill = GridBagConstraints.BOTH;
        gridBagConstraints31.ipadx = 4;
        gridBagConstraints31.ipady = 4;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 0.1;
        gridBagConstraints31.insets = new Insets(24, 24, 0, 24);

		connectivityPanel.add(proxyPanel, gridBagConstraints31);

        serverPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("server.caption.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        serverPanel.setLayout(new GridBagLayout());

        // The server panel holds the default-server radio, the user-server radio, a row with the
        // name label and field, and a filler row.
        serverGroup.add(serverDefaultRadio);
        serverDefaultRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        serverDefaultRadio.setSelected(true);
        // This text is formatted later with MessageFormat, once all widgets are built, so it
        // appears unformatted only until then.
        serverDefaultRadio.setText(bundle.getString("server.option.britelio.text"));
        serverDefaultRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        serverDefaultRadio.setIconTextGap(8);
        serverDefaultRadio.setMargin(new Insets(0, 0, 0, 0));
		serverDefaultRadio.addActionListener(new ServerDefaultRadioListener(this));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.gridwidth = 3;
        gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints32.weightx = 0.1;
        gridBagConstraints32.insets = new Insets(8, 8, 4, 0);
        serverPanel.add(serverDefaultRadio, gridBagConstraints32);

        serverGroup.add(serverUserRadio);
        serverUserRadio.setFont(new Font("SansSerif", Font.PLAIN, 11));
        serverUserRadio.setText(bundle.getString("server.option.user.specified.text"));
        serverUserRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        serverUserRadio.setIconTextGap(8);
        serverUserRadio.setMargin(new Insets(0, 0, 0, 0));
        serverUserRadio.addActionListener(new ServerUserRadioListener(this));
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints33.weightx = 0.1;
        gridBagConstraints33.insets = new Insets(4, 8, 4, 0);
        serverPanel.add(serverUserRadio, gridBagConstraints33);

        serverNamePanel.setLayout(new GridBagLayout());

        serverNameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        serverNameLabel.setText(bundle.getString("server.name.label.text"));
        // The name label and field start disabled and are enabled only while the user-server radio
        // is selected.
        serverNameLabel.setEnabled(false);
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.anchor = GridBagConstraints.WEST;
        gridBagConstraints34.insets = new Insets(0, 20, 0, 4);
        serverNamePanel.add(serverNameLabel, gridBagConstraints34);

        serverNameField.setEnabled(false);
        // Pressing Enter in the name field only moves focus to a button; it does not save.
        serverNameField.addActionListener(new ServerNameFieldListener(this));
        
        
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints35.weightx = 0.1;
        gridBagConstraints35.insets = new Insets(0, 0, 0, 16);
        serverNamePanel.add(serverNameField, gridBagConstraints35);

        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 2;
        gridBagConstraints36.gridwidth = 3;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.insets = new Insets(4, 8, 0, 0);
        // The name row sits in row 2 below both radios; its 8-pixel left inset plus the label's
        // 20-pixel inset indents it under the user-server radio.
        serverPanel.add(serverNamePanel, gridBagConstraints36);

        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 3;
        gridBagConstraints37.gridwidth = 4;
        gridBagConstraints37.fill = GridBagConstraints.BOTH;
        gridBagConstraints37.weightx = 0.5;
        gridBagConstraints37.weighty = 0.1;
        serverPanel.add(serverFillerPanel, gridBagConstraints37);

        // The server panel sits at column 1, row 1, under the proxy panel, with the 16-pixel
        // bottom margin for the tab.
        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 1;
        gridBagConstraints38.gridy = 1;
        gridBagConstraints38.fill = GridBagConstraints.BOTH;
        gridBagConstraints38.ipadx = 4;
        gridBagConstraints38.ipady = 4;
        gridBagConstraints38.weightx = 1.0;
        gridBagConstraints38.weighty = 0.1;
        gridBagConstraints38.insets = new Insets(24, 24, 16, 24);
        
        connectivityPanel.add(serverPanel, gridBagConstraints38);

        tabbedPane.addTab("Connectivity", connectivityPanel);

        // The tabbed pane takes row 0 of the content pane with both weights 1.0, so resizing the
        // window grows the tabs and leaves the button bar its preferred height.
        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 0;
        gridBagConstraints39.gridy = 0;
        gridBagConstraints39.fill = GridBagConstraints.BOTH;
        gridBagConstraints39.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints39.weightx = 1.0;
        gridBagConstraints39.weighty = 1.0;
        getContentPane().add(tabbedPane, gridBagConstraints39);
        tabbedPane.getAccessibleContext().setAccessibleName("Updater");

        // A right-aligned FlowLayout keeps the buttons at their preferred size on the right edge
        // however wide the window becomes.
        buttonBarPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        // GridLayout with one row and zero columns makes each added button a cell of equal width,
        // so Save and Close stay the same size.
        buttonPanel.setLayout(new GridLayout(1, 0));

        saveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		saveButton.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/Diskette16.png")));
        saveButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("save.button.mnemonic").charAt(0));
        saveButton.setText(bundle.getString("save.button.text"));
        saveButton.setToolTipText("");
        // Save is disabled until setChanged(true) runs, and setChanged(false) disables it again
        // after a successful save.
        saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveButtonListener(this));
        saveButton.addKeyListener(new SaveButtonKeyListener(this));
        buttonPanel.add(saveButton);

        closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		closeButton.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/Close16.png")));
        closeButton.setMnemonic(ResourceBundle.getBundle("UpdaterBundle").getString("close.button.mnemonic").charAt(0));
        closeButton.setText(bundle.getString("close.button.text"));
        closeButton.setToolTipText("");
        closeButton.addActionListener(new CloseButtonListener(this));
        closeButton.addKeyListener(new CloseButtonKeyListener(this));
        buttonPanel.add(closeButton);

        buttonBarPanel.add(buttonPanel);

        // The button bar goes in row 1 under the tabs, filling horizontally with 16-pixel margins
        // above and below.
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 0;
        gridBagConstraints42.gridy = 1;
        gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints42.insets = new Insets(16, 24, 16, 28);
        getContentPane().add(buttonBarPanel, gridBagConstraints42);

        // pack computes the layout first; the setSize calls then replace the packed size with a
        // fixed one, taller on OS X.
        pack();

		if (OSUtils.isOSX()) {
			setSize(800, 660);
		} else {
			setSize(800, 600);
		}
			
		// Fills the default-server label's pattern with the default server name, so the label
		// shows the same name that saveProperties writes when the default radio is selected.
		Object[] arguments = { "primary.updates.example" };
		serverDefaultRadio.setText(MessageFormat.format(bundle.getString("server.option.britelio.text"), arguments));

		// Tab indices 0 and 1 follow the addTab order, Updater first and Connectivity second.
		tabbedPane.setTitleAt(0, bundle.getString("updater.tab.label"));
		tabbedPane.setTitleAt(1, bundle.getString("connectivity.tab.label"));

		// For right-to-left languages the mirrored side images are loaded and the orientation is
		// applied down the whole component tree; this must come after every component has been
		// added, or later additions would keep left-to-right order.
		if (GuiUtil.isRightToLeftLanguage()) {
			updaterImageLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/updater-configuration-R2L-155x400.jpg")));
			connectivityImageLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/britelio/updater2/images/connectivity-configuration-R2L-155x400.jpg")));
			applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}

		OSUtils.enableAntiAliasTextOnWindows2000();

		// Mnemonics are stripped on OS X and for Russian after all buttons have received theirs,
		// so this call must stay after the button setup.
		if (OSUtils.isOSX() || OSUtils.isRussian()) {
			GuiUtil.removeMnemonics(this);
		}		

		// These command strings are what saveProperties writes and what loadProperties compares
		// against, so the four groups can only store values that loading recognizes.
		optionalPromptRadio.setActionCommand("prompt.for.update");
		optionalAutomaticRadio.setActionCommand("update.automatically");
		optionalSkipRadio.setActionCommand("skip.update");
		// The same stop command is shared by all four groups, which is why loadProperties can
		// treat any unrecognized value as stop.
		optionalStopRadio.setActionCommand("stop.timer.and.wait");

		recommendedPromptRadio.setActionCommand("prompt.for.update");
		recommendedAutomaticRadio.setActionCommand("update.automatically");
		// The recommended, medium and major skip radios store the long skip command, while the
		// optional skip radio stores the short one; loadProperties checks each group for its own
		// form.
		recommendedSkipRadio.setActionCommand("skip.all.except.security.and.compatability.update");
		recommendedStopRadio.setActionCommand("stop.timer.and.wait");

		mediumPromptRadio.setActionCommand("prompt.for.update");
		mediumAutomaticRadio.setActionCommand("update.automatically");
		mediumSkipRadio.setActionCommand("skip.all.except.security.and.compatability.update");
		mediumStopRadio.setActionCommand("stop.timer.and.wait");

		majorPromptRadio.setActionCommand("prompt.for.update");
		majorAutomaticRadio.setActionCommand("update.automatically");
		majorSkipRadio.setActionCommand("skip.all.except.security.and.compatability.update");
		majorStopRadio.setActionCommand("stop.timer.and.wait");

		// Initial capacity 5 holds the four entries without rehashing; Hashtable keys compare
		// case-sensitively, so a user-entered name must match an entry exactly once trimmed.
		knownServers = new Hashtable(5);
		knownServers.put("mirror1.updates.example", "mirror1.updates.example");
		knownServers.put("primary.updates.example", "primary.updates.example");
		knownServers.put("staging.updates.example", "staging.updates.example");
		knownServers.put("mirror2.updates.example", "mirror2.updates.example");
		
		// Close is focused at the end so Enter or the Close mnemonic acts on it first while
		// nothing has changed.
		closeButton.requestFocus();
	}

	/**
	 * Should be called before loadProperties or testProxySettings for their traces to appear,
	 * since both read the flag at the time they run.
	 */
	public final void enableDebug(boolean enable) {
		debug = enable;
	}

	/**
	 * Returns the same object passed to loadProperties, carrying any values written by
	 * saveProperties; it is null before loading.
	 */
	public final TLProperties getProperties() {
		return properties;
	}

	/**
	 * Stores the given properties and sets every radio group and the server field to match them.
	 * Calling setSelected on a radio does not fire its ActionListener, so loading leaves changed
	 * false and Save disabled. Every group ends with exactly one radio selected, which
	 * saveProperties relies on when it reads each group's selection.
	 */
	public final void loadProperties(TLProperties config) {	
		this.properties = config;
	
		// A missing key falls back to the prompt command; because the comparison ignores case, a
		// stored value such as UPDATE.AUTOMATICALLY still selects the automatic radio.
		String smallOptionalUpdate = properties.getProperty("small.optional.update", "prompt.for.update");
		if (debug) System.out.println("UpdaterVars.UPDATER_KEY_SMALL_OPTIONAL_UPDATE [" + smallOptionalUpdate + "]");
		
		if (smallOptionalUpdate.equalsIgnoreCase("prompt.for.update")) {
			optionalPromptRadio.setSelected(true);
		} else if (smallOptionalUpdate.equalsIgnoreCase("update.automatically")) {
			optionalAutomaticRadio.setSelected(true);
		} else if (smallOptionalUpdate.equalsIgnoreCase("skip.update")) {
			optionalSkipRadio.setSelected(true);
		} else {
			optionalStopRadio.setSelected(true);
		}
		
		// The recommended group is read from the small.mandatory.update key, which saveProperties
		// writes from the same group.
		String smallRecommendedUpdate = properties.getProperty("small.mandatory.update", "prompt.for.update");
		if (debug) System.out.println("UpdaterVars.UPDATER_KEY_SMALL_RECOMMENDED_UPDATE [" + smallRecommendedUpdate + "]");
		
		if (smallRecommendedUpdate.equalsIgnoreCase("prompt.for.update")) {
			recommendedPromptRadio.setSelected(true);			
		} else if (smallRecommendedUpdate.equalsIgnoreCase("update.automatically")) {
			recommendedAutomaticRadio.setSelected(true);
		} else if (smallRecommendedUpdate.equalsIgnoreCase("skip.all.except.security.and.compatability.update")) {
			recommendedSkipRadio.setSelected(true);
		} else {
			recommendedStopRadio.setSelected(true);
		}

		// Medium and major default to stop when their keys are missing, matching their preselected
		// radios in the constructor.
		String mediumNewFeatureUpdate = properties.getProperty("medium.mandatory.update", "stop.timer.and.wait");
		if (debug) System.out.println("UpdaterVars.UPDATER_KEY_MEDIUM_NEW_FEATURE_UPDATE [" + mediumNewFeatureUpdate + "]");
	
		if (mediumNewFeatureUpdate.equalsIgnoreCase("prompt.for.update")) {
			mediumPromptRadio.setSelected(true);			
		} else if (mediumNewFeatureUpdate.equalsIgnoreCase("update.automatically")) {
			mediumAutomaticRadio.setSelected(true);
		} else if (mediumNewFeatureUpdate.equalsIgnoreCase("skip.all.except.security.and.compatability.update")) {
			mediumSkipRadio.setSelected(true);		
		} else { // default updater behavior for first setup
			mediumStopRadio.setSelected(true);
		}

		String majorEOLUpdate = properties.getProperty("major.mandatory.update", "stop.timer.and.wait");
		if (debug) System.out.println("UpdaterVars.UPDATER_KEY_MAJOR_EOL_UPDATE [" + majorEOLUpdate + "]");
		
		if (majorEOLUpdate.equalsIgnoreCase("prompt.for.update")) {
			majorPromptRadio.setSelected(true);				
		} else if (majorEOLUpdate.equalsIgnoreCase("update.automatically")) {
			majorAutomaticRadio.setSelected(true);
		} else if (majorEOLUpdate.equalsIgnoreCase("skip.all.except.security.and.compatability.update")) {
			majorSkipRadio.setSelected(true);			
		} else { // default updater behavior
			majorStopRadio.setSelected(true);
		}		
		
		// A missing key defaults to the string false, so direct connection is chosen unless the
		// stored flag is true in any letter case.
		String useSystemProxySettings = properties.getProperty("use.system.proxy.settings", "false");
		if (debug) System.out.println("UpdaterVars.PROXY_KEY_USE_SYSTEM_PROXY_SETTINGS [" + useSystemProxySettings + "]");

		// On OS X the system proxy is chosen regardless of the stored flag, and the verify button
		// is enabled with it.
		if (OSUtils.isOSX() || useSystemProxySettings.equalsIgnoreCase("true")) {
			proxySystemRadio.setSelected(true);
			verifyProxyButton.setEnabled(true);
		} else {
			proxyDirectRadio.setSelected(true);
		}


  		// A missing server key defaults to the default server name, which selects the default
  		// radio.
  		String vs2GoServer = properties.getProperty("vs2go.server.name", "primary.updates.example");
  		if (debug) System.out.println("UpdaterVars.SERVER_KEY_VS2GO_SERVER_NAME [" + vs2GoServer + "]");

		// Any other stored name, even one not in knownServers, selects the user radio and fills
		// and enables the field; saving that name later still has to pass the knownServers check.
		if (vs2GoServer.equalsIgnoreCase("primary.updates.example")) {
			serverDefaultRadio.setSelected(true);
		} else {
			serverUserRadio.setSelected(true);
			serverNameField.setText(vs2GoServer);
			serverNameLabel.setEnabled(true);
			serverNameField.setEnabled(true);
			serverNameField.requestFocus();
		}
    }
	
	public final void handleEscapeRequest() {
		
	}


	/**
	 * Keeps the flag and the Save button's enabled state in step; every path that changes the flag
	 * goes through here.
	 */
	final void setChanged(boolean changed) {
		this.changed = changed;
		saveButton.setEnabled(changed);
	}

	/**
	 * Writes the dialog's choices into the properties and returns true, or shows an error and
	 * returns false. A user-entered server name is checked first, so a rejected name returns
	 * before any property is written. confirmClose uses the false result to keep the dialog open.
	 */
	final boolean saveProperties() {
		try {
			// Only the user-server case needs validation; the default radio always writes the
			// fixed default name.
			if (serverUserRadio.isSelected()) {
				String rawServerName = serverNameField.getText();
				String trimmedServerName = rawServerName.trim();
				// The trimmed name is put back into the field so the lookup, the error message and
				// the stored value all use the same text; for example a listed name typed with a
				// trailing space is accepted and saved without the space.
				serverNameField.setText(trimmedServerName);

				
				boolean nameFound = false;
				if (knownServers.containsKey(serverNameField.getText())) {
					setChanged(true);
					nameFound = true;
				}
				
				// An unlisted name shows an error naming the text as typed after trimming, returns
				// focus to the field, and leaves changed and the stored properties as they were.
				if (!nameFound) {
					Object arguments[] = { serverNameField.getText() };
					String message = MessageFormat.format(bundle.getString("server.name.does.not.exist.msg"), arguments);
					String title = bundle.getString("problems.saving.configuration.title");
					showMessage(message, title, JOptionPane.ERROR_MESSAGE);
					serverNameField.requestFocus();
					return false;
				}
			}

	
			// String concatenation turns the selection state into the text true or false, which
			// loadProperties compares against ignoring case.
			properties.setProperty("use.system.proxy.settings", "" + proxySystemRadio.isSelected(), false);

			// When the default radio is selected the field text is ignored, so any name left in it
			// is not stored.
			if (serverDefaultRadio.isSelected()) {
				properties.setProperty("vs2go.server.name", "primary.updates.example", false);
			} else {
				properties.setProperty("vs2go.server.name", serverNameField.getText(), false);
			}


			// getSelection cannot be null here because each group was given a selected radio in
			// the constructor and loadProperties always selects one; the stored value is that
			// radio's action command.
			properties.setProperty("small.optional.update", optionalUpdateGroup.getSelection().getActionCommand(), false);
			properties.setProperty("small.mandatory.update", recommendedUpdateGroup.getSelection().getActionCommand(), false);
			properties.setProperty("medium.mandatory.update", mediumUpdateGroup.getSelection().getActionCommand(), false);
			// This final write passes true where the three before it pass false; the IOException
			// caught below comes from these setProperty calls.
			properties.setProperty("major.mandatory.update", majorUpdateGroup.getSelection().getActionCommand(), true);

			// Clearing the flag disables Save, so a later close does not prompt unless another
			// radio is pressed.
			setChanged(false);
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			
			String message = bundle.getString("problems.saving.configuration.msg") + ex.getMessage();

			showMessage(
				message,
				bundle.getString("problems.saving.configuration.title"),
				JOptionPane.ERROR_MESSAGE);
		}
		
		return false;
	}
	
	/**
	 * Closes the dialog, first asking whether to save when changed is true. Choosing to save runs
	 * saveProperties, and if that returns false the method returns without closing, so the user
	 * can correct the problem. Choosing not to save closes at once and discards the choices made
	 * in the dialog.
	 */
	final void confirmClose() {
		if (changed) {
			// Starts at 1 so that any result other than an explicit choice of 1 from the dialog is
			// reduced to 0, meaning close without saving.
			int choice = 1;

			String titleText = bundle.getString("save.changes.prompt.title");
			String promptText = bundle.getString("save.changes.prompt.msg");
			
			ConfirmationDialog confirmationDialog = new ConfirmationDialog(this, true);
			confirmationDialog.setSize(400, 150);
			// Focus index 1 is passed to the confirmation dialog, the same value that the result
			// check below treats as save.
			confirmationDialog.setDefaultFocus(1);
			confirmationDialog.setTitle(titleText);
			confirmationDialog.setPrompt(promptText);
			Point parentLocation = getLocation();
			// Centers the confirmation over this dialog; for example with this dialog at (100, 50)
			// and 800 by 600, the 400 by 150 confirmation lands at x = 100 + (800 - 400) / 2 = 300
			// and y = 50 + (600 - 150) / 2 = 275.
			confirmationDialog.setLocation(parentLocation.x + (getWidth() - confirmationDialog.getWidth()) / 2, parentLocation.y + (getHeight() - confirmationDialog.getHeight()) / 2);
			confirmationDialog.setVisible(true);

			// The choice is read after setVisible returns and before dispose, while the
			// confirmation object still holds the answer.
			if (confirmationDialog.getChoice() == 1) {
				choice = 1;
			} else {
				choice = 0;
			}

			confirmationDialog.dispose();
			// Focus is asked back for this dialog so that the error message from a failed save
			// opens over it.
			requestFocus();
			
			if (choice != 0) {
				if (!saveProperties()) return;
			}
		}
		
		// Reached when nothing changed, when the user declined to save, or after a successful
		// save.
		close(true);
	}
	
	/**
	 * Opens a message dialog of the given JOptionPane type over this dialog; saveProperties,
	 * testProxySettings and the direct-proxy handler all report problems through it.
	 */
	final void showMessage(String message, String title, int messageType) {

		MessageDialog messageDialog = new MessageDialog(this, true);
		messageDialog.setSize(400, 150);
		messageDialog.setMessageType(messageType);
		messageDialog.setTitle(title);
		messageDialog.setPrompt(message);
		// Unlike the confirmation in confirmClose, this dialog is positioned with
		// setLocationRelativeTo rather than by computed coordinates.
		messageDialog.setLocationRelativeTo(this);
		messageDialog.setVisible(true);
	}

	/**
	 * Creates the proxy verifier, sized 900 by 700 and centered on this dialog, with verbose
	 * output following the debug flag. If the verifier reports that it is not verified, an error
	 * message is shown in its place; otherwise the verifier itself is shown. It is disposed on
	 * both paths, so each run creates a fresh one.
	 */
	final void testProxySettings() {
		ProxyVerifierDialog proxyVerifier = new ProxyVerifierDialog(this, true, true);
		proxyVerifier.setVerbose(debug);
		proxyVerifier.setSize(900, 700);
		proxyVerifier.setLocationRelativeTo(this);

		if (!proxyVerifier.isVerified()) {
			showMessage(bundle.getString("unl.proxy.testing.error.msg"), bundle.getString("unl.proxy.testing.error.title"), JOptionPane.ERROR_MESSAGE);
		} else {
			proxyVerifier.setVisible(true);
		}
		proxyVerifier.dispose();
	}

	// Handlers invoked by the dialog's listener classes.

	static void formWindowClosing(ConfigurationEditorDialog dialog, WindowEvent evt) {
		// Called for the window's close request; because the default close operation does nothing,
		// this is the only way the title-bar close takes effect.
		dialog.confirmClose();
	}

	/**
	 * Every radio handler from here through the major group only marks the dialog changed; which
	 * radio is selected is read later from its group when saving.
	 */
	static void optionalPromptRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void optionalAutomaticRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void optionalSkipRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void optionalStopRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void recommendedPromptRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void recommendedAutomaticRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void recommendedSkipRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void recommendedStopRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void mediumPromptRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void mediumAutomaticRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void mediumSkipRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void mediumStopRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void majorPromptRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void majorAutomaticRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void majorSkipRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	static void majorStopRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
	}

	/**
	 * Switching to a direct connection marks the dialog changed and disables the verify button,
	 * since verification is only offered for the system proxy.
	 */
	static void proxyDirectRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
		dialog.verifyProxyButton.setEnabled(false);

		// On OS X the system proxy settings are always used
		if (OSUtils.isOSX()) {
			// On OS X the choice is refused: an error is shown, the system radio is reselected and
			// the direct radio disabled, so it cannot be chosen again while this dialog is open.
			// The early return skips the system property reset below.
			dialog.showMessage(dialog.bundle.getString("system.proxy.settings.are.default.on.osx.msg"),
					dialog.bundle.getString("system.proxy.settings.are.default.on.osx.title"), JOptionPane.ERROR_MESSAGE);
			dialog.proxySystemRadio.setSelected(true);
			dialog.verifyProxyButton.setEnabled(true);
			dialog.proxyDirectRadio.setEnabled(false);
			return;
		}

		if (dialog.debug) System.out.println("java.net.useSystemProxies BEFORE resetting UnL GUI value to default (NO) [" + System.getProperty("java.net.useSystemProxies") + "]");
		if (dialog.debug) System.out.println("RE-setting java.net.useSystemProxies=[false] as default UnL value...");
		// This sets a JVM-wide system property at the moment of the click, before any save, so it
		// affects later network connections in the whole process even if the dialog is then closed
		// without saving.
		System.setProperty("java.net.useSystemProxies", "false");
		if (dialog.debug) System.out.println("RE-setting java.net.useSystemProxies=[false] as default UnL value... Done!");
		if (dialog.debug) System.out.println("java.net.useSystemProxies AFTER resetting UnL GUI value to default (NO) [" + System.getProperty("java.net.useSystemProxies") + "]");
	}

	/**
	 * Enabling verify here pairs with its disabling in the direct handler, so the button is
	 * enabled exactly when the system proxy option has been chosen.
	 */
	static void proxySystemRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.setChanged(true);
		dialog.verifyProxyButton.setEnabled(true);
	}

	/**
	 * Clicks and Enter on the verify button both lead to testProxySettings.
	 */
	static void verifyProxyButtonActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.testProxySettings();
	}

	/**
	 * GuiUtil.isEnterKeystroke filters the key events, so other keys pressed on the focused button
	 * do nothing.
	 */
	static void verifyProxyButtonKeyEvent(ConfigurationEditorDialog dialog, KeyEvent evt) {
		if (GuiUtil.isEnterKeystroke(evt)) {
			dialog.testProxySettings();
		}
	}

	/**
	 * Choosing the default server disables the name row and empties the field, so switching back
	 * to the user radio starts from an empty name.
	 */
	static void serverDefaultRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.serverNameLabel.setEnabled(false);
		dialog.serverNameField.setEnabled(false);
		dialog.serverNameField.setText("");
		dialog.setChanged(true);
	}

	/**
	 * Focus moves into the field so the user can type the name at once; the name is checked only
	 * when saving.
	 */
	static void serverUserRadioActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.serverNameLabel.setEnabled(true);
		dialog.serverNameField.setEnabled(true);
		dialog.serverNameField.requestFocus();
		dialog.setChanged(true);
	}

	/**
	 * Enter in the name field moves focus to Save if there are unsaved changes and to Close
	 * otherwise, so a second Enter on that button then saves or closes.
	 */
	static void serverNameFieldActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		if (dialog.changed) {
			dialog.saveButton.requestFocus();
			return;
		}
		dialog.closeButton.requestFocus();
	}

	/**
	 * The boolean result of saveProperties is ignored here; on failure the user has already seen
	 * the error and the dialog stays open with changed still true.
	 */
	static void saveButtonActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.saveProperties();
	}

	/**
	 * Enter on the focused Save button saves just as a click does.
	 */
	static void saveButtonKeyEvent(ConfigurationEditorDialog dialog, KeyEvent evt) {
		if (GuiUtil.isEnterKeystroke(evt)) {
			dialog.saveProperties();
		}
	}

	/**
	 * Close by click, by Enter or by the window's close control all go through confirmClose, so
	 * the unsaved-changes prompt covers every route.
	 */
	static void closeButtonActionPerformed(ConfigurationEditorDialog dialog, ActionEvent evt) {
		dialog.confirmClose();
	}

	/**
	 * Enter on the focused Close button runs the same confirmClose path as a click.
	 */
	static void closeButtonKeyEvent(ConfigurationEditorDialog dialog, KeyEvent evt) {
		if (GuiUtil.isEnterKeystroke(evt)) {
			dialog.confirmClose();
		}
	}
}
