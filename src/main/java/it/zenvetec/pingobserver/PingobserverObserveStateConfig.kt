/*
 * Sets a state's action to pingobserverAction, built from the actor and the mutable nLast
 * reference; its sysaction does nothing.
 */
package it.zenvetec.pingobserver

import it.zenvetec.kactor.ActorBasicFsm
import it.zenvetec.kactor.State
import kotlin.jvm.internal.Ref

class PingobserverObserveStateConfig( val actor: ActorBasicFsm, val nLast: Ref.IntRef) : (State) -> Unit{
	override fun invoke(state: State) { state.action(pingobserverAction( actor,nLast) ); state.sysaction  { } 
	}
}
