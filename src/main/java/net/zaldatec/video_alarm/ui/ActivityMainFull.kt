/*
 * Shows a running alarm full screen over the lock screen, with the alarm's image or video, its
 * title and time, stop and snooze buttons, and a banner ad. onCreate reads the AlarmData from the
 * intent, picks the theme and layout, and binds ServiceAlarm; for video modes the binding waits
 * until the SurfaceView's surface exists, so the connection can hand the surface to the service's
 * player. Once connected, the service reports back through AlarmCallback, closing the screen on
 * stop. dispatchTouchEvent lets a pinch lift the view tagged as zoomable into a dialog overlay and
 * scale it.
 */
package net.zaldatec.video_alarm.ui

import android.animation.ValueAnimator
import android.app.Dialog
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.telephony.TelephonyManager
import android.util.Size
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import f2.o_2
import f2.t2_2
import androidx.preference.PreferenceManager
import app.alarm.handlers.AdVisibilityListener
import app.alarm.handlers.BackOrFinishClickListener
import app.alarm.handlers.ImageTargetListener
import app.alarm.handlers.KeyguardUtil
import app.alarm.handlers.MainFullAdListener
import app.alarm.handlers.StopAlarmClickListener
import app.alarm.util.AlarmUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.bumptech.glide.request.target.Target
import androidx.appcompat.app.AppCompatActivity
import model.AlarmData
import net.zaldatec.video_alarm.R
import net.zaldatec.video_alarm.service.ServiceAlarm

class ActivityMainFull : AppCompatActivity() {
    companion object {

        const val ZERO_STATE = 0

        @JvmStatic
        fun sizeVideoView(activity: ActivityMainFull, videoView: SurfaceView) {
            try {
                // An exception while reading the dimensions yields null, and the resize is then
                // skipped without touching the layout.
                val videoSize = activity.service!!.mediaPlayer?.let {
                    try {
                        Size(it.videoWidth, it.videoHeight)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                videoSize?.let {
                    val main = activity.findViewById<View>(R.id.FL_MAIN)
                    // 横を基準にしたリサイズ
                    var newWidth = main.width
                    var newHeight = main.width * it.height / it.width
                    newHeight = if (newHeight % 2 != 0) newHeight - 1 else newHeight
                    // 縦にもおさめるようにするチェック
                    if (main.height < newHeight) {
                        newWidth = main.height * it.width / it.height
                        newWidth = if (newWidth % 2 != 0) newWidth - 1 else newWidth
                        newHeight = main.height
                    }
                    val lp = videoView.layoutParams
                    lp.width = newWidth
                    lp.height = newHeight
                    videoView.layoutParams = lp
                    // Places the surface above the window and makes its pixel format transparent.
                    videoView.setZOrderOnTop(true)
                    videoView.holder.setFormat(PixelFormat.TRANSPARENT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set from the "test" intent extra; it only adds a suffix to the title.
     */
    var isTest = false
    var alarm: AlarmData? = null
    var isSnooze = false
    lateinit var mainImage: ImageView
    lateinit var videoView: SurfaceView
    lateinit var progressBar: ProgressBar
    /**
     * Replaced whenever a new surface is created, so the service is always given the current
     * holder.
     */
    var surfaceHolder: SurfaceHolder? = null
    lateinit var progressText: TextView
    var adSize: AdSize? = null
    lateinit var adFrame: FrameLayout
    lateinit var adContainer: LinearLayout
    var adView: AdView? = null
    /**
     * Set when the binding connects and cleared when the service disconnects; onDestroy unbinds
     * only while this is non-null.
     */
    var service: ServiceAlarm? = null
    val alarmCallback = AlarmCallback()
    val serviceConnection = AlarmServiceConnection()

    /**
     * Receives events from ServiceAlarm once it is registered as the service's listener in
     * onServiceConnected.
     */
    inner class AlarmCallback :
        ServiceAlarm.AlarmListener {
        override fun onStop() {
            finish()
        }

        // Clears only the keep-screen-on flag, so the display may turn off while this screen stays
        // open.
        override fun onAutoStop() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    inner class AlarmServiceConnection : ServiceConnection {
        /**
         * The binder is cast to ServiceAlarm.LocalBinder, so the service must run in the same
         * process. alarm is non-null here because onCreate finishes before binding when it is
         * missing.
         */
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as ServiceAlarm.LocalBinder
            val thisObj = this@ActivityMainFull
            thisObj.service = binder.getService()
            thisObj.service!!.listener = alarmCallback
            when (thisObj.alarm!!.mode) {
                // Only modes 2, 3 and 5 size the SurfaceView and attach the surface; other modes
                // just register the listener.
                2, 3, 5 -> {
                    sizeVideoView(thisObj, thisObj.videoView)
                    thisObj.service!!.setDisplay(thisObj.surfaceHolder)
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    // ピンチ操作で画像・動画をズーム表示する
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The zoom state object is created on the first touch and kept in the static field
        // b0.c_2.a, so it is shared across touches and instances.
        if (b0.c_2.a == null) {
            b0.c_2.a = f2.d()
        }
        val zoom = b0.c_2.a!!
        val content = findViewById<View>(android.R.id.content) as View
        val parents = arrayOf(content)
        val handled: Boolean
        // When flag C is false, no pinch handling happens, and the result is simply the stored
        // flag e.
        if (!zoom.C) {
            handled = zoom.e
        } else {
            val context: Context = content.context
            // A negative x means the duration has not been read yet; the platform's short
            // animation time is loaded once and later used as the release animator's duration.
            if (zoom.x < 0L) {
                zoom.x = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
            if (ev.pointerCount >= 2) {
                // Field a is null until a pinch has picked a target, so this branch runs only on
                // the first two-pointer event of a gesture.
                if (zoom.a == null) {
                    var target: View? = null
                    // parents holds only the content view, so the search starts at the root. Views
                    // tagged skip_zoom_layout are passed over. A view passing o_2.f for both
                    // pointers and tagged zoomable (videoView or mainImage, tagged in onCreate) is
                    // chosen; otherwise a ViewGroup may yield a child through o_2.c.
                    if (parents.isNotEmpty()) {
                        val first = MotionEvent.PointerCoords()
                        ev.getPointerCoords(0, first)
                        val second = MotionEvent.PointerCoords()
                        ev.getPointerCoords(1, second)
                        for (view in parents) {
                            if (view.getTag(R.id.skip_zoom_layout) != null) {
                                continue
                            }
                            if (o_2.f(view, first.x, first.y, second.x, second.y)
                                && view.getTag(R.id.zoomable) != null
                            ) {
                                target = view
                                break
                            }
                            if (view is ViewGroup) {
                                val child = o_2.c(view, first.x, first.y, second.x, second.y)
                                if (child != null) {
                                    target = child
                                    break
                                }
                            }
                        }
                    }
                    if (target == null) {
                        handled = false
                    } else {
                        zoom.a = target
                        // -10 marks that no scale has been applied yet, so the first scale update
                        // always sets the shadow alpha.
                        zoom.B = -10.0f
                        zoom.e = false
                        // The target's screen position, stored in i, later places the target
                        // inside the overlay through its margins and offsets the pivot.
                        val location = IntArray(2)
                        zoom.i = location
                        target.getLocationOnScreen(location)
                        val frame = FrameLayout(context)
                        // A full-size view coloured with v starts fully transparent; its alpha
                        // later follows how far the pinch has scaled.
                        val shadow = View(context)
                        zoom.d = shadow
                        shadow.setBackgroundColor(zoom.v)
                        zoom.d?.alpha = 0.0f
                        frame.addView(zoom.d, FrameLayout.LayoutParams(-1, -1))
                        val dialog = Dialog(context, zoom.w)
                        zoom.c = dialog
                        dialog.addContentView(frame, ViewGroup.LayoutParams(-1, -1))
                        if (zoom.a != null) {
                            for (listener in zoom.h) {
                                listener.a()
                            }
                        }
                        zoom.c?.show()
                        // The parent, index and layout params are recorded, and an f2.a_2 view
                        // built from the target is inserted at the same index with the old params.
                        // The target is then removed from its parent, which must happen before it
                        // is added to the overlay frame, since a view can have only one parent.
                        val parentGroup = target.parent as ViewGroup
                        zoom.b = parentGroup
                        zoom.k = parentGroup.indexOfChild(zoom.a)
                        zoom.o = target.layoutParams
                        val params = FrameLayout.LayoutParams(target.width, target.height)
                        zoom.p = params
                        params.leftMargin = zoom.i!![0]
                        zoom.p?.topMargin = zoom.i!![1]
                        val placeholder = f2.a_2(target)
                        zoom.q = placeholder
                        val enabled = zoom.A
                        placeholder.isEnabled = enabled
                        val index = zoom.k ?: 0
                        zoom.b?.addView(zoom.q, index, zoom.o)
                        zoom.b?.removeView(target)
                        frame.addView(zoom.a, zoom.p)
                        if (enabled) {
                            // When A is set, a t2_2 runnable is posted on the target after delay
                            // y.
                            target.postDelayed(t2_2(1, zoom), zoom.y)
                        }
                        val first = MotionEvent.PointerCoords()
                        ev.getPointerCoords(0, first)
                        val second = MotionEvent.PointerCoords()
                        ev.getPointerCoords(1, second)
                        val x1 = first.x.toDouble()
                        val y1 = first.y.toDouble()
                        val x2 = second.x.toDouble()
                        val y2 = second.y.toDouble()
                        val dx = Math.pow(x2 - x1, 2.0)
                        // Starting pinch distance in pixels: for pointers at (100,100) and
                        // (220,260), sqrt(120² + 160²) = 200. Later scaling is measured against
                        // this value.
                        zoom.l = Math.sqrt(Math.pow(y2 - y1, 2.0) + dx).toInt()
                        val center = IntArray(2)
                        center[0] = ((second.x + first.x) / 2f).toInt()
                        center[1] = ((second.y + first.y) / 2f).toInt()
                        zoom.j = center
                        // Pivot offsets are the touch point's raw screen position relative to the
                        // target's top-left on screen.
                        zoom.m = ev.rawX - zoom.i!![0]
                        zoom.n = ev.rawY - zoom.i!![1]
                        zoom.c()
                        handled = true
                    }
                } else {
                    val first = MotionEvent.PointerCoords()
                    ev.getPointerCoords(0, first)
                    val second = MotionEvent.PointerCoords()
                    ev.getPointerCoords(1, second)
                    val center = IntArray(2)
                    val x2 = second.x
                    val x1 = first.x
                    center[0] = ((x2 + x1) / 2f).toInt()
                    val y2 = second.y
                    val y1 = first.y
                    center[1] = ((y2 + y1) / 2f).toInt()
                    val dx = Math.pow(x2.toDouble() - x1, 2.0)
                    val distance = Math.sqrt(Math.pow(y2.toDouble() - y1, 2.0) + dx).toInt().toDouble()
                    val startDistance = zoom.l.toDouble()
                    // Relative change in pinch distance: starting at 200 and now at 300 gives 0.5,
                    // so the scale is 1.5. If s is not -1 it sets a lower bound; if r is not -1 it
                    // caps the scale (r = 1.2 would turn 1.5 into 1.2).
                    val delta = (distance - startDistance) / startDistance
                    zoom.a!!.pivotX = zoom.m
                    zoom.a!!.pivotY = zoom.n
                    var scale = (1 + delta).toFloat()
                    val minScale = zoom.s
                    if (minScale != -1.0f) {
                        scale = Math.max(minScale, scale)
                    }
                    val maxScale = zoom.r
                    // Bounding below by Float.MIN_VALUE, the smallest positive float, keeps the
                    // scale above zero even when the pointers meet.
                    val clamped = Math.min(
                        Float.MAX_VALUE,
                        Math.max(Float.MIN_VALUE, if (maxScale != -1.0f) Math.min(maxScale, scale) else scale)
                    )
                    zoom.a!!.scaleX = clamped
                    zoom.a!!.scaleY = clamped
                    val start = zoom.j
                    if (start != null) {
                        val location = zoom.i
                        if (location != null) {
                            // Moves the view by how far the pinch midpoint has travelled since the
                            // start, added to the original screen location.
                            val x = (center[0] - start[0] + location[0]).toFloat()
                            val y = (center[1] - start[1]).toFloat()
                            zoom.e(x, y + zoom.i!![1])
                        }
                    }
                    zoom.b(clamped, ev)
                    val lastScale = zoom.B
                    if (lastScale == -10.0f || lastScale != clamped) {
                        zoom.B = clamped
                        val shadow = zoom.d
                        if (shadow != null) {
                            // Shadow alpha is |delta / t|, clamped between 0 and u; with delta 0.5
                            // and t 2 it is 0.25, provided u is at least that.
                            val alpha = Math.abs(delta / zoom.t).toFloat()
                            shadow.alpha = Math.max(Math.min(zoom.u, alpha), 0.0f)
                        }
                    }
                    handled = true
                }
            } else {
                // Fewer than two pointers: with no target, the event passes through to normal
                // dispatch; with a target, it is consumed.
                val zoomed = zoom.a
                if (zoomed == null) {
                    handled = false
                } else {
                    // Setting e before starting the animator keeps later single-pointer events
                    // from starting a second animator for the same release.
                    if (!zoom.e) {
                        zoom.B = -10.0f
                        if (zoom.i != null) {
                            zoom.e = true
                            val scaleY = zoomed.scaleY
                            val scaleX = zoom.a!!.scaleX
                            val leftMargin = zoom.p!!.leftMargin
                            val topMargin = zoom.p!!.topMargin
                            val alpha = zoom.d!!.alpha
                            val left = zoom.i!![0]
                            val top = zoom.i!![1]
                            // The animator runs 0 to 1 over x milliseconds. The update listener
                            // gets the current scales, overlay margins, original screen location
                            // and shadow alpha; the end listener gets the same values and the
                            // animator.
                            val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                            animator.duration = zoom.x
                            animator.addUpdateListener(
                                f2.b_2(zoom, scaleY, scaleX, leftMargin, topMargin, left, top, alpha)
                            )
                            animator.addListener(
                                f2.e_2(zoom, scaleY, scaleX, leftMargin, topMargin, left, top, animator)
                            )
                            animator.start()
                        }
                    }
                    handled = true
                }
            }
        }
        // When the event was handled, the superclass is never called, so child views do not see
        // pinch events.
        return handled || super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val color = sharedPreferences.getString("alarm_color", "0")
        // setTheme runs inside the argument expression, so the theme is applied before the layout
        // is inflated; "0" or a missing preference selects the first theme and layout.
        setContentView(if (color == "0") {
            setTheme(R.style.MyActivityAlarm)
            R.layout.activity_main_full
        } else {
            setTheme(R.style.MyActivityAlarmB)
            R.layout.activity_main_full_b
        })

        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)
        requestVisibleBehind(true)

        MobileAds.initialize(this, MainFullAdListener())
        adFrame = findViewById(R.id.FL_AD)
        adContainer = findViewById(R.id.LL_AD)
        // Ads are requested before the alarm extras are checked, so an ad load starts even when
        // the activity finishes at once.
        loadAd()
        val bundle = intent.extras
        if (null != bundle) {
            isTest = bundle.getBoolean("test", false)
            isSnooze = bundle.getBoolean("snooze", false)
            alarm = bundle.getParcelable("data_alarm")
        }
        // Without alarm data there is nothing to show, and onCreate returns before any binding or
        // view setup.
        if (null == alarm) {
            finish()
            return
        } else {
            // ロック画面上表示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                setShowWhenLocked(true)
                setTurnScreenOn(true)
                (getSystemService(KEYGUARD_SERVICE) as KeyguardManager?)?.also {
                    KeyguardUtil.dismissKeyguard(it, this)
                }
            } else {
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }
        // Hardware volume keys act on the alarm stream when audio_stream is "0" or unset,
        // otherwise on the music stream.
        setVolumeControlStream(
            if (sharedPreferences.getString(
                    "audio_stream",
                    "0"
                ) == "0"
            ) {
                AudioManager.STREAM_ALARM
            } else {
                AudioManager.STREAM_MUSIC
            }
        )

        mainImage = findViewById(R.id.IV_MAIN)
        videoView = findViewById(R.id.VV_MAIN)
        progressBar = findViewById(R.id.PB_MAIN)
        val mediaType = alarm!!.mode
        // Mode values above 1 other than 4 use the video surface; the rest show a still image.
        if (mediaType > 1 && mediaType != 4) {
            videoView.setTag(R.id.zoomable, Any())
            surfaceHolder = videoView.holder
            surfaceHolder!!.addCallback(object : SurfaceHolder.Callback {
                // Binding waits for the surface, so the connection can attach it. A recreated
                // surface with the service already bound is resized and attached directly.
                override fun surfaceCreated(holder: SurfaceHolder) {
                    val thisObj = this@ActivityMainFull
                    thisObj.surfaceHolder = holder
                    if (thisObj.service == null) {
                        thisObj.bindService(
                            Intent(
                                thisObj.applicationContext,
                                ServiceAlarm::class.java
                            ), serviceConnection,
                            Context.BIND_AUTO_CREATE
                        )
                    } else {
                        sizeVideoView(thisObj, thisObj.videoView)
                        thisObj.service!!.setDisplay(thisObj.surfaceHolder)
                    }
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder, format: Int,
                    width: Int, height: Int
                ) {
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {}
            })
        } else {
            // For image modes there is no surface to wait for, so the service is bound right away.
            mainImage.setTag(R.id.zoomable, Any())
            bindService(
                Intent(applicationContext, ServiceAlarm::class.java), serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        // Stop and snooze are the only ways out, since back presses are ignored.
        findViewById<View>(R.id.B_SNOOZE).setOnClickListener(BackOrFinishClickListener(this, 1))
        findViewById<View>(R.id.B_STOP).setOnClickListener(StopAlarmClickListener(this))
        // The title is the alarm title, a newline and the formatted time, plus a suffix for a test
        // run or a snoozed alarm; test wins if both are set.
        val titleB = StringBuilder()
        titleB.append(alarm!!.title).append("\n")
            .append(AlarmUtils.formatTime(alarm!!.hour, alarm!!.minute))
        if (isTest) {
            titleB.append(" (").append(getString(R.string.str_test)).append(")")
        } else if (isSnooze) {
            titleB.append(" (").append(getString(R.string.str_snooze_run)).append(")")
        }
        findViewById<TextView>(R.id.TV_TITLE).text = titleB.toString()
        val displayType = alarm!!.mode
        // Video modes hide the progress bar at once; image modes leave it for the image listener.
        if (displayType > 1 && displayType != 4) {
            videoView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            mainImage.visibility = View.VISIBLE
            val image = ImageTargetListener(this)
            // The ImageTargetListener is stored as the view's tag and then used as the Glide
            // target. With no filePath, nothing is loaded.
            mainImage.setTag(image)
            if (null != alarm!!.filePath) {
                val request = Glide.with(this)
                    .load(Uri.parse(alarm!!.filePath))
                    .priority(Priority.HIGH)
                    .override(2000, 2000)
                    .fitCenter()
                request.into(mainImage.tag as Target<Drawable>)
            }
        }
    }

    override fun onPause() {
        // Below API 31, if the phone call state is anything other than idle (0), for example
        // ringing or in a call, the alarm is stopped and the screen closed. A missing
        // TelephonyManager counts as idle.
        if (Build.VERSION.SDK_INT < 31) {
            val th = this
            val phoneState = th.getSystemService(TELEPHONY_SERVICE) as TelephonyManager?
            if ((phoneState?.callState ?: 0) != ZERO_STATE) {
                val service = th.service
                service?.stopAlarm(false)
                th.finish()
            }
        }

        adView?.pause()
        super.onPause()
    }

    /**
     * Called from onCreate and on every configuration change, so the ad is rebuilt with a size
     * computed for the current screen.
     */
    fun loadAd() {
        if (AlarmUtils.canShowAds(this)) {
            adSize = AlarmUtils.getAdSize(this)
            // The frame reserves the ad height plus 20 dp; at density 2.0, a 100 px ad gives a
            // minimum height of 140 px.
            adFrame.minimumHeight =
                adSize!!.getHeightInPixels(this) + (resources.displayMetrics.density * 20.0f)
                    .toInt()
            adFrame.visibility = View.VISIBLE
            try {
                progressText = findViewById(R.id.TV_PR)
                // The ad view that this replaces is destroyed along with its web view.
                adView?.destroy()
                adView = AdView(this)
                adView!!.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                // Any previous view is removed from the container, so only the new ad view
                // remains.
                adContainer.removeAllViews()
                adContainer.addView(adView)

                adView!!.setAdSize(adSize)
                adView!!.setAdListener(AdVisibilityListener(this))
                adView!!.loadAd(AdRequest.Builder().build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            adFrame.visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing transition has no animation.
        overridePendingTransition(0, 0) // アニメーションは無しにする
    }

    override fun onBackPressed() {
        // 戻るボタンは無効
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadAd()
    }

    override fun onDestroy() {
        // Unbinding is attempted only after a connection delivered the service; errors from
        // unbinding are printed and do not stop the ad view from being destroyed.
        try {
            if (null != service) {
                unbindService(serviceConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        adView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resuming also happens without a transition animation, matching finish.
        overridePendingTransition(0, 0)
        adView?.resume()
    }
}
