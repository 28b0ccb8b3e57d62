package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class UpdateKeyListener extends KeyAdapter
{
  private ConfigurationEditorDialog owner;

  UpdateKeyListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent) {
    ConfigurationEditorDialog.closeButtonKeyEvent(this.owner, paramKeyEvent);
  }
}
