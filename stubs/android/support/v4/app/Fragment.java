// Stand-in for the support library's Fragment: Glide 3.7.0 names it in its Glide.with overloads; the app has no support-library fragments, so Glide never takes that path.
package android.support.v4.app;

public class Fragment {
}
