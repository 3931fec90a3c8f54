/*
 * Checks that initSgSdk returns normally when the native library is not there under Robolectric,
 * and that it leaves LaunchConfig.sgImp null.
 */
package com.valdevia.business.jni;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppStartupService;
import unnamed.LaunchConfig;

@RunWith(RobolectricTestRunner.class)
public class SGImpTest {

    @Test
    public void theStartGoesOnWithoutTheNativeLibrary() {
        new AppStartupService().initSgSdk();
        assertNull(LaunchConfig.sgImp);
    }
}
