/*
 * Forwards each focus-gained event on the email field to the static
 * ConfirmationDialog2.emailFieldFocusGained, together with the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class BugPostingEmailFieldFocusListener extends FocusAdapter {
  private ConfirmationDialog2 owner;

  BugPostingEmailFieldFocusListener(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void focusGained(final FocusEvent e) {
    ConfirmationDialog2.emailFieldFocusGained(owner, e);
  }
}
