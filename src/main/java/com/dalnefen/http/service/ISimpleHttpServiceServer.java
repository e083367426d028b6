/*
 * Declares the callback for HTTP server state changes; what codes 1, 2 and 3 each arrive with a
 * SimpleHttpInfo payload.
 */
package com.dalnefen.http.service;

import mbanje.kurt.remote_service.IServiceServer;
import mbanje.kurt.remote_service.RemoteMessageServer;
import mbanje.kurt.remote_service.RemoteServiceServer;

@RemoteServiceServer(SimpleHttpService.class)
public interface ISimpleHttpServiceServer extends IServiceServer {

    @RemoteMessageServer({1, 2, 3})
    void onHttpServerStateChanged(int what, SimpleHttpInfo info);

}
