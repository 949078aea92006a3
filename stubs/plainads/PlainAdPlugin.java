package plainads;

import android.content.Context;
import android.widget.TextView;

import com.calletro.plugins.advertisement.AdPlugin;
import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewState;

/**
 * Stand-in for an ad network's advertisement plug-in (ad services are not rebuilt): an ad is a
 * plain view that shows the configured unit id.
 */
public class PlainAdPlugin implements AdPlugin {

    @Override
    public AdViewPresenter createAd(final Context context, final AdView adView) {
        return new AdViewPresenter() {
            @Override
            public void loadAd(AdConfig adConfig) {
                adView.stateChanged(this, AdViewState.LOADING);
                if (adConfig.getAdUnitId() == null) {
                    adView.adLoadFailed(this, new IllegalArgumentException("No ad unit id"));
                    adView.stateChanged(this, AdViewState.FAILED);
                    return;
                }
                TextView ad = new TextView(context);
                ad.setText(adConfig.getAdUnitId());
                adView.adLoaded(this, ad);
                adView.stateChanged(this, AdViewState.LOADED);
            }
        };
    }
}
