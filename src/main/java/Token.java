/**
 * An immutable pair of a token's category and its text.
 */
class Token {
    public final TokenCategory category;
    public final String value;
    
    Token(TokenCategory cat, String val) {
        category=cat;
        value=val;
    }
}
