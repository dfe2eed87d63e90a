package it.zenvetec.ping

import it.zenvetec.kactor.ActorBasicFsm
import kotlin.jvm.internal.Ref

/**
 * Ping actor body: declares the states of its FSM.
 *
 * `N` is shared by the `s0` and `reply` states; `TMAX` is used by the `receive` state.
 */
class PingBodyStates(
        private val N: Ref.IntRef,
        private val TMAX: Long
) : (ActorBasicFsm) -> Unit {
    override fun invoke(fsm: ActorBasicFsm) {
        // s0 and reply receive the same IntRef, so a change one state makes to N is visible in the
        // other.
        fsm.state("s0") { s0Handler(this, N) }
        fsm.state("receive") { receiveHandler(this, TMAX) }
        fsm.state("reply") { replyHandler(this, N) }
        fsm.state("endofexchange") { endOfExchangeHandler(this) }
    }
}
