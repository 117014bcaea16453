/*
 * Dialog click listener that passes each button press on to the ExceptionHandler it was given.
 */
package sk.ralbeno.fiit.gos.stressmonitor.exceptions;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    private final Object owner;

    private final void forwardClick(DialogInterface dialog, int which) {
        ((ExceptionHandler)owner).onErrorDialogDismissed(dialog, which);
    }

    public ExitOnClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        forwardClick(dialog, which);
    }
}
