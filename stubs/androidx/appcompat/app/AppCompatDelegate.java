// Stand-in for androidx.appcompat.app.AppCompatDelegate: framework inflation already reads vector drawables from resources, so there is nothing to switch on.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
