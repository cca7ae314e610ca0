package unnamed;

/**
 * Runtime exception caught around code that throws nothing checked.
 */
public class LoggingException extends RuntimeException {

}
