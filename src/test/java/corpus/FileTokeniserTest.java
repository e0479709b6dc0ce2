/*
 * Tests that FileTokeniser splits a file into words, numbers, punctuation and whole angle-bracket
 * tags, including tags that span lines or never close. They also check that main writes each
 * file's tokens one per line to a ".tok" file beside it, and that rewind restarts from the first
 * token. Inputs are written into a temporary directory, and readAll drains a tokeniser.
 */
package corpus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTokeniserTest {

    /**
     * JUnit supplies a fresh directory for each test and removes it afterwards.
     */
    @TempDir
    Path dir;

    private String write(String name, String text) throws Exception {
        Path file = dir.resolve(name);
        Files.writeString(file, text);
        return file.toString();
    }

    /**
     * Calls hasMoreTokens before each getNextToken, leaving the tokeniser exhausted but not
     * closed.
     */
    private static List<String> readAll(FileTokeniser tokeniser) {
        List<String> tokens = new ArrayList<>();
        while (tokeniser.hasMoreTokens()) {
            tokens.add(tokeniser.getNextToken());
        }
        return tokens;
    }

    @Test
    void readsTokensInOrder() throws Exception {
        FileTokeniser tokeniser = new FileTokeniser(write("a.txt", "The cat, 2 dogs <a\nhref=\"x\">.\n"));
        assertEquals(List.of("The", "cat", ",", "2", "dogs", "<a\nhref=\"x\">", "."), readAll(tokeniser));
        assertFalse(tokeniser.hasMoreTokens());
        // Past the last token, getNextToken must throw rather than return null.
        assertThrows(NoSuchElementException.class, tokeniser::getNextToken);
        tokeniser.close();

        FileTokeniser empty = new FileTokeniser(write("empty.txt", ""));
        assertFalse(empty.hasMoreTokens());
        empty.close();

        // 100000 separator characters between two words must yield no empty tokens.
        String gap = " \n".repeat(50000);
        assertEquals(List.of("left", "right"), readAll(new FileTokeniser(write("gap.txt", "left" + gap + "right"))));
        assertEquals(List.of("x", "<unclosed tag"), readAll(new FileTokeniser(write("open.txt", "x <unclosed tag"))));
    }

    @Test
    void mainWritesEveryTokenOfEachFile() throws Exception {
        String one = write("one.txt", "Hello, world!\n");
        String two = write("two.txt", "");
        FileTokeniser.main(new String[] {one, two});
        assertEquals(List.of("Hello", ",", "world", "!"), Files.readAllLines(Path.of(one + ".tok")));
        // An empty input still gets a .tok file, with no lines.
        assertEquals(List.of(), Files.readAllLines(Path.of(two + ".tok")));
    }

    @Test
    void rewindReadsTheWholeFileAgain() throws Exception {
        FileTokeniser tokeniser = new FileTokeniser(write("r.txt", "The cat, 2 dogs <a href=\"x y\">link</a>.\n\tEnd"));
        List<String> all = List.of("The", "cat", ",", "2", "dogs", "<a href=\"x y\">", "link", "</a>", ".", "End");
        // Reading two tokens first shows rewind resets a partly read position.
        tokeniser.getNextToken();
        tokeniser.getNextToken();
        tokeniser.rewind();
        assertEquals(all, readAll(tokeniser));
        // Rewinding from the very end must work again each time.
        for (int i = 0; i < 3; i++) {
            tokeniser.rewind();
            assertEquals(all, readAll(tokeniser));
        }
        tokeniser.close();
    }
}
