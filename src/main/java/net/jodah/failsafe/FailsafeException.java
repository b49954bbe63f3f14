package net.jodah.failsafe;

/**
 * Unchecked exception wrapping the cause of a failed execution.
 */
public class FailsafeException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare it; the original failure stays available through
   * getCause.
   */
  public FailsafeException(Throwable cause) {
    super(cause);
  }
}
