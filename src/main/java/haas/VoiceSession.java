/*
 * Ends a voice recognition session and turns recognition results into Result values. close sends a
 * JSON "close" command on the session's API client and always closes that client. When an audio
 * config is present, it then copies the buffered audio into a byte array, uploads it with
 * utterance id and rate parameters, and parses the JSON reply. On success it clears the buffer and
 * releases the holder's resource; on failure it throws a RecognitionException or
 * ServerErrorException. buildResult reads text, label, tokens and spans from a result that may be
 * null, and uses DetectionState to track start and end point detection.
 */
package haas;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class VoiceSession {
    public final RequestBuilder connection;
    public final VoiceRecognitionConfig audio;
    public final DetectionState state;
    public final ResourceHolder releaser;

    public VoiceSession(RequestBuilder requestBuilder, VoiceRecognitionConfig voiceRecognitionConfig, ResourceHolder resourceHolder) {
        this.connection = requestBuilder;
        this.audio = voiceRecognitionConfig;
        this.releaser = resourceHolder;
        this.state = new DetectionState();
    }

    public final void close() {
        try {
            RequestBuilder requestBuilder = this.connection;
            ApiClient apiClient = (ApiClient) requestBuilder.client;
            try {
                String sessionId = (String) requestBuilder.sessionId;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("command", "close");
                String json = jSONObject.toString();
                Checks.checkExpressionNotNull("json.toString()", json);
                apiClient.sendText(sessionId, json);
            } catch (Exception e) {
                // If sending close fails, the error is wrapped and thrown after the client is
                // closed, so no audio is uploaded and the resource is not released on that path.
                throw RequestBuilder.wrapException(e);
            } finally {
                apiClient.close();
            }
            VoiceRecognitionConfig voiceRecognitionConfig = this.audio;
            // With no audio config, only the resource release after this block runs.
            if (voiceRecognitionConfig != null) {
                ByteBuffer byteBuffer = voiceRecognitionConfig.audioBuffer;
                ((Buffer) byteBuffer).flip();
                BufferCopier bufferCopier = voiceRecognitionConfig.encoder;
                bufferCopier.getClass();
                Checks.checkParameterNotNull("src", byteBuffer);
                // The direct buffer and the byte array below are both sized to that limit, 320 in
                // the example.
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteBuffer.limit());
                Checks.checkExpressionNotNull("allocateDirect(src.limit())", allocateDirect);
                bufferCopier.strategy.copy(allocateDirect, byteBuffer);
                String utteranceId = voiceRecognitionConfig.language;
                LogUtil.isLoggable(3, "codec");
                Pair2 uploader = voiceRecognitionConfig.request;
                uploader.getClass();
                byte[] bytes = new byte[allocateDirect.limit()];
                ((Buffer) allocateDirect).rewind();
                allocateDirect.get(bytes);
                Exception failure;
                // A labelled block: each catch stores the exception and breaks out to the error
                // mapping below, while the success path returns from inside the block.
                upload: {
                    ApiClient uploadClient;
                    String command;
                    KeyValue uttIdPair;
                    KeyValue termIdPair;
                    try {
                        uploadClient = (ApiClient) uploader.first;
                        command = CommandNames.of(3);
                        uttIdPair = new KeyValue<>("utt_id", utteranceId);
                        termIdPair = new KeyValue<>("term_id", null);
                    } catch (Exception e) {
                        failure = e;
                        break upload;
                    }
                    int rateType = voiceRecognitionConfig.sampleRate;
                    try {
                        // A sample rate of 0 sends "r" as null. Any other value is converted
                        // through RateCodes.toValue.
                        Integer rate = rateType != 0 ? Integer.valueOf(RateCodes.toValue(rateType)) : null;
                        Map map = MapUtil.mapOf(uttIdPair, termIdPair, new KeyValue<>("r", rate), new KeyValue<>("opt", null));
                        // Posts the request string, the uploader's second value and the audio
                        // bytes together. The reply must be JSON with status, uttId and termId.
                        String response = uploadClient.postAudio(new RequestParams(map, command).toString(), (String) uploader.second, bytes);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when a key is missing, and the catch
                        // below handles it like an upload failure.
                        String status = jsonObject.getString("status");
                        Checks.checkExpressionNotNull("jsonObject.getString(\"status\")", status);
                        String uttId = jsonObject.getString("uttId");
                        Checks.checkExpressionNotNull("jsonObject.getString(\"uttId\")", uttId);
                        String termId = jsonObject.getString("termId");
                        Checks.checkExpressionNotNull("jsonObject.getString(\"termId\")", termId);
                        new UploadResponse(status, uttId, termId);
                    } catch (Exception e) {
                        failure = e;
                        break upload;
                    }
                    ((Buffer) byteBuffer).clear();
                    this.releaser.resource.release();
                    return;
                }
                RecognitionException exception;
                // An HTTP error with a body becomes a ServerErrorException carrying the body's
                // code. One without a body is cast to RecognitionException and thrown itself. Any
                // other failure is wrapped in a RecognitionException with a null first argument.
                if (failure instanceof HttpErrorException) {
                    String body = ((HttpErrorException) failure).body;
                    if (body != null) {
                        // The error body must be JSON with status, code and message. Otherwise the
                        // JSONException thrown here leaves through the outer catch.
                        JSONObject jsonObject = new JSONObject(body);
                        Checks.checkExpressionNotNull("jsonObject.getString(\"status\")", jsonObject.getString("status"));
                        int code = jsonObject.getInt("code");
                        Checks.checkExpressionNotNull("jsonObject.getString(\"message\")", jsonObject.getString("message"));
                        Integer codeValue = code;
                        exception = new ServerErrorException(codeValue, failure);
                    } else {
                        exception = (RecognitionException) failure;
                    }
                } else {
                    exception = new RecognitionException(null, failure);
                }
                throw exception;
            }
            this.releaser.resource.release();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Each part falls back to null, "" or false when the result or one of its lists is missing.
     */
    public static Result buildResult(RecognitionResult recognitionResult, DetectionState detectionState) {
        String str3 = null;
        ArrayList arrayList;
        if (recognitionResult != null) {
            Iterable tokens = recognitionResult.detail.tokens;
            arrayList = new ArrayList<>(CollectionUtil.sizeOrDefault(tokens, 10));
            for (Token token : (Iterable<Token>) tokens) {
                arrayList.add(new TokenItem(token.text, token.reading, token.confidence));
            }
        } else {
            arrayList = null;
        }
        ArrayList spansList;
        Spans spans;
        ArrayList tokenItem;
        // Only the first span entry is used. A null or empty span list gives null span items.
        if (recognitionResult != null && (spansList = recognitionResult.detail.spans) != null && (spans = (Spans) CollectionUtils.firstOrNull(spansList)) != null) {
            Iterable transcriptTokens = spans.transcriptTokens;
            tokenItem = new ArrayList<>(CollectionUtil.sizeOrDefault(transcriptTokens, 10));
            for (TranscriptToken transcriptToken : (Iterable<TranscriptToken>) transcriptTokens) {
                tokenItem.add(new SpanItem(transcriptToken.text, transcriptToken.reading, transcriptToken.start, transcriptToken.end));
            }
        } else {
            tokenItem = null;
        }
        Token firstToken;
        String str2;
        // The main text is the first token's text, or "" when there is no result or no token.
        if (recognitionResult != null && (firstToken = (Token) CollectionUtils.firstOrNull(recognitionResult.detail.tokens)) != null) {
            str2 = firstToken.text;
        } else {
            str2 = "";
        }
        if (recognitionResult != null) {
            // The label is the first label's name, or null when there is none.
            ArrayList labels = recognitionResult.detail.labels;
            if (labels != null) {
                Label label = (Label) CollectionUtils.firstOrNull(labels);
                if (label != null) {
                    str3 = label.name;
                }
            }
        }
        boolean z = false;
        boolean z2 = recognitionResult != null ? recognitionResult.isFinal : false;
        boolean zContains;
        if (detectionState.startDetected) {
            // a start point is reported only once
            zContains = false;
        } else {
            // Scans the events for START_POINT_DETECTION and stores what it finds. A true result
            // latches, while false lets the next call scan again. For example, a first call with
            // the event gives true, and a next call with the same event gives false.
            ArrayList list3 = recognitionResult != null ? recognitionResult.events : null;
            if (list3 == null || list3.isEmpty()) {
                zContains = false;
            } else {
                Iterator it2 = list3.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        zContains = false;
                        break;
                    }
                    if (((EventRecord) it2.next()).event == DetectionPoint.START_POINT_DETECTION) {
                        zContains = true;
                        break;
                    }
                }
            }
            detectionState.startDetected = zContains;
        }
        // End detection follows the same latching: once endDetected is true, scanning stops and z
        // stays false.
        if (!detectionState.endDetected) {
            ArrayList list5 = recognitionResult != null ? recognitionResult.events : null;
            if (list5 != null && !list5.isEmpty()) {
                Iterator it3 = list5.iterator();
                while (it3.hasNext()) {
                    if (((EventRecord) it3.next()).event == DetectionPoint.END_POINT_DETECTION) {
                        z = true;
                        break;
                    }
                }
            }
            detectionState.endDetected = z;
        }
        return new Result(str2, str3, arrayList, z2, zContains, z, tokenItem);
    }

    /**
     * The cast to T is unchecked and erased, so th is thrown unchanged, checked or not, with no
     * throws clause needed at the caller. The RuntimeException return type only lets callers write
     * throw rethrow(th); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
