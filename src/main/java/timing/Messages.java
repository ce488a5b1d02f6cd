package timing;

final class Messages
{
    /**
     * Puts the argument in place of the first %s; without one it is appended in brackets, so it is
     * never lost.
     */
    static String format(String template, Object arg)
    {
        String text = String.valueOf(template);
        int at = text.indexOf("%s");
        if (at < 0)
            return text + " [" + arg + "]";
        return text.substring(0, at) + arg + text.substring(at + 2);
    }
}
