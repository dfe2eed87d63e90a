/*
 * Runs QakContext.createContexts for localhost inside runBlocking, so main waits on its scope.
 */
package it.zenvetec.ctxtest

import it.zenvetec.kactor.QakContext
import kotlinx.coroutines.runBlocking

fun main( ){
runBlocking{
 QakContext.createContexts( "localhost", this,  "pingpong24.pl", "sysRules.pl", "ctxtest" )
}
}
