// Stand-in for the Amazon Publisher Services (DTB) SDK: DTBAdNetwork.
package com.amazon.device.ads;

public enum DTBAdNetwork { MAX, GOOGLE_AD_MANAGER, OTHER }
