/*
 * A single stateless dialog button handler that cancels its dialog. The private constructor keeps
 * INSTANCE as the only copy.
 */
package com.velmetra.drawing.board;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private CancelClickListener() {
    }
}
