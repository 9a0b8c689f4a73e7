package stub;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the update server's version.xml (http://203.0.113.4:8011/TestPt/version.xml, reached
 * through the proxy setting): the newest version of the app, seeded from stubs/seed.tsv, and its file.
 */
public class Version {
	/** version, level ("1" = forced), description and url of the newest app; a test may change them. */
	public final Map<String, String> newest;

	Version(Map<String, List<Map<String, String>>> seed) {
		newest = seed.get("version").get(0);
	}

	void register(StubServer server) {
		server.route("/TestPt/version.xml", this::versionXml);
		server.route(java.net.URI.create(newest.get("url")).getPath(), this::apk);
	}

	/** The content of the newest app's file, the one version.xml names when the server starts. */
	synchronized String apk(StubServer.Request r) {
		return "bacco " + newest.get("version") + " apk";
	}

	synchronized String versionXml(StubServer.Request r) {
		return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><version>%s</version><level>%s</level>"
				+ "<description>%s</description><url>%s</url></update>", newest.get("version"), newest.get("level"),
				newest.get("description"), newest.get("url"));
	}
}
