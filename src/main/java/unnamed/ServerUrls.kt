package unnamed

fun NetworkConfig.Request2.baseUrl(): String = "http://localhost"
