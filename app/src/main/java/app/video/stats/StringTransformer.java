package app.video.stats;

/**
 * Single-method interface, so a lambda or method reference can implement it.
 */
public interface StringTransformer {

    /**
     * Represents a function that transforms string to string.
     */
    String transform(String value);
}
