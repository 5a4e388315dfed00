package app.crypto.pinning

import crypto.app.proto.ClientRiskType
import kotlin.jvm.internal.Ref

suspend fun checkResponseException(interceptor: CryptoInterceptor, riskType: Ref.ObjectRef<ClientRiskType>, exception: Ref.ObjectRef<Exception>, retry: Boolean) {
    interceptor.sslPinFail(riskType.element, exception.element, retry)
}
