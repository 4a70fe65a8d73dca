/*
 * Android service that plays one of three bundled raw sounds when it gets a broadcast with action
 * CTL_ACTION and an int "control" extra of 0, 1 or 2. onCreate registers the receiver and builds
 * the single MediaPlayer that playRaw and playMusic both reuse, and onDestroy unregisters and
 * releases them. playMusic loops over mMusicFileList, moving to the next file on each completion,
 * and mHandler starts that loop at the first file. The service cannot be bound, so onBind returns
 * null.
 */
package com.dalrerio.zhaopin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dalrerio.zhaopin.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体播放Service,用来管理播放媒体文件使用
 *
 *@desc
 * 媒体播放器使用广播通知进行播放
 */
public class WJMediaPlayerService extends Service {
    private static final String TAG = "WJMediaPlayerService";
    private List<File> mMusicFileList = new ArrayList<File>();
    private MediaPlayer mMediaPlayer;
    /**
     * Index into mMusicFileList of the file now playing; it wraps back to 0 after the last file.
     */
    private int mCurrentPlayerPositon;
    private AudioManager mAudioManager;
    private Context mContext;

    public class mMusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra gives -1, which matches no case and is ignored.
            final int control = intent.getIntExtra("control", -1);
            switch (control) {
                case 0:
                    playRaw(R.raw.car);
                    break;
                case 1:
                    playRaw(R.raw.boat);
                    break;
                case 2:
                    playRaw(R.raw.plane);
                    break;

            }
        }
    }

    private mMusicReceiver mMusicServiceReceiver;
    public static final String CTL_ACTION = "com.wangjia.control.action";

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMusicServiceReceiver != null) {
            unregisterReceiver(mMusicServiceReceiver);
            // Clearing the fields after teardown makes a repeated onDestroy skip the unregister
            // and release.
            mMusicServiceReceiver = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    private void playMusic(String path) {
        try {
            // reset returns the player to idle, which setDataSource needs whether the player was
            // playing, finished or in error.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare(); // 进行缓冲
            mMediaPlayer.start(); // 开始播放
            // The listener is set again on every call and chains the next track. For example, with
            // 3 files and index 2 the index wraps to 0 and the first file plays again.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 判断是不是最后一首歌曲
                    if (mCurrentPlayerPositon == mMusicFileList.size() - 1) {
                        mCurrentPlayerPositon = 0;
                    } else {
                        mCurrentPlayerPositon += 1;
                    }
                    playMusic(mMusicFileList.get(mCurrentPlayerPositon)
                            .getAbsolutePath());
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playRaw(int id) {
        try {
            // Opens the raw resource as a descriptor into the package. The finally block closes it
            // once setDataSource has read it, even if reset or setDataSource throws.
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(
                    id);
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            // prepare is synchronous, so start only runs once the audio is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // reset returns the player to idle, so the next playRaw or playMusic can use it.
            mMediaPlayer.reset();
        }
    }

    // 播放列表中的第一首
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message starts the first file, and an empty list leaves the player untouched.
            if (mMusicFileList != null && !mMusicFileList.isEmpty()) {
                playMusic(mMusicFileList.get(0).getAbsolutePath());
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMusicServiceReceiver = new mMusicReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CTL_ACTION);
        registerReceiver(mMusicServiceReceiver, filter);

        // Keeps the service itself as the context that playRaw uses to open raw resources.
        mContext = this;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

}
