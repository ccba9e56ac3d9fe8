/*
 * Supplies the rows for a list of option strings: each row is a centered TextView showing one
 * string, and each row's position also serves as its item id.
 */
package com.eltevio.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择对话框的列表适配器
 */
public class DialogAdapter extends BaseAdapter {
    private final List<String> mList;
    private final Activity mActivity;

    public DialogAdapter(List<String> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can only be a TextView made by this method, so the cast holds. The
        // styling is set again on every call so that a new view and a reused view look the same.
        TextView textView = convertView == null ? new TextView(mActivity) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 36, 0, 36);
        textView.setTextColor(0xFF424242);
        textView.setText(mList.get(position));
        return textView;
    }
}
