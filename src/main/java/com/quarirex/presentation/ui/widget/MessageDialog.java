/*
 * A named subtype of AlertDialogHelper that adds no behaviour and passes the context through
 * unchanged.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;

/**
 * The message dialog of the service request screen; the same as AlertDialogHelper.
 */
public class MessageDialog extends AlertDialogHelper {

    public MessageDialog(Context context) {
        super(context);
    }
}
