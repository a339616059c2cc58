/*
 * Runs the Tokenizer and Parser in the test JVM with a Dictionary read from the working folder,
 * pinning how input is cut into tokens and how a failing reader is reported.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Tokenizer's and the Parser's rules that the program rests on, run in-process with the
 * shipped dictionary.txt.
 */
class RulesTest {

    /**
     * Reads every token up to the end of the input as value:category.
     */
    private static List<String> tokens(String input) throws Exception {
        Tokenizer tokenizer = new Tokenizer(new Dictionary(), new StringReader(input));
        List<String> tokens = new ArrayList<String>();
        for (Token token = tokenizer.nextToken(); token.category != TokenCategory.EndOfFile;
                token = tokenizer.nextToken())
            tokens.add(token.value + ":" + token.category);
        return tokens;
    }

    @Test
    void splitsWordsBlanksAndSigns() throws Exception {
        // Letter case is kept in the value but ignored in lookup, blanks of two or three
        // underscores split off adjacent text, and an apostrophe stays inside a word while a comma
        // is Unknown.
        assertEquals(List.of("ThE:Determiner", "don't:Unknown", "___:Blank", "x:Unknown",
                ",:Unknown", "\":Quote", "__:Blank", "?:Terminator"),
                tokens(" ThE don't___x,\t\"__\n?"));
    }

    @Test
    void keepsAWordCutByTheReadBoundaryWhole() throws Exception {
        // The word must come back whole even though the leading spaces place it across the read
        // boundary the test name refers to.
        assertEquals(List.of("teacher:Noun", ".:Terminator"), tokens(" ".repeat(1020) + "teacher."));
    }

    @Test
    void reportsAReadFailureAsAnInputError() throws Exception {
        Reader broken = new Reader() {
            public int read(char[] buffer, int offset, int length) throws IOException {
                throw new IOException("disk gone");
            }

            public void close() {
            }
        };
        Dictionary dictionary = new Dictionary();
        Parser parser = new Parser(dictionary, new Tokenizer(dictionary, broken));
        // Building the Tokenizer reads nothing; the first read happens in parseSentence, whose
        // IOException surfaces as a ParserException prefixed with Input error.
        assertEquals("Input error: disk gone",
                assertThrows(ParserException.class, parser::parseSentence).getMessage());
    }
}
