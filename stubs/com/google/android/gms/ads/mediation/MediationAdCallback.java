// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

/** The host's callback for a loaded ad's events. */
public interface MediationAdCallback {
  void onAdOpened();

  void onAdClosed();

  void reportAdClicked();

  void reportAdImpression();
}
