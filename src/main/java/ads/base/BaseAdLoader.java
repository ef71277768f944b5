package ads.base;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import mediation.AdErrors;
import core.AppInfoStore;

import adapter.AdLoadListener;
import adapter.Editor;

import adapter.FetchStrategy;

import signals.UsageTracker;

public abstract class BaseAdLoader implements FetchStrategy {
  public Context context;
  public Editor adConfig;
  public UsageTracker adInfo;
  public AppInfoStore errorHandler;

  public BaseAdLoader(Context context, Editor adConfig, UsageTracker adInfo,
      AppInfoStore errorHandler) {
    this.context = context;
    this.adConfig = adConfig;
    this.adInfo = adInfo;
    this.errorHandler = errorHandler;
  }

  @Override
  public void loadAd(AdLoadListener listener) {
    if (this.adInfo != null) {
      AdInfo info = new AdInfo(this.adInfo.getQueryInfo(), this.adConfig.getAdString());
      this.doLoadAd(listener, (new AdRequest.Builder()).setAdInfo(info).build());
    } else {
      this.errorHandler.handleError(AdErrors.missingQueryInfo(this.adConfig));
    }

  }

  public abstract void doLoadAd(AdLoadListener listener, AdRequest request);
}
