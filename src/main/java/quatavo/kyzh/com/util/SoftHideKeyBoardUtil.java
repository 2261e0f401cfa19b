/*
 * Resizes the activity's content view to the visible part of its window: assistActivity registers
 * a global-layout listener on the first child of android.R.id.content, and each layout pass sets
 * that child's height to the visible frame's height. The listener holds the instance, so nothing
 * else needs to keep a reference to it.
 */
package quatavo.kyzh.com.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the focused field above the soft keyboard: whenever the layout changes, the content view
 * is resized to the part of the window that the keyboard leaves visible.
 */
public class SoftHideKeyBoardUtil {
    private final View contentChild;
    private final ViewGroup.LayoutParams childParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        // Must run after setContentView: with no child here, the next line throws.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        childParams = contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeToVisibleFrame();
            }
        });
    }

    private void resizeToVisibleFrame() {
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Requesting layout fires this listener again; updating only on a new positive height
        // keeps that from looping.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            childParams.height = usableHeight;
            contentChild.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
