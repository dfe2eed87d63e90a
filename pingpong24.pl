context(ctxtest, localhost).
qactor(ping, ctxtest, 'it.zenvetec.ping.Ping').
qactor(pong, ctxtest, 'it.zenvetec.pong.Pong').
qactor(pingobserver, ctxtest, 'it.zenvetec.pingobserver.Pingobserver').
