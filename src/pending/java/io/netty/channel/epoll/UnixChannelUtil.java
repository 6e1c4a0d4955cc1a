/*
 * Helpers for epoll channels. One works out the remote address to report for a connection, and one
 * decides whether a buffer must be copied before a write.
 */
package io.netty.channel.epoll;

import io.netty.buffer.ByteBuf;
import io.netty.util.internal.PlatformDependent;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public final class UnixChannelUtil {

    private UnixChannelUtil() { }

    /**
     * When osRemoteAddr is non-null and the Java version is 7 or later, it returns the OS-reported
     * IP and port under the host string the caller used; remoteAddr must then be non-null.
     */
    public static InetSocketAddress computeRemoteAddr(InetSocketAddress remoteAddr, InetSocketAddress osRemoteAddr) {

        if (osRemoteAddr != null) {
            if (PlatformDependent.javaVersion() >= 7) {
                try {

                    return new InetSocketAddress(InetAddress.getByAddress(
                            remoteAddr.getHostString(), osRemoteAddr.getAddress().getAddress()),
                            osRemoteAddr.getPort());
                } catch (UnknownHostException ignore) {
                }
            }
            // If creating the address throws, or on an older Java version, the address reported by
            // the OS is returned unchanged.
            return osRemoteAddr;
        }
        return remoteAddr;
    }

    public static boolean isBufferCopyNeededForWrite(ByteBuf byteBuf) {
        return isBufferCopyNeededForWrite(byteBuf, Native.IOV_MAX);
    }

    public static boolean isBufferCopyNeededForWrite(ByteBuf byteBuf, int iovMax) {
        // A copy is needed only for buffers without a memory address that are heap buffers, or
        // direct buffers split into more NIO buffers than iovMax; for example, a direct buffer of
        // 3 NIO buffers with iovMax 2 gives true.
        return !byteBuf.hasMemoryAddress() && (!byteBuf.isDirect() || byteBuf.nioBufferCount() > iovMax);
    }
}
