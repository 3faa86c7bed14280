package app.core;

/**
 * The backend the service component sends to.
 */
public interface BackendService {
}
