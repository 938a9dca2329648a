// Stand-in for the Bigo adapter of Google Mobile Ads mediation (its class name only).
package com.google.ads.mediation.bigoads;

public class BigoAdsCustomEvent {}
