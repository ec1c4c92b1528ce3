// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.ads.AdSize;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
  private final AdSize adSize;

  public MediationBannerAdConfiguration(Context context, Bundle serverParameters, AdSize adSize) {
    // Extras are always empty here; the real configuration carries the host's.
    super(context, serverParameters, new Bundle());
    this.adSize = adSize;
  }

  public AdSize getAdSize() { return adSize; }
}
