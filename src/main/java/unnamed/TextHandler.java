/*
 * Two public string callbacks whose bodies are empty, so calling them does nothing.
 */
package unnamed;

public class TextHandler {
    public void handleFirst(String text) {
    }

    public void handleSecond(String text) {
    }
}
