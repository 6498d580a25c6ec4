/*
 * Reads http.agent once and caches it. synchronized stops two first calls from racing, and later
 * changes to the property are not seen.
 */
package jp.co.sysalia.mscore.util;

/**
 * The User-Agent sent with the SDK's HTTP requests. It needs no Context, so it works on any thread
 * before anything is initialised.
 */
public class UserAgentUtil {
	private static String sUserAgent = null;

	/**
	 * @return the system's http.agent, or "" when it is not set; never null
	 */
	public static synchronized String getUSerAgent() {
		if (sUserAgent == null) {
			String agent = System.getProperty("http.agent");
			sUserAgent = (agent == null) ? "" : agent;
		}
		return sUserAgent;
	}
}
