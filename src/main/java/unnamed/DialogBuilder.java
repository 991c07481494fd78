/*
 * Wraps AlertDialog.Builder in a builder that first records every setting, then applies them all
 * at once in prepare(). Setters chain by returning the builder. prepare() copies the values at the
 * moment it runs, so later settings reach the dialog only if it runs again. Texts and listeners
 * that were never set are passed on as null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Builds the app's dialogs on the platform's AlertDialog.
 */
public class DialogBuilder {
    /**
     * Collects a dialog's title, message, buttons and cancelability; prepare() hands them to an
     * AlertDialog.Builder, and create() then makes the dialog from it.
     */
    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * A dialog can be dismissed without an answer unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        /**
         * Null until prepare() runs; create() builds the dialog from it.
         */
        private AlertDialog.Builder prepared;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder prepare() {
            // Each call makes a fresh AlertDialog.Builder from the current fields, replacing any
            // earlier one.
            prepared = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(cancelable);
            return this;
        }

        /**
         * Makes the dialog from what prepare() handed on; call prepare() first.
         */
        public Dialog create() {
            return prepared.create();
        }
    }
}
