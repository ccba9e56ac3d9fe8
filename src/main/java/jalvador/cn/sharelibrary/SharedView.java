/*
 * Shows a bottom popup of share targets and sends the current content to the tapped platform
 * through ShareSDK. onClick maps the button id to a platform name, calls share and closes the
 * popup. share copies the ShareViewDataSource into ShareParams and registers this object for the
 * outcome. Each outcome callback shows a toast and passes a result code to the optional listener
 * on the UI thread.
 */
package jalvador.cn.sharelibrary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 底部分享弹窗：微信、朋友圈、QQ、新浪微博
 */
public class SharedView implements View.OnClickListener, PlatformActionListener {
    /** 分享结果：成功、失败、取消 */
    private static final int SHARE_COMPLETE = 1;
    private static final int SHARE_ERROR = 2;
    private static final int SHARE_CANCEL = 3;

    /**
     * Receives SHARE_COMPLETE (1), SHARE_ERROR (2) or SHARE_CANCEL (3) on the UI thread.
     */
    public interface SharedStateListen {
        void shareState(int resultCode);
    }

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private ShareViewDataSource mDataSource;
    private SharedStateListen mListen;

    public SharedView(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        view.findViewById(R.id.account_shared_wechat).setOnClickListener(this);
        view.findViewById(R.id.account_shared_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.account_shared_qq).setOnClickListener(this);
        view.findViewById(R.id.account_shared_xinlang).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes input. Full width with content
        // height lays it out as a bottom sheet.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Color 0 is transparent, so only the inflated layout shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    public void setSharedDataSource(ShareViewDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void setSharedStateListen(SharedStateListen listen) {
        mListen = listen;
    }

    /**
     * Opens at the bottom of the window. setSharedDataSource must be called before a platform is
     * tapped, because share reads its fields.
     */
    public void show() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_shared_wechat) {
            share(Wechat.NAME);
        } else if (id == R.id.account_shared_wechat_circle) {
            share(WechatMoments.NAME);
        } else if (id == R.id.account_shared_qq) {
            share(QQ.NAME);
        } else if (id == R.id.account_shared_xinlang) {
            share(SinaWeibo.NAME);
        }
        // Every tap closes the popup, including cancel and any id not matched above.
        mPopupWindow.dismiss();
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mDataSource.title);
        params.setTitleUrl(mDataSource.titleUrl);
        params.setText(mDataSource.text);
        params.setImageUrl(mDataSource.imageUrl);
        params.setUrl(mDataSource.url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set on each share, so the outcome of every platform comes back to this
        // instance.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        report(SHARE_COMPLETE, R.string.ssdk_oks_share_completed);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        report(SHARE_ERROR, R.string.ssdk_oks_share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        report(SHARE_CANCEL, R.string.ssdk_oks_share_canceled);
    }

    private void report(final int resultCode, final int messageId) {
        // Posted to the UI thread so the toast and the listener run there, whichever thread
        // delivers the platform callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, messageId, Toast.LENGTH_SHORT).show();
                // The listener is optional; without one, only the toast appears.
                if (mListen != null) {
                    mListen.shareState(resultCode);
                }
            }
        });
    }
}
