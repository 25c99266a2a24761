/*
 * Audio capture source. The constructor sizes a direct ring buffer from the sample rate and
 * encoding. format starts a recording task on the executor and takes audio focus when required,
 * readBuffer copies out the bytes the ring holds, and close cancels the task and releases focus.
 * The recorder object's monitor guards its future, so starting and stopping are serialized. flush
 * throws unless the record-audio permission check passes.
 */
package haas;

import android.app.Activity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class AudioSource implements AudioInput {

    public final AudioRecorder recordingThread;
    public final ByteBufferReader ringBuffer;
    public final NoArgFunction<Unit> onClosed;
    public final NoArgFunction<Unit> onOpened;
    public final Activity activity;
    public final AudioInput.AudioFormat mAudioFormat;

    /**
     * When non-null, readBuffer rethrows it before reading anything.
     */
    public Throwable pendingError;

    public AudioSource(Activity context, AudioConfig config, ExecutorService executor) {
        NullChecks.checkParameter("context", context);
        NullChecks.checkParameter("audioConfig", config);
        NullChecks.checkParameter("executorService", executor);
        AudioFocusHelper focusHelper = new AudioFocusHelper(activity = context);
        recordingThread = new AudioRecorder(config, executor, focusHelper);

        int mSampleRate = config.sampleRate;

        int frameSize = HashCodeUtil.frameSize(mSampleRate);
        // Integer division: a bit depth of 16 gives 2 bytes and a bit depth of 8 gives 1.
        int bytesPerSample = (MiscDelegate.bitDepth(config.encoding) / 8);
        // Long arithmetic keeps the product from overflowing int. Example: 2 bytes per sample and
        // a frameSize of 1600 give 2*1600*20000/1000 = 64000 bytes.
        int maxByteBufferSize = (int) ((long) bytesPerSample * frameSize * 20000 / 1000);
        ByteBuffer buffer = ByteBuffer.allocateDirect(maxByteBufferSize);
        ((Buffer) buffer).rewind();
        ByteBufferReader reader = new ByteBufferReader(buffer);

        Defaults3 opened = Defaults3.INSTANCE;
        NullChecks.checkParameter("onOpened", opened);
        EmptyCallback closed = EmptyCallback.INSTANCE;
        NullChecks.checkParameter("onClosed", closed);
        onOpened = opened;
        onClosed = closed;
        ringBuffer = reader;

        mAudioFormat = new AudioInput.AudioFormat(mSampleRate, config.encoding);
    }

    public static final class Options { }

    @Override
    public final void flush() {
        Activity activity = this.activity;
        NullChecks.checkParameter("context", activity);
        // Any result other than 0 from the permission check throws an IllegalStateException with
        // no message.
        if (ResourcesHelper.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
            throw new IllegalStateException();
        }
    }

    @Override
    public final ByteBuffer readBuffer(int capcity) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(capcity);
        int count = 0;

        NullChecks.checkValue("src", buffer);

        Throwable e = pendingError;
        if (e != null) {
            throw sneakyThrow(e);
        }

        ByteBufferReader.ReadView view = ringBuffer.view;
        ByteBufferReader reader = view.outer;
        // outer.position counts the bytes waiting in the ring. A count of zero or less returns an
        // empty buffer whose limit is 0.
        if (reader.position <= 0) {
            count = 0;

        } else {
            synchronized (view.buffer) {

                // Under the ring's lock, caps the read at both the bytes available and the
                // requested capacity.
                int minimum = Math.min(reader.position, buffer.remaining());
                int position = buffer.position();
                ((Buffer) buffer).limit(position + minimum);
            }

            count = buffer.remaining();
            int end = (view.readOnlyBuffer.position());

            end += buffer.remaining();
            ((Buffer) buffer).mark();

            // 末尾を越える場合は先頭に戻って残りを読み込みます
            if (end > view.readOnlyBuffer.capacity()) {
                // Example: ring capacity 100, read position 90, 30 bytes to read. end is 120, so
                // 10 bytes come from 90 up to the end, then the view restarts at 0 with limit 20
                // for the rest. This relies on the view's limit being its capacity, which each
                // call restores afterwards.
                buffer.put(view.readOnlyBuffer);
                ((Buffer) view.readOnlyBuffer).position(0).limit(buffer.remaining());
                buffer.put(view.readOnlyBuffer);
            } else {
                ((Buffer) view.readOnlyBuffer).limit(end);
                buffer.put(view.readOnlyBuffer);
            }

            ((Buffer) buffer).reset();
            end = view.readOnlyBuffer.capacity();
            ((Buffer) view.readOnlyBuffer).limit(end);
            // Subtracts the copied bytes from the available count; the view's position has already
            // moved past them.
            view.outer.position -= count;

        }
        ((Buffer) buffer).position(0);
        ((Buffer) buffer).limit(count);

        return buffer;
    }

    @Override
    public final void close() {
        AudioRecorder recorder = this.recordingThread;
        synchronized (recorder) {
            Future future = recorder.future;
            if (future != null) {
                // Cancelling with interrupt stops a running recording task. Focus is released even
                // when no task was running.
                future.cancel(true);
            }
            recorder.future = null;
            recorder.focusHelper.abandonFocus();
        }
        this.onClosed.invoke();
    }

    @Override
    public final AudioSource format() {
        var task = new ResponseAdapter(this);

        synchronized (recordingThread) {
            // A task that is already running is kept, so repeated calls start nothing new but
            // still fire onOpened.
            if (recordingThread.future == null) {

                if (recordingThread.config.focusMode == FocusMode.mute) {
                    synchronized (recordingThread.focusHelper) {
                        // Any focus already held is dropped first. Focus is requested again only
                        // while music is playing, and a result of 1 (AUDIOFOCUS_REQUEST_GRANTED)
                        // marks it as held.
                        if (recordingThread.focusHelper.focused)
                            recordingThread.focusHelper.abandonFocus();
                        if (recordingThread.focusHelper.audioManager.isMusicActive() == true) {
                            recordingThread.focusHelper.focused = AudioManagerCompat.requestAudioFocus(recordingThread.focusHelper.audioManager, recordingThread.focusHelper.focusRequest) == 1;
                        }
                    }
                }

                // The task runs with this source's ResponseAdapter, and the future is kept so that
                // close can cancel it.
                recordingThread.future = recordingThread.executor.submit(new TaskRunnable(1, recordingThread, task));
            }
        }
        this.onOpened.invoke();
        // Returns this source so the caller can chain the next call.
        return this;
    }

    @Override
    public final AudioInput.AudioFormat config() {
        return mAudioFormat;
    }

    // 検査例外を宣言せずにそのまま再送出します
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The declared return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }
}
