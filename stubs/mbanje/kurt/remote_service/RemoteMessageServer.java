/*
 * Stand-in for the remote_service library, which no registry here serves: only what the
 * project's files use, written from their callers. Its annotation processor is not needed.
 */
package mbanje.kurt.remote_service;

/**
 * Names the message codes that a server method receives.
 */
public @interface RemoteMessageServer {
    int[] value();
}
