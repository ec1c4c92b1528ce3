// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import com.google.android.gms.ads.VersionInfo;
import java.util.List;

/** The host creates the adapter by class name and calls these methods. */
public abstract class Adapter {
  public abstract VersionInfo getSDKVersionInfo();

  public abstract VersionInfo getVersionInfo();

  public abstract void initialize(
      Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

  /**
   * Abstract here; the real Adapter's load methods default to reporting the format unsupported.
   */
  public abstract void loadBannerAd(
      MediationBannerAdConfiguration configuration,
      MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback);

  public abstract void loadNativeAd(
      MediationNativeAdConfiguration configuration,
      MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback);

  public abstract void loadInterstitialAd(
      MediationInterstitialAdConfiguration configuration,
      MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback);

  public abstract void loadRewardedAd(
      MediationRewardedAdConfiguration configuration,
      MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback);
}
