/*
 * Sends a message with id and content `evId` to every actor in the context after `tout`
 * milliseconds, unless cancelled first.
 */
package it.zenvetec.kactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerActor(val name: String, scope: CoroutineScope, ctx: QakContext, evId: String, tout: Long) {
	private val job = scope.launch {
		delay(tout)
		for (actor in ctx.actors.values) actor.mailbox.trySend(Message(evId, evId))
	}
	fun cancel() = job.cancel()
}
