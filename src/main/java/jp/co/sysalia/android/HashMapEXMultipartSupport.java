/*
 * Parses a multipart body into the map. A regular expression matches each part that follows the
 * boundary, a second match pulls the field name from that part's header, and the part's body is
 * stored under that name.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class HashMapEXMultipartSupport extends HashMapEXQuerySupport {
    private static final long serialVersionUID = 1L;

    public HashMapEXMultipartSupport() {
        super();
    }

    // Stores each part's name="..." header as key and its body as value.
    public boolean setMultipart(final String body, final String boundary) {
        Logger.trace(this, "setMultipart", "boundary is '%s'.", boundary);
        Logger.trace(this, "setMultipart", "body length is '%s.'.", body.length());

        final ArrayList<ArrayList<String>> params = new ArrayList<ArrayList<String>>();

        String regexp;
        // Pattern.quote makes regex characters in the boundary match literally; group 1 captures
        // the header text before the blank CRLF line and group 2 the body up to the next CRLF.
        regexp = String.format("%s\r\n(.+)\r\n\r\n(.+)\r\n", Pattern.quote(boundary));
        if (!StringUtil.preg_match_all(regexp, body, params)) {
            return false;
        }

        for (final ArrayList<String> param : params) {
            final ArrayList<String> matched = new ArrayList<String>();
            // param.get(1) is the header captured above; parts with no name="..." in it are
            // skipped, and for name="file1" the stored key is file1.
            if (!StringUtil.preg_match("name=\"([^\"]*)\"", param.get(1), matched)) {
                continue;
            }

            set(matched.get(1), param.get(2));
        }

        return true;
    }
}
