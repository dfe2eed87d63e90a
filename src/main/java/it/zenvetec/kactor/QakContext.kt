/*
 * Builds one context of actors from a Prolog theory made of the description and rules files, then
 * starts them. Each `ctxActor` solution names an actor and its class, which is created
 * reflectively and linked to the shared context. Actors are launched only after all of them are
 * registered.
 */
package it.zenvetec.kactor

import alice.tuprolog.Prolog
import alice.tuprolog.Struct
import alice.tuprolog.Theory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class QakContext {
	val actors = HashMap<String, ActorBasicFsm>()

	companion object {
		fun createContexts(hostName: String, scope: CoroutineScope, descFile: String, rulesFile: String, ctxName: String) {
			val prolog = Prolog()
			prolog.setTheory(Theory(File(descFile).readText() + "\n" + File(rulesFile).readText()))
			val ctx = QakContext()
			var sol = prolog.solve("ctxActor($ctxName, $hostName, Name, Class).")
			while (sol.isSuccess) {
				val name = sol.getVarValue("Name").toString()
				val actor = Class.forName((sol.getVarValue("Class") as Struct).name)
					.getConstructor(String::class.java, CoroutineScope::class.java, Boolean::class.java).newInstance(name, scope, false)
				ctx.actors[name] = (actor as ActorBasicFsm).also { it.context = ctx }
				// Stops once no alternatives remain. If the first solve fails, no actors are
				// registered.
				sol = if (prolog.hasOpenAlternatives()) prolog.solveNext() else break
			}
			for (actor in ctx.actors.values) scope.launch { actor.run() }
		}
	}
}
