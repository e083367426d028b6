/*
 * Stand-in for the remote_service library, which no registry here serves: only what the
 * project's files use, written from their callers. Its annotation processor is not needed.
 */
package mbanje.kurt.remote_service;

/**
 * What a client hears back from the bound service.
 */
public interface IServiceServer {

    void onBoundServiceConnectionChanged(boolean connected);
}
