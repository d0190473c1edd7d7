// Stand-in for the closed Bugtags SDK: replaces com.bugtags.library.Bugtags (does nothing).
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
