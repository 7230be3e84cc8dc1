// Stand-in for Minecraft 1.20.1: MutableText, a literal or a translation key with its arguments, then appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** Stand-in only: the loaded language file, translation key to its line. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    // args is null for a literal
    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder shown = new StringBuilder(args == null ? content : translate());
        siblings.forEach(sibling -> shown.append(sibling.getString()));
        return shown.toString();
    }

    private String translate() {
        String line = LANGUAGE.get(content);
        if (line == null) {
            return content;
        }

        Object[] shownArgs = Arrays.stream(args)
                .map(arg -> arg instanceof class_2561 text ? text.getString() : arg)
                .toArray();
        try {
            return String.format(Locale.ROOT, line, shownArgs);
        } catch (IllegalFormatException e) {
            return content;
        }
    }
}
