/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.ascii.ReplaceLine;
import com.installshield.wizardx.ascii.SearchLine;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Updates a text file with the queued {@link SearchLine} and {@link ReplaceLine} steps.
 *
 * {@link #execute(WizardBeanEvent)} applies the steps in order to the file named by
 * {@link #getAsciiFile()} (resolved): each ReplaceLine replaces every occurrence of its old text
 * (or, without one, of the first token of the preceding SearchLine) by its resolved new text,
 * provided the file contains all tokens of the preceding SearchLine. A missing file is left
 * alone. Bytes outside the replaced text are kept as they are; the new text is written in the
 * platform charset.
 */
public class AsciiFileUpdateWizardAction extends WizardAction {

    private String asciiFile;
    private boolean backupAsciiFile = false;
    private final List<Object> actions = new ArrayList<>();

    /**
     * @return the file to update
     */
    public String getAsciiFile() {
        return asciiFile;
    }

    /**
     * @param file the file to update; may contain $V, $J, ... expressions
     */
    public void setAsciiFile(String file) {
        this.asciiFile = file;
    }

    /**
     * @param backup true to copy the file to {@code <file>.bak} before changing it
     */
    public void setBackupAsciiFile(boolean backup) {
        this.backupAsciiFile = backup;
    }

    /**
     * Queues a step; steps other than SearchLine and ReplaceLine are ignored.
     * @param action a {@link SearchLine} or {@link ReplaceLine}
     */
    public void addAction(Object action) {
        actions.add(action);
    }

    /**
     * Applies the queued steps to the file.
     * @param event the event carrying the user interface
     * @throws UncheckedIOException if the file cannot be read or written
     */
    @Override
    public void execute(WizardBeanEvent event) {
        super.execute(event);
        if (asciiFile == null || asciiFile.isEmpty()) {
            return;
        }
        Path path = Paths.get(resolveString(asciiFile));
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1);
            String updated = apply(text);
            if (!updated.equals(text)) {
                if (backupAsciiFile) {
                    Files.copy(path, path.resolveSibling(path.getFileName() + ".bak"),
                            StandardCopyOption.REPLACE_EXISTING);
                }
                Files.write(path, updated.getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot update " + path + ": " + e.getMessage(), e);
        }
    }

    /** Applies the steps to the file text, which holds one char per byte. */
    private String apply(String text) {
        String lineBreak = text.contains("\r\n") ? "\r\n" : "\n";
        String[] tokens = new String[0];
        for (Object action : new ArrayList<>(actions)) {
            if (action instanceof SearchLine) {
                tokens = ((SearchLine) action).getTokens();
            } else if (action instanceof ReplaceLine) {
                ReplaceLine rl = (ReplaceLine) action;
                String target = rl.getOldLine() != null ? rl.getOldLine() : (tokens.length > 0 ? tokens[0] : null);
                if (target == null || target.isEmpty() || !containsAll(text, tokens)) {
                    continue;
                }
                String latinTarget = toFileChars(target);
                if (!text.contains(latinTarget)) {
                    continue;
                }
                StringBuilder replacement = new StringBuilder();
                for (String line : rl.getNewLines()) {
                    if (replacement.length() > 0) {
                        replacement.append(lineBreak);
                    }
                    String resolved = line == null ? null : resolveString(line);
                    replacement.append(resolved == null ? "" : resolved);
                }
                text = text.replace(latinTarget, toFileChars(replacement.toString()));
            }
        }
        return text;
    }

    private static boolean containsAll(String text, String[] tokens) {
        for (String t : tokens) {
            if (t != null && !t.isEmpty() && !text.contains(toFileChars(t))) {
                return false;
            }
        }
        return true;
    }

    /** Encodes a string in the platform charset and returns one char per byte. */
    private static String toFileChars(String s) {
        return new String(s.getBytes(Charset.defaultCharset()), StandardCharsets.ISO_8859_1);
    }
}
