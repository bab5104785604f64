// Stand-in for the JVerification privacy entry (one-click login not available here): a name, its URL and the separator after it.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String text;
    private final String url;
    private final String separator;

    public PrivacyBean(String text, String url, String separator) {
        this.text = text;
        this.url = url;
        this.separator = separator;
    }

    public String getText() { return text; }
    public String getUrl() { return url; }
    public String getSeparator() { return separator; }
}
