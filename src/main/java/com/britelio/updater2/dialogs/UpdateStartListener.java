package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateStartListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  UpdateStartListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.majorStopRadioActionPerformed(this.owner, paramActionEvent);
  }
}
