/*
 * Turns a query signal and an ad configuration into an ad request, and leaves the actual load to
 * subclasses through doLoadAd. The four collaborators are set once in the constructor and are
 * public, so subclasses reach them directly.
 */
package ads.base;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import mediation.AdErrors;
import core.AdErrorHandler;

import adapter.AdLoadListener;
import adapter.AdMetadata;

import adapter.ScarAdLoader;

import signals.QuerySignal;

public abstract class BaseAdLoader implements ScarAdLoader {
  public Context context;
  public AdMetadata adConfig;
  public QuerySignal querySignal;
  public AdErrorHandler errorHandler;

  public BaseAdLoader(Context context, AdMetadata adConfig, QuerySignal querySignal,
      AdErrorHandler errorHandler) {
    this.context = context;
    this.adConfig = adConfig;
    this.querySignal = querySignal;
    this.errorHandler = errorHandler;
  }

  @Override
  public void loadAd(AdLoadListener listener) {
    // Without a query signal no request is built: the failure goes to the error handler, and the
    // listener is never called.
    if (this.querySignal != null) {
      AdInfo info = new AdInfo(this.querySignal.getQueryInfo(), this.adConfig.getAdString());
      this.doLoadAd(listener, (new AdRequest.Builder()).setAdInfo(info).build());
    } else {
      this.errorHandler.handleError(AdErrors.missingQueryInfo(this.adConfig));
    }

  }

  public abstract void doLoadAd(AdLoadListener listener, AdRequest request);
}
