// Stand-in for com.dueeeke.videoplayer.controller.BaseVideoController (DKPlayer, served only with
// another API): the controller view a VideoView is given; it hands the player's states on to its
// control components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> components = new ArrayList<>();
    private ControlWrapper controlWrapper;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a component that hears the player's states. A private component already sits in some
     * other layout; the others are shown inside this controller.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (components.contains(component)) {
            return;
        }
        components.add(component);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        if (!isPrivate) {
            if (component.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) component.getView().getParent()).removeView(component.getView());
            }
            addView(component.getView());
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView<?> player) {
        controlWrapper = new ControlWrapper(player);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    /** Called by VideoView on every play state change. */
    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(components)) {
            component.onPlayStateChanged(playState);
        }
    }
}
