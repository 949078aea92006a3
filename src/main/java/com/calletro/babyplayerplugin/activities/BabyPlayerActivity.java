/*
 * Hosts full-screen baby playback. A static starter packs the playables and a controller-style
 * string into an Intent and starts this activity, and onCreate reads the style back before the
 * base player's setup runs. setMediaController builds the matching controller, lays it over the
 * player container and wires it to the current video and playable. Back presses are swallowed, so
 * the back key does not close the screen.
 */
package com.calletro.babyplayerplugin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calletro.app.APDynamicConfiguration;
import com.calletro.babyplayerplugin.controller.BabyMediaControllerStyle1;
import com.calletro.babyplayerplugin.controller.BabyMediaControllerStyle2;
import com.calletro.player.Player;
import com.calletro.player.controller.APMediaControllerI;
import com.calletro.plugin_manager.playersmanager.Playable;

public class BabyPlayerActivity extends Player {

    public static final String MEDIA_CONTROLLER = "MEDIA_CONTROLLER";

    public static final String MEDIA_CONTROLLER_STYLE_1 = "style_1";

    public static final String MEDIA_CONTROLLER_STYLE_2 = "style_2";

    /**
     * Set from the Intent extra in onCreate; it is null when the extra is absent, which selects
     * style 1.
     */
    String mediaControllerStyle;

    APMediaControllerI mediaController;

    public static void startBabyPlayerActivity(Context context,
                                               Playable[] playableItems, int requestCode, String style) {
        Intent intentMain = new Intent(context, BabyPlayerActivity.class);
        intentMain.putExtra("playable_key", playableItems);
        intentMain.putExtra(BabyPlayerActivity.MEDIA_CONTROLLER, style);

        if(APDynamicConfiguration.getPlayerConfiguration().disableInAnimation){
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        // Any request code other than -777 from an Activity starts for a result; -777, or any
        // context that is not an Activity, takes the plain start path.
        if (requestCode != -777 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intentMain, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Android requires this flag when an activity is started from a context that is
                // not itself an activity.
                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentMain);
        }
    }

    @Override
    protected void setMediaController() {
        RelativeLayout.LayoutParams mediaControllerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Depends on mediaControllerStyle, so it must run after onCreate has read the Intent.
        mediaController = createMediaController();
        setCustomMediaController(mediaController);
        // The cast holds because both controller classes extend RelativeLayout.
        playerContainer.addView((View) mediaController, mediaControllerParams);

        mediaController.setDefaultVisibility();
        mediaController.setPlayer(videoView);
        mediaController.setIsLive(playable.isLive());
        mediaController.setPlayableItem(playable);

        mediaController.initView();
    }

    public APMediaControllerI createMediaController() {
        APMediaControllerI mediaController = new BabyMediaControllerStyle1(this);

        // The match ignores case, so "STYLE_2" also selects style 2; any other value, null
        // included, keeps style 1.
        if (MEDIA_CONTROLLER_STYLE_2.equalsIgnoreCase(mediaControllerStyle)) {
            mediaController = new BabyMediaControllerStyle2(this);
        }

        return mediaController;
    }

    @Override
    public void onBackPressed() {
        // Do nothing, since we don't want the Android 'back' button functionality
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent i = this.getIntent();
        // Read before super.onCreate so the style is already set if the base setup builds the
        // controller during that call.
        mediaControllerStyle = i.getStringExtra(MEDIA_CONTROLLER);

        super.onCreate(savedInstanceState);
    }

}
