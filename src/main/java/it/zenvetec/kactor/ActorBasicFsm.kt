/*
 * Defines a small finite-state-machine actor. Subclasses register named states, each holding
 * suspend actions and a map from message id to target state, and `run` drives them. Messages
 * arrive on an unbounded mailbox channel. `run` executes a state's actions, then waits for a
 * message whose id has a transition, and moves to that state. `checkMsgContent` must be called
 * before `payloadArg`, because it stores the parsed content that `payloadArg` reads.
 */
package it.zenvetec.kactor

import alice.tuprolog.Struct
import alice.tuprolog.Term
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class Message(val msgId: String, private val content: String) { fun msgContent() = content }

class State(val actor: ActorBasicFsm) {
	val actions = mutableListOf<suspend (State) -> Unit>()
	val transitions = HashMap<String, String>() // message id -> target state
	fun action(body: suspend (State) -> Unit) { actions += body }
	fun sysaction(body: suspend (State) -> Unit) = action(body)
	/**
	 * Transitions are keyed by the condition, so a second transition with the same message id
	 * replaces the first.
	 */
	fun transition(edgeName: String, targetState: String, cond: String) { transitions[cond] = targetState }
}

abstract class ActorBasicFsm(val name: String, val scope: CoroutineScope, val confined: Boolean = false) {
	var context: QakContext? = null
	var stateTimer: TimerActor? = null
	var currentMsg = Message("start", "start")
	val mailbox = Channel<Message>(Channel.UNLIMITED)
	private val states = HashMap<String, State>()
	private lateinit var msgArgs: Struct

	abstract fun getInitialState(): String
	abstract fun getBody(): ActorBasicFsm.() -> Unit

	fun state(name: String, body: State.() -> Unit) { states[name] = State(this).apply(body) }
	fun whenDispatch(msgId: String) = msgId
	fun whenTimeout(evId: String) = evId
	fun whenEpsilon() = "" // taken on entering the state

	fun checkMsgContent(template: Term, pattern: Term, content: String): Boolean {
		msgArgs = Term.createTerm(content) as Struct
		return msgArgs.match(template) && msgArgs.match(pattern)
	}
	fun payloadArg(i: Int) = msgArgs.getArg(i).toString()

	/**
	 * Throws NullPointerException if there is no context or no actor named `dest` in it.
	 */
	fun forward(msgId: String, content: String, dest: String) = context!!.actors[dest]!!.mailbox.trySend(Message(msgId, content))

	suspend fun run() {
		getBody()()
		var state = states[getInitialState()]!!
		while (true) {
			for (a in state.actions) a(state)
			var next = state.transitions[whenEpsilon()]
			// Messages whose id has no transition in the current state are taken from the mailbox
			// and dropped.
			while (next == null) {
				currentMsg = mailbox.receive()
				next = state.transitions[currentMsg.msgId]
			}
			stateTimer?.cancel()
			state = states[next]!!
		}
	}
}
