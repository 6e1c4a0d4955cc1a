// Stand-in for the Getui push SDK's IUserLoggerInterface (a push service, not served by Maven Central): where the SDK writes its debug log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
