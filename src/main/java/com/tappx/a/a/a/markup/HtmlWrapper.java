package com.tappx.a.a.a.markup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HtmlWrapper {

    /**
     * The tag checks below are case-sensitive and lowercase only, while the later regexes ignore
     * case. Example: "<body>x</body>" is returned unchanged, and "<html><body>" gains a head.
     */
    static String wrapHtml(String source) {
        StringBuffer sb;
        Matcher m;
        int currentPos;

        sb = new StringBuffer(source);

        boolean hasHtml = source.indexOf("<html") != -1;
        boolean hasHead = source.indexOf("<head") != -1;
        boolean hasBody = source.indexOf("<body") != -1;

        // We only want to wrap the given ad in HTML if it is not
        // already wrapped. If the wrapping is unnecessary or incorrect, we bail.
        if ((!hasHtml && (hasHead || hasBody)) || (hasHtml && !hasBody)) {
            return source;
        }

        if (!hasHtml) {
            // If no HTML tag is found, the contents are wrapped:
            // <html><head></head><body><div align='center'>contents</div></body></html>.
            // The <head> will contain other elements added in the block below.
            sb.insert(0, "<html><head></head><body><div align='center'>");
            sb.append("</div></body></html>");
        } else if (!hasHead) {
            // If only the HTML tag is found, the head is inserted: <html><head></head>.
            m = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE).matcher(sb);
            currentPos = 0;
            // find(currentPos) resets the matcher, so it sees the buffer after each insertion.
            // Resuming at the tag's end scans over the just-inserted text, which holds no further
            // match.
            while (m.find(currentPos)) {
                sb.insert(m.end(), "<head></head>");
                currentPos = m.end();
            }
        }

        // Inserted right after every opening head tag, ahead of any head content already there.
        String addedHeadElements = externalJavaScriptComponent() + viewportStyle();

        m = Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE).matcher(sb);
        currentPos = 0;
        while (m.find(currentPos)) {
            sb.insert(m.end(), addedHeadElements);
            currentPos = m.end();
        }

        return sb.toString();
    }

    private static String viewportStyle() {
        return "<style>" +
                " body { margin:0; padding:0; overflow:hidden; background:transparent; }" +
                "</style>";
    }

    private static String externalJavaScriptComponent() {
        return "";
    }

    // Removes the first script tag that loads mraid.js.
    private static void removeMraidScript(StringBuffer sb) {
        Matcher m = Pattern.compile("<script\\s+[^>]*\\bsrc\\s*=\\s*([\\\"\\'])mraid\\.js\\1[^>]*>\\s*</script>\\n*",
                Pattern.CASE_INSENSITIVE).matcher(sb);
        if (m.find()) {
            sb.delete(m.start(), m.end());
        }
    }

}
