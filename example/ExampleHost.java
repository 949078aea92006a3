import android.app.Activity;
import android.content.Intent;

import com.calletro.babyplayerplugin.BabyPlayer;
import com.calletro.model.APVodItem;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the platform's part for each job: creates the plug-in's or component's real class, hands
 * it a little input, calls its entry point and prints one line of what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);

        // J1: the player manager starts the baby player
        BabyPlayer player = new BabyPlayer();
        Map<String, String> config = new HashMap<>();
        config.put("media_controller", "style_1");
        player.setPluginConfigurationParams(config);
        player.init(Arrays.<Playable>asList(new APVodItem("v1", "c1"), new APVodItem("v2", "c1")), host);
        player.playInFullscreen(new PlayableConfiguration(), 7, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        System.out.println("J1 started " + started.getComponent().getShortClassName() + " with style " + started.getStringExtra("MEDIA_CONTROLLER"));
    }
}
