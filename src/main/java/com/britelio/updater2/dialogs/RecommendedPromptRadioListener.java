/*
 * Relays action events from the recommended prompt radio button to ConfigurationEditorDialog's
 * static recommendedPromptRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecommendedPromptRadioListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  RecommendedPromptRadioListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.recommendedPromptRadioActionPerformed(owner, e);
  }
}
