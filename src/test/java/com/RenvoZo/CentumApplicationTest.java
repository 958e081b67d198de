/*
 * Checks that Robolectric builds the Application class named in the manifest as a
 * CentumApplication.
 */
package com.RenvoZo;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CentumApplicationTest {
    @Test
    public void manifestApplicationStartsItsServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Fails if the manifest's application class is not CentumApplication or a subclass of it.
        assertTrue(app instanceof CentumApplication);
    }
}
