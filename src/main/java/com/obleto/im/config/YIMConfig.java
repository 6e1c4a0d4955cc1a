/*
 * Connection settings: host, port, an on/off switch and a heartbeat interval. The setters return
 * this so calls can be chained, and the fields are public, so they can also be read or set
 * directly.
 */
package com.obleto.im.config;

/**
 * IM的配置对象
 */
public class YIMConfig {
    public String host = "172.16.0.51";
    public int port = 3000;
    public boolean enabled = false;//默认关闭
    public int heartbeatInterval = 15;//心跳包的时间间隔

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returning this allows chaining, for example new
     * YIMConfig().setHost(h).setPort(3000).setEnabled(true).
     */
    public YIMConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public YIMConfig setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
        return this;
    }

    public YIMConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public YIMConfig setPort(int port) {
        this.port = port;
        return this;
    }
}
