// Stand-in for Crosswalk's org.xwalk.core.XWalkActivity (a renderer, not served): the runtime is
// ready at once here, so onXWalkReady runs the first time the activity resumes.
package org.xwalk.core;

import android.app.Activity;

public abstract class XWalkActivity extends Activity {
    private boolean ready;

    protected abstract void onXWalkReady();

    @Override
    protected void onResume() {
        super.onResume();
        if (!ready) {
            ready = true;
            onXWalkReady();
        }
    }
}
