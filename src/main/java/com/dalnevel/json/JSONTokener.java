package com.dalnevel.json;

public class JSONTokener {
    private long character;
    private long index;
    private long line;

    /**
     * Formats the position, for example " at 5 [character 6 line 1]".
     */
    public String toString() {
        return " at " + this.index + " [character " + this.character + " line " + this.line + "]";
    }
}
