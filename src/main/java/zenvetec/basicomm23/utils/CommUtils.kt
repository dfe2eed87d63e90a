/*
 * Prints a line wrapped in ANSI colour codes, then resets the colour.
 */
package zenvetec.basicomm23.utils

object CommUtils {
    fun outgreen(msg: String) = println("\u001B[32m$msg\u001B[0m")
    fun outmagenta(msg: String) = println("\u001B[35m$msg\u001B[0m")
}
