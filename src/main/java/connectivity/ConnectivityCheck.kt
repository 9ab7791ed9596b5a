package connectivity

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Checks network reachability by opening a TCP connection to a public DNS server. */
internal object ConnectivityCheck {
    /** Where the check connects; runs and tests point it at a listener on their own machine. */
    var host = "8.8.8.8"
    var port = 53

    /** Returns true when the connection succeeds within the timeout. */
    suspend fun check(): Boolean = try {
        val socket = Socket()
        // Port 53 is DNS. The 1500 ms timeout limits how long an unreachable network blocks this
        // call.
        socket.use { it.connect(InetSocketAddress(host, port), 1500) }
        true
    } catch (e: IOException) {
        false
    }
}
