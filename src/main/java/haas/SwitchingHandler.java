/*
 * Bundles several unrelated callbacks behind one class: the constructor stores a target object and
 * an integer selector, and each interface method casts target to the type it expects, so every
 * instance must be built with the target its callers will use. Report data is pushed into an edit
 * screen, which then starts an asynchronous static map load sized to the window. Activity results
 * for registration, deep-link login and refresh-token issuing are routed by the selector, with
 * error dialogs chosen by failure kind. Other methods forward a subscription outcome to a
 * completer, post a gzip-compressed JSON payload and turn the HTTP outcome into a response object,
 * and evaluate a two-piece curve.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import jp.co.weltalin.android.emg.data.UserReportSituationType;
import jp.co.weltalin.android.emg.data.source.UserReportDangerLevel;
import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import jp.co.weltalin.yconnect.sso.LoginResult;
import jp.co.weltalin.yconnect.sso.deeplink.DeepLinkLoginActivity;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterError;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterException;
import jp.co.weltalin.yconnect.sso.fido.FidoSignError;
import jp.co.weltalin.yconnect.sso.fido.FidoSignException;

/**
 * One instance serves whichever interface method its caller invokes; only accept reads the
 * selector, and the other methods depend solely on the runtime type of target.
 */
public final class SwitchingHandler implements ValueConsumer, Resettable, CurveFunction, UserReportCallback2, TaskExecutor {
    /**
     * Read only by accept: 0 selects the account management branch, 2 the deep-link branch, and
     * any other value the refresh-token branch.
     */
    public final int $switching_field;
    /**
     * Cast on every call to the type the invoked method needs, so a mismatched target fails with
     * ClassCastException at the first cast.
     */
    public final Object target;

    public SwitchingHandler(Object target, int switchingField) {
        this.$switching_field = switchingField;
        this.target = target;
    }

    @Override
    public void onReport(UserReportDataEntry data) {
        // The data is stored before the null check, so a null report also clears the previously
        // held entry.
        ReportState reportState = (ReportState) target;
        reportState.data = data;
        UserReportEditActivity activity = ((ReportState) target).activity;

        // With no data every section is hidden and both flags are cleared; no filters, pins or map
        // load are touched on this path.
        if (data == null) {
            ((ReportState) target).hasSituations = false;
            ((ReportState) target).editable = false;
            activity.detailGroup.setVisibility(View.GONE);
            activity.textGroup.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.pinGroup.setVisibility(View.GONE);
        } else {
            List<UserReportSituationType> situationTypes = data.situationTypes;
            if (situationTypes.size() > 0) {
                // Builds positions 1 to n, one per situation type; three types give [1, 2, 3].
                int[] filterIndices = new int[situationTypes.size()];
                // 1-based positions of the situation types
                for (int i = 0; i < filterIndices.length; i++) {
                    filterIndices[i] = i + 1;
                }
                activity.resetFilters(filterIndices);
            } else {
                // An empty situation list uses the no-argument overload instead of passing an
                // empty array.
                activity.resetFilters();
            }
            
            // Filter state and pins are reset after the filters are rebuilt, so nothing from an
            // earlier report carries over.
            activity.filterState.reset();
            PinController pinController = ((ReportState) target).pinController;
            pinController.reset();

            reportState = (ReportState) target;
            // The editable flag comes from the data and is combined with hasSituations below to
            // decide whether the pin section stays visible.
            reportState.editable = reportState.data.editable;
            
            if (!reportState.editable) {
                activity.textGroup.setVisibility(View.GONE);
            }
            
            // The same size check as above picks whether the category list is shown; only the
            // non-empty case creates an adapter.
            if (situationTypes.size() == 0) {
                ((ReportState) target).hasSituations = false;
                activity.detailGroup.setVisibility(View.GONE);
            } else {
                ((ReportState) target).hasSituations = true;
                // The adapter is kept both as the activity's navigator and as the recycler's
                // adapter, so both refer to the same object.
                SituationAdapter adapter = new SituationAdapter(situationTypes, new AnalyticsDispatcher(activity));
                activity.navigator = adapter;
                activity.categoryRecycler.setAdapter(adapter);
            }

            ((ReportState) target).radius = activity.mapView.getRadius();

            // A null list of danger levels is handled the same way as a level with no match.
            List<UserReportDangerLevel> dangerLevels = ((ReportState) target).data.dangerLevels;
            if (dangerLevels != null) {
                // The location's level is compared against each entry; the first equal level wins
                // and later duplicates are ignored.
                int currentLevel = ((ReportState) target).location.getLevel();
                UserReportDangerLevel matchingLevel = null;
                
                for (int i = 0, size = dangerLevels.size(); i < size; i++) {
                    if (dangerLevels.get(i).level == currentLevel) {
                        matchingLevel = dangerLevels.get(i);
                        break;
                    }
                }
                
                if (matchingLevel != null) {
                    // The matching level's name goes to dateView, and its icon is loaded into both
                    // photoView and mapView with the same first argument.
                    activity.dateView.setText(matchingLevel.name);
                    activity.photoView.loadImageUrl(10L, matchingLevel.iconUrl);
                    activity.mapView.loadImageUrl(10L, matchingLevel.iconUrl);
                } else {
                    // Reached when the list exists but no entry has the current level; the same
                    // call follows a null list and a malformed map URL.
                    activity.lockCommentInput();
                }
            } else {
                activity.lockCommentInput();
            }

            reportState = (ReportState) target;
            // The pin section is hidden only when the report is neither editable nor has
            // situations; either one keeps it visible.
            if (!reportState.editable && !reportState.hasSituations) {
                activity.pinGroup.setVisibility(View.GONE);
            }

            ((ReportState) target).updateState();

            double lat = ((ReportState) target).location.getLatitude();
            double lng = ((ReportState) target).location.getLongitude();

            // The window width in pixels comes from the current window metrics, not from any view
            // size.
            Bounds bounds = WindowMetricsCalculatorCompat.INSTANCE.computeCurrentWindowMetrics(activity)._bounds;
            Rect screenRect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
            int width = screenRect.width();

            float horizontalPadding = activity.getResources().getDimension(2131165343);
            // getDimension returns pixels, so both paddings are subtracted in pixels before
            // dividing by density; a 1080 px width, 48 px padding and density 3 give round((1080 -
            // 96) / 3) = 328.
            int imageWidth = Math.round((width - (int) (horizontalPadding * 2.0F))
                    / activity.getResources().getDisplayMetrics().density);

            float verticalPadding = activity.getResources().getDimension(2131165342);
            // The height is a single dimension converted to density-independent units; 540 px at
            // density 3 gives 180.
            int imageHeight = Math.round(verticalPadding / activity.getResources().getDisplayMetrics().density);

            // Both sizes are doubled, so the example above requests a 656 by 360 image.
            String mapUrl = MapUrls.buildStaticMapUrl(lat, lng, imageWidth * 2, imageHeight * 2);

            try {
                URL url = new URL(mapUrl);
                StaticMapLoadTask task = new StaticMapLoadTask(activity, url);
                // The map image loads off the caller's thread; onReport returns before the load
                // finishes.
                CommonUtils2.executeAsync(task);
            } catch (MalformedURLException e) {
                Logger.log(e);
                activity.lockCommentInput();
            }
        }
    }

    @Override
    public void accept(Object result) {
        int i = this.$switching_field;
        Object obj = target;

        switch (i) {
            case 0:
                // In this branch target must be the account management activity and the result
                // carries an intent that LoginResult parses.
                ActivityResult passwordResetResult = (ActivityResult) result;
                AccountManagementActivity.Companion companion = AccountManagementActivity.Companion;
                AccountManagementActivity activity = (AccountManagementActivity) obj;

                LoginResult loginResult = LoginResult.Companion.fromIntent(passwordResetResult.getData());
                ErrorDialogFragment.Companion dialogCompanion = ErrorDialogFragment.Companion;

                // A result that cannot be parsed into a LoginResult shows the generic registration
                // error dialog.
                if (loginResult == null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    ErrorDialogConfig config = MiscDelegate.buildErrorDialogConfig(200,
                        "しばらくたってから、もう一度お試しください。", "登録できませんでした",
                        24, dialogCompanion);
                    ErrorDialogFragment.Companion.show(fragmentManager, "AccountManagementActivity", config);
                } else if (loginResult instanceof LoginResult.Success) {
                    activity.onRegisterFinished();
                } else if (loginResult instanceof LoginResult.Failure) {
                    Throwable error = ((LoginResult.Failure) loginResult).error;
                    if (error instanceof FidoRegisterException) {
                        FidoRegisterError errorCode = ((FidoRegisterException) error).error;
                        int ordinal = errorCode.ordinal();
                        // Ordinals 1, 2 and 12 skip the dialog table entirely and start the
                        // refresh-token activity instead.
                        if (ordinal != 1 && ordinal != 2 && ordinal != 12) {
                            int[] registerSwitchMap = FidoRegisterException.SwitchMaps.$SwitchMap$jp$co$yahoo$yconnect$sso$fido$FidoRegisterError;
                            // The switch map translates the error's ordinal into the case labels
                            // below, so the labels are not the ordinals themselves.
                            switch (registerSwitchMap[errorCode.ordinal()]) {
                                case 1:
                                    activity.onRegisterFinished();
                                    break;
                                // This case deliberately shows nothing and leaves the screen as it
                                // is.
                                case 7:
                                    break;
                                case 5: {
                                    FragmentManager fm3 = activity.getSupportFragmentManager();
                                    ErrorDialogConfig config3 = MiscDelegate.buildErrorDialogConfig(200,
                                        "登録できる端末数が上限に達しています。不要な端末の登録を解除してから、もう一度お試しください。",
                                        "登録できませんでした", 24, dialogCompanion);
                                    ErrorDialogFragment.Companion.show(fm3, "AccountManagementActivity", config3);
                                    break;
                                }
                                case 6: {
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    ErrorDialogConfig config = MiscDelegate.buildErrorDialogConfig(205,
                                        "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                        "認証情報が読み取れませんでした", 24, dialogCompanion);
                                    ErrorDialogFragment.Companion.show(fragmentManager, "AccountManagementActivity", config);
                                    break;
                                }
                                case 9: {
                                    FragmentManager fm5 = activity.getSupportFragmentManager();
                                    ErrorDialogConfig config5 = MiscDelegate.buildErrorDialogConfig(206,
                                        "もう一度お試しください。", "認証情報が読み取れませんでした",
                                        24, dialogCompanion);
                                    ErrorDialogFragment.Companion.show(fm5, "AccountManagementActivity", config5);
                                    break;
                                }
                                case 10: {
                                    FragmentManager fm6 = activity.getSupportFragmentManager();
                                    ErrorDialogConfig config6 = MiscDelegate.buildErrorDialogConfig(207,
                                        "「アクティビティを保持しない」が有効になっているか、またはメモリ不足です。",
                                        "認証情報が読み取れませんでした", 24, dialogCompanion);
                                    ErrorDialogFragment.Companion.show(fm6, "AccountManagementActivity", config6);
                                    break;
                                }
                                // The specific dialog appears only when custom tabs are supported;
                                // otherwise control falls through into the default case.
                                case 8:
                                    if (CustomTabsHelper.isCustomTabsSupported(activity.getApplicationContext())) {
                                        FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                                        ErrorDialogConfig config2 = MiscDelegate.buildErrorDialogConfig(204, 
                                            "端末一覧よりもう一度お試しください。",
                                            "認証情報が読み取れませんでした", 16, dialogCompanion);
                                        ErrorDialogFragment.Companion.show(fragmentManager2, "AccountManagementActivity", config2);
                                        break;
                                    }
                                    // otherwise the generic error below is shown
                                default: {
                                    FragmentManager fm7 = activity.getSupportFragmentManager();
                                    ErrorDialogConfig config7 = MiscDelegate.buildErrorDialogConfig(200,
                                        "しばらくたってから、もう一度お試しください。", "登録できませんでした",
                                        24, dialogCompanion);
                                    ErrorDialogFragment.Companion.show(fm7, "AccountManagementActivity", config7);
                                    break;
                                }
                            }
                        } else {
                            IssueRefreshTokenActivity.IntentFactory factory = IssueRefreshTokenActivity.Companion;
                            Context context = activity.getApplicationContext();
                            // The intent is built from the application context and started through
                            // the activity's launcher, so its result returns through a registered
                            // callback.
                            Intent intent = IssueRefreshTokenActivity.IntentFactory.createIntent(context, null, true, false, "login", false);
                            activity.launcher.launch(intent);
                        }
                    } else {
                        // Failures other than a FIDO registration exception get the generic
                        // registration error dialog.
                        FragmentManager fm8 = activity.getSupportFragmentManager();
                        ErrorDialogConfig config8 = MiscDelegate.buildErrorDialogConfig(200,
                            "しばらくたってから、もう一度お試しください。", "登録できませんでした",
                            24, dialogCompanion);
                        ErrorDialogFragment.Companion.show(fm8, "AccountManagementActivity", config8);
                    }
                }
                break;
                
            case 2:
                ActivityResult deepLinkResult = (ActivityResult) result;
                int defaultButton = DeepLinkLoginActivity.DEFAULT_CODE;
                ((DeepLinkLoginActivity) obj).startLogin(null, true, true);
                break;
                
            default:
                ActivityResult refreshTokenResult = (ActivityResult) result;
                IssueRefreshTokenActivity.IntentFactory irtFactory = IssueRefreshTokenActivity.Companion;
                // Every selector value other than 0 and 2 lands here, so target must then be the
                // refresh-token activity.
                IssueRefreshTokenActivity activity4 = (IssueRefreshTokenActivity) obj;

                LoginResult loginResultFinal = LoginResult.Companion.fromIntent(refreshTokenResult.getData());
                ErrorDialogFragment.Companion errorCompanion = ErrorDialogFragment.Companion;

                // An unparseable result shows the biometric failure dialog, the same one used as
                // the fallback further down.
                if (loginResultFinal == null) {
                    FragmentManager fm9 = activity4.getSupportFragmentManager();
                    ErrorDialogConfig config9 = MiscDelegate.buildErrorDialogConfig(200,
                        "生体認証の設定を確認する場合はヘルプをご参照ください。", "生体認証に失敗しました",
                        8, errorCompanion);
                    ErrorDialogFragment.Companion.show(fm9, "IssueRefreshTokenActivity", config9);
                } else if (loginResultFinal instanceof LoginResult.Success) {
                    // On success the activity is sent back to the service URL carried in the
                    // result.
                    activity4.returnToServiceUrl(((LoginResult.Success) loginResultFinal).serviceUrl);
                } else {
                    if (loginResultFinal instanceof LoginResult.Failure) {
                        Throwable error2 = ((LoginResult.Failure) loginResultFinal).error;
                        if (error2 instanceof FidoSignException) {
                            FidoSignError signError = ((FidoSignException) error2).error;
                            int[] signSwitchMap = FidoSignException.SwitchMaps.$SwitchMap$jp$co$yahoo$yconnect$sso$fido$FidoSignError;

                            // Each handled case returns early; only default breaks, so the dialog
                            // after the switch appears for unmapped sign errors, non-FIDO failures
                            // and any result that is neither Success nor Failure.
                            switch (signSwitchMap[signError.ordinal()]) {
                                case 1:
                                    activity4.handleSignFailure();
                                    return;
                                case 4:
                                    activity4.finish();
                                    return;
                                case 6: {
                                    FragmentManager fm11 = activity4.getSupportFragmentManager();
                                    ErrorDialogConfig config11 = MiscDelegate.buildErrorDialogConfig(201,
                                        "もう一度お試しください。", "認証情報が読み取れませんでした",
                                        24, errorCompanion);
                                    ErrorDialogFragment.Companion.show(fm11, "IssueRefreshTokenActivity", config11);
                                    return;
                                }
                                case 7: {
                                    FragmentManager fm13 = activity4.getSupportFragmentManager();
                                    ErrorDialogConfig config13 = MiscDelegate.buildErrorDialogConfig(202,
                                        "「アクティビティを保持しない」が有効になっているか、またはメモリ不足です。",
                                        "認証情報が読み取れませんでした", 24, errorCompanion);
                                    ErrorDialogFragment.Companion.show(fm13, "IssueRefreshTokenActivity", config13);
                                    return;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    FragmentManager fm10 = activity4.getSupportFragmentManager();
                    ErrorDialogConfig config10 = MiscDelegate.buildErrorDialogConfig(200,
                        "生体認証の設定を確認する場合はヘルプをご参照ください。", "生体認証に失敗しました",
                        8, errorCompanion);
                    ErrorDialogFragment.Companion.show(fm10, "IssueRefreshTokenActivity", config10);
                }
                break;
        }
    }

    @Override
    public Object handleResult(Subscription subscription) {
        // A failed subscription whose error is null leaves the completer untouched, so neither
        // complete nor fail is called; the method returns null in every case.
        boolean success = subscription.isSuccess();
        Completer completer = (Completer) target;
        if (success) {
            completer.complete(subscription.getResult());
        } else if (subscription.getError() != null) {
            completer.fail(subscription.getError());
        }
        return null;
    }

    @Override
    public void reset() {
        // The cast fails with ClassCastException when this instance was built for another target
        // type.
        FidoLogList.FidoLog log = (FidoLogList.FidoLog) target;
        log.toString();
    }

    /**
     * Posts one gzip-compressed JSON payload and returns the status code, a redirect target or the
     * server's requested wait time; errors while writing the body become synthetic responses
     * instead of exceptions.
     */
    public CctTransportBackend.HttpResponse sendRequest(CctTransportBackend.HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) target;
        boolean logDebug = Log.isLoggable(Logging.getTag("CctTransportBackend"), 4);
        URL requestUrl = request.url;
        
        if (logDebug) {
            String.format("Making request to: %s", requestUrl);
        }

        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend instance.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically; they are handed back to the caller through the
        // Location check below.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        // The headers promise a gzip body and accept a gzip reply, matching the GZIPOutputStream
        // and the conditional GZIPInputStream below.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Resources close in reverse order, so the gzip stream is finished and closed before the
        // connection's output stream.
        try (OutputStream writer = connection.getOutputStream();
             OutputStream gzipWriter = new GZIPOutputStream(writer)) {
            ResponseAdapter adapter = backend.dataEncoder;
            TransportPayload payload = request.requestBody;
            OutputStreamWriter streamWriter = new OutputStreamWriter(gzipWriter);
            BufferedWriter bufferedWriter = new BufferedWriter(streamWriter);

            // The encoder settings come from the adapter's target, which must be a RequestConfig
            // or the cast fails.
            RequestConfig config = (RequestConfig) adapter.target;
            JsonWriter2 jsonWriter = new JsonWriter2(bufferedWriter, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.write(payload);
            jsonWriter.finish();
            // The buffered writer itself is never closed, so this flush is what pushes the
            // buffered JSON into the gzip stream before it is finished.
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.isLoggable(Logging.getTag("CctTransportBackend"), 6);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (ServiceException | IOException e) {
            Log.isLoggable(Logging.getTag("CctTransportBackend"), 6);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }

        // Reading the status lies outside the try, so an IOException here propagates to the
        // caller.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode);
        }

        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));

        // Only 301, 302 and 307 are treated as redirects, returning the Location header as a URL
        // with zero wait.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String redirect = connection.getHeaderField("Location");
            return new CctTransportBackend.HttpResponse(responseCode, new URL(redirect), 0L);
        }
        
        // Every other non-200 status is returned as is, with no body read and zero wait.
        if (responseCode != 200) {
            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
        }

        // The body is unzipped only when the response's Content-Encoding is exactly gzip; any
        // other value is read raw.
        try (InputStream inputStream = connection.getInputStream();
             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
            // Only nextRequestWaitMillis is taken from the parsed JSON; the rest of the response
            // is discarded.
            long nextWaitMs = LogResponse.fromJson(reader).nextRequestWaitMillis;
            return new CctTransportBackend.HttpResponse(responseCode, null, nextWaitMs);
        }
    }

    @Override
    public double applyCurve(double input) {
        CurveParams params = (CurveParams) target;
        // Inputs at or above e times d use the power branch and lower inputs the linear branch;
        // with a = 2, b = 1, c = 0, d = 4 and e = 0.5 the threshold is 2.
        double threshold = params.e * params.d;

        if (input >= threshold) {
            // With those values an input of 9 gives sqrt(9) = 3, then (3 - 0) / 1 = 3.
            double root = Math.pow(input, 1.0 / params.a);
            return (root - params.c) / params.b;
        }

        // With the same values an input of 1 lies below the threshold and gives 1 / 4 = 0.25.
        return input / params.d;
    }
}
