/*
 * A state-machine actor that answers ball dispatches. States s0 and reply each arm a 1500 ms timer
 * and wait. Reply logs each ball number and, while it is at most 4, returns it to ping after 500
 * ms. A timeout from either state leads to endofexchange.
 */
package it.zenvetec.pong

import alice.tuprolog.Term
import it.zenvetec.kactor.ActorBasicFsm
import it.zenvetec.kactor.TimerActor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import zenvetec.basicomm23.utils.CommUtils

	class Pong ( name: String, scope: CoroutineScope, isconfined: Boolean=false  ) : ActorBasicFsm( name, scope, confined=isconfined ){
		override fun getInitialState() : String{
			return "s0"
		}
		override fun getBody() : (ActorBasicFsm.() -> Unit){
			val TMAX = 1500L  
			return {
				state("s0") { //this:State
					action { //it:State
						CommUtils.outgreen("$name STARTS")
					}
					sysaction { //it:State
						stateTimer = TimerActor("timer_s0", scope, context!!, "local_tout_"+name+"_s0", TMAX )
					}
					
					 // The timeout event name must match the one given to the TimerActor above, or
					 // this edge never fires.
					 transition( edgeName="t02",targetState="endofexchange", cond=whenTimeout("local_tout_$name"+"_s0")   )
					transition( edgeName="t03",targetState="reply", cond=whenDispatch("ball")   )
				}
				state("reply") { //this:State
					action { //it:State
						if( checkMsgContent( Term.createTerm("ball(N)"), Term.createTerm("ball(X)"), currentMsg.msgContent() ) ) { //set msgArgList
								val N   = Integer.parseInt(payloadArg(0))
								CommUtils.outgreen("$name receives $N")
								// For example, ball(4) is sent back but ball(5) is only logged, so
								// unless another ball arrives, reply then times out.
								if(  N <= 4  
								 ){delay(500) 
								forward("ball", "ball($N)" ,"ping" ) 
								}
						}
					}
					sysaction { //it:State
						stateTimer = TimerActor("timer_reply", scope, context!!, "local_tout_"+name+"_reply", TMAX )
					}
					
					 transition( edgeName="t04",targetState="endofexchange", cond=whenTimeout("local_tout_$name"+"_reply")   )
					transition( edgeName="t05",targetState="reply", cond=whenDispatch("ball")   )
				}
				// No transitions leave this state, so the actor stays here.
				state("endofexchange") { //this:State
					action { //it:State
						CommUtils.outgreen("$name ENDS ")
					}
					sysaction { //it:State
					}
				}
			}
 		}
	}
