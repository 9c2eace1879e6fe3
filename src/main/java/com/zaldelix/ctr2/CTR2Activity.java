/*
 * Activity that creates a CTR2View as its view and connects one WidgetIntentInterpreter to both
 * that view and the activity.
 */
package com.zaldelix.ctr2;

import android.widget.RelativeLayout;

import com.zaldelix.zframework.ZActivity;
import com.zaldelix.zframework.ZView;

public class CTR2Activity extends ZActivity {
    @Override
    protected void setUpIntentInterpreter() {
        // Resets the activity's interpreter before the new one is built. This method reads the
        // inherited view field, so the view must already exist when it runs.
        setIntentInterpreter(null);
        WidgetIntentInterpreter interpreter = new WidgetIntentInterpreter();
        view.setIntentInterpreter(interpreter);
        setIntentInterpreter(interpreter);
    }
    
    @Override
    protected ZView createView(RelativeLayout layout) {
        return new CTR2View(this, layout);
    }    
}
