/*
 * Opens the network exchange for a call inside an interceptor chain. Under the call's lock it
 * checks that the call still accepts exchanges and has no body open, then finds a healthy
 * connection and codec. It records the new Exchange on the call, marks both bodies open, and
 * passes the request on through a copied chain that carries the exchange.
 */
package haas;

import java.io.IOException;

public final class ConnectInterceptor implements HttpInterceptor {
   public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

   @Override
   public final Response intercept(HttpInterceptor.Chain chain) {
      try {
         InterceptorChain realChain = (InterceptorChain) chain;
         HttpCall call = realChain.call;
         synchronized (call) {
            if (!call.expectMoreExchanges) {
               throw new IllegalStateException("released");
            }
            if (call.responseBodyOpen) {
               throw new IllegalStateException("Check failed.");
            }
            if (call.requestBodyOpen) {
               throw new IllegalStateException("Check failed.");
            }
            UnitValue unit = UnitValue.INSTANCE;
         }

         ConnectionFinder finder = call.connectionFinder;
         Checks.checkNotNull(finder);
         NetworkClient client = call.client;
         Checks.checkParameterNotNull("client", client);
         ExchangeFinder codec;
         try {
            // Extensive health checks are requested for every method except GET.
            codec = finder.findHealthyConnection(realChain.connectTimeoutMillis, realChain.readTimeoutMillis, realChain.writeTimeoutMillis, client.pingIntervalMillis, !Checks.areEqual(realChain.request.method, "GET")).newCodec(client, realChain);
         } catch (RouteFailureException e) {
            finder.trackFailure(e.lastConnectException);
            throw e;
         } catch (IOException e) {
            finder.trackFailure(e);
            throw new RouteFailureException(e);
         }

         Exchange exchange = new Exchange(call, call.eventListener, finder, codec);
         call.interceptorScopedExchange = exchange;
         call.exchange = exchange;
         synchronized (call) {
            call.requestBodyOpen = true;
            call.responseBodyOpen = true;
         }
         // The cancel check comes only after the exchange fields and open-body flags have been
         // set.
         if (call.canceled) {
            throw new IOException("Canceled");
         }

         return InterceptorChain.copy(realChain, 0, exchange, null, 61).proceed(realChain.request);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions that the interface does not declare
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
