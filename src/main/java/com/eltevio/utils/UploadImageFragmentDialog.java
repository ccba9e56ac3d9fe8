/*
 * Shows a bottom-anchored list dialog with three entries (take a photo, choose from the album,
 * cancel) and starts the matching ImageTools flow when an entry is tapped. Callers set single or
 * multi mode, the picture limit and cropping before showing it; these fields are read only at
 * click time. The lifecycle order matters: onAttach builds the adapter over mItemList,
 * onCreateView finds the list view, fills the entries and creates the image loader, and onStart
 * styles the window and wires clicks.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevio.adapter.DialogAdapter;
import com.eltevio.imageloader.MyImageLoader;
import com.suyan.R;
import com.yuyh.library.imgsel.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class UploadImageFragmentDialog extends DialogFragment {
    /**
     * Created in onCreateView and handed to ImageTools so the selector can draw thumbnails.
     */
    private ImageSelector loader;
    private DialogAdapter mDialogAdapter;
    private ListView mListView;
    /**
     * The same list instance goes to the adapter in onAttach, before onCreateView adds any
     * entries.
     */
    private List<String> mItemList = new ArrayList<>();
    /**
     * Only the multi-select path reads this; it stays 0 unless setMaxPic is called.
     */
    public int maxNum;
    public boolean isSingle=false;
    /**
     * Only the single-select path reads this.
     */
    public boolean iscrop=false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the adapter exists by the time it is set on the
        // list.
        mDialogAdapter = new DialogAdapter(mItemList,activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialog);//动画效果
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the screen width; height keeps whatever the current window attributes
        // hold.
        params.width = SpUtil.getScreenWidth(getActivity());
        window.setLayout(params.width, params.height);//设置宽高
        this.setCancelable(true);
        // Listener is attached here, not in onCreateView, so it runs after initView has set
        // mListView; onStart can run again after the fragment is shown anew, which just
        // replaces the listener.
        setListen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_dialog_list, container, false);
        initView(view);
        // Entries are rebuilt on every onCreateView; the click positions below (0 camera, 1
        // album, others cancel) depend on this order.
        mItemList.clear();
        mItemList.add("拍照");
        mItemList.add("从手机相册选择");
        mItemList.add("取消");
        mListView.setAdapter(mDialogAdapter);
        loader = new ImageSelector() {
            @Override
            public void displayImage(Context context, String path,ImageView imageView) {
                MyImageLoader.displayDefaultImage("file://"+path, imageView);
            }
        };
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run before setAdapter here and before setListen in onStart, both of which use
     * mListView.
     */
    public void initView(View view){
        mListView = view.findViewById(R.id.view_image_listview);
    }
    public void setFlag(boolean flag){
        this.isSingle=flag;
    }
    public void setMaxPic(int num){
        this.maxNum=num;
    }
    public void setIscrop(boolean flag){ this.iscrop=flag;}

    public void setListen() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2, the cancel entry, falls to default and does nothing besides
                // dismissing.
                switch (position) {
                    case 0:
                        ImageTools.getPictureFromCamera(getActivity());
                        break;
                    case 1:

                        if(isSingle){//单选
                            ImageTools.Single(loader,getActivity(),iscrop);
                        }
                        else{//多选
                            ImageTools.Multiselect(loader,getActivity(),maxNum);}
                        break;
                    default:
                        break;
                }
                // Runs after every branch, so the dialog closes once the camera or selector has
                // been started.
                dismiss();
            }
        });
    }


}
