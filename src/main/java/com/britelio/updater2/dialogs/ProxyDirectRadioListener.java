package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxyDirectRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  ProxyDirectRadioListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.proxyDirectRadioActionPerformed(this.owner, paramActionEvent);
  }
}
