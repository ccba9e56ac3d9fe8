package com.eltevio.ecstore;

import org.xwalk.core.XWalkActivity;

/**
 * 主界面基类，XWalk运行时就绪后回调onXWalkReady
 */
public abstract class XWalkBaseActivity extends XWalkActivity {
}
