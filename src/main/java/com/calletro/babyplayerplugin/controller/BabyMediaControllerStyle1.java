/*
 * Provides a hold-to-unlock control overlay for the baby player. Holding the player button starts
 * a cake animation. If the hold lasts frames × 100 ms, ShowControlsTask shows the controls
 * container, swaps in a reverse cake animation and schedules HideControlsTask for frames × 500 ms;
 * an early release stops the animation and cancels the timer. The touch listeners and timer tasks
 * share the longPressed and reversing flags and one hideTimer, and the tasks post every view
 * change to the UI thread. For VOD items the layout is inflated only after the category color load
 * finishes or fails.
 */
package com.calletro.babyplayerplugin.controller;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.babyplayerplugin.R.DrawableIds;
import com.calletro.babyplayerplugin.activities.BabyPlayerActivity;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.model.APCategory;
import com.calletro.model.APVodItem;
import com.calletro.player.controller.APMediaControllerI;
import com.calletro.player.controller.APSocialBarData;
import com.calletro.player.controller.MidrollView;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.FavoritesClientUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.ui.APVideoViewWrapper;
import com.calletro.util.ui.ImageHolderBuilder;

import java.util.Timer;
import java.util.TimerTask;

public class BabyMediaControllerStyle1 extends RelativeLayout implements APMediaControllerI {

    protected static final String TAG = BabyMediaControllerStyle1.class.getSimpleName();

    /**
     * One timer covers both the show and hide phases; each phase cancels it and creates a new one,
     * because a cancelled Timer cannot schedule again.
     */
    Timer hideTimer;

    BabyPlayerActivity activity;

    ImageView playerButton, replayButton, stopButton, playPauseButton, favoriteButton, cakeImage, previousButton, nextButton;

    AnimationDrawable cakeAnimation;

    View mediaControllerView, controlsContainer;

    /**
     * True from a press until its release while not in the reverse phase; the long click only
     * starts the animation while it is set.
     */
    private boolean longPressed = false;

    /**
     * True while the controls are shown and the reverse animation runs; in that phase a press
     * hides the controls and a release changes nothing.
     */
    private boolean reversing = false;

    Playable playable;

    /**
     * Per-frame time used only to compute the hide delay, e.g. 10 reverse frames give 5000 ms; the
     * drawable's own frame times are not read.
     */
    private int reverseFrameDuration = 500;

    /**
     * Per-frame time used for the show delay, e.g. 12 forward frames give 1200 ms before the
     * controls appear.
     */
    private int frameDuration = 100;

    private View.OnClickListener stopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgentUtil.logEvent("Vod Item Stopped");
            activity.finish();
        }
    };

    private View.OnClickListener restartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgentUtil.logEvent("Vod Item Restarted");
            activity.restart();
        }
    };

    private View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles playback, then sets the icon to the action the next tap will perform: play
            // while paused, pause while playing.
            if (activity.getVideoViewWrapper().isPlaying()) {
                activity.getVideoViewWrapper().pause();
                playPauseButton.setImageDrawable(activity.getResources().getDrawable(OSUtil.getDrawableResourceIdentifier("baby_play_button_selector")));
            } else {
                activity.getVideoViewWrapper().start();
                playPauseButton.setImageDrawable(activity.getResources().getDrawable(OSUtil.getDrawableResourceIdentifier("baby_pause_button_selector")));
            }
        }
    };

    private View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assumes the playable is an APVodItem; the icon is refreshed from the favorites state
            // after the toggle.
            FavoritesClientUtil.toggleFavoriteState(ImageHolderBuilder
                    .createVodImageHolder((APVodItem) playable));

            updateFavoriteButton();
        }
    };

    View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding first cancels the pending timer and resets the cake animation before the
            // video changes.
            hideControls();
            activity.goToPreviousVideo();
        }
    };

    View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideControls();
            activity.goToNextVideo();
        }
    };

    public BabyMediaControllerStyle1(Context context) {
        super(context);
        // The context must be a BabyPlayerActivity, or this cast throws.
        this.activity = (BabyPlayerActivity) context;
        this.playable = activity.getPlayable();

        // VOD items wait for their category before inflating, so the view fields stay null until
        // setupViews runs from a loader callback.
        if (playable instanceof APVodItem) {
            loadVodCategory();
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates straight into this RelativeLayout, which the activity adds over the player.
        inflater.inflate(OSUtil.getLayoutResourceIdentifier("style_1"), this, true);

        mediaControllerView = findViewById(OSUtil.getResourceId("media_controller"));
        playerButton = (ImageView) findViewById(OSUtil.getResourceId("player_button"));
        cakeImage = (ImageView) findViewById(OSUtil.getResourceId("cake_animation"));
        controlsContainer = findViewById(OSUtil.getResourceId("controls_container"));
        // The control buttons live inside controlsContainer, which hideControls and
        // ShowControlsTask show and hide as one.
        replayButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("replay"));
        stopButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("stop"));
        playPauseButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("play_pause"));
        favoriteButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("player_favorites"));
        previousButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("previous_video"));
        nextButton = (ImageView) controlsContainer.findViewById(OSUtil.getResourceId("next_video"));

        updateFavoriteButton();

        cakeImage.setVisibility(View.INVISIBLE);
        // The image's drawable must be an AnimationDrawable; ShowControlsTask swaps this forward
        // animation for the reverse one, and hideControls swaps it back.
        cakeAnimation = (AnimationDrawable) cakeImage.getDrawable();

        setupPlaylistControls();

        replayButton.setOnClickListener(restartListener);
        stopButton.setOnClickListener(stopListener);
        playPauseButton.setOnClickListener(playPauseListener);
        favoriteButton.setOnClickListener(favoriteListener);

        playerButton.setLongClickable(true);

        playerButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longPressed) {
                    cakeAnimation.start();
                    cakeImage.setVisibility(View.VISIBLE);
                    hideTimer = new Timer();
                    // The delay is the forward frame count times frameDuration, e.g. 8 frames give
                    // 800 ms before ShowControlsTask runs.
                    hideTimer.schedule(new ShowControlsTask(), cakeAnimation.getNumberOfFrames() * frameDuration);
                }

                return true;
            }
        });

        playerButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press during the reverse phase dismisses the controls at once instead of
                    // starting a new hold.
                    if (reversing) {
                        hideControls();
                    } else {
                        longPressed = true;
                    }
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Releases during the reverse phase are ignored, so the shown controls and
                    // their hide timer stay in place.
                    if (!reversing) {
                        longPressed = false;
                        cakeAnimation.stop();
                        cakeImage.setVisibility(View.INVISIBLE);

                        // Null until the first long click, so a release before any hold has
                        // nothing to cancel.
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }

                    }
                }

                // Returning false leaves the event unconsumed, which the view's long click
                // detection needs.
                return false;
            }
        });
    }

    private void setupPlaylistControls() {
        // Outside a playlist both arrows are removed; inside one, an arrow with no neighbor is
        // disabled and gets no listener.
        if (!activity.isPlayList()) {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        } else {
            nextButton.setEnabled(activity.isNextAvailable());
            previousButton.setEnabled(activity.isPreviousAvailable());

            nextButton.setOnClickListener(activity.isNextAvailable() ? nextListener : null);
            previousButton.setOnClickListener(activity.isPreviousAvailable() ? previousListener : null);
        }
    }

    private void updateFavoriteButton() {
        // Leaves the icon unchanged for non-VOD playables; otherwise it picks the active or
        // inactive icon by whether the item's id is in favorites.
        if (favoriteButton != null && playable instanceof APVodItem) {
            if (FavoritesClientUtil.isInFavorites(((APVodItem) playable).getId())) {
                favoriteButton.setImageResource(DrawableIds.baby_favorite_button_selector);
            } else {
                favoriteButton.setImageResource(DrawableIds.baby_favorite_not_active_button_selector);
            }
        }
    }

    private class ShowControlsTask extends TimerTask {

        @Override
        public void run() {

            try {
                // Timer tasks run on a background thread, so all view changes are posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Syncs the play/pause icon with the real playback state, which may have
                        // changed while the controls were hidden.
                        playPauseButton.setImageDrawable(activity.getVideoViewWrapper().isPlaying() ? activity.getResources().getDrawable(OSUtil.getDrawableResourceIdentifier("baby_pause_button_selector")) : activity.getResources().getDrawable(OSUtil.getDrawableResourceIdentifier("baby_play_button_selector")));
                        controlsContainer.setVisibility(View.VISIBLE);
                        reversing = true;
                        cakeAnimation.stop();
                        // Setting a new image resource replaces the drawable, so cakeAnimation is
                        // read again to point at the reverse animation.
                        cakeImage.setImageResource(DrawableIds.cake_reverse_animation);
                        cakeAnimation = (AnimationDrawable) cakeImage.getDrawable();
                        // The show-phase timer is cancelled and a new one is made for the hide
                        // phase, e.g. 6 reverse frames hide the controls after 3000 ms.
                        hideTimer.cancel();
                        hideTimer = new Timer();
                        hideTimer.schedule(new HideControlsTask(), cakeAnimation.getNumberOfFrames() * reverseFrameDuration);
                        cakeAnimation.start();
                    }

                });
            } catch(Exception e){
                System.out.println(e);
            }

        }

    }

    /**
     * Runs on the UI thread from the arrows, a press in the reverse phase or HideControlsTask, and
     * restores the forward animation so the next hold starts fresh.
     */
    private void hideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        controlsContainer.setVisibility(View.GONE);
        reversing = false;
        cakeAnimation.stop();
        cakeImage.setImageResource(DrawableIds.cake_animation);
        cakeAnimation = (AnimationDrawable) cakeImage.getDrawable();
        cakeImage.setVisibility(View.INVISIBLE);
    }

    private class HideControlsTask extends TimerTask {

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            });
        }

    }

    /**
     * Copies the category color onto the VOD item before inflating; on error the layout is still
     * inflated, without the color.
     */
    private void loadVodCategory() {
        APCategoryLoader category = new APCategoryLoader(new AsyncTaskListener() {

            @Override
            public void onTaskStart() {}

            @Override
            public void onTaskComplete(Object result) {
                applyCategory((APCategory)result);
            }

            public void applyCategory(APCategory categoryBean) {
                ((APVodItem)playable).setColor(categoryBean.getColor());
                setupViews();
            }

            @Override
            public void handleException(Exception e) {
                APLogger.error(TAG, e.getMessage());
                setupViews();
            }

        }, ((APVodItem)playable).getShow_category_id(), AppData.getAPAccount().getId(),
                AppData.getBroadcaster().getBroadcaster_id());

        category.loadBean();
    }

    /**
     * These interface hooks do nothing here; the controller reaches the video through the activity
     * instead.
     */
    @Override
    public void setPlayer(APVideoViewWrapper v) {
    }

    @Override
    public void setDefaultVisibility() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initSubtitlesBtn() {
    }

    @Override
    public void setIsLive(boolean isLive) {
    }

    @Override
    public void setFBData(APSocialBarData data) {
    }

    @Override
    public void toggleMediaControllerState() {
    }

    @Override
    public MidrollView getMidrollImageView() {
        return null;
    }

    @Override
    public void initCastButton() {
    }

    @Override
    public void setPlayableItem(Playable item) {
    }
}
