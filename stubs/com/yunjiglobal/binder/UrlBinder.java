// Stand-in for the url-binder library's UrlBinder: hands a config map to the class's generated <Class>_Binding.
package com.yunjiglobal.binder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class UrlBinder {

    private UrlBinder() {
    }

    /**
     * Builds {@code cls.getName() + "_Binding"} with the map; its constructor writes the map's
     * values into the static fields of cls. A class without a binding is left as it is.
     */
    public static void bind(Class<?> cls, Map<String, ?> data) {
        if (cls == null || data == null) {
            return;
        }
        try {
            Class<?> binding = Class.forName(cls.getName() + "_Binding", true, cls.getClassLoader());
            Constructor<?> constructor = binding.getConstructor(Map.class);
            constructor.newInstance(new HashMap<String, Object>(data));
        } catch (ClassNotFoundException e) {
            // no binding generated for this class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + cls.getName(), e);
        }
    }
}
