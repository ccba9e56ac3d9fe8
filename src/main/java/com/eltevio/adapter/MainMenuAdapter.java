/*
 * Feeds an AdapterView from a list of MenuModel entries. Each row's icon text is drawn in a font
 * loaded from assets, with its label beside it. The row at the selected index is colored with
 * select_bg and every other row with menu_selector. setSelectItem changes that index and redraws,
 * and rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.eltevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.model.MenuModel;
import com.suyan.R;

import java.util.List;

/**
 * 主菜单列表适配器
 */
public class MainMenuAdapter extends BaseAdapter {
    private List<MenuModel> mMenuNameList;
    private Typeface iconfont;
    private Context mContext;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Without this the visible rows keep their old colors until they are next bound.
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, so the first row shows as selected until setSelectItem is called.
     */
    private int selectItem;

    public MainMenuAdapter(List<MenuModel> mMenuNameList, Context mContext) {
        this.mMenuNameList = mMenuNameList;
        this.mContext = mContext;
        // Loaded once here and shared by every row rather than per getView call.
        iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf");
    }

    @Override
    public int getCount() {
        return mMenuNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_menu, parent, false);
            holder = new ViewHolder();
            holder.mMenuIconText = convertView.findViewById(R.id.main_menu_icon);
            holder.mMenuText = convertView.findViewById(R.id.main_menu_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mMenuIconText.setText(mMenuNameList.get(position).icon);
        holder.mMenuIconText.setTypeface(iconfont);
        holder.mMenuText.setText(mMenuNameList.get(position).name);
        // Both branches set colors because a recycled view still carries the colors of the row it
        // last showed.
        if (selectItem == position) {
            holder.mMenuIconText.setTextColor(mContext.getResources().getColor(R.color.select_bg));
            holder.mMenuText.setTextColor(mContext.getResources().getColor(R.color.select_bg));
        } else {
            holder.mMenuIconText.setTextColor(mContext.getResources().getColor(R.color.menu_selector));
            holder.mMenuText.setTextColor(mContext.getResources().getColor(R.color.menu_selector));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mMenuIconText;
        TextView mMenuText;
    }
}
