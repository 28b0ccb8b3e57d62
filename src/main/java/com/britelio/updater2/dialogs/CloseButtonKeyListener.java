/*
 * Passes every key press from a ConfigurationEditorDialog close button, unfiltered, to the static
 * closeButtonKeyEvent along with the owning dialog.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CloseButtonKeyListener extends KeyAdapter
{
  private ConfigurationEditorDialog owner;

  CloseButtonKeyListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(KeyEvent evt) {
    ConfigurationEditorDialog.closeButtonKeyEvent(this.owner, evt);
  }
}
