/*
 * Shared singleton that shows a dialog holding one text field, pre-filled with a default text and
 * a hint, and passes the typed text to a callback when the user confirms.
 */
package com.rensalia.sdtimenote.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    //输入对话框，确定后回调输入的文字
    public void edit(Context context, int inputType, String title, String msg, String hint, String defaultText, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        // inputType takes android.text.InputType flags, such as plain text or number.
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(defaultText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so it holds whatever the user typed, which may be
                        // empty.
                        editMethod.edit(editText.getText().toString());
                    }
                })
                .show();
    }

    public interface EditMethod {
        void edit(String data);
    }

    private EditDialogUtil() {
    }
}
