package it.zenvetec.ctxtest

class MainCtxtestTest {
	// pingobserver calls System.exit, so the program runs in a child JVM.
	fun testPingPongEndsWithBye() {
		val java = System.getProperty("java.home") + "/bin/java"
		val p = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "it.zenvetec.ctxtest.MainCtxtestKt").redirectErrorStream(true).start()
		val out = p.inputStream.bufferedReader().readText()
		assert(p.waitFor() == 0 && "pong receives 5" in out && "pingobserver sees ball 5 after 4" in out && "pingobserver BYE" in out) { out }
	}
}
