/*
 * Follows nested layout parsing to tell whether the layout now starting is the root of an include.
 * Each root-level XmlPullParser is pushed onto a stack of weak references. Before the push, the
 * stack is cleared down to the nearest parser that is still active. The call then checks whether
 * that enclosing parser sits on an include start tag.
 */
package unnamed;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IncludeTracker {
    /**
     * Most recent parser on top. Weak references let finished parsers be collected; findTopParser
     * then drops their cleared entries.
     */
    public final Deque<WeakReference<XmlPullParser>> parserStack = new ArrayDeque();

    public boolean handleInclude(AttributeSet attrs) {
        if (!(attrs instanceof XmlPullParser)) {
            return false;
        }
        XmlPullParser parser = (XmlPullParser) attrs;
        // Only depth 1 is handled, which is the root element of a layout; deeper tags are ignored
        // and pushed nothing.
        if (parser.getDepth() != 1) {
            return false;
        }
        // Looked up before the push, so the result refers to the enclosing parser and not to the
        // new one.
        XmlPullParser topParser = findTopParser(this.parserStack);
        this.parserStack.push(new WeakReference<>(parser));
        return isIncludeTag(parser, topParser);
    }

    // Drops parsers that are gone or already finished and returns the first still active one.
    public static XmlPullParser findTopParser(Deque<WeakReference<XmlPullParser>> parserStack) {
        while (!parserStack.isEmpty()) {
            // A cleared reference gives null, and isEndOfDocument(null) is true, so the entry is
            // popped. Example: stack [B at END_DOCUMENT, A on a start tag] pops B and returns A.
            XmlPullParser top = parserStack.peek().get();
            if (!isEndOfDocument(top)) {
                return top;
            }
            parserStack.pop();
        }
        return null;
    }

    public static boolean isIncludeTag(XmlPullParser parser, XmlPullParser top) {
        try {
            // The result is true only when the enclosing parser sits on
            // an include start tag.
            if (top == null || parser == top || top.getEventType() != XmlPullParser.START_TAG) {
                return false;
            }
            return "include".equals(top.getName());
        } catch (XmlPullParserException e) {
            return false;
        }
    }

    public static boolean isEndOfDocument(XmlPullParser parser) {
        try {
            // A parser error also counts as finished.
            return parser == null || (parser.getEventType() == XmlPullParser.END_TAG || parser.getEventType() == XmlPullParser.END_DOCUMENT);
        } catch (XmlPullParserException e) {
            return true;
        }
    }
}
