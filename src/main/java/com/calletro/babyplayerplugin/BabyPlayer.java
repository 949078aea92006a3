/*
 * Opens the baby player full screen: the player's playable list becomes an array, and the
 * controller style and a resume-screen switch are read from the plugin configuration params. The
 * switch is stored in app data, and everything is passed to the activity's static starter.
 */
package com.calletro.babyplayerplugin;

import android.content.Context;

import com.calletro.babyplayerplugin.activities.BabyPlayerActivity;
import com.calletro.player.defaultplayer.BasePlayer;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;
import com.calletro.util.AppData;

import java.util.List;

public class BabyPlayer extends BasePlayer {

    @Override
    public void init(Playable playable, Context activity) {
        super.init(playable, activity);
    }

    @Override
    public void playInFullscreen(PlayableConfiguration playableConfig, int requestCode, Context context) {
        launchBabyPlayer(playableConfig, requestCode, context);
    }

    private void launchBabyPlayer(final PlayableConfiguration playableConfig,int requestCode, Context context) {
        List<Playable> playableItems = this.getPlayableList();
        Playable[] playables = playableItems.toArray(new Playable[playableItems.size()]);
        // A missing key gives null here, which the activity treats as the first controller style.
        String mediaControllerStyle = (String)getPluginConfigurationParams().get("media_controller");

        // True only for the value "1" in any letter case; a missing key compares against null and
        // yields false.
        boolean shouldIgnorePersistentScreen = "1".equalsIgnoreCase((String)getPluginConfigurationParams().get("should_ignore_persistant_resume_screen"));

        AppData.setBooleanProperty("disablePlayerResume", shouldIgnorePersistentScreen);

        BabyPlayerActivity.startBabyPlayerActivity(context,  playables, requestCode, mediaControllerStyle);
    }

}
