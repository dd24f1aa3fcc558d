/*
 * Shows a running alarm over the lock screen, either as an image loaded with Glide or as video
 * that the bound ServiceAlarm draws on a SurfaceView, with snooze and stop buttons. onCreate picks
 * the theme and layout from the alarm_color preference and the orientation, reads the alarm from
 * the launching intent, and finishes at once when none is given. Image modes bind the service
 * right away, while video modes wait for surfaceCreated so that a surface exists before the
 * service gets it as its display. Once bound, the service reports back through alarmCallback, and
 * the activity unbinds in onDestroy.
 */
package net.zaldatec.video_alarm.ui;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import model.AlarmData;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.handlers.ClickActionListener;
import app.alarm.handlers.KeyguardUtil;
import app.alarm.handlers.MainAdListener;
import app.alarm.handlers.MainImageListener;
import app.alarm.handlers.MainProgressListener;

import listeners.SnoozeClickListener;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.service.ServiceAlarm;

import app.alarm.util.AlarmUtils;

/**
 * アラーム実行の画面
 */
public class ActivityMain extends AppCompatActivity
{
    public static final int DEFAULT_FLAG = 0;

    public ServiceAlarm alarmService = null;

    public AlarmData alarmData;

    public boolean isTestRun;		// テスト実行

    public boolean isSnoozeRun;	// スヌーズ実行

    public SurfaceHolder surfaceHolder;	// 動画表示用

    /**
     * Set as the service's listener in onServiceConnected, so the service's stop and auto-stop
     * reports reach this activity.
     */
    public final AlarmCallbackAdapter alarmCallback = new AlarmCallbackAdapter();	// アラーム処理用

    /**
     * The same instance is used by every bindService call and by unbindService in onDestroy, so
     * the connection that was made is the one released.
     */
    public final AlarmServiceConnection alarmConnection = new AlarmServiceConnection();	// アラームサービスバインド用

    public TouchImageView imageView;		// 画像表示部

    public SurfaceView videoView;			// 動画表示部

    public ProgressBar progressBar;		// 表示用画像読み込み時のプログレス

    public LinearLayout adContainer;		// 広告表示部

    public AdView adView;					// バナー広告

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // プリファレンス取得
        SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(this);

        // ALARM(Color)
        String alarmColor = spref.getString("alarm_color", "0");

        // 広告初期化
        MobileAds.initialize(this, new MainAdListener());

        // The theme must be set before setContentView inflates the views. Any alarm_color other
        // than "0" picks the B theme and layout. Portrait uses the full-width dialog themes and is
        // the only orientation that may show a banner.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (alarmColor.equals("0")) {
                this.setTheme(R.style.MyActivityDialog_FullWidth);
                this.setContentView(R.layout.activity_main);
            } else {
                this.setTheme(R.style.MyActivityDialogB_FullWidth);
                this.setContentView(R.layout.activity_main_b);
            }

            // 広告表示判定
            if (AlarmUtils.canShowAds(this)) {
                // バナー広告
                this.adContainer = findViewById(R.id.LL_AD);
                // Any failure while creating or loading the banner is printed and swallowed, so
                // the alarm screen still opens. adView may then be non-null, and the lifecycle
                // methods still resume, pause and destroy it.
                try {
                    this.adView = new AdView(this);
                    this.adView.setAdSize(AdSize.BANNER);
                    this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                    this.adContainer.removeAllViews();
                    this.adContainer.addView(adView);
                    this.adView.setAdListener(new MainProgressListener(this));

                    AdRequest request = new AdRequest.Builder().build();
                    this.adView.loadAd(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // These views are hidden when canShowAds returns false, so no empty ad area or
                // label stays on screen.
                this.findViewById(R.id.TV_PR).setVisibility(View.GONE);
                this.findViewById(R.id.FL_AD).setVisibility(View.GONE);
            }
        } else {
            // 非表示
            if (alarmColor.equals("0")) {
                this.setTheme(R.style.MyActivityDialog);
                this.setContentView(R.layout.activity_main);
            } else {
                this.setTheme(R.style.MyActivityDialogB);
                this.setContentView(R.layout.activity_main_b);
            }

            // Landscape never shows ads, whatever canShowAds returns.
            this.findViewById(R.id.TV_PR).setVisibility(View.GONE);
            this.findViewById(R.id.FL_AD).setVisibility(View.GONE);
        }
        // Touching outside the dialog-styled window does not close it, and onBackPressed ignores
        // the back key, so the screen is left through the buttons or the service.
        this.setFinishOnTouchOutside(false);
        this.requestVisibleBehind(true);

        // データ取得
        Bundle bundle = this.getIntent().getExtras();
        // Missing extras leave both flags false and alarmData null, which ends the activity just
        // below.
        if (bundle != null) {
            // テストフラグ(デフォルトはfalse)
            this.isTestRun = bundle.getBoolean("test", false);

            // スヌーズ実行(デフォルトはfalse)
            this.isSnoozeRun = bundle.getBoolean("snooze", false);

            // 取得したアラーム
            this.alarmData = bundle.getParcelable("data_alarm");
        }
        // Returning here skips all view and service setup. onDestroy then finds alarmService null
        // and does not unbind.
        if (this.alarmData == null) {
            this.finish();
            return;
        }

        // バージョン毎の分岐
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From Android 8.1 the lock-screen behaviour is set through activity methods; older
            // versions get the same effect from window flags.
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);

            KeyguardManager km = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
            if (km != null) {
                // キーガード解除
                KeyguardUtil.dismissKeyguard(km, this);
            }
        } else {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // 音量ボタンで操作するストリーム
        String audioStream = spref.getString("audio_stream", "0");
        // "0" makes the volume keys change the alarm stream; any other value makes them change the
        // music stream.
        this.setVolumeControlStream(audioStream.equals("0") ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);

        // 表示部の取得
        this.imageView = this.findViewById(R.id.IV_MAIN);
        this.videoView = this.findViewById(R.id.VV_MAIN);
        this.progressBar = this.findViewById(R.id.PB_MAIN);

        // 画像表示の場合
        if (this.alarmData.mode <= 1 || this.alarmData.mode == 4) {
            // サービス確認
            Intent serviceIntent = new Intent(this.getApplicationContext(), ServiceAlarm.class);
            // Modes up to 1 and mode 4 show an image, so there is no surface to wait for and the
            // service is bound at once. Every other mode is treated as video.
            this.bindService(serviceIntent, this.alarmConnection, Context.BIND_AUTO_CREATE);
        } else {
            // 表示用イベントリスナーを追加
            this.surfaceHolder = this.videoView.getHolder();
            // For video, the bind is deferred to surfaceCreated, so the holder exists when
            // onServiceConnected hands it to the service.
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }

        // 各ボタンのリスナー追加
        View snoozeButton = this.findViewById(R.id.B_SNOOZE);
        snoozeButton.setOnClickListener(new SnoozeClickListener(1, this));
        View stopButton = this.findViewById(R.id.B_STOP);
        stopButton.setOnClickListener(new ClickActionListener(this, 1));

        // アラームのタイトル表示
        StringBuilder str = new StringBuilder();
        // The title is the alarm title, a line break and the formatted time. The test label wins
        // over the snooze label when both flags are set.
        str.append(this.alarmData.title).append("\n").append(
                AlarmUtils.formatTime(this.alarmData.hour, this.alarmData.minute));
        if (this.isTestRun) {
            str.append(" (").append(this.getString(R.string.str_test)).append(")");
        } else if (this.isSnoozeRun) {
            str.append(" (").append(this.getString(R.string.str_snooze_run)).append(")");
        }

        TextView titleTv = this.findViewById(R.id.TV_TITLE);
        titleTv.setText(str.toString());

        // 画像の取得
        if (this.alarmData.mode > 1 && this.alarmData.mode != 4) {
            // 動画の場合
            this.videoView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        } else {
            // 画像表示
            this.imageView.setVisibility(View.VISIBLE);
            // The same listener receives the Glide result and is kept as the image view's tag.
            final MainImageListener imgListener = new MainImageListener(this);
            this.imageView.setTag(imgListener);

            // 画像が設定されている場合、Glideを使ってロードします
            if (this.alarmData.filePath != null) {
                // This runs only when a file path is set; otherwise the image view stays empty.
                // Glide decodes the URI at high priority, bounded to 2000 by 2000 pixels, and
                // fitCenter scales it to fit inside that bound while keeping its aspect ratio.
                RequestBuilder<Drawable> builder = Glide
                        .with(ActivityMain.this)
                        .load(Uri.parse(this.alarmData.filePath))
                        .priority(Priority.HIGH)		// 優先度
                        .override(2000, 2000);			// リサイズ

                // 変換の設定
                RequestBuilder<Drawable> call = builder.fitCenter();

                // 読み込み開始
                call.into(imgListener);
            }
        }
    }

    /**
     * サーフェスコールバック
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        // Runs on each surface creation. With no service yet, it binds, and onServiceConnected
        // then sizes the view and sets the display. When the service is already bound, for example
        // after the surface is recreated, it does both directly here with the new holder.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // サーフェス作成
            surfaceHolder = holder;

            // サービスがnullの場合
            if (alarmService == null) {
                // サービス確認
                Intent serviceIntent = new Intent(getApplicationContext(), ServiceAlarm.class);

                // サービスにバインド
                bindService(serviceIntent, alarmConnection, Context.BIND_AUTO_CREATE);
            } else {
                // VideoViewサイズ調整
                setVideoViewSize(ActivityMain.this, videoView);

                // 表示先を設定
                alarmService.setDisplay(surfaceHolder);
            }
        }

        // Size changes are not passed on; the view is sized only when the display is set.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        // Surface loss is not reported to the service.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    /**
     * VideoViewサイズ指定
     * @param activity アクティビティ
     * @param sv SurfaceViewオブジェクト
     */
    public static void setVideoViewSize(ActivityMain activity, SurfaceView sv) {
        // メイン要素を取得
        try {
            // Fits the video inside the FL_MAIN frame, keeping its aspect ratio and even
            // dimensions, by first fitting to the frame width and falling back to the frame
            // height.
            Size videoSize = null;
            // With no player yet, or when the size query fails, videoSize stays null and the
            // layout is left untouched.
            if (activity.alarmService.mediaPlayer != null) {
                try {
                    videoSize = new Size(
                            activity.alarmService.mediaPlayer.getVideoWidth(),
                            activity.alarmService.mediaPlayer.getVideoHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    videoSize = null;
                }
            }

            if (videoSize != null) {
                final View frame = activity.findViewById(R.id.FL_MAIN);

                // VideoViewの横縦サイズを取得
                int vWidth = videoSize.getWidth();
                int vHeight = videoSize.getHeight();

                // SurfaceViewの横縦は幅に合わせる
                Size parentSize = new Size(frame.getWidth(), frame.getHeight());
                // Example: a 1080x1920 frame with 1920x1080 video gives 1080*1080/1920 = 607 by
                // integer division, made even to 606. Since 606 fits within 1920, the view becomes
                // 1080x606. A video width of zero throws ArithmeticException here, which the outer
                // catch swallows.
                int sHeight = parentSize.getWidth() * vHeight / vWidth;

                // 奇数の場合、1減らす(偶数にする)
                if (sHeight % 2 != 0) {
                    sHeight--;
                }

                // 最大が縦の幅を超えるか判定
                Size size;
                // When the width-fitted height overflows the frame, the view fits the height
                // instead. A 1080x1800 frame with 720x1280 video gives sHeight 1920, which is more
                // than 1800, so sWidth = 1800*720/1280 = 1012 and the size is 1012x1800.
                if (parentSize.getHeight() < sHeight) {
                    // VideoViewは横幅を設定
                    int sWidth = parentSize.getHeight() * vWidth / vHeight;

                    // 奇数の場合、1減らす(偶数にする)
                    if (sWidth % 2 != 0) {
                        sWidth--;
                    }

                    size = new Size(sWidth, parentSize.getHeight());
                } else {
                    // VideoViewは縦幅を設定
                    size = new Size(parentSize.getWidth(), sHeight);
                }

                // サイズを設定
                ViewGroup.LayoutParams params = sv.getLayoutParams();
                params.width = size.getWidth();
                params.height = size.getHeight();
                sv.setLayoutParams(params);

                // Places the surface above the window's other content and gives it a translucent
                // pixel format.
                sv.setZOrderOnTop(true);
                sv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * アラーム処理用
     */
    private class AlarmCallbackAdapter implements ServiceAlarm.AlarmListener
    {
        /**
         * Closes the screen when the listener reports a stop.
         */
        @Override
        public void onStop()
        {
            // 終了
            ActivityMain.this.finish();
        }

        /**
         * Only the keep-screen-on flag is cleared. The screen stays open, so the display can turn
         * off on its normal timeout.
         */
        @Override
        public void onAutoStop()
        {
            // 画面の常時点灯を解除
            ActivityMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * サービスバインド用
     */
    private class AlarmServiceConnection implements ServiceConnection
    {
        /**
         * The binder is cast to ServiceAlarm.LocalBinder, so this connection works only with that
         * in-process service. Registering the listener here lets the service report stops to this
         * activity.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder)
        {
            // サービス取得
            ServiceAlarm service = ((ServiceAlarm.LocalBinder) binder).getService();

            // サービス確認
            ActivityMain.this.alarmService = service;
            ActivityMain.this.alarmService.listener = ActivityMain.this.alarmCallback;

            // VideoViewの場合、ディスプレイを登録して実行
            switch (ActivityMain.this.alarmData.mode)
            {
                // Video modes are sized and attached here; surfaceCreated set surfaceHolder before
                // binding. Image modes need nothing more.
                case 2:
                case 3:
                case 5:
                    // VideoViewサイズ調整
                    ActivityMain.setVideoViewSize(ActivityMain.this, ActivityMain.this.videoView);

                    // 表示先を設定
                    ActivityMain.this.alarmService.setDisplay(ActivityMain.this.surfaceHolder);
                    break;
            }
        }

        /**
         * Clearing the field lets surfaceCreated bind again and makes onDestroy skip unbinding.
         */
        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            // サービス解放
            ActivityMain.this.alarmService = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Suppresses the transition animation when returning to this screen.
        this.overridePendingTransition(0, 0);

        // 広告表示判定
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public final void onPause()
    {
        // APIバージョン毎の分岐
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            // 通話中の場合停止
            TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            // Only before Android 12: a call state other than idle stops the alarm and closes the
            // screen. A missing TelephonyManager counts as idle.
            if ((tm != null ? tm.getCallState() : TelephonyManager.CALL_STATE_IDLE) != TelephonyManager.CALL_STATE_IDLE)
            {
                // アラーム停止
                if (this.alarmService != null)
                {
                    this.alarmService.stopAlarm(false);
                }

                // Activityの終了
                this.finish();
            }
        }

        // 広告表示判定
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();
    }

    @Override
    public final void onDestroy()
    {
        try {
            // アラームのバインド解除
            if (this.alarmService != null)
            {
                // Unbinds only when a connection was made. Errors from unbinding are printed and
                // ignored, so the ad view is still destroyed.
                this.unbindService(this.alarmConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 広告表示判定
        if (this.adView != null) {
            /* 広告リソースが解放されます */
            this.adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void finish()
    {
        // The screen closes without an exit animation.
        super.finish();

        // アニメーションなし
        this.overridePendingTransition(0, 0);
    }

    /**
     * Left empty on purpose: the back key never dismisses the alarm.
     */
    @Override
    public final void onBackPressed()
    {
        // 戻るボタン無効
    }
}
