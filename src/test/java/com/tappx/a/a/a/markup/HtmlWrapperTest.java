/*
 * Checks how HtmlWrapper.wrapHtml turns ad markup into a page: bare markup is wrapped whole in a
 * centered div, a complete document gets the style added to its head or a head created for it, and
 * partial documents pass through unchanged.
 */
package com.tappx.a.a.a.markup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlWrapperTest {

    /**
     * The style the wrapper injects, removing margins, padding, scrolling and background.
     */
    private static final String HEAD = "<style> body { margin:0; padding:0; overflow:hidden; background:transparent; }</style>";

    @Test
    public void wrapsBareMarkupWhole() {
        assertEquals("<html><head>" + HEAD + "</head><body><div align='center'>ad</div></body></html>",
                HtmlWrapper.wrapHtml("ad"));
    }

    @Test
    public void addsAMissingHeadAndFillsAnExistingOne() {
        assertEquals("<html><head>" + HEAD + "</head><body>x</body></html>",
                HtmlWrapper.wrapHtml("<html><body>x</body></html>"));
        assertEquals("<html><head id=h>" + HEAD + "<title>t</title></head><body>x</body></html>",
                HtmlWrapper.wrapHtml("<html><head id=h><title>t</title></head><body>x</body></html>"));
    }

    @Test
    public void leavesPartialDocumentsAlone() {
        assertEquals("<body>x</body>", HtmlWrapper.wrapHtml("<body>x</body>"));
        assertEquals("<html>x</html>", HtmlWrapper.wrapHtml("<html>x</html>"));
    }
}
