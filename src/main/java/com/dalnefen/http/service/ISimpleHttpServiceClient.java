/*
 * Declares commands sent to SimpleHttpService; each annotation number is the Message what code
 * that carries the call, with bootup and info passing the port as payload.
 */
package com.dalnefen.http.service;

import mbanje.kurt.remote_service.IServiceClient;
import mbanje.kurt.remote_service.RemoteMessageClient;
import mbanje.kurt.remote_service.RemoteServiceClient;

@RemoteServiceClient(SimpleHttpService.class)
public interface ISimpleHttpServiceClient extends IServiceClient {

    @RemoteMessageClient(12)
    void bootup(int port);

    @RemoteMessageClient(14)
    void shutdown();

    @RemoteMessageClient(16)
    void info(int port);

}
