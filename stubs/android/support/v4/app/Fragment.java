// Stand-in for the support library's Fragment (not served here), which Glide 3 refers to.
package android.support.v4.app;

public class Fragment {
}
