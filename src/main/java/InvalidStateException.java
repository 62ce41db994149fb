/**
 * Thrown when an operation asks for a state that the channel is not in.
 */
public class InvalidStateException extends RuntimeException {
}
