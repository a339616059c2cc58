/**
 * Signals a grammar or input error found while parsing a sentence.
 */
class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
