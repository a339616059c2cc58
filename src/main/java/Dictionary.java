/*
 * Loads a word list from dictionary.txt, where each line holds a word followed by a space and its
 * category, into two maps: one from category to its words and one from lowercased word to
 * category. The Tokenizer calls classifyWord to label each word it reads, and the Parser calls
 * generateWord to fill a blank with a random word of the category it expects. The constructor
 * rejects malformed lines and unknown or reserved categories. It also requires every grammar
 * category to have at least one word, so those categories always have a non-empty list.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

class Dictionary {
    
    /**
     * One unseeded generator is shared by all generateWord calls, so the choices differ from run
     * to run.
     */
    private Random prng = new Random();
    
    Dictionary() throws DictionaryException {
        try (BufferedReader in = new BufferedReader(
                                    new FileReader("dictionary.txt")
            )) {
            String line;
            while ((line = in.readLine()) != null) {
                line=line.trim();
                // Lines starting with '#' are comments, and blank lines are skipped; both checks
                // run after trimming.
                if (line.startsWith("#")) continue;
                if (line.length()==0) continue;
                
                int pos = line.indexOf(' ');
                if (pos==-1 || pos == line.length()-1)
                    throw new DictionaryException("Invalid line "+line+" in dictionary");
                // The split is at the first space. For example, "big adjective" gives word "big"
                // and category "adjective", which becomes "Adjective" below so that valueOf can
                // match the enum constant.
                String word = line.substring(0,pos).trim(), 
                cat = line.substring(pos+1).trim();
                // Always have the first letter upper case and all others lower case;
                // this makes the user's life easier, since they just need to enter
                // a valid class-name and don't need to worry about ensuring the word
                // appears in "title case"
                cat = cat.substring(0,1).toUpperCase() + cat.substring(1).toLowerCase();
                
                TokenCategory tcat = null;
                try {
                    tcat = TokenCategory.valueOf(cat);
                } catch (IllegalArgumentException iae) {
                    throw new DictionaryException("Unknown lexical category "+cat+" for word "+word);
                }
                // Unknown and EndOfFile are labels the tokenizer assigns itself, so the file may
                // not attach words to them.
                if (tcat == TokenCategory.Unknown || tcat == TokenCategory.EndOfFile)
                    throw new DictionaryException("Invalid attempt to customize lexical category " +
                            tcat);
                
                addToDictionary(word, tcat);
            }
        } catch (IOException ioe) {
            throw new DictionaryException("Error reading in dictionary: "+ioe.getMessage());
        }
        
        // Ensure we have all the vocabulary categories; if not, the program will 
        // be unable to complete a dictionary-partial sentence.
        EnumSet<TokenCategory> builtins = EnumSet.of(
                TokenCategory.Blank, TokenCategory.Unknown, TokenCategory.Error, TokenCategory.EndOfFile);
        // The complement of the four builtins is the eight grammar categories, Terminator through
        // Adverb, and each must have at least one word.
        Iterator<TokenCategory> iterator = EnumSet.complementOf(builtins).iterator();
        while (iterator.hasNext()) {
            TokenCategory cat = iterator.next();
            if (!words.containsKey(cat))
                throw new DictionaryException(
                        "The dictionary does not contain words of category:"+cat
                );
        }
    }
    
    /**
     * Words keep their original case and any duplicates, so a word listed twice is twice as likely
     * to be picked by generateWord.
     */
    private Map<TokenCategory, ArrayList<String>> words = new HashMap<TokenCategory, ArrayList<String>>();
    /**
     * Keys are lowercased, so lookups ignore case; a later line for the same word replaces the
     * earlier category.
     */
    private Map<String, TokenCategory> wordCategories = new HashMap<String, TokenCategory>();
    
    private void addToDictionary(String word, TokenCategory tcat) {
        String wordKey = word.toLowerCase();
        ArrayList<String> wordsOfCat = words.get(tcat);
        if (wordsOfCat==null) {
            wordsOfCat = new ArrayList<String>();
            words.put(tcat, wordsOfCat);
        }
        wordsOfCat.add(word);
        wordCategories.put(wordKey,tcat);
    }

    public String generateWord(TokenCategory category) {
        ArrayList<String> wordsOfCat = words.get(category);
        // nextInt(size) picks an index from 0 to size-1 with equal odds; only the grammar
        // categories are sure to have a list here.
        return wordsOfCat.get(prng.nextInt(wordsOfCat.size()));        
    }

    public TokenCategory classifyWord(String word) {
        word = word.toLowerCase();
        
        // A word made only of underscores, such as "___", is a blank the parser should fill.
        boolean isBlank = true;
        for (int c=0;c<word.length();c++)
            if (word.charAt(c) != '_') {
                isBlank = false; break;
            }
           
        if (isBlank) return TokenCategory.Blank;
        
        // Both the stored keys and the word have been lowercased, so "The" and "the" classify
        // alike.
        if (wordCategories.containsKey(word))
            return wordCategories.get(word);
        else
            return TokenCategory.Unknown;
    }
}
