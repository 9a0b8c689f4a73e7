/*
 * Decides whether Apache HttpClient retries a failed request. It refuses once the attempt count
 * passes maxRetries or when the exception matches a non-retriable type. It also refuses any POST.
 * Otherwise it waits 1.5 seconds on the calling thread and allows the retry; each refused failure
 * has its stack trace printed.
 */
package com.network.http.client;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler
{
  /**
   * Class objects matched with isInstance, so subclasses count. The non-retriable set is checked
   * first and wins where an exception matches both.
   */
  private static HashSet retriableExceptions = new HashSet();
  private static HashSet nonRetriableExceptions = new HashSet();
  private final int maxRetries;

  static
  {
    retriableExceptions.add(NoHttpResponseException.class);

    retriableExceptions.add(UnknownHostException.class);

    retriableExceptions.add(SocketException.class);

    nonRetriableExceptions.add(InterruptedIOException.class);

    nonRetriableExceptions.add(SSLException.class);
  }

  public RetryHandler(int maxRetries)
  {
    this.maxRetries = maxRetries;
  }

  @Override
  public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
  {
    // Because retry starts true, an exception in neither set is also retried, whether or not the
    // request was sent; only the first two branches can refuse.
    boolean retry = true;

    Boolean b = (Boolean)context.getAttribute("http.request_sent");

    boolean sent = (b != null) && (b.booleanValue());

    // With maxRetries 3, a failure on attempt 4 is refused. SocketTimeoutException extends
    // InterruptedIOException, so it is refused at any count.
    if (executionCount > this.maxRetries)
      retry = false;
    else if (containsInstanceOf(nonRetriableExceptions, exception))
      retry = false;
    else if (containsInstanceOf(retriableExceptions, exception))
      retry = true;
    else if (!sent)
      retry = true;

    // POST requests are never retried
    if (retry)
    {
      // Reads the request from the context; any POST is refused even when the checks above allowed
      // a retry.
      HttpUriRequest currentReq = (HttpUriRequest)context.getAttribute("http.request");

      if (currentReq.getMethod().equals("POST")) {
        retry = false;
      }
    }

    if (retry)
      SystemClock.sleep(1500L);
    else {
      exception.printStackTrace();
    }

    return retry;
  }

  /**
   * True if any class in the set is the exception's own class or one of its superclasses.
   */
  protected boolean containsInstanceOf(HashSet list, Throwable exception) {
    for (Object item : list) {
      Class c = (Class)item;
      if (c.isInstance(exception))
        return true;
    }
    return false;
  }
}
