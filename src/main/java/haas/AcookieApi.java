/*
 * Fetches a cookie from a remote service, parses the JSON reply into an AcookieResponse, and then
 * either reports a failure or stores the result through the object the handler wraps.
 * requestAcookie sends the request through AcookieRequestHelper, reads and closes the body, and
 * parses each field on its own, so a field that is absent or malformed becomes null instead of
 * aborting. An HTTP 200 whose response code falls in 20000–20009 or 20010–20019 saves the type,
 * GAID, flag, optional pre id, cookies and expiry through the handler's owner, chosen by the
 * handler's kind. Every other outcome calls onFailure. The static initializer builds a client with
 * 20-second connect and read timeouts.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcookieApi {
   /**
    * Client with 20-second connect and read timeouts, built once in the static initializer below.
    */
   public static final HttpClient3 clientConfig;

   /**
    * Reports only through failureHandler, which also carries the owner, kind, request params,
    * source and flag used on success. The handler must be non-null, because even a failed request
    * calls it.
    */
   public static void requestAcookie(Context context, String source, String type, String gaid, boolean uuid, String idToken, int isMonitor, int monitoringPeriod, boolean primaryFlag, boolean secondaryFlag, ACookieFailureHandler failureHandler) {
      NullChecks.checkNotNull("context", context);
      HttpResponse response;
      try {
         // Any exception from building or sending the request is swallowed and handled like a
         // missing response.
         response = AcookieRequestHelper.buildAcookieRequest(context, source, type, gaid, uuid, idToken, isMonitor, monitoringPeriod, primaryFlag, secondaryFlag);
      } catch (Exception e) {
         response = null;
      }

      if (response == null) {
         // With no response there is neither an HTTP code nor a service code, so both are reported
         // as -1 with empty messages.
         failureHandler.onFailure(null, new ErrorResult2(-1, "", -1, ""));
         return;
      }

      int httpCode = response.code;
      String httpMessage = response.message;
      StringBuilder logSb = new StringBuilder("httpCode=");
      logSb.append(httpCode);
      logSb.append(", httpMessage=");
      logSb.append(httpMessage);
      NullChecks.checkNotNull("msg", logSb.toString());
      ResponseBody responseBody = response.body;
      // The body is read into a string once, before the stream is closed. A null body leaves body
      // null, which later produces the failure that carries only the HTTP code.
      String body = responseBody != null ? responseBody.string() : null;
      NullChecks.checkNotNull("msg", "response: " + body);
      if (responseBody != null) {
         responseBody.close();
      }

      AcookieResponse parsed = null;
      String cookieName = null;
      String cookieValue = null;
      // A null or empty body skips parsing entirely. parsed then stays null, and the caller gets a
      // failure with the HTTP code and message and service code -1.
      if (body != null && body.length() != 0) {
         JSONObject json = null;

         try {
            json = new JSONObject(body);
         } catch (JSONException ignored) {
            // an unparsable body leaves every field null
         }

         Integer responseCode;
         if (json != null) {
            try {
               // getInt throws when the key is absent or cannot be read as a number. An absent
               // response_code therefore becomes null, which later counts as outside both success
               // bands.
               responseCode = json.getInt("response_code");
            } catch (JSONException e) {
               responseCode = null;
            }
         } else {
            responseCode = null;
         }

         String message = ContinuationUtil.getStringOrNull(json, "message");
         Integer status;
         if (json != null) {
            try {
               // Same pattern as response_code: an absent or non-numeric status becomes null.
               status = json.getInt("status");
            } catch (JSONException e) {
               status = null;
            }
         } else {
            status = null;
         }

         Long expire;
         if (json != null) {
            try {
               // An absent expire becomes null, and the success path then substitutes
               // AnimatorAdapter.defaultExpireTime().
               expire = json.getLong("expire");
            } catch (JSONException e) {
               expire = null;
            }
         } else {
            expire = null;
         }

         // The acookie field is read as a string and then parsed as its own JSON object below. An
         // empty or absent value leaves the cookie name, value, webview list and pre id all null.
         String acookieJson = ContinuationUtil.getStringOrNull(json, "acookie");
         ArrayList<String> ans = null;
         String preId = null;
         if (acookieJson != null && acookieJson.length() != 0) {
            JSONObject acookie = null;

            try {
               acookie = new JSONObject(acookieJson);
            } catch (JSONException ignored) {
               // an unparsable cookie object leaves its fields null
            }

            cookieName = ContinuationUtil.getStringOrNull(acookie, "name");
            cookieValue = ContinuationUtil.getStringOrNull(acookie, "value");
            // webview is likewise a string holding a JSON array. An empty or absent value leaves
            // ans null.
            String webview = ContinuationUtil.getStringOrNull(acookie, "webview");
            if (webview != null && webview.length() != 0) {
               JSONArray webviewJson = null;

               try {
                  webviewJson = new JSONArray(webview);
               } catch (JSONException ignored) {
                  // an unparsable list is treated as missing
               }

               ArrayList webviewList;
               if (webviewJson != null) {
                  webviewList = new ArrayList();
                  int length = webviewJson.length();
                  int i = 0;

                  while(i < length) {
                     try {
                        // Each element is stored in its toString form, so numbers or nested
                        // objects become their text.
                        webviewList.add(webviewJson.get(i).toString());
                     } catch (JSONException e) {
                        // JSONException is a checked exception, so it is rethrown through
                        // sneakyThrow instead of being declared on requestAcookie.
                        throw sneakyThrow(e);
                     }
                     ++i;
                  }
               } else {
                  webviewList = null;
               }

               ans = webviewList;
            }

            preId = ContinuationUtil.getStringOrNull(acookie, "pre_id");
         }

         // A response object is built whenever the body was non-empty, even if every field inside
         // it is null.
         parsed = new AcookieResponse(responseCode, message, status, expire, cookieName, cookieValue, ans, preId);
      }

      AcookieResponse aCookieResponse = parsed;
      if (parsed == null) {
         // Reached only for a null or empty body. The service code is -1 because nothing was
         // parsed.
         failureHandler.onFailure(null, new ErrorResult2(httpCode, httpMessage, -1, ""));
      } else {
         Integer aCookieResponseCode = parsed.responseCode;
         String aCookieMessage = parsed.message;
         StringBuilder codeLog = new StringBuilder("aCookieResponseCode=");
         codeLog.append(aCookieResponseCode);
         codeLog.append(", aCookieMessage=");
         codeLog.append(aCookieMessage);
         NullChecks.checkNotNull("msg", codeLog.toString());
         // A non-200 status is a failure even when the body parsed. The parsed response goes to
         // the handler together with both codes and both messages.
         if (httpCode != 200) {
            failureHandler.onFailure(aCookieResponse, new ErrorResult2(httpCode, httpMessage, aCookieResponseCode, aCookieMessage));
         } else {
            // First success band: a code such as 20005 passes here, while 19999 or 20010 falls
            // through to the second check.
            IntRangeInt successRange = new IntRangeInt(20000, 20009, 1);
            boolean inRange;
            int codeValue;
            // A null service code matches neither band, so it ends in onFailure even with HTTP
            // 200.
            if (aCookieResponseCode == null) {
               inRange = false;
            } else {
               codeValue = aCookieResponseCode;
               inRange = 20000 <= codeValue && codeValue <= successRange.last;
            }

            if (inRange) {
               // kind picks which owner type persists the result. Each case casts owner to that
               // type, so kind and owner must agree or the cast throws ClassCastException. Every
               // branch returns, so a match never reaches onFailure.
               switch(failureHandler.kind) {
                  case 0:
                     CookieSyncer cookieSyncer = (CookieSyncer) failureHandler.owner;
                     cookieSyncer.prefs.load(failureHandler.requestParams.context);
                     // This band clears the stored type by writing null under TYPE. The
                     // 20010–20019 band instead stores the requested type through putType.
                     cookieSyncer.prefs.putString(failureHandler.requestParams.context, "TYPE", null);
                     // The handler's source value is what gets stored under the GAID key.
                     cookieSyncer.prefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     cookieSyncer.prefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     // The pre id is written to a separate preference set only when the reply has
                     // one, so a previously stored value survives a reply without it.
                     if (aCookieResponse.preId != null) {
                        cookieSyncer.secretPrefs.load(failureHandler.requestParams.context);
                        cookieSyncer.secretPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList syncerWebviews = aCookieResponse.webview;

                     try {
                        // If saving the cookies throws, restoreCookies runs and the default expiry
                        // is written. The owner is then left with the restored cookies and the
                        // default expiry rather than the reply's.
                        cookieSyncer.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, syncerWebviews);
                     } catch (Exception e) {
                        cookieSyncer.restoreCookies(failureHandler.requestParams.context);
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long syncerExpire = aCookieResponse.expire;

                     try {
                        // The reply's expire is stored when present, and the default expiry
                        // otherwise. A failure while writing it triggers the same
                        // restore-and-default path as a failed save.
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, syncerExpire != null ? syncerExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        cookieSyncer.restoreCookies(failureHandler.requestParams.context);
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                  case 1:
                     // Same steps as case 0, applied to the prefs and secretPrefs of the
                     // AcookieStrategyB owner.
                     AcookieStrategyB strategy = (AcookieStrategyB) failureHandler.owner;
                     strategy.prefs.load(failureHandler.requestParams.context);
                     strategy.prefs.putString(failureHandler.requestParams.context, "TYPE", null);
                     strategy.prefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     strategy.prefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     if (aCookieResponse.preId != null) {
                        strategy.secretPrefs.load(failureHandler.requestParams.context);
                        strategy.secretPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList strategyWebviews = aCookieResponse.webview;

                     try {
                        strategy.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, strategyWebviews);
                     } catch (Exception e) {
                        strategy.restoreCookies(failureHandler.requestParams.context);
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long strategyExpire = aCookieResponse.expire;

                     try {
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, strategyExpire != null ? strategyExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        strategy.restoreCookies(failureHandler.requestParams.context);
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                  default:
                     // Any kind other than 0 or 1 lands here and expects a CookieSyncManager2
                     // owner, whose preference sets are acookiePrefs and preIdPrefs.
                     CookieSyncManager2 syncManager = (CookieSyncManager2) failureHandler.owner;
                     syncManager.acookiePrefs.load(failureHandler.requestParams.context);
                     syncManager.acookiePrefs.putString(failureHandler.requestParams.context, "TYPE", null);
                     syncManager.acookiePrefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     syncManager.acookiePrefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     if (aCookieResponse.preId != null) {
                        syncManager.preIdPrefs.load(failureHandler.requestParams.context);
                        syncManager.preIdPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList managerWebviews = aCookieResponse.webview;

                     try {
                        syncManager.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, managerWebviews);
                     } catch (Exception e) {
                        syncManager.restoreCookies(failureHandler.requestParams.context);
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long managerExpire = aCookieResponse.expire;

                     try {
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, managerExpire != null ? managerExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        syncManager.restoreCookies(failureHandler.requestParams.context);
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }
               }
            }

            // Second band, checked only when the first did not match. For example, 20012 passes
            // here.
            IntRangeInt typedRange = new IntRangeInt(20010, 20019, 1);
            if (aCookieResponseCode == null) {
               inRange = false;
            } else {
               codeValue = aCookieResponseCode;
               inRange = 20010 <= codeValue && codeValue <= typedRange.last;
            }

            if (inRange) {
               switch(failureHandler.kind) {
                  case 0:
                     CookieSyncer cookieSyncer = (CookieSyncer) failureHandler.owner;
                     cookieSyncer.prefs.load(failureHandler.requestParams.context);
                     // Unlike the first band, this stores the type from the request parameters.
                     cookieSyncer.prefs.putType(failureHandler.requestParams.context, failureHandler.requestParams.type);
                     cookieSyncer.prefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     cookieSyncer.prefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     if (aCookieResponse.preId != null) {
                        cookieSyncer.secretPrefs.load(failureHandler.requestParams.context);
                        cookieSyncer.secretPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList syncerWebviews = aCookieResponse.webview;

                     try {
                        cookieSyncer.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, syncerWebviews);
                     } catch (Exception e) {
                        cookieSyncer.restoreCookies(failureHandler.requestParams.context);
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long syncerExpire = aCookieResponse.expire;

                     try {
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, syncerExpire != null ? syncerExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        cookieSyncer.restoreCookies(failureHandler.requestParams.context);
                        cookieSyncer.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                  case 1:
                     // Same steps as case 0 of this band, applied to the AcookieStrategyB owner.
                     AcookieStrategyB strategy = (AcookieStrategyB) failureHandler.owner;
                     strategy.prefs.load(failureHandler.requestParams.context);
                     strategy.prefs.putType(failureHandler.requestParams.context, failureHandler.requestParams.type);
                     strategy.prefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     strategy.prefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     if (aCookieResponse.preId != null) {
                        strategy.secretPrefs.load(failureHandler.requestParams.context);
                        strategy.secretPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList strategyWebviews = aCookieResponse.webview;

                     try {
                        strategy.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, strategyWebviews);
                     } catch (Exception e) {
                        strategy.restoreCookies(failureHandler.requestParams.context);
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long strategyExpire = aCookieResponse.expire;

                     try {
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, strategyExpire != null ? strategyExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        strategy.restoreCookies(failureHandler.requestParams.context);
                        strategy.prefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                  default:
                     // Default kind again expects a CookieSyncManager2 owner and stores the
                     // requested type.
                     CookieSyncManager2 syncManager = (CookieSyncManager2) failureHandler.owner;
                     syncManager.acookiePrefs.load(failureHandler.requestParams.context);
                     syncManager.acookiePrefs.putType(failureHandler.requestParams.context, failureHandler.requestParams.type);
                     syncManager.acookiePrefs.putString(failureHandler.requestParams.context, "GAID", failureHandler.source);
                     syncManager.acookiePrefs.putFlag(failureHandler.requestParams.context, failureHandler.flag);
                     if (aCookieResponse.preId != null) {
                        syncManager.preIdPrefs.load(failureHandler.requestParams.context);
                        syncManager.preIdPrefs.putString(failureHandler.requestParams.context, "ACOOKIE_PRE_ID", aCookieResponse.preId);
                     }

                     cookieName = aCookieResponse.cookieName;
                     cookieValue = aCookieResponse.cookieValue;
                     ArrayList managerWebviews = aCookieResponse.webview;

                     try {
                        // Same restore-and-default fallback as in the first band.
                        syncManager.saveCookies(failureHandler.requestParams.context, cookieName, cookieValue, managerWebviews);
                     } catch (Exception e) {
                        syncManager.restoreCookies(failureHandler.requestParams.context);
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }

                     Long managerExpire = aCookieResponse.expire;

                     try {
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, managerExpire != null ? managerExpire : AnimatorAdapter.defaultExpireTime());
                        return;
                     } catch (Exception e) {
                        syncManager.restoreCookies(failureHandler.requestParams.context);
                        syncManager.acookiePrefs.putExpireTime(failureHandler.requestParams.context, AnimatorAdapter.defaultExpireTime());
                        return;
                     }
               }
            }

            // With HTTP 200 this is reached only when the service code is null or outside
            // 20000–20019, for example 30001.
            failureHandler.onFailure(aCookieResponse, new ErrorResult2(httpCode, httpMessage, aCookieResponseCode, aCookieMessage));
         }
      }
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at runtime, so the caught exception propagates
      // unchanged. The RuntimeException return type exists only so callers can write throw
      // sneakyThrow(e) and satisfy the compiler.
      throw (T) thrown;
   }

   static {
      HttpClient3.Builder builder = new HttpClient3.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      NullChecks.checkNotNull("unit", unit);
      // Both timeouts are converted to milliseconds before being set on the builder.
      builder.connectTimeout = Durations.toMillis(20L, unit);
      builder.readTimeout = Durations.toMillis(20L, unit);
      clientConfig = new HttpClient3(builder);
   }
}
