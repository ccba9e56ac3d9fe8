/*
 * Builds AlertDialogs for a page script's alert, confirm and prompt calls. In the confirm and
 * prompt dialogs, the buttons settle the XWalkJavascriptResult: OK confirms it and Cancel cancels
 * it. The alert dialog answers nothing.
 */
package com.eltevio.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.xwalk.core.XWalkJavascriptResult;

/**
 * 网页alert、confirm、prompt对应的原生对话框
 */
public class DialogUtils {

    /**
     * Shared Cancel handler for the confirm and prompt dialogs. It ends the waiting script call
     * with cancel.
     */
    private static DialogInterface.OnClickListener cancelListener(final XWalkJavascriptResult result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        };
    }

    public static Dialog getJSOkDialog(Context context, String message) {
        // The null listener only dismisses the dialog, and the dialog can still be closed with the
        // back key.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }

    public static Dialog getJSConfirmDialog(Context context, String message, final XWalkJavascriptResult result) {
        // Not cancelable, so back or an outside tap can't close it. Every close goes through a
        // button that answers result.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton("取消", cancelListener(result))
                .create();
    }

    public static Dialog getJSInputConfirmDialog(Context context, String message, String defaultValue,
                                                 final XWalkJavascriptResult result) {
        final EditText input = new EditText(context);
        // The default text is preset, so tapping OK without editing returns it unchanged.
        input.setText(defaultValue);
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when OK is tapped, so it holds whatever the user typed.
                        result.confirmWithResult(input.getText().toString());
                    }
                })
                .setNegativeButton("取消", cancelListener(result))
                .create();
    }
}
