/*
 * Overlay control layer for a short-video player. It inflates a thumbnail, a play button and a
 * bottom progress bar, and shows or hides the thumbnail and play button as the player library
 * reports play-state changes. Touch gestures go through a MyClickListener set as the touch
 * listener: its oneClick callback toggles playback through the ControlWrapper handed in by attach,
 * doubleClick calls the optional OnDoubleClickListener, and onLeftMove posts a TOUSERHOME
 * NormalEvent on the default EventBus. onTouchEvent separately records the touch-down point and
 * turns a near-still release into performClick.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.video.MyClickListener;

import org.greenrobot.eventbus.EventBus;

public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach, so oneClick can toggle playback only after the player has attached this
     * component.
     */
    private ControlWrapper mControlWrapper;
    private ImageView thumb;
    /**
     * Public so code outside this view can reach the bar directly; setProgress here does not
     * update it.
     */
    public ProgressBar bottom_progress;
    private ImageView mPlayBtn;
    private int mScaledTouchSlop;
    /**
     * Static, so the touch-down point is shared by every TikTokView instance, and the last
     * ACTION_DOWN on any of them wins.
     */
    public static int mStartX;
    public static int mStartY;

    public TikTokView(@NonNull Context context) {
        super(context);
        // Attaching to this view (third argument true) is what makes the findViewById calls below
        // find the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        bottom_progress = findViewById(R.id.bottom_progress);
        // All three constructors install the same gesture callbacks, so a view built from XML
        // behaves like one built in code.
        setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                // Dereferences mControlWrapper, so it relies on attach having run before the first
                // tap.
                mControlWrapper.togglePlay();
            }

            @Override
            public void doubleClick() {
                if (onDoubleClickListener != null)
                onDoubleClickListener.OnDoubleClick();
            }

            @Override
            public void onLeftMove() {
                EventBus.getDefault().post(new NormalEvent(NormalEvent.TOUSERHOME));
            }
        }));
        // Read once per instance; onTouchEvent compares release movement against this system slop
        // distance.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        bottom_progress = findViewById(R.id.bottom_progress);
        setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                mControlWrapper.togglePlay();
            }

            @Override
            public void doubleClick() {
                if (onDoubleClickListener != null)
                    onDoubleClickListener.OnDoubleClick();
            }

            @Override
            public void onLeftMove() {
                EventBus.getDefault().post(new NormalEvent(NormalEvent.TOUSERHOME));
            }
        }));
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        bottom_progress = findViewById(R.id.bottom_progress);
        setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                mControlWrapper.togglePlay();
            }

            @Override
            public void doubleClick() {
                if (onDoubleClickListener != null)
                    onDoubleClickListener.OnDoubleClick();
            }

            @Override
            public void onLeftMove() {
                EventBus.getDefault().post(new NormalEvent(NormalEvent.TOUSERHOME));
            }
        }));
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Optional; doubleClick checks it for null, so an unset listener simply ignores double taps.
     */
    private OnDoubleClickListener onDoubleClickListener;

    public interface OnDoubleClickListener {
        void OnDoubleClick();
    }
    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the later ACTION_UP for the same
        // touch reaches this method.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A release counts as a click only if it moved less than the touch slop on both
                // axes and no more than 100 px horizontally. Example with a slop of 16: down at
                // (200,300) and up at (205,302) gives offsets 5 and 2, so performClick runs. Up at
                // (240,300) gives an offset of 40 and is ignored.
                if (Math.abs(mStartX - endX) <= 100
                        && Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }
        // Every event other than ACTION_DOWN reports itself as unhandled.
        return false;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // IDLE brings the cover thumbnail back, and PLAYING hides both the thumbnail and the play
        // button. PAUSED keeps the thumbnail hidden but shows the play button. PREPARED and ERROR
        // only log and leave visibility as it was.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // Progress ticks are only logged; no view is updated here.
        Log.e("VideoProgress", "---" + duration + "---" + position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
