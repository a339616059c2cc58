import java.io.InputStreamReader;

/**
 * The start: joins the Dictionary, a Tokenizer over standard input and a Parser, and prints each
 * sentence with its blanks filled. The first error is printed on standard error with status 1.
 */
class Main {

    /**
     * Parses sentences until the end of the input, printing each one as soon as it is complete.
     */
    public static void main(String[] args) {
        try {
            Dictionary dictionary = new Dictionary();
            Tokenizer tokenizer = new Tokenizer(dictionary, new InputStreamReader(System.in));
            Parser parser = new Parser(dictionary, tokenizer);
            while (tokenizer.lookahead() != TokenCategory.EndOfFile)
                System.out.println(parser.parseSentence());
        } catch (DictionaryException | ParserException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
