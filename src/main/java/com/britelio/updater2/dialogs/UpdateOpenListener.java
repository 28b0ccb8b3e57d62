package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateOpenListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  UpdateOpenListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.access$1700(this.owner, paramActionEvent);
  }
}
