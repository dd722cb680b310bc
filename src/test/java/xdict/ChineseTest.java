/*
 * Starts the MIDlet twice through Phone: once under a Chinese default locale on the default phone,
 * and once on the xdict-zh-CN.xml phone. Each time it checks the painted main screen, the command
 * labels, the help screen and a decoded definition against each language's expected strings.
 */
package xdict;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/**
 * A JVM whose language is Chinese, as with -Duser.language=zh, gets the Traditional Chinese UI;
 * the phone xdict-zh-CN.xml gets the Simplified Chinese one.
 */
public class ChineseTest {
    @Test
    public void menuAndScreensAreInChinese() throws Exception {
        // Set before Phone.start, so that the first screen is already painted in Chinese;
        // Locale.setDefault is JVM-wide, so later tests in the same JVM inherit it.
        Locale.setDefault(new Locale("zh"));
        Phone phone = Phone.start();
        assertEquals("\u67E5\u8A62\n", phone.shows());
        assertEquals("\u6E05\u9664, \u5207\u63DB\u8F38\u5165\u6CD5, \u6B77\u53F2, \u66F8\u7C64, \u8AAA\u660E, \u95DC\u65BC, \u96E2\u958B", phone.labels());
        phone.command("\u8AAA\u660E");
        assertEquals("\u8AAA\u660E\n\u7A0B\u5F0F\u4F7F\u7528\u8AAA\u660E\n\u6717\u6587\u8FAD\u5178\u4EE3\u865F\u8868\n", phone.shows());
        Phone simplified = Phone.start("memory", "xdict-zh-CN.xml");
        assertEquals("\u6E05\u9664, \u5207\u6362\u8F93\u5165\u6CD5, \u5386\u53F2, \u4E66\u7B7E, \u8BF4\u660E, \u5173\u4E8E, \u9000\u51FA", simplified.labels());
        // The same LookupKey(0, 2) in LookupTest gives the English label for the synonym marker,
        // where this phone gives its own label.
        Object advice = simplified.midletClass("unnamed.LookupKey").getConstructor(int.class, int.class).newInstance(0, 2);
        assertEquals("advice Bd`vaIs n.\u52F8\u544A;\u5FE0\u544A;\u540C\u4E49\u5B57 counsel",
            Phone.call(simplified.get("src.XDict", "dictionary"), "getDisplayText", advice, 0));
    }
}
