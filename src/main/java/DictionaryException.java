/**
 * Reports a malformed or incomplete dictionary file, or a read failure.
 */
class DictionaryException extends Exception {
    public DictionaryException(String message) {
        super(message);
    }
}
