// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationRewardedAdCallback extends MediationAdCallback {
  void onAdFailedToShow(AdError error);

  void onVideoStart();

  void onVideoComplete();

  void onUserEarnedReward();
}
