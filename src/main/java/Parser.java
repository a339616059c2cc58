/**
 * A recursive-descent parser for a fixed grammar: a sentence is either a quoted sentence or a noun
 * phrase plus verb phrase, followed by a Terminator. Each consume call takes one token and appends
 * its text to output, or a random dictionary word of the expected category when the token is a
 * blank. Optional parts are chosen by a one-token lookahead, so a blank at such a choice point
 * cannot be resolved and causes an error. Because parseSentence starts a fresh output, it can be
 * called repeatedly on one tokenizer to parse successive sentences.
 */
class Parser {
    
    private Tokenizer tokenizer;
    private Dictionary dictionary;
    private StringBuffer output;
    
    public Parser(Dictionary dictionary, Tokenizer tokenizer) {
        this.tokenizer=tokenizer;
        this.dictionary=dictionary;
    }

    public String parseSentence() throws ParserException {
        output = new StringBuffer();
        parseS();
        return output.toString();
    }
    
    private void parseS() 
            throws ParserException {
        if (tokenizer.lookahead() == TokenCategory.Quote)
            parseQuoteSentence();
        else 
            parseDeclarativeSentence();
        // Both sentence forms must end with a Terminator token.
        consume(TokenCategory.Terminator);
    }

    private void consume(TokenCategory expected) 
            throws ParserException {
        Token token = tokenizer.nextToken();
        // Only a matching token or a blank is accepted; every other mismatch stops parsing with a
        // ParserException.
        if (token.category==expected) {
            addWord(token.value);
        } else if (token.category==TokenCategory.Blank) {
            addWord(dictionary.generateWord(expected));
        } else if (token.category==TokenCategory.Unknown) {
            error("Word "+token.value+" not known");            
        } else if (token.category==TokenCategory.Error) {
            error("Input error: "+token.value);
        } else {
            error("Expected a "+
                    expected.toString()+" but got "+
                    token.category.toString()+" ("+token.value+")");
        }
    }

    private void addWord(String word) {
        // Words are separated by one space and the first has no leading space: "the", then "cat",
        // gives "the cat".
        if (output.length() != 0) {
            output.append(' ');
        }
        output.append(word);
    }
    
    private void parseDeclarativeSentence() 
            throws ParserException {
        parseNP();
        parseVP();       
    }

    private void parseQuoteSentence() 
            throws ParserException {
        // Quoted form: Quote, declarative sentence, Quote, Verb, then a noun phrase naming the
        // speaker.
        consume(TokenCategory.Quote);
        parseDeclarativeSentence();
        consume(TokenCategory.Quote);
        consume(TokenCategory.Verb);
        parseNP();
    }

    private void parseNP() 
            throws ParserException {
        consume(TokenCategory.Determiner);
        consume(TokenCategory.Adjective);
        consume(TokenCategory.Noun);
        parseMaybePP();
    }

    private void parseMaybePP() 
            throws ParserException {
        // A blank here could be a preposition or something else, so no category can be chosen to
        // fill it.
        ensureNotBlank();
        if (tokenizer.lookahead() == TokenCategory.Preposition) {
            consume(TokenCategory.Preposition);
            parseNP();
        }
    }

    private void parseVP() 
            throws ParserException {
        consume(TokenCategory.Adverb);
        consume(TokenCategory.Verb);
        parseMaybeNP();
    }

    private void parseMaybeNP() 
            throws ParserException {
        ensureNotBlank();
        // A noun phrase always starts with a Determiner, so a Determiner signals an object noun
        // phrase.
        if (tokenizer.lookahead() == TokenCategory.Determiner)
            parseNP();
    }

    private void ensureNotBlank() 
            throws ParserException {
        if (tokenizer.lookahead() == TokenCategory.Blank)
            error("Unable to predict sentence structure due to a blank, got as far as:"+
                    output);
    }

    private void error(String message) 
            throws ParserException {
        throw new ParserException(message);
    }
}
