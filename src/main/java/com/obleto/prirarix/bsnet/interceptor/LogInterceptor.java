/*
 * Forwards each OkHttp call and, when logging is on, builds a box-drawn text record of the request
 * (URL, method, headers, body) and the response (code, elapsed time, body), then hands it to
 * logInChunks. Whether or not logging is on, the callback receives the request with the response,
 * or with null if proceeding throws an IOException. Each caught exception is wrapped in a join
 * point built from the static parts set up once in the static initializer and passed to
 * TryCatchAspect. boxLines, isPlainText, hasEncodedBody and formatBody each format or test one
 * piece of the record.
 */
package com.obleto.prirarix.bsnet.interceptor;

import com.prirarix.obleto.aop.TryCatchAspect;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持请求发送后后回调
 */
public class LogInterceptor implements Interceptor {

  /**
   * Static join point descriptors, one per catch clause, filled by initJoinPoints before any
   * instance exists; each catch block pairs one of them with the caught throwable for
   * TryCatchAspect.
   */
  public static JoinPoint.StaticPart callbackErrorPoint;
  public static JoinPoint.StaticPart proceedIoErrorPoint;
  public static JoinPoint.StaticPart callbackFailurePoint;
  public static JoinPoint.StaticPart responseCallbackPoint;
  public static JoinPoint.StaticPart jsonErrorPoint;
  public static JoinPoint.StaticPart eofPoint;
  public static JoinPoint.StaticPart eofCheckPoint;

  public static final Charset utf8Charset = Charset.forName("UTF-8");
  /**
   * Used both to split text into lines and to join the record's lines, so lines ending in a
   * different separator stay unsplit.
   */
  public static final String lineSeparator = System.getProperty("line.separator");
  public boolean logEnabled;       // 是否启用日志打印
  /**
   * Given the request and the response (or null on network failure); its exceptions are reported
   * and printed, never propagated.
   */
  public BiConsumer logCallback;   // 日志无论是否打印都要回调

  /**
   * @param logEnabled 日志是否打印
   * @param logCallback 回调
   */
  public LogInterceptor(boolean logEnabled, BiConsumer logCallback) {
    this.logEnabled = logEnabled;
    this.logCallback = logCallback;
  }

  /**
   * 按日志长度切分消息（切分出的片段不输出）
   */
  public static void logInChunks(String tag, String message) {
    // With the tag "YJNET" the chunk size is 2001 - 5 = 1996 characters.
    int chunkSize = 2001 - tag.length();
    for (; message.length() > chunkSize; message = message.substring(chunkSize)) {
      message.substring(0, chunkSize);
    }
  }

  static {
    // Runs when the class loads, so the join point fields are set before intercept can reach any
    // catch block.
    initJoinPoints();
  }

  public static void initJoinPoints() {
    Factory factory = new Factory("LogInterceptor.java", LogInterceptor.class);
    callbackErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.lang.Throwable", "e"), 57);
    proceedIoErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.io.IOException", "e"), 109);
    callbackFailurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.lang.Throwable", "th"), 113);
    responseCallbackPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.lang.Throwable", "e"), 124);
    jsonErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "org.json.JSONException", "e"), 241);
    eofPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.io.EOFException", "e"), 297);
    eofCheckPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.LogInterceptor", "java.io.EOFException", "e"), 297);
  }

  /**
   * 将原文画上边框
   */
  public static String boxLines(String multilineText) {
    // With two or more lines the first gets "┌", the last "└" and the rest "├"; for example, three
    // header lines give ┌, ├, └. A single line, or text with no separator, gets "─".
    String[] lines = multilineText.split(lineSeparator);
    StringBuilder boxedLines = new StringBuilder();
    if (lines.length > 1) {
      for (int i = 0; i < lines.length; i++) {
        String tag = i == 0 ? "\u250c " : i == lines.length - 1 ? "\u2514 " : "\u251c ";
        boxedLines.append("\u2502 ").append(tag).append(lines[i]).append("\n");
      }
    } else {
      for (String line : lines) {
        boxedLines.append("\u2502 ").append("\u2500 ").append(line).append("\n");
      }
    }
    return boxedLines.toString();
  }

  /**
   * 测试文本
   */
  public static boolean isPlainText(Buffer buffer) {
    try {
      Buffer prefix = new Buffer();

      // Looks at no more than the first 64 bytes and 16 code points, so a large body is judged by
      // its prefix; copyTo leaves the original buffer unread.
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }

        int codePoint = prefix.readUtf8CodePoint();
        // Tabs, newlines and carriage returns are whitespace and pass; a control character such as
        // NUL marks the body as binary.
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      // A truncated read is reported and treated as not plain text.
      JoinPoint point = Factory.makeJP(eofCheckPoint, null, null, e);
      TryCatchAspect.aspectOf().handleException(point);
      return false;
    }
  }

  /**
   * 编码体
   */
  public final boolean hasEncodedBody(Headers headers) {
    // True only when Content-Encoding is present and is neither "identity" nor "gzip" (for example
    // "br"); then intercept skips the response body and writes only "<-- END HTTP".
    String contentEncoding = headers.get("Content-Encoding");
    return !(contentEncoding == null || contentEncoding.equalsIgnoreCase("identity") || contentEncoding.equalsIgnoreCase("gzip"));
  }

  /**
   * Json格式化
   */
  public String formatBody(String body) {
    try {
      // Only text starting with "{" or "[" is parsed and re-indented; anything else, or JSON that
      // fails to parse, is kept as it is.
      if (body.startsWith("{")) {
        JSONObject jsonObject = new JSONObject(body);
        body = jsonObject.toString(5);
      } else if (body.startsWith("[")) {
        JSONArray jsonArray = new JSONArray(body);
        body = jsonArray.toString(4);
      }
    } catch (JSONException e) {
      JoinPoint point = Factory.makeJP(jsonErrorPoint, this, null, e);
      TryCatchAspect.aspectOf().handleException(point);
    }
    StringBuilder formattedBody = new StringBuilder();
    // Every line, pretty-printed or not, gets the "│ " border prefix so it lines up with the rest
    // of the record.
    for (String line : body.split(lineSeparator)) {
      formattedBody.append("\u2502 ").append(line).append(lineSeparator);
    }
    return formattedBody.toString();
  }

  @Override
  public Response intercept(Chain chain) throws IOException {

    Request request = chain.request();

    // 站位
    Response response = null;

    // 日志计时器
    long start;

    // With logging off the call goes straight through and only the callback runs; no request or
    // response body is buffered.
    if (!logEnabled) {
      response = chain.proceed(request);
      // 回调抛出
      if (null != logCallback) {
        try {
          logCallback.accept(request, response);
        } catch (Throwable e) {
          JoinPoint point = Factory.makeJP(callbackErrorPoint, this, null, e);
          TryCatchAspect.aspectOf().handleException(point);
          e.printStackTrace();
        }
      }
      return response;
    }

    // Request details accumulate here; the response part is appended later and the whole record is
    // emitted only after proceed returns.
    StringBuffer stringBuffer = new StringBuffer();

    // Request Start
    start = System.nanoTime();
    stringBuffer.append(" --> ").append(lineSeparator)
        .append("\u250c\u2500\u2500\u2500\u2500\u2500\u2500 Request \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        .append(lineSeparator).append("\u2502 ")
        .append(String.format("URL : %s", request.url()))
        .append(lineSeparator).append("\u2502 ")
        .append(String.format("Method : %s", request.method()))
        .append(lineSeparator);
    Headers headers = request.headers();
    // Headers.toString puts one "name: value" per line, which boxLines then frames line by line.
    if (headers != null) {
      stringBuffer.append("\u2502 ")
          .append("Headers : ")
          .append(lineSeparator)
          .append(boxLines(headers.toString()));
    }
    RequestBody requestBody = request.body();
    if (requestBody != null) {
      Buffer requestBuffer = new Buffer();
      // Copies the body into a local buffer for inspection; the same RequestBody is still passed
      // on by chain.proceed below.
      requestBody.writeTo(requestBuffer);
      stringBuffer.append("\u2502 ")
          .append("-->");
      if (!isPlainText(requestBuffer)) {
        stringBuffer.append("Content-Length : ")
            .append(requestBody.contentLength())
            .append(lineSeparator);
      } else {
        // Turns form encoding into readable pairs and escapes any "%" not followed by two hex
        // digits so decode does not fail: "a=1&p=50%&s=x%20y" becomes "a = 1, p = 50%, s = x y".
        String params = requestBuffer.readString(utf8Charset)
            .replaceAll("&", ", ")
            .replaceAll("=", " = ")
            .replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        stringBuffer.append(
            String.format("Params { %s }", URLDecoder.decode(params,
            "utf-8")))
            .append(lineSeparator);
      }
    }
    // Request End


    try {
      // Timing started before the request record was built, so the measured duration includes
      // buffering and formatting the request body.
      response = chain.proceed(request);
    } catch (IOException e) {
      JoinPoint point = Factory.makeJP(proceedIoErrorPoint, this, null, e);
      TryCatchAspect.aspectOf().handleException(point);

      // 网络异常时也回调抛出
      if (null != logCallback) {
        try {
          // The callback still runs on network failure, with a null response.
          logCallback.accept(request, null);
        } catch (Throwable th) {
          JoinPoint failurePoint = Factory.makeJP(callbackFailurePoint, this, null, th);
          TryCatchAspect.aspectOf().handleException(failurePoint);
          th.printStackTrace();
        }
      }
      // Rethrows to the caller; the request record built so far is dropped and nothing is logged.
      throw e;
    }

    // 判断回调是否为空
    if (null != logCallback) {
      try {
        // 回调抛出
        logCallback.accept(request, response);
      } catch (Throwable e) {
        JoinPoint point = Factory.makeJP(responseCallbackPoint, this, null, e);
        TryCatchAspect.aspectOf().handleException(point);
        e.printStackTrace();
      }
    }

    // Response Start
    if (null != response) {
      long gzippedLength;
      ResponseBody responseBody;
      // Milliseconds since the start mark, e.g. 1,234,000,000 ns becomes 1234 ms.
      long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

      stringBuffer.append("\u2502\u2500\u2500\u2500\u2500\u2500\u2500 Response \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
          .append(lineSeparator).append("\u2502 ")
          .append(String.format("Code : %s | Received : %sms ", response.code(), tookMs));

      if (!hasEncodedBody(response.headers())) {
        responseBody = response.body();
        if (responseBody != null) {
          BufferedSource responseBufferedSource = responseBody.source();
          // Buffer the entire body.
          responseBufferedSource.request(Long.MAX_VALUE);
          // This is the source's own buffer, now holding the whole body; the code reads only
          // clones of it so the body stays unread for whoever consumes the response.
          Buffer responseBuffer = responseBufferedSource.buffer();

          // Debug GZIP Start
          if ("gzip".equalsIgnoreCase(
              response.headers().get("Content-Encoding"))) {
            // The compressed size is logged before decompression replaces responseBuffer.
            gzippedLength = responseBuffer.size();
            stringBuffer.append("| GzippedLength : ")
                .append(gzippedLength)
                .append("(bytes)");

            GzipSource gzippedResponseBody = null;
            try {
              // Decompresses a clone into a new buffer, leaving the original compressed bytes in
              // the response untouched; the finally block closes the GzipSource even if
              // decompression throws.
              gzippedResponseBody = new GzipSource(responseBuffer.clone());
              responseBuffer = new Buffer();
              responseBuffer.writeAll(gzippedResponseBody);
            } finally {
              if (gzippedResponseBody != null) {
                gzippedResponseBody.close();
              }
            }
          }
          // Debug GZIP End

          Charset charset = utf8Charset;
          // Falls back to UTF-8 when there is no content type or it names no charset.
          MediaType contentType = responseBody.contentType();
          if (contentType != null) {
            charset = contentType.charset(utf8Charset);
          }

          // Binary bodies are summarised by their byte count, which after gzip handling is the
          // decompressed size.
          if (!isPlainText(responseBuffer)) {
            stringBuffer.append(lineSeparator)
                .append("\u2502 ").append("<-- END HTTP (binary ")
                .append(responseBuffer.size()).append("-byte body omitted)")
                .append(lineSeparator);
          } else {
            // Reads a clone so that decoding the text does not drain the buffer that the response
            // body still reads from.
            stringBuffer.append(lineSeparator)
                .append("\u2502 ")
                .append("Body : ")
                .append(lineSeparator)
                .append(formatBody(responseBuffer.clone().readString(charset)));
          }
        }
      } else {
        // Encoded bodies other than gzip are not read at all, so no decoding is attempted.
        stringBuffer.append(lineSeparator).append("\u2502 ").append("<-- END HTTP").append(lineSeparator);
      }
    }
    // Response End

    // Print Log
    logInChunks("YJNET", stringBuffer
        .append("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        .toString());

    // The response is returned as received; its body was only peeked at through the source's
    // buffer.
    return response;
  }
}
