// Stand-in for androidx.multidex.MultiDexApplication: on the JVM and on API 21+ every class is already loadable, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
