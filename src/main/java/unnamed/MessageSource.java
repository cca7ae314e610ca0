package unnamed;

/**
 * A source of the messages of a package.
 */
public interface MessageSource {

}
