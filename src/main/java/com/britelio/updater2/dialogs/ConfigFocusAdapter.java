package com.britelio.updater2.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ConfigFocusAdapter extends FocusAdapter {
  private ConfirmationDialog2 owner;

  ConfigFocusAdapter(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void focusGained(final FocusEvent e) {
    ConfirmationDialog2.access$100(owner, e);
  }
}
