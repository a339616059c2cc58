/*
 * Splits a character stream into word, blank and single-character tokens, and labels each one with
 * Dictionary.classifyWord. Input is read in chunks of up to 1024 characters, and reading happens
 * only when the token queue is empty. nextToken removes the head of the queue, while lookahead
 * only peeks at it. After an IOException, every call reports Error with that message, and once
 * input is exhausted every call reports EndOfFile.
 */
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;
import java.util.Queue;

class Tokenizer {
    
    private Dictionary dictionary;
    private Reader input;
    /**
     * Once set, this stays set, so the read failure is reported on every later call.
     */
    private IOException errorObject;
    private Queue<Token> tokens = new LinkedList<Token>();    
    public Tokenizer(Dictionary dictionary, Reader input) { 
        this.dictionary=dictionary;
        this.input=input; 
    }

    public Token nextToken() {
        if (errorObject != null)
            return new Token(TokenCategory.Error, errorObject.getMessage());
        
        bufferIfNeeded();
        if (tokens.isEmpty()) return new Token(TokenCategory.EndOfFile,"");
        return tokens.remove();
    }
    
    public TokenCategory lookahead() {
        if (errorObject != null) return TokenCategory.Error;
        
        bufferIfNeeded();
        if (tokens.isEmpty()) return TokenCategory.EndOfFile;
        return tokens.peek().category;
    }
    
    private char[] readBuffer = new char[1024];
    private StringBuffer currentString = new StringBuffer();
    private boolean inBlank = false;
    
    private void bufferIfNeeded() {
        if (!tokens.isEmpty()) return;
        // One chunk may yield no finished token, for example when it is all whitespace or a word
        // runs past its end, so reading continues; currentString carries partial words across
        // chunks.
        while (tokens.isEmpty()) {
            // Fill and consume input buffer
            int read;
            try {
                read = input.read(readBuffer, 0, readBuffer.length);
            } catch (IOException ie) {
                errorObject = ie; return;
            }
            // At end of input the last partial token is flushed; if nothing was pending, the queue
            // stays empty and callers see EndOfFile.
            if (read == -1) {
                completeToken();
                return;
            }
            for (int pos=0;pos<read;pos++) {
                char letter = readBuffer[pos];
                // A run of underscores ends at the first other character: "__cat" gives the blank
                // "__" and then "cat".
                if (inBlank) {
                    if (letter == '_') {
                        currentString.append(letter);
                        continue;
                    } else {
                        completeToken();
                    }
                }
                // Letters and apostrophes continue a word, and anything else ends it first:
                // "don't." gives "don't" and ".".
                if (!Character.isLetter(letter) && letter != '\'')
                    completeToken();
                if (Character.isWhitespace(letter)) continue;
                
                if (letter == '_') inBlank=true;
                currentString.append(letter);
                
                // Any other non-space character, such as a period or a digit, becomes a
                // one-character token on its own.
                if (!Character.isLetter(letter) && letter != '\'' && letter != '_')
                    completeToken();
            }
        }
    }
    
    private void completeToken() {
        if (currentString.length()!=0) {
            String value = currentString.toString();
            // Resetting inBlank here lets the next underscore start a new blank.
            tokens.add(new Token(dictionary.classifyWord(value), value));
            currentString = new StringBuffer();
            inBlank=false;
        }
    }
}
