/*
 * Draws the round microphone button of the voice UI and runs its animations. dispatchDraw picks
 * one look per frame. While the PulseDrawer has a pulse animator, it draws a pulse circle under
 * the children. While animatorSet is set, it steps through a fill, a progress arc and a wipe,
 * swapping the mic icon for the check icon between them. Otherwise it draws the icon circle with
 * two translucent ripple rings driven by startRipple. stopAnimations ends the ripples and the
 * pulse, and setConfig replaces the default VoiceConfig built in the constructor and passes it to
 * the drawer.
 */
package jp.co.weltalin.android.voice.ui.internal.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import haas.BeatInterpolator
import haas.ColorTheme
import haas.PulseDrawer
import androidx.core.graphics.drawable.DrawableCompat
import jp.co.weltalin.android.voice.ui.R
import jp.co.weltalin.android.voice.ui.VoiceConfig

class BeatingView : FrameLayout {
    val micView: ImageView
    val checkView: ImageView
    private var config: VoiceConfig
    val drawer: PulseDrawer
    val fillPaint: Paint
    val clearPaint: Paint

    /**
     * Radius of the drawn icon circle, read from a dimension resource; every drawing mode and the
     * touch test use it.
     */
    val iconRadius: Float

    /**
     * Stored squared so onTouchEvent can compare it with a squared distance and skip the square
     * root.
     */
    val touchRadiusSquared: Float

    /**
     * While true, each ripple that ends starts itself again; stopAnimations clears it first.
     */
    var animating: Boolean = false
    var animatorSet: AnimatorSet? = null
    var fillAnimator: ValueAnimator? = null
    var arcAnimator: ValueAnimator? = null
    var clipAnimator: ValueAnimator? = null
    val rippleAnimators = arrayOfNulls<ValueAnimator>(2)
    /**
     * Per-slot scale for the next ripple's target; startRipple reads it and then zeroes it.
     */
    val rippleScales = FloatArray(2)
    val lineWidth: Float
    val arcBounds = RectF()
    var offscreenBitmap: Bitmap? = null
    var offscreenCanvas: Canvas? = null
    var rippleColor: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
                super(context, attrs, defStyleAttr) {
        config = VoiceConfig(context, ColorTheme.fromContext(context))
        // Alpha 26 of 255 is about 10% opacity over the background color's red, green and blue, so
        // the rings show faintly over the solid circle.
        rippleColor = Color.argb(
            26,
            Color.red(config.backgroundColor),
            Color.green(config.backgroundColor),
            Color.blue(config.backgroundColor),
        )

        val inflater = LayoutInflater.from(context)
        // Inflating into this view attaches the layout's children, which the findViewById calls
        // below need.
        inflater.inflate(R.layout.`voice_ui_view_beating_mic`, this)

        micView = findViewById(R.id.`voice_ui_ic_mic`) as ImageView
        checkView = findViewById(R.id.`voice_ui_ic_check`) as ImageView
        iconRadius = context.resources.getDimension(R.dimen.`voice_ui_icon_radius`)
        touchRadiusSquared = iconRadius * iconRadius
        lineWidth = context.resources.getDimension(R.dimen.`voice_ui_icon_line_width`)
        drawer = PulseDrawer(this, config)

        fillPaint = Paint().also {
            it.isAntiAlias = true
            it.color = config.backgroundColor
        }

        // CLEAR erases to transparent wherever it draws, which lets it cut a hole in the offscreen
        // bitmap.
        clearPaint = Paint().also {
            it.color = Color.BLACK
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            it.isAntiAlias = true
        }
    }

    // Draws the filled icon offscreen and clears a circle of the given relative radius out of it.
    fun drawFilledCircle(canvas: Canvas, progress: Float) {
        val width = canvas.width
        val height = canvas.height

        // The bitmap is made once at the size of the first canvas and reused until dispatchDraw
        // releases it after the fill stops.
        if (offscreenBitmap == null || offscreenCanvas == null) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            offscreenCanvas = Canvas(bitmap)
            offscreenBitmap = bitmap
        }
        // Drawing transparent with SRC wipes the previous frame, so last frame's hole does not
        // linger.
        offscreenCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)

        val cx = width / 2f
        val cy = height / 2f
        fillPaint.let {
            it.style = Paint.Style.FILL
            it.color = config.backgroundColor
            offscreenCanvas?.drawCircle(cx, cy, iconRadius, it)
        }

        // The children are drawn into the offscreen canvas, so the cleared circle also erases the
        // parts of the icons inside it.
        offscreenCanvas?.let { super.dispatchDraw(it) }

        // Example: iconRadius 30 with progress 0.5 clears radius 15, leaving a ring 15 wide;
        // progress 1 clears the whole icon circle.
        offscreenCanvas?.drawCircle(cx, cy, iconRadius * progress, clearPaint)
        offscreenBitmap?.let { canvas.drawBitmap(it, 0f, 0f, fillPaint) }
    }

    fun drawProgressArc(canvas: Canvas, progress: Float) {
        val width = canvas.width
        val height = canvas.height
        val cx = width / 2f
        val cy = height / 2f

        // fillPaint is shared by every drawing mode, so each mode sets style and color before
        // drawing.
        fillPaint.let {
            it.style = Paint.Style.STROKE
            it.strokeWidth = lineWidth
            it.color = config.backgroundColor
        }

        arcBounds.let {
            it.left = cx - iconRadius
            it.top = cy - iconRadius
            it.right = cx + iconRadius
            it.bottom = cy + iconRadius
            // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 0.25 draws a
            // 90-degree arc from the top to the right side.
            canvas.drawArc(it, -90f, 360f * progress, false, fillPaint)
        }
    }

    fun drawWipe(canvas: Canvas, progress: Float) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        val cx = width / 2f
        val cy = height / 2f
        fillPaint.let {
            it.style = Paint.Style.STROKE
            it.strokeWidth = lineWidth
            it.color = config.strokeColor
            canvas.drawCircle(cx, cy, iconRadius, it)
        }
        canvas.let {
            it.save()
            val left = cx - iconRadius
            val right = left + iconRadius * 2f * progress
            // The clip runs from x 0 to the moving edge: with cx 50, iconRadius 30 and progress
            // 0.5, the edge is at 50 and children show only left of it.
            it.clipRect(0f, 0f, right, height)
            super.dispatchDraw(it)
            it.restore()
        }
    }

    fun startRipple(index: Int) {
        val currentAnimator = rippleAnimators[index]
        if (currentAnimator != null && currentAnimator.isRunning) {
            currentAnimator.cancel()
        }
        // A detached view has no window token, so no new animator starts, though any running one
        // was already cancelled.
        if (windowToken == null) {
            return
        }

        // This is the space from the icon edge to the view edge, and the ripple grows to half of
        // it times the slot's scale. For example, width 200 and iconRadius 30 give 70, and the
        // target is 35 times the scale.
        val extra = width / 2f - iconRadius
        val animator = ValueAnimator.ofFloat(0f, extra / 2f * rippleScales[index]).also {
            it.interpolator = interpolator
            // Each ripple step redraws the view (kind 0 of the R8-merged AnimationUpdater).
            it.addUpdateListener { invalidate() }
            // The inner ripple runs 260 ms and the outer one 500 ms.
            it.duration = if (index == 0) 260L else 500L
            it.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        if (animating) {
                            startRipple(index)
                        }
                    }
                },
            )
            it.start()
        }
        rippleAnimators[index] = animator
        // Because the scale is zeroed, a restart from onAnimationEnd animates to 0 unless a new
        // scale has been stored.
        rippleScales[index] = 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The pulse branch overrides every other mode while a pulse animator exists; if the
        // animator is not running, only the children are drawn.
        if (drawer.pulseAnimator != null) {
            if (drawer.pulseAnimator?.isRunning == true) {
                val scaleFactor = drawer.pulseAnimator?.animatedValue as Float
                val radius = drawer.pulseRadius * scaleFactor
                canvas.drawCircle(
                    canvas.width / 2f,
                    canvas.height / 2f,
                    radius,
                    drawer.pulsePaint,
                )
            }
            super.dispatchDraw(canvas)
            return
        } else if (animatorSet != null) {
            fillAnimator?.let {
                if (it.isRunning) {
                    drawFilledCircle(canvas, it.animatedValue as Float)
                    return
                }
            }
            // Once the fill is not running, the offscreen bitmap is recycled and dropped, so a
            // later fill makes a fresh one.
            offscreenCanvas = null
            offscreenBitmap?.recycle()
            offscreenBitmap = null

            arcAnimator?.let {
                if (it.isRunning) {
                    drawProgressArc(canvas, it.animatedValue as Float)
                    return
                }
            }
            // The swap goes one way only in this class: the mic hides and the check shows.
            if (micView.visibility == View.VISIBLE) {
                micView.visibility = View.GONE
                checkView.visibility = View.VISIBLE
            }

            clipAnimator?.let {
                if (it.isRunning) {
                    drawWipe(canvas, it.animatedValue as Float)
                    return
                }
            }
            // When no stage animator is running, the first non-zero delay picks the resting look;
            // the context constructor's cancelDelay of 400 makes the full wipe win.
            if (config.cancelDelay > 0) {
                drawWipe(canvas, 1f)
                return
            }
            if (config.errorDelay > 0) {
                drawProgressArc(canvas, 1f)
                return
            }
            if (config.successDelay > 0) {
                drawFilledCircle(canvas, 1f)
                return
            }
        }

        // The idle look, also reached when animatorSet is set but none of the stages above drew.
        val width = canvas.width
        val height = canvas.height
        val cx = width / 2f
        val cy = height / 2f

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = config.backgroundColor
        canvas.drawCircle(cx, cy, iconRadius, fillPaint)
        fillPaint.color = rippleColor
        // The rings stack, so the second adds to the first: iconRadius 30 with ripple values 10
        // and 5 gives radii 40 and 45.
        val rippleRadius1 = iconRadius + (rippleAnimators[0]?.let { it.animatedValue as Float } ?: 0f)
        val rippleRadius2 = rippleRadius1 + (rippleAnimators[1]?.let { it.animatedValue as Float } ?: 0f)
        canvas.drawCircle(cx, cy, rippleRadius1, fillPaint)
        canvas.drawCircle(cx, cy, rippleRadius2, fillPaint)
        super.dispatchDraw(canvas)
    }

    fun stopAnimations() {
        // Cleared before cancelling so the ripples' end listeners do not restart them.
        animating = false
        rippleAnimators[0]?.cancel()
        rippleAnimators[0] = null
        rippleAnimators[1]?.cancel()
        rippleAnimators[1] = null

        // Restores the drawer's mic view to full opacity and its mic tint, then drops the animator
        // so dispatchDraw leaves the pulse branch.
        if (drawer.pulseAnimator != null) {
            val icon = drawer.mMic
            with(icon) {
                animate().cancel()
                alpha = 1f
                DrawableCompat.setTint(drawable, drawer.config.micTint)
            }

            drawer.pulseAnimator?.cancel()
            drawer.pulseAnimator = null
        }

        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val xDiff = width / 2f - event.x
        val yDiff = height / 2f - event.y
        val distanceSquared = xDiff * xDiff + yDiff * yDiff
        // Touches outside the icon circle are not consumed. For example, iconRadius 30 gives 900,
        // and a touch 20 right and 25 below the center gives 1025, so it is rejected.
        return if (distanceSquared > touchRadiusSquared) {
            false
        } else super.onTouchEvent(event)
    }

    /**
     * Recomputes the ripple color and sets the icon tints, which the constructor never sets, then
     * shares the config with the drawer.
     */
    fun setConfig(config: VoiceConfig) {
        this.config = config
        rippleColor = Color.argb(
            26,
            Color.red(config.backgroundColor),
            Color.green(config.backgroundColor),
            Color.blue(config.backgroundColor),
        )
        // Tint the mic and check icons with the configured colors.
        DrawableCompat.setTint(micView.drawable.mutate(), config.micTint)
        // mutate gives each drawable its own state so the tint does not spread to other users of
        // the same resource; the check icon takes strokeColor.
        DrawableCompat.setTint(checkView.drawable.mutate(), config.strokeColor)
        drawer.config = config
    }

    companion object {
        /**
         * A single interpolator shared by every BeatingView and every ripple animator.
         */
        val interpolator = BeatInterpolator()
    }
}
