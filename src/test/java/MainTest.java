/*
 * Runs Main as a child java process on the classes in target/classes, writing a whole input to its
 * standard input and checking exit status, standard output and standard error. The child's working
 * folder decides which dictionary.txt it reads: the repository's shipped list, or one the last
 * test writes, rewrites and deletes in a temporary folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Filling blanks, stopping at the first error and reading the user's own word list, each run
 * through Main in a child JVM started in the folder whose dictionary.txt it needs.
 */
class MainTest {

    /**
     * The test JVM's working folder, used as the child's folder for the shipped list and as the
     * base of target/classes.
     */
    private static final Path REPOSITORY = Paths.get("").toAbsolutePath();
    private static final String CALLED = "the old cat loudly called .";

    /**
     * Runs Main on the given input in the given folder and returns its status, standard output
     * and standard error.
     */
    private static String[] run(Path folder, String input) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String classes = REPOSITORY.resolve("target/classes").toString();
        Process process = new ProcessBuilder(java, "-cp", classes, "Main")
                .directory(folder.toFile()).start();
        // Closing the stream ends the child's input, which lets its tokenizer reach EndOfFile and
        // main's loop stop.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // The status comes back as text, so tests compare it with "0" or "1".
        return new String[] {String.valueOf(process.waitFor()), out.strip(), err.strip()};
    }

    @Test
    void fillsEachBlankWithAWordOfTheExpectedCategory() throws Exception {
        String[] given = {
            "___ ___ ___ near ___ ___ ___ slowly ___ the ___ ___ .",
            "\" ___ ___ ___ quietly ___ \" ___ ___ ___ ___ !"};
        String[] categories = {
            "Determiner Adjective Noun Preposition Determiner Adjective Noun Adverb Verb"
                    + " Determiner Adjective Noun Terminator",
            "Quote Determiner Adjective Noun Adverb Verb Quote Verb Determiner Adjective Noun"
                    + " Terminator"};
        String[] result = run(REPOSITORY, given[0] + "\n" + given[1] + "\n");
        assertEquals("0", result[0], result[2]);
        // Splitting on single spaces requires one output line per sentence, with words joined by
        // one space.
        String[] lines = result[1].split("\n");
        assertEquals(2, lines.length);
        Dictionary shipped = new Dictionary();
        for (int i = 0; i < 2; i++) {
            String[] givenWords = given[i].split(" "), words = lines[i].split(" ");
            // Every printed word, filled or given, must classify to its expected category.
            assertEquals(categories[i], Arrays.stream(words)
                    .map(word -> shipped.classifyWord(word).toString())
                    .collect(Collectors.joining(" ")));
            // Words not starting with an underscore are not blanks and must come through
            // unchanged.
            for (int w = 0; w < givenWords.length; w++)
                if (!givenWords[w].startsWith("_")) assertEquals(givenWords[w], words[w]);
        }
    }

    @Test
    void stopsAtTheFirstBrokenSentence() throws Exception {
        String[][] cases = {
            {"the old zebra calmly said .", "Word zebra not known"},
            {"the old dog the said .", "Expected a Adverb but got Determiner (the)"},
            {"the old dog ___ said .",
                "Unable to predict sentence structure due to a blank, got as far as:the old dog"},
            {"the old dog calmly said ___ .", "Unable to predict sentence structure due to a"
                + " blank, got as far as:the old dog calmly said"}};
        for (String[] broken : cases) {
            // The valid sentence before the broken one must be printed and the one after it never
            // reached, so parsing stops at the first error with status 1.
            String[] result = run(REPOSITORY, CALLED + "\n" + broken[0] + "\n" + CALLED + "\n");
            assertEquals("1", result[0]);
            assertEquals(CALLED, result[1]);
            assertEquals(broken[1], result[2]);
        }
    }

    @Test
    void drawsOnlyFromTheUsersDictionary(@TempDir Path folder) throws Exception {
        Path file = folder.resolve("dictionary.txt");
        // A comment line, an empty line and categories in any letter case are accepted; each
        // category holds one word, so every blank has one possible filling.
        String words = "# mine\n\n. terminator\n\" QUOTE\nmy Determiner\nred adjective\n"
                + "fox noun\nran verb\nby preposition\n";
        // The adverb is kept apart so the last error case can reuse the list without it.
        Files.writeString(file, words + "fast adverb\n");
        String[] result = run(folder, "\" ___ ___ ___ by ___ ___ ___ fast ___ \" ___ My ___ ___ .");
        assertEquals("0", result[0], result[2]);
        // Blanks get the listed spelling my, while the typed My is kept as given.
        assertEquals("\" my red fox by my red fox fast ran \" ran My red fox .", result[1]);

        String[][] cases = {
            {"fox\n", "Invalid line fox in dictionary"},
            {"fox animal\n", "Unknown lexical category Animal for word fox"},
            {"fox unknown\n", "Invalid attempt to customize lexical category Unknown"},
            {words, "The dictionary does not contain words of category:Adverb"}};
        for (String[] bad : cases) {
            Files.writeString(file, bad[0]);
            result = run(folder, CALLED);
            assertEquals("1", result[0]);
            assertEquals(bad[1], result[2]);
        }
        // With no dictionary.txt the run fails; only the message prefix is fixed.
        Files.delete(file);
        result = run(folder, CALLED);
        assertEquals("1", result[0]);
        assertTrue(result[2].startsWith("Error reading in dictionary: "), result[2]);
    }
}
