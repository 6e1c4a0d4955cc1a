/*
 * Keeps one shared, initially null Drawable on a single instance that is created when the nested
 * holder class initializes.
 */
package com.obleto.prirarix.personalized.shape;

import android.graphics.drawable.Drawable;

public final class ShapeSingle {
    //线程安全的单例类
    private ShapeSingle() {
    }

    public static class SingleHolder {
        // 实例在类加载的初始化阶段创建,只初始化一次
        public static ShapeSingle instance = new ShapeSingle();
    }

    public Drawable drawable = null;
}
