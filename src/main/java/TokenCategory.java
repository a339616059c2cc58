/**
 * Grammar categories, plus Blank, Unknown, Error and EndOfFile token labels.
 */
enum TokenCategory {
    Terminator,
    Quote,
    Determiner,
    Noun,
    Adjective,
    Verb,
    Preposition,
    Adverb,
    Blank, 
    Unknown, 
    Error,
    EndOfFile;
}
