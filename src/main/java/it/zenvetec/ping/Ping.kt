package it.zenvetec.ping

import it.zenvetec.kactor.ActorBasicFsm
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class Ping(name: String, scope: CoroutineScope, isconfined: Boolean = false) : ActorBasicFsm(name, scope, confined = isconfined) {
    override fun getInitialState() = "s0"
    // TMAX 2000 ms outlasts pong's 1500 ms, so pong ENDS before ping.
    override fun getBody(): ActorBasicFsm.() -> Unit = PingBodyStates(Ref.IntRef(), 2000L)
}
