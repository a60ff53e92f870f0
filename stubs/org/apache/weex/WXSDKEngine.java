// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: keeps the application and the registered module and component classes by name.
package org.apache.weex;

import android.app.Application;

import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        MODULES.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return COMPONENTS.get(type);
    }
}
