/*
 * Stand-in for the remote_service library, which no registry here serves: only what the
 * project's files use, written from their callers. Its annotation processor is not needed.
 */
package mbanje.kurt.remote_service;

/**
 * What a bound service does for its clients.
 */
public interface IServiceClient {
}
