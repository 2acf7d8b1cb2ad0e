import com.renrevik.util.formatter.Formatter;

/**
 * Formats the text given as command-line arguments with the Formatter library and prints each result.
 */
public class FormatterExample {
    public static void main(String[] args) {
        String text = String.join(" ", args);
        System.out.println("HTML:     " + Formatter.formatForHTML(text));
        System.out.println("XML:      " + Formatter.formatForXML(text));
        System.out.println("InitCap:  " + Formatter.toInitCap(text));
    }
}
