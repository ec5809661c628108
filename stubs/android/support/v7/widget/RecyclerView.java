// Stand-in for the support library's RecyclerView (not served here): the app uses it only as a
// field type.
package android.support.v7.widget;

public class RecyclerView {
}
