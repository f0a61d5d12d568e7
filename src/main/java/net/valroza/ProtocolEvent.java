/*
 * Immutable event describing one protocol exchange, either a numeric reply code or a string
 * command, together with its text. codeIsString tells which code field holds the value; the other
 * one is left as 0 or null.
 */
package net.valroza;

import java.util.EventObject;

public class ProtocolEvent extends EventObject {
    private final int intCode;
    private final String stringCode;
    private final String text;
    private final boolean codeIsString;

    public ProtocolEvent(Object source, int code, String text) {
        super(source);
        this.intCode = code;
        this.text = text;
        this.codeIsString = false;
        this.stringCode = null;
    }

    public ProtocolEvent(Object source, String code, String text) {
        super(source);
        this.intCode = 0;
        this.text = text;
        this.codeIsString = true;
        this.stringCode = code;
    }
}
