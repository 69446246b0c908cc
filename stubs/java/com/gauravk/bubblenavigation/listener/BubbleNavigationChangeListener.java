// Stand-in for the bubble bottom bar library's BubbleNavigationChangeListener.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
