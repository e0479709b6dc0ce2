package corpus;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * **************************************************************** The
 * FileTokeniser is a (simpler) means to read input from a file. This is similar
 * to the StreamTokeniser, but the return tokens are more sutiable to my needs.
 * Each method does its best to do the sensible thing, rather than throw obscure
 * errors.
 *
 * *****************************************************************
 */

public class FileTokeniser {

    BufferedReader input = null;
    int lastChar = -2;
    String nextToken = null;
    String filename = null;
    Vector store = new Vector();
    int pointer = -2;

    public FileTokeniser(String inputFile)
            throws IOException {
        filename = inputFile;
        rewind();
    }

    // ***************************************************************
    // Called when I'm done with reading this file
    // ***************************************************************
    public void close() {
        try {
            input.close();
        } catch (IOException e) {
            System.err.println("FileTokeniser: " + e);
        }
    }

    // ***************************************************************
    // Returns to the start of the file for re-reading after the end has
    // been reached.
    // ***************************************************************
    public void rewind()
            throws IOException {
        if (input != null) {
            input.close();
        }
        // The first call comes from the constructor with pointer at -2 and opens the file. A later
        // call once the whole file has been read (no token read ahead) replays the stored tokens
        // from index 0; part-way, it opens the file afresh with the store emptied.
        if (pointer >= -1 && nextToken == null) {
            pointer = 0;
        } else {
            store.removeAllElements();
            lastChar = -2;
            input = new BufferedReader(new FileReader(filename));

            // Keeps one token read ahead so that hasMoreTokens can answer without reading. A read
            // error is treated as end of input.
            try {
                nextToken = nextToken();
            } catch (Exception e) {
                System.err.println("FileTokeniser: " + e);
                nextToken = null;
            }
            pointer = -1;
        }
    }

    // ***************************************************************
    // Returns if there is more words that can be read
    // ***************************************************************
    public boolean hasMoreWords() {
        return hasMoreTokens();
    }

    public boolean hasMoreTokens() {
        // A negative pointer means tokens come from the file. Zero or more means they come from
        // the store, indexed by pointer.
        if (pointer < 0) {
            if (nextToken != null) {
                return true;
            } else {
                return false;
            }
        } else if (pointer < store.size()) {
            return true;
        } else {
            return false;
        }
    }

    // ***************************************************************
    // Returns the next word
    // ***************************************************************
    public String getNextWord() {
        return getNextToken();
    }

    public String getNextToken()
    throws NoSuchElementException {
        String thisToken;

        // While replaying, tokens come from the store in their original order and the file is not
        // touched.
        if (pointer >= 0) {
            return (String) store.elementAt(pointer++);
        }

        thisToken = nextToken;
        if (nextToken == null) {
            throw new NoSuchElementException("FileTokeniser reached EOF");
        }
        try {
            nextToken = nextToken();
        } catch (Exception e) {
            System.err.println("FileTokeniser: " + e);
            nextToken = null;
        }

        // Every token read from the file is kept, so a later rewind can replay them.
        if (pointer < 0) {
            store.addElement(thisToken);
        }
        return thisToken;
    }

    // ***************************************************************
    // The main reading method -- words seperated by white space.
    // ***************************************************************
    private String nextToken()
            throws IOException {
        int next;
        char nextChar;

        // lastChar holds one character pushed back by the word branch. -2 marks it as empty
        // because -1 already means end of file.
        if (lastChar != -2) {
            next = lastChar;
            lastChar = -2;
        } else {
            next = input.read();
        }
        // White space before a token is skipped.
        while (next >= 0 && Character.isWhitespace((char) next)) {
            next = input.read();
        }
        if (next < 0) {
            return null;
        }

        nextChar = (char) next;
        // A tag is returned whole, from '<' up to and including the next '>', and may span
        // whitespace and newlines.
        if (nextChar == '<') {
            StringBuffer sb = new StringBuffer("<");
            while (next >= 0 && nextChar != '>') {
                next = input.read();
                if (next < 0) {
                    break;
                }
                nextChar = (char) next;
                sb.append(nextChar);
            }
            return sb.toString();
        } else if (Character.isLetterOrDigit(nextChar)) {
            StringBuffer sb = new StringBuffer();
            do {
                sb.append(nextChar);
                next = input.read();
                nextChar = (char) next;
            } while (next > -1 && Character.isLetterOrDigit(nextChar));
            if (next > -1) {
                lastChar = next;
            }
            return sb.toString();
        } else {
            // Any other single character, such as punctuation, is its own token.
            return "" + nextChar;
        }

    }

    // ***************************************************************
    // For testing -- do a parse of the file
    // ***************************************************************
    public static void main(String args[])
            throws IOException {
        String thisToken = null;
        for (int i = 0; i < args.length; i++) {
            FileTokeniser tokeniser = new FileTokeniser(args[i]);

            PrintStream output = new PrintStream(new FileOutputStream(args[i] + ".tok"));

            do {
                // Reads through getNextToken, so the token the constructor read ahead comes first.
                thisToken = tokeniser.hasMoreTokens() ? tokeniser.getNextToken() : null;
                if (thisToken != null) {
                    output.println(thisToken);
                }
            } while (thisToken != null);
            output.close();
            tokeniser.close();
        }
    }
}
