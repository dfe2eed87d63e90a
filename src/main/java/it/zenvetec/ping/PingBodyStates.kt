/*
 * Runs a ping FSM. s0 sets the shared counter to 1, sends ball(1) to pong and moves straight to
 * receive. There, receive arms a TMAX timer: a ball dispatch goes to reply, which increments the
 * counter and forwards the new ball to pong and pingobserver, then returns to receive. A timeout
 * goes to endofexchange instead. The counter is a Ref.IntRef so s0 and reply change the same
 * value.
 */
package it.zenvetec.ping

import it.zenvetec.kactor.ActorBasicFsm
import it.zenvetec.kactor.State
import it.zenvetec.kactor.TimerActor
import kotlin.jvm.internal.Ref
import zenvetec.basicomm23.utils.CommUtils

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
        fsm.state("s0") { s0Handler(this, N) }
        fsm.state("receive") { receiveHandler(this, TMAX) }
        fsm.state("reply") { replyHandler(this, N) }
        fsm.state("endofexchange") { endOfExchangeHandler(this) }
    }
}

fun s0Handler(state: State, N: Ref.IntRef) = with(state) {
    action {
        CommUtils.outgreen("${actor.name} STARTS")
        // Starting at 1 keeps the counter equal to the ball(1) payload, so the first reply sends
        // ball(2).
        N.element = 1
        actor.forward("ball", "ball(1)", "pong")
    }
    transition("t00", "receive", actor.whenEpsilon())
}

fun receiveHandler(state: State, TMAX: Long) = with(state.actor) {
    // The timer event name embeds the actor name, and t01 waits for exactly this name.
    val timeout = "local_tout_${name}_receive"
    state.sysaction { stateTimer = TimerActor("timer_receive", scope, context!!, timeout, TMAX) }
    state.transition("t01", "endofexchange", whenTimeout(timeout))
    state.transition("t02", "reply", whenDispatch("ball"))
}

fun replyHandler(state: State, N: Ref.IntRef) = with(state) {
    action {
        // Prints the counter before incrementing, not the payload of the ball just received.
        CommUtils.outgreen("${actor.name} receives ${N.element}")
        N.element++
        actor.forward("ball", "ball(${N.element})", "pong")
        actor.forward("ball", "ball(${N.element})", "pingobserver")
    }
    transition("t03", "receive", actor.whenEpsilon())
}

/**
 * Declares no transition, so the FSM stays in this state after sending end.
 */
fun endOfExchangeHandler(state: State) = with(state.actor) {
    state.action {
        CommUtils.outgreen("$name ENDS")
        forward("end", "end($name)", "pingobserver")
    }
}
