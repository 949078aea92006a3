/*
 * Provides a hold-to-unlock overlay with stop and restart buttons. A long click on the player icon
 * schedules ShowButtonsTask 1000 ms later, and a release cancels it, so only a hold that lasts
 * that extra second fades the center buttons in, for 4500 ms. A release while the buttons are idle
 * and hidden instead fades in a failure message that hides after 3000 ms. The touch listener and
 * both timer tasks share hideTimer, longPressTimer and the buttonsIdle flag, and each timer task
 * posts its view change to the UI thread.
 */
package com.calletro.babyplayerplugin.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calletro.analytics.AnalyticsAgentUtil;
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
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.ui.APVideoViewWrapper;

import java.util.Timer;
import java.util.TimerTask;

public class BabyMediaControllerStyle2 extends RelativeLayout implements APMediaControllerI {

    protected static final String TAG = BabyMediaControllerStyle1.class.getSimpleName();

    /**
     * Shared by the failure message and the center buttons, so scheduling either hide cancels the
     * other's pending hide.
     */
    Timer hideTimer;

    BabyPlayerActivity activity;

    ImageView restartButton, stopButton, playerIconButton;

    View centerButtonsBox;

    TextView unlockErrorText;

    /**
     * A new timer is created on each long click; the release cancels it, which stops
     * ShowButtonsTask if it has not run yet.
     */
    Timer longPressTimer;

    /**
     * False from the moment the buttons appear until a HideButtonsTask runs; while it is false, a
     * release shows no failure message.
     */
    boolean buttonsIdle = true;

    Playable playable;

    private OnClickListener stopListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgentUtil.logEvent("Vod Item Stopped");
            activity.finish();
        }

    };

    private OnClickListener restartListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The box is hidden at once, but buttonsIdle stays false until the pending hide task
            // fires.
            activity.restart();
            centerButtonsBox.setVisibility(View.GONE);
            AnalyticsAgentUtil.logEvent("Vod Item Restarted");
        }

    };

    private OnLongClickListener longPressListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // Any failure message still showing is cleared as a new hold begins.
            unlockErrorText.setVisibility(View.GONE);
            longPressTimer = new Timer();
            longPressTimer.schedule(new ShowButtonsTask(), 1000);
            return true;
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (MotionEvent.ACTION_UP == event.getAction()) {
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                // A release that comes before ShowButtonsTask has run finds the buttons idle and
                // hidden, so it counts as a failed unlock and shows the message.
                if (buttonsIdle && centerButtonsBox.getVisibility() == View.GONE) {
                    Animation a = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                    // Overrides the platform fade-in length with 1500 ms.
                    a.setDuration(1500);
                    unlockErrorText.setAnimation(a);
                    unlockErrorText.setVisibility(View.VISIBLE);
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                    hideTimer = new Timer();
                    hideTimer.schedule(new HideButtonsTask(unlockErrorText), 3000);
                }
            }

            // Not consuming the event keeps the view's long click detection working.
            return false;
        }
    };

    public BabyMediaControllerStyle2(Context context) {
        super(context);
        // The context must be a BabyPlayerActivity, or this cast throws.
        this.activity = (BabyPlayerActivity) context;
        playable = activity.getPlayable();

        // VOD items inflate only after the category load reports back, so the view fields are null
        // until then.
        if (playable instanceof APVodItem) {
            loadVodCategory();
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(OSUtil.getLayoutResourceIdentifier("style_2"), this, true);

        centerButtonsBox = findViewById(OSUtil.getResourceId("center_buttons_box"));
        stopButton = (ImageView) findViewById(OSUtil.getResourceId("player_stop_btn"));
        stopButton.setOnClickListener(stopListener);
        restartButton = (ImageView) findViewById(OSUtil.getResourceId("player_restart_btn"));
        restartButton.setOnClickListener(restartListener);
        playerIconButton = (ImageView) findViewById(OSUtil.getResourceId("player_icon_btn"));
        playerIconButton.setOnLongClickListener(longPressListener);
        playerIconButton.setOnTouchListener(touchListener);
        unlockErrorText = (TextView) findViewById(OSUtil.getResourceId("unlock_error_msg"));
        unlockErrorText.setText(StringUtil.getTextFromKey("media_player_unlock_failure"));
    }

    private class ShowButtonsTask extends TimerTask {

        @Override
        public void run() {
            try {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Animation a = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                        a.setDuration(1500);
                        centerButtonsBox.setAnimation(a);
                        centerButtonsBox.setVisibility(View.VISIBLE);
                        // Marks the buttons as in use, so releases while they are shown are not
                        // treated as failed unlocks.
                        buttonsIdle = false;
                        // Replaces any pending hide, including one for the failure message, with a
                        // 4500 ms hide of the buttons.
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                        hideTimer = new Timer();
                        hideTimer.schedule(new HideButtonsTask(centerButtonsBox), 4500);
                    }

                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides whichever view it was given and resets buttonsIdle, even when that view is the failure
     * message.
     */
    private class HideButtonsTask extends TimerTask {
        private View view;

        public HideButtonsTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            try {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        buttonsIdle = true;
                    }
                });
            } catch (Exception e) {
            }
        }

    }

    /**
     * Copies the category color onto the VOD item before inflating; on error the layout is
     * inflated anyway.
     */
    private void loadVodCategory() {
        APCategoryLoader category = new APCategoryLoader(new AsyncTaskListener() {

            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskComplete(Object result) {
                applyCategory((APCategory) result);

            }

            public void applyCategory(APCategory categoryBean) {
                ((APVodItem) playable).setColor(categoryBean.getColor());
                setupViews();
            }

            @Override
            public void handleException(Exception e) {
                APLogger.error(TAG, e.getMessage());
                setupViews();
            }
        }, ((APVodItem) playable).getShow_category_id(), AppData.getAPAccount().getId(),
                AppData.getBroadcaster().getBroadcaster_id());

        category.loadBean();
    }

    /**
     * These interface hooks do nothing here; the buttons act through the activity instead.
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
