/*
 * Nests empty configuration holder classes; SystemConfigKeys has a private constructor that blocks
 * outside instantiation.
 */
package com.obleto.record.config;

public class TCConfigManager {

    /**
     * <p/>
     * 系统信息的配置
     */
    public static class SystemConfig {
        public static class Languages {

        }

        static class SystemConfigKeys {
            private SystemConfigKeys() {
            }
        }

    }
}
