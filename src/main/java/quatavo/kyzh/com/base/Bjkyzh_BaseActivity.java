/*
 * Abstract base Activity that requests a title-less window in onCreate, before subclasses call
 * setContentView.
 */
package quatavo.kyzh.com.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class Bjkyzh_BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }
}
