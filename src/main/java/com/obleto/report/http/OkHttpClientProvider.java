/*
 * Builds one shared OkHttp client and returns that same instance on later calls. createClient
 * stores the client once it is built; the builder pulls in a lazily created shared dispatcher and
 * connection pool and adds a 30-second ping interval.
 */
package com.obleto.report.http;

import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

@Keep
public class OkHttpClientProvider {

  private static OkHttpClient client;
  private static Dispatcher dispatcher;
  private static ConnectionPool connectionPool;

  private OkHttpClientProvider() {
  }

  @Nullable
  @Keep
  public static OkHttpClient createClient() {
    if (null == client) {
      client = new OkHttpClientProvider().createClientBuilder().build();
    }

    return client;
  }

  private OkHttpClient.Builder createClientBuilder() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .dispatcher( getDispatcher() )
        .pingInterval( 30, TimeUnit.SECONDS )
        .connectionPool( getConnectionPool() );
    return builder;
  }


  private synchronized ConnectionPool getConnectionPool(){
    if (null == connectionPool) {
      // Keeps up to 5 idle connections, and evicts each one after 2 minutes unused.
      connectionPool =  new ConnectionPool( 5, 2, TimeUnit.MINUTES );
    }
    return connectionPool;
  }
  private synchronized Dispatcher getDispatcher() {
    if (dispatcher == null) {
      // The dispatcher's thread pool is capped at 500 threads when Build.MANUFACTURER equals
      // "huawei", ignoring case; elsewhere it is effectively unbounded.
      int maxRequests = isHW() ? 500 : Integer.MAX_VALUE;
      // With zero core threads and a SynchronousQueue, each call goes straight to a thread. Idle
      // threads exit after 45 seconds, and tasks beyond the cap are rejected.
      dispatcher = new Dispatcher(
          new ThreadPoolExecutor( 0, maxRequests, 45, TimeUnit.SECONDS,
              new SynchronousQueue<>(), Util.threadFactory( "OkHttp Dispatcher", false ) ) );
    }
    return dispatcher;
  }

  public final boolean isHW() {
    return "huawei".equalsIgnoreCase( Build.MANUFACTURER );
  }
}
