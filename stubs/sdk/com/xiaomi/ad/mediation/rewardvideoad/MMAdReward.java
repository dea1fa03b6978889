// Stand-in for the Xiaomi ad SDK: the reward that a completed video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
