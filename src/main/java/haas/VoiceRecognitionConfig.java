/*
 * Bundles what a voice recognition client needs: an HTTP client with fixed headers paired with the
 * app id, the language, the sample rate, an encoder built for that rate and a direct audio buffer
 * of the requested size.
 */
package haas;

import java.nio.ByteBuffer;

/**
 * Configuration of the voice recognition client.
 */
public final class VoiceRecognitionConfig {
  
  public final Pair2<HttpClient2, String> request;
  
  public final String language;
  
  public final int sampleRate;
  
  public final ByteBuffer audioBuffer;

  public final BufferCopier encoder;
  
  public VoiceRecognitionConfig(
      String appId, int audioSampleRate, String audioLang, int bufferSize, DeviceInfo deviceInfo) {
    
    // The sample rate is checked before anything else is built.
    ArgumentChecks.check(audioSampleRate, "sampleRate");
    
    // Headers are fixed per instance: a user-agent string, plus OS version and device model from
    // deviceInfo.
    HttpClient2 client = new HttpClient2(   
        MapFactory.mapOf(
            new Pair2<String, String>("User-Agent", "YJVOICE_SDK/1.2.0; Yahoo AppID: YOUR_APP_ID"),
            new Pair2<String, String>("x-z-yjvoice-osinfo", deviceInfo.osVersion),
            new Pair2<String, String>("x-z-yjvoice-devname", deviceInfo.model)));
    Pair2<HttpClient2, String> request = new Pair2<>(client, appId);
    
    BufferCopier encoder = new BufferCopier(audioSampleRate);

    // Direct buffer memory sits outside the Java heap, and allocateDirect throws
    // IllegalArgumentException for a negative bufferSize.
    ByteBuffer audioBuffer = ByteBuffer.allocateDirect(bufferSize);
    NullChecks.checkExpressionValue("allocateDirect(size)", audioBuffer);
    
    this.request = request;
    this.sampleRate = audioSampleRate;
    this.language = audioLang;
    this.encoder = encoder;
    this.audioBuffer = audioBuffer;
  }
}
