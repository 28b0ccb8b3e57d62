package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigEditorActionListener implements ActionListener {
  private ConfirmationDialog2 owner;

  ConfigEditorActionListener(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }


  //Event handler methods
  public final void actionPerformed(ActionEvent e) {
    ConfirmationDialog2.access$600(owner, e);
  }
}
