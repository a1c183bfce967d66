// Stand-in for the iOS-style spinner dialog library (not served here): a plain dialog holding a
// spinner. The spinner direction and message gravity are taken and kept.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class IOSDialog extends Dialog {

    final boolean spinnerClockwise;
    final int messageContentGravity;

    IOSDialog(Context context, boolean cancelable, boolean spinnerClockwise, int messageContentGravity) {
        super(context);
        // Only a plain ProgressBar is shown, with no message text. The spinner direction and
        // message gravity are stored but never applied, whereas the library draws its own
        // iOS-style spinner in the chosen direction.
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        this.spinnerClockwise = spinnerClockwise;
        this.messageContentGravity = messageContentGravity;
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private boolean spinnerClockwise = true;
        private int messageContentGravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSpinnerClockwise(boolean spinnerClockwise) {
            this.spinnerClockwise = spinnerClockwise;
            return this;
        }

        public Builder setMessageContentGravity(int gravity) {
            this.messageContentGravity = gravity;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(context, cancelable, spinnerClockwise, messageContentGravity);
        }
    }
}
