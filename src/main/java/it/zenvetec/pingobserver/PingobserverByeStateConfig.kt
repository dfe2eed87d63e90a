/*
 * Sets a state's action to print the actor's name with BYE in magenta, then stop the JVM with
 * status 0.
 */
package it.zenvetec.pingobserver

import it.zenvetec.kactor.ActorBasicFsm
import it.zenvetec.kactor.State
import zenvetec.basicomm23.utils.CommUtils

class PingobserverByeStateConfig( val actor: ActorBasicFsm) : (State) -> Unit{
	override fun invoke(state: State) { state.action( { CommUtils.outmagenta( "${actor.name} BYE"); System.exit(0)
			}); state.sysaction  { } 
	}
}
