package api;

/**
 * The status part of every backend answer: result is "SUCCESS" or "FAILED", message the server's
 * text, localMessage the same text in the user's language and language that language's code.
 */
public class EmptyResponse {
    public String result;
    public String message;
    public String localMessage;
    public String language;
}
