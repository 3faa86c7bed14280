package app.core;

import java.net.ProtocolException;

/** Writes the request to the exchange and reads the response from it. */
public final class ProtocolInterceptor implements Interceptor {

    private final boolean allowUpgrade;

    public ProtocolInterceptor(boolean allowUpgrade) {
        this.allowUpgrade = allowUpgrade;
    }

    /**
     * Last step of the chain: it sends the request over the exchange and builds the response from
     * what comes back, without calling the chain again.
     */
    @Override
    public Response intercept(Chain chain) {
        try {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            Exchange exchange = realChain.exchange();
            StreamAllocation streamAllocation = realChain.streamAllocation();
            Connection connection = (Connection) realChain.connection();
            Request request = realChain.request();

            // Taken before the headers are written, so the recorded send time covers the whole
            // write.
            long sentRequestMillis = System.currentTimeMillis();

            realChain.eventListener().requestHeadersStart(realChain.call());
            exchange.writeRequestHeaders(request);
            realChain.eventListener().requestHeadersEnd(realChain.call(), request);

            Response.Builder responseBuilder = null;
            // A body is written only for methods that permit one, and only when the request has a
            // body.
            if (HttpMethod.permitsRequestBody(request.method()) && request.body() != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                    // The headers must reach the server before waiting, or the interim response
                    // could never arrive.
                    exchange.flushRequest();
                    realChain.eventListener().responseHeadersStart(realChain.call());
                    // A null result is what lets the body be sent below.
                    responseBuilder = exchange.readResponseHeaders(true);
                }

                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    realChain.eventListener().requestBodyStart(realChain.call());
                    long contentLength = request.body().contentLength();
                    ByteCountingSink requestBodyOut =
                            new ByteCountingSink(exchange.createRequestBody(request, contentLength));
                    BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                    request.body().writeTo(bufferedRequestBody);
                    // Closing pushes the buffered body into the exchange, so the byte count is
                    // read only after this.
                    bufferedRequestBody.close();
                    realChain
                            .eventListener()
                            .requestBodyEnd(realChain.call(), requestBodyOut.bytesWritten);
                } else if (!connection.isMultiplexed()) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                    // from being reused.
                    streamAllocation.noNewStreams();
                }
            }

            // Marks the request as fully sent; this must come before the final response headers
            // are read.
            exchange.finishRequest();

            // Still null when there was no 100-continue wait, or when that wait ended in 100
            // Continue.
            if (responseBuilder == null) {
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = exchange.readResponseHeaders(false);
            }

            Response response = responseBuilder
              .request(request)
              .protocol(streamAllocation.connection().protocol())
              .sentRequestAtMillis(sentRequestMillis)
              .receivedResponseAtMillis(System.currentTimeMillis())
              .build();

            int code = response.code();
            // Only one extra read is made; a second 100 would be returned as the response.
            if (code == 100) {
                // server sent a 100-continue even though we did not request one.
                // try again to read the actual response
                response = exchange.readResponseHeaders(false)
                  .request(request)
                  .protocol(streamAllocation.connection().protocol())
                  .sentRequestAtMillis(sentRequestMillis)
                  .receivedResponseAtMillis(System.currentTimeMillis())
                  .build();

                code = response.code();
            }

            realChain.eventListener().responseHeadersEnd(realChain.call(), response);

            Response finalResponse;
            // A 101 gets a real body only when upgrades are not allowed; then it is opened like
            // any other response.
            if (allowUpgrade && code == 101) { // 101 Switching Protocols
                // connection is upgrading, but we need to ensure interceptors see a non-null responseBody.
                finalResponse = response.newBuilder()
                  .body(Util.EMPTY_RESPONSE)
                  .build();
            } else {
                finalResponse = response.newBuilder()
                  .body(exchange.openResponseBody(response))
                  .build();
            }

            // Either side asking to close stops further exchanges on this connection.
            if ("close".equalsIgnoreCase(finalResponse.request().header("Connection"))
                    || "close".equalsIgnoreCase(finalResponse.header("Connection"))) {
                streamAllocation.noNewStreams();
            }

            // A 204 or 205 must not carry content, so a positive length fails the call; zero or
            // negative lengths pass.
            if ((code == 204 || code == 205) && finalResponse.body().contentLength() > 0) {
                throw new ProtocolException(
                        "HTTP " + code + " had non-zero Content-Length: " + finalResponse.body().contentLength());
            }

            return finalResponse;
        } catch (Throwable e) {
            // Any failure, checked or not, leaves the method without being wrapped.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is. The return type
        // only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * Counts the bytes passed to write, so the body-end event can report the size actually sent.
     */
    static final class ByteCountingSink extends ForwardingSink {
        long bytesWritten;

        ByteCountingSink(Sink delegate) {
            super(delegate);
        }

        @Override public void write(Buffer source, long byteCount) {
            super.write(source, byteCount);
            // Added after the delegate write, so bytes from a write that throws are not counted.
            bytesWritten += byteCount;
        }
    }
}
