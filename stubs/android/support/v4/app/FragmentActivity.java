// Stand-in for the support library's FragmentActivity (not served here), which Glide 3 refers to.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
