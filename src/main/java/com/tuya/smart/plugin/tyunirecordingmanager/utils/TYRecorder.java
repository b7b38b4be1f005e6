/*
 * Captures 16-bit mono PCM from the microphone at 8000 Hz and hands it to a listener in chunks at
 * a fixed period. resume starts the AudioRecord and an RxJava interval timer whose ticks are moved
 * onto one dedicated thread; each tick reads a buffer and passes it to the listener. pause cancels
 * the timer and stops capture, and release pauses and then frees the recorder. The reqRecord flag,
 * set by resume and cleared by pause, gates both reading and stopping. The three lifecycle methods
 * lock on the instance.
 */
package com.tuya.smart.plugin.tyunirecordingmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TYRecorder implements ITYRecorder {

    /**
     * 音频源：音频输入-麦克风
     */
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    /**
     * 采样率
     */
    private final static int AUDIO_SAMPLE_RATE = 8000;
    /**
     * 声道 单声道
     */
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    /**
     * 编码
     */
    private final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private int minBufferSize;

    private AudioRecord mAudioRecord;

    private Disposable mDisposable;

    private long mPeriod;

    private IRecordListener mRecordListener;

    private boolean reqRecord;

    /**
     * A single named thread means reads and listener calls run one at a time, in tick order, on
     * TYRecorderThread.
     */
    private Scheduler mScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TYRecorderThread");
        }
    }));

    /**
     * @param period 录制回调周期
     *
     */
    public TYRecorder(long period) {
        // If the buffer size or the AudioRecord cannot be set up, the exception is only printed
        // and mAudioRecord may stay null. Every later use checks for null first.
        try {
            mPeriod = period;
            minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
            mAudioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, minBufferSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TYRecorder() {
        // The default is 35 ms between reads.
        this(35);
    }

    /**
     * @param recordListener 录制生命周期监听器
     */
    public void setRecordListener(IRecordListener recordListener) {
        mRecordListener = recordListener;
    }

    @Override
    public void resume() {
        synchronized (this) {
            try {
                if (mAudioRecord != null && AudioRecord.RECORDSTATE_STOPPED == mAudioRecord.getRecordingState()) {
                    mAudioRecord.startRecording();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            reqRecord = true;
            // Disposing any earlier timer ensures repeated resume calls never leave two readers
            // running.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            mDisposable = Observable.interval(mPeriod, TimeUnit.MILLISECONDS)
                    .observeOn(mScheduler)
                    .subscribe(new Consumer<Long>() {
                        // The buffer is created once per subscription, and the same array is
                        // passed to onRecording on every tick. A listener that keeps a reference
                        // will see it overwritten by the next read.
                        short[] buffer = new short[minBufferSize];

                        @Override
                        public void accept(Long l) throws Exception {
                            // 仅在请求录制且正在录音时读取数据
                            if (reqRecord && mAudioRecord != null && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                                mAudioRecord.read(buffer, 0, buffer.length);
                                if (mRecordListener != null) {
                                    mRecordListener.onRecording(buffer);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            // reqRecord 自己置的标志，未在录制时不重复停止
            if (reqRecord) {
                reqRecord = false;
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                // stop is called only on a recorder that is currently recording.
                if (mAudioRecord != null && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                    mAudioRecord.stop();
                }
            }
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            pause();
            // The recorder is freed only when it is in the stopped state. This holds after pause,
            // and also for a recorder that was never started. The nested pause call takes the same
            // lock again, which Java's reentrant synchronized allows.
            if (mAudioRecord != null && AudioRecord.RECORDSTATE_STOPPED == mAudioRecord.getRecordingState()) {
                mAudioRecord.release();
            }
        }
    }

    public void removeRecordingListener() {
        mRecordListener = null;
    }

}
