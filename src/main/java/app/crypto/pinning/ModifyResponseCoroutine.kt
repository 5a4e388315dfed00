package app.crypto.pinning

suspend fun modifyResponse(interceptor: CryptoInterceptor) {
    interceptor.autoFixPins()
}
