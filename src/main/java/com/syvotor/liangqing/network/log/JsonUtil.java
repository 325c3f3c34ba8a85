/*
 * Reshapes one-line JSON text for log output. formatJson adds line breaks and tab indentation.
 * decodeUnicode turns backslash escapes back into the characters they name, and HttpLogger runs it
 * before formatJson. formatJson reads the text one char at a time and keeps an indent depth that
 * brackets raise and lower; addIndentBlank writes that depth as tabs. Both public methods are
 * static and keep no state between calls.
 */
package com.syvotor.liangqing.network.log;

public class JsonUtil {

    /**
     * Writes indent tab characters; zero or a negative count writes none.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String formatJson(String json) {
        // Null and empty input both return an empty string rather than throwing.
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char last = 0;
        int indent = 0;
        // Brackets and commas inside quoted string values are treated the same as structural ones.
        // Example: {"a":1,"b":[2]} yields six lines indented 0,1,1,2,1,0 tabs: the opening brace,
        // "a":1 with its comma, "b":[, 2, the closing bracket, the closing brace.
        for (int i = 0; i < json.length(); i++) {
            char current = json.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    // Depth is raised before the tabs are written, so the first child line sits
                    // one level deeper than the opener.
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Depth drops before the tabs so the closer lines up with its opener's line;
                    // extra closers push depth below zero, which addIndentBlank writes as no
                    // indent.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma directly after a backslash stays on the same line; any other comma
                    // ends the line and indents the next one at the current depth.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
            last = current;
        }

        return sb.toString();
    }

    public static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex char among the four aborts the whole decode.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    // An escaped quote or backslash is therefore written without its leading
                    // backslash.
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }
}
