/*
 * Checks that RNMainReactPackage's module info provider and its getModule agree. There must be 25
 * described modules and none a TurboModule. Each described name must build a module whose class
 * and getName match its description, and an unknown name must yield null. A
 * ReactApplicationContext over the Robolectric application is enough to construct the modules.
 */
package com.obleto.prirarix.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNMainReactPackageTest {

    /**
     * With no generated info provider on the class path the package describes its modules from
     * their annotations, and every name it describes is one getModule builds.
     */
    @Test
    public void describedModulesAreTheOnesItBuilds() {
        RNMainReactPackage reactPackage = new RNMainReactPackage();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

        Map<String, ReactModuleInfo> infos = reactPackage.getReactModuleInfoProvider().getReactModuleInfos();

        // ToastAndroid pins the name-to-class mapping for one known core module.
        assertEquals(25, infos.size());
        assertEquals("com.facebook.react.modules.toast.ToastModule", infos.get("ToastAndroid").className());
        for (Map.Entry<String, ReactModuleInfo> entry : infos.entrySet()) {
            assertFalse(entry.getValue().isTurboModule());
            // Each described name is built once here, so a module that fails to construct fails
            // the test with its name as the message.
            NativeModule module = reactPackage.getModule(entry.getKey(), context);
            assertNotNull(entry.getKey(), module);
            assertEquals(entry.getValue().className(), module.getClass().getName());
            assertEquals(entry.getKey(), module.getName());
        }
        // Names outside the described set are expected to give null rather than throw.
        assertNull(reactPackage.getModule("NoSuchModule", context));
    }
}
