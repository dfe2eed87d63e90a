/*
 * Defines an observer actor that stays in `observe` on each `ball` dispatch and moves to `bye` on
 * `end`. The shared `nLast` box keeps the previous ball number across visits to `observe`, so each
 * sighting prints both the current and the previous number.
 */
package it.zenvetec.pingobserver

import alice.tuprolog.Term
import it.zenvetec.kactor.ActorBasicFsm
import it.zenvetec.kactor.State
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import zenvetec.basicomm23.utils.CommUtils

class Pingobserver(name: String, scope: CoroutineScope, isconfined: Boolean = false) : ActorBasicFsm(name, scope, confined = isconfined) {
	override fun getInitialState() = "observe"
	override fun getBody(): ActorBasicFsm.() -> Unit = {
		val nLast = Ref.IntRef()
		state("observe") {
			PingobserverObserveStateConfig(this@Pingobserver, nLast)(this)
			// This self-transition re-enters `observe`, which reruns the action for the newly
			// received ball.
			transition("t00", "observe", whenDispatch("ball"))
			transition("t01", "bye", whenDispatch("end"))
		}
		state("bye", PingobserverByeStateConfig(this))
	}
}

/**
 * The payload is read only when the content matches `ball`, so argument 0 is the ball number.
 */
fun pingobserverAction(actor: ActorBasicFsm, nLast: Ref.IntRef): suspend (State) -> Unit = {
	if (actor.checkMsgContent(Term.createTerm("ball(N)"), Term.createTerm("ball(X)"), actor.currentMsg.msgContent())) {
		val N = actor.payloadArg(0).toInt()
		CommUtils.outmagenta("${actor.name} sees ball $N after ${nLast.element}")
		nLast.element = N
	}
}
