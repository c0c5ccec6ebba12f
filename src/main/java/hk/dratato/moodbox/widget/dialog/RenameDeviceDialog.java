/*
 * Builds its whole view in code: a vertical LinearLayout holding the title, a single-line text
 * field and a row of two equal buttons. Callers set the title and the starting text, register a
 * listener, then read getInputText from inside buttonOkClick. That works because OK calls the
 * listener before it dismisses the dialog, so the field still holds what was typed.
 */
package hk.dratato.moodbox.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.dratato.moodbox.R;

/**
 * Dialog with a title, a text field for the device name, and Cancel / OK buttons. OK reports to
 * the dialogButtonClick listener, then both buttons close the dialog.
 */
public class RenameDeviceDialog extends Dialog {

    /**
     * The callback carries no argument, so the new name has to be read with getInputText while the
     * callback runs.
     */
    public interface dialogButtonClick {
        void buttonOkClick();
    }

    private final TextView mTvTitle;
    private final EditText mEtInput;
    private dialogButtonClick mListener;

    public RenameDeviceDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp turned into pixels for the padding; at density 2.0 this gives 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(mTvTitle);

        mEtInput = new EditText(context);
        mEtInput.setSingleLine(true);
        root.addView(mEtInput, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.widgets_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A width of 0 with weight 1 on both buttons splits the row evenly between Cancel and OK.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button ok = new Button(context);
        ok.setText(R.string.widgets_dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK only closes the dialog, the same as Cancel.
                if (mListener != null) {
                    mListener.buttonOkClick();
                }
                dismiss();
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public void setTitleName(String title) {
        mTvTitle.setText(title);
    }

    public void setInputText(String text) {
        mEtInput.setText(text);
    }

    /**
     * Returns the text as typed, without trimming; an untouched empty field gives "".
     */
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    /**
     * Replaces any earlier listener; passing null makes OK behave like Cancel.
     */
    public void setDialogOnClickListener(dialogButtonClick listener) {
        mListener = listener;
    }
}
