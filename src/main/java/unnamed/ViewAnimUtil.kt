/*
 * Runs short animations on Android views: fades that also resize height, slides, spins, scale
 * pulses, shakes, looping drifts, and unconstrained measuring helpers. Two systems sit side by
 * side. Property animators change real view properties and layout height. View Animations started
 * with startAnimation only change drawing, except the two private Animation subclasses, which
 * write layoutParams.height themselves. Private listener classes run end-of-animation work:
 * setting GONE and invoking an optional callback. collapse returns a measured height that a caller
 * can later pass to expand, and toggleRotation keeps its on/off state in the view's tag.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.animation.Transformation
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.lantavel.mljp.R

object ViewAnimUtil {


    /**
     * Acts only on end, so it does nothing when the callback is null; fadeIn attaches it to the
     * whole set, so it fires once after both the height and alpha animators finish.
     */
    private class FadeInEndListener(val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Holds a non-null callback; animateTranslationY attaches it only when a callback was given.
     */
    private class TranslateEndListener(val callback: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * When hiding, sets GONE at the end so the view, already scaled to 1.5 and faded to alpha 0,
     * also stops taking layout space; when showing, it leaves the VISIBLE set at the start.
     */
    private class ScaleEndListener(val show: Boolean, val view: View, val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!show) {
                view.visibility = View.GONE
            }
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Hides only when the animation ended at height 0, so expandHeight to 0 works as a collapse
     * while any other end height leaves the view visible.
     */
    private class VisibilityEndListener(val endHeight: Int, val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (endHeight == 0) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * fadeOut attaches this to the alpha animator alone; the height animator has the same
     * duration, so both finish at the same time.
     */
    private class HideAndCallbackListener(val view: View, val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Listener for view Animations, used by slideIn, spin and pulseScale; with repeatCount
     * INFINITE the animation never ends on its own, so the callback waits until the animation is
     * stopped.
     */
    private class CallbackAnimationListener(val callback: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            callback?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    fun slideIn(view: View, callback: (() -> Unit)? = null) {
        // Offsets are fractions of the view's own size: Y starts one full height below the
        // laid-out position (1.0) and ends at 0, so the view rises into place while X stays put.
        val slideUpIn = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f)
        slideUpIn.duration = 500 //millis
        slideUpIn.setAnimationListener(CallbackAnimationListener(callback))
        view.startAnimation(slideUpIn)
    }

    /**
     * Height shrinks from the given value to 0 while alpha goes from 1 to 0. Each height frame
     * passes through showAndUpdateHeight, which forces VISIBLE, so HideAndCallbackListener is what
     * leaves the view GONE afterwards.
     */
    fun fadeOut(view: View, duration: Long, height: Int, callback: (() -> Unit)? = null) {
        val heightAnimator = createHeightAnimator(view, height, 0)
        heightAnimator.duration = duration
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        alphaAnimator.duration = duration

        val animatorSet = AnimatorSet()
        alphaAnimator.addListener(HideAndCallbackListener(view, callback))
        animatorSet.playTogether(heightAnimator, alphaAnimator)
        animatorSet.start()
    }

    /**
     * Mirrors fadeOut: height grows from 0 to the given value and alpha from 0 to 1. Any exception
     * thrown while building or starting is printed and swallowed, and the callback then never
     * runs.
     */
    fun fadeIn(view: View, duration: Long, height: Int, callback: (() -> Unit)? = null) {
        try {
            val heightAnimator = createHeightAnimator(view, 0, height)
            heightAnimator.duration = duration
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

            alphaAnimator.duration = duration
            val animatorSet = AnimatorSet()

            animatorSet.playTogether(heightAnimator, alphaAnimator)
            animatorSet.addListener(FadeInEndListener(callback))

            animatorSet.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keyframe fractions split the 1000 ms into 100 ms steps. Scale dips to 0.9 for the first 20%,
     * holds at 1.1 until 90%, then returns to 1. Rotation alternates between -3 and +3 times
     * shakeFactor degrees, so a shakeFactor of 2 swings between -6 and 6. The animator is returned
     * unstarted.
     */
    fun createShakeAnimator(view: View?, shakeFactor: Float): ObjectAnimator {
        val pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f), Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f))
        val pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f), Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f))
        val pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor), Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor), Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor), Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor), Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f))

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).setDuration(1000)

    }


    /**
     * Show goes from scale 1.5 to 1 and alpha 0 to 1; hide runs the reverse, each over 100 ms.
     * VISIBLE is set first so both directions are actually drawn.
     */
    fun showHideScale(view: View, show: Boolean, callback: (() -> Unit)? = null) {
        view.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()

        var startScale = 1.5f
        var endScale = 1.0f

        var startAlpha = 0f
        var endAlpha = 1f

        if (!show) {
            startScale = 1f
            endScale = 1.5f

            startAlpha = 1f
            endAlpha = 0f
        }

        val scaleXanimator = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale)
        scaleXanimator.duration = 100
        scaleXanimator.repeatCount = 0

        val scaleYanimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale)
        scaleYanimator.duration = 100
        scaleYanimator.repeatCount = 0

        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha)
        alphaAnimator.duration = 100
        alphaAnimator.repeatCount = 0
        animatorSet.playTogether(scaleXanimator, scaleYanimator, alphaAnimator)
        animatorSet.start()
        animatorSet.addListener(ScaleEndListener(show, view, callback))
    }

    /**
     * Turns 0 to 360 degrees about the centre; Animation.repeatCount counts extra runs, so
     * repeatCount 2 gives three turns. fillAfter keeps the final frame, and the linear
     * interpolator keeps the speed even across repeats.
     */
    fun spin(view: View, repeatCount: Int, duration: Long, callback: (() -> Unit)? = null) {
        val rotate = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)
        rotate.fillAfter = true
        rotate.duration = duration
        rotate.repeatCount = repeatCount
        rotate.interpolator = LinearInterpolator()
        rotate.setAnimationListener(CallbackAnimationListener(callback))
        view.startAnimation(rotate)
    }

    fun startLoading(imageView: ImageView) {
        // The interpolator from the loaded resource is replaced with a linear one.
        val animation = AnimationUtils.loadAnimation(imageView.context, R.anim.loading_set_anim)
        animation.interpolator = LinearInterpolator()
        imageView.startAnimation(animation)
    }

    /**
     * Rotates about the centre over 350 ms, and fillAfter keeps the end angle drawn, so calling
     * with 0,180 and later 180,0 flips the view and back.
     */
    fun rotateFromTo(view: View, from: Float, to: Float) {
        val rotateAnimation = RotateAnimation(
                from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 350
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = true
        rotateAnimation.repeatMode = Animation.REVERSE
        view.startAnimation(rotateAnimation)
    }

    /**
     * Each 2500 ms cycle moves the view up by `by` pixels and restarts at 0. Alpha values 0,1,1,0
     * are evenly spaced, about 833 ms each, so the jump back on restart happens while the view is
     * invisible. Runs forever, and no handle is returned.
     */
    fun bobbing(view: View, by: Float) {

        val animationSet = AnimatorSet()

        val translationAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, -by)
        translationAnimator.duration = 2500
        translationAnimator.repeatCount = ValueAnimator.INFINITE
        translationAnimator.repeatMode = ValueAnimator.RESTART


        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 0f)
        alphaAnimation.duration = 2500
        alphaAnimation.repeatCount = ValueAnimator.INFINITE
        alphaAnimation.repeatMode = ValueAnimator.RESTART

        animationSet.playTogether(translationAnimator, alphaAnimation)
        animationSet.start()
    }

    fun floatVertically(view: View, delayMillis: Long = 0, vararg values: Float) {

        // Values are used as-is as translationY points, and REVERSE ping-pongs through them; for
        // example 0f, -20f moves up 20 px and back, 1000 ms each way.
        val animator = ObjectAnimator.ofFloat(view, "translationY", *values)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE

        // startDelay applies only to the first start, not to each repeat.
        animator.startDelay = delayMillis
        animator.start()
    }

    /**
     * Scales to 2x about the centre over 300 ms; without fillAfter the view snaps back to normal
     * size when done.
     */
    fun zoomIn(view: View) {
        val endX = 2f
        val endY = 2f
        val animation = ScaleAnimation(1f, endX, 1f, endY, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        // Cancels any running view Animation before this one starts.
        view.clearAnimation()
        animation.duration = 300
        view.startAnimation(animation)
    }

    fun floatHorizontal(view: View) {

        val animationSet = AnimatorSet()

        // Runs from minus half the view width to DpConverter.screenWidth() minus the view width;
        // for example width 200 and 1080 gives -100 to 880. view.width is 0 before layout.
        val translationAnimator = ObjectAnimator.ofFloat(view, "translationX", -(view.width.toFloat() / 2.0f), (1f * DpConverter.screenWidth()) - view.width)
        translationAnimator.duration = 2500
        translationAnimator.repeatCount = ValueAnimator.INFINITE
        translationAnimator.repeatMode = ValueAnimator.RESTART

        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 0f)
        alphaAnimation.duration = 2500
        alphaAnimation.repeatCount = ValueAnimator.INFINITE
        alphaAnimation.repeatMode = ValueAnimator.RESTART

        animationSet.playTogether(translationAnimator, alphaAnimation)
        animationSet.start()
    }

    /**
     * duration has a default but comes before y1 and y2, so callers skip it only by passing y1 and
     * y2 as named arguments.
     */
    fun animateTranslationY(view: View, duration: Long = 600, y1: Float, y2: Float, callback: (() -> Unit)? = null) {

        val animator = ObjectAnimator.ofFloat(view, "translationY", y1, y2)
        if (callback != null)
            animator.addListener(TranslateEndListener(callback))
        animator.duration = duration
        animator.start()
    }

    /**
     * The animated value must be an Int from ValueAnimator.ofInt, otherwise the cast throws.
     * layoutParams is changed in place, so requestLayout is needed for the change to take effect.
     */
    fun updateHeight(v: View, src: ValueAnimator) {
        val value = src.animatedValue as Int
        v.layoutParams.height = value
        v.requestLayout()
    }

    /**
     * Also forces VISIBLE on each frame; assigning layoutParams back itself requests a layout.
     */
    fun showAndUpdateHeight(v: View, src: ValueAnimator) {
        v.visibility = View.VISIBLE
        val value = src.animatedValue as Int
        val params = v.layoutParams
        params.height = value
        v.layoutParams = params
    }

    /**
     * Returned with no duration and not started; fadeIn and fadeOut set the duration and play it
     * in a set.
     */
    fun createHeightAnimator(v: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator -> showAndUpdateHeight(v, valueAnimator) }
        return animator
    }

    /**
     * Runs for 450 ms; VisibilityEndListener hides the view only when end is 0.
     */
    fun expandHeight(view: View, start: Int, end: Int) {
        val animator = ValueAnimator.ofInt(start, end)
                .setDuration(450)
        animator.addUpdateListener { valueAnimator -> updateHeight(view, valueAnimator) }
        animator.addListener(VisibilityEndListener(end, view))
        animator.start()
    }

    /**
     * A null or 0 tag means the view is unrotated: it turns 0 to 45 degrees and stores 1. Any
     * other tag turns 45 back to 0 and stores 0. This overwrites whatever tag the view held.
     */
    fun toggleRotation(targetView: View, listener: Animator.AnimatorListener? = null) {
        val animator: ObjectAnimator
        if ((targetView.tag ?: 0) == 0) {
            animator = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 45f)
            targetView.tag = 1
        } else {
            animator = ObjectAnimator.ofFloat(targetView, "rotation", 45f, 0f)
            targetView.tag = 0
        }
        if (listener != null)
            animator.addListener(listener)
        animator.duration = 450
        animator.start()
    }

    /**
     * By default pulses between 0.9 and 1 scale about the centre, 800 ms each way, forever;
     * clearAnimation first stops any running view Animation.
     */
    fun pulseScale(view: View, duration: Long = 800, repeatCount: Int = Animation.INFINITE, repeatMode: Int = Animation.REVERSE, callback: (() -> Unit)? = null) {
        view.clearAnimation()
        val animation = ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = duration
        animation.repeatCount = repeatCount
        animation.repeatMode = repeatMode
        view.startAnimation(animation)
        animation.setAnimationListener(CallbackAnimationListener(callback))
    }

    /**
     * Sets the height to targetHeight times progress, for example target 300 at 0.5 gives 150.
     * Heights of 1 or less are skipped so the 1 px set by expand is not overwritten with 0. At the
     * final frame the height becomes WRAP_CONTENT, so the view settles at its content size rather
     * than a fixed target.
     */
    private class ExpandHeightAnimation(val view: View, val targetHeight: Int) : Animation() {
        /**
         * Starts at 1 to match the height expand sets before starting.
         */
        var currentHeight = 1

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                currentHeight = (targetHeight * interpolatedTime).toInt()
                if (currentHeight > 1) view.layoutParams.height = currentHeight
            }
            // Uses the height computed on this or the previous frame, so the final WRAP_CONTENT
            // frame also requests layout once the view has grown past 1.
            if (currentHeight > 1) view.requestLayout()
        }
    }

    /**
     * Returns the height from the last measure pass (0 if the view was never measured). A caller
     * can pass it back to expand as targetHeight to restore the view.
     */
    fun collapse(view: View): Int {
        // Reads the last measured height without measuring again.
        val accumulatedHeight = view.measuredHeight
        try {
            // Any exception while starting is ignored, and the height is still returned.
            val animation = CollapseHeightAnimation(view, accumulatedHeight)
            animation.duration = 300
            animation.interpolator = FastOutLinearInInterpolator()
            view.startAnimation(animation)
        } catch (e: Exception) {
        }
        return accumulatedHeight
    }

    /**
     * Starts from a 1 px height and VISIBLE so the view takes part in layout while it grows.
     */
    fun expand(targetHeight: Int, view: View) {
        try {
            view.layoutParams.height = 1
            view.visibility = View.VISIBLE
            val animation = ExpandHeightAnimation(view, targetHeight)
            animation.duration = 300
            animation.interpolator = FastOutLinearInInterpolator()
            view.startAnimation(animation)
        } catch (e: Exception) {
        }
    }

    /**
     * Height is h minus h times progress, for example 400 at 0.25 gives 300. At the final frame
     * the view becomes GONE instead of 0 high, and layoutParams.height keeps its last value, which
     * expand resets to 1.
     */
    private class CollapseHeightAnimation(val view: View, val measuredHeight: Int) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                view.layoutParams.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }

    /**
     * UNSPECIFIED specs in both directions give the view's desired size with no parent limit.
     * Returns [width, height] and also leaves them in measuredWidth and measuredHeight, which
     * collapse reads.
     */
    fun measureSize(view: View): IntArray? {
        var widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Same unconstrained measure, returning only the height.
     */
    fun measureHeight(view: View): Int {
        var widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return view.measuredHeight
    }

    /**
     * Same unconstrained measure, returning only the width.
     */
    fun measureWidth(view: View): Int {
        var widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return view.measuredWidth
    }

    fun wiggleHorizontal(view: View) {

        // Moves from -13 to 15 px and back, 1000 ms each way, forever.
        val animator = ObjectAnimator.ofFloat(view, "translationX", -13f, 15f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }
}
