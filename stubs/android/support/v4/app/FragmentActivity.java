// Stand-in for the support library's FragmentActivity: Glide 3.7.0 names it in its Glide.with overloads; the app's activities are not of this type, so Glide takes its android.app.Activity path.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
