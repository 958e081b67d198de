// Stand-in for com.facebook.CallbackManager: the code only declares a field of this type.
package com.facebook;

public interface CallbackManager {
}
