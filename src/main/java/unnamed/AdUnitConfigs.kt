/*
 * Holds a configuration of 24 values, each tagged with its index 0 to 23, and derives a few
 * boolean switches from them. Some settings are split across two to six fields, whose names end in
 * Part2 and up or Aux. Only toString reads every field; the other methods each test a single
 * integer code.
 */
package unnamed

data class AdUnitConfigs(
    val adState: Boolean, //0
    val reqMaxT: Int, //1
    val reqMaxTAux: Int, //2
    val forceLoadingT: Long, //3
    val reqTimeout: Long, //4
    val requestParallel: Boolean, //5
    val bigoHostRules: String, //6
    val bigoSkippable: Int, //7
    val reqAutoT: Int, //8

    val reqAfterCls: Boolean, //9

    val reqAfterClsPart1: Int, //10
    val reqAfterClsPart2: Int, //11

    val fnRecentC: Int, //12
    val fnClickR: Int, //13
    val fnClickRPart2: Int, //14
    val fnClickRPart3: Int, //15
    val fnClickRPart4: String, //16
    val fnClickRPart5: String, //17
    val fnClickRPart6: String, //18
    val bigoSplashHa: Int, //19
    val bigoSplashHaPart2: Int, //20
    val maxWtfStrategy: Int, //21
    val amazonAppId: String, //22
    val amazonSlotId: String //23
) {
    /**
     * Reads only bigoSplashHaPart2, so the value of bigoSplashHa never affects this result.
     */
    fun isBigoSplashHaEnabled(): Boolean = bigoSplashHaPart2 == 1

    fun isMaxWtfStrategyTwo(): Boolean = maxWtfStrategy == 2

    /**
     * True only when maxWtfStrategy is neither 1 nor 2: a value of 0 or 3 gives true, while 1 or 2
     * gives false.
     */
    fun isMaxWtfEnabled(): Boolean = maxWtfStrategy != 1 && !isMaxWtfStrategyTwo()

    fun isBigoSkippable(): Boolean = bigoSkippable == 1

    /**
     * Split values are joined with empty strings, so reqMaxT 5 and reqMaxTAux 3 print as
     * req_max_t=53, and the six fnClickR parts run together in the same way.
     */
    override fun toString(): String =
        "AdUnitConfigs(ad_state=" + adState + ", req_max_t=" + reqMaxT + "" + reqMaxTAux +
            ", force_loading_t=" + forceLoadingT + ", req_timeout=" + reqTimeout + ", request_parallel=" + requestParallel +
            ", bigo_host_rules=" + bigoHostRules + ", bigo_skippable=" + bigoSkippable + ", req_auto_t=" + reqAutoT +
            ", req_after_cls=" + reqAfterCls + "" + reqAfterClsPart1 + "" + reqAfterClsPart2 + ", fn_recent_c=" + fnRecentC +
            ", fn_click_r=" + fnClickR + "" + fnClickRPart2 + "" + fnClickRPart3 + "" +
            fnClickRPart4 + "" + fnClickRPart5 + "" + fnClickRPart6 + ", bigo_splash_ha=" + bigoSplashHa +
            "" + bigoSplashHaPart2 + ", max_wtf_strategy=" + maxWtfStrategy + ", amazon_app_id=" + amazonAppId +
            ", amazon_slot_id=" + amazonSlotId + ")"
}
