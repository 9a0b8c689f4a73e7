/*
 * Exercises JsonParser's fetch-and-parse forms against routes served by StubServer, and its forms
 * that parse a body string directly. The fetch forms check several cases: an object under a named
 * key, an array whose first element is taken, an object under the class's simple name, a top-level
 * object, and a missing route giving null. The string forms cover lists, a single object where a
 * list is expected, a BaseManager built from two classes, and an XML version file. Each test gets
 * a fresh server, stopped afterwards.
 */
package com.renverix.bacco.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renverix.bacco.entity.BaseManager;
import com.renverix.bacco.entity.Map;
import com.renverix.bacco.entity.OptionSearch;
import com.renverix.bacco.entity.Result;
import com.renverix.bacco.entity.SaleBrand;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.VersionInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** JsonParser's forms, read from the stub server through URLConnectionUtil (the proxy setting routes them there). */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
	private static final String HOST = "http://service.example:9087";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test, stopped in tearDown, so routes added by one test do not answer in
		// another.
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Test data: the stub answers {@code body} under {@code path}. */
	private String serve(String path, String body) {
		// The route ignores the request and always answers the same body; the full URL is returned
		// for JsonParser to fetch.
		server.route(path, request -> body);
		return HOST + path;
	}

	@Test
	public void objectUnderKeyThenClassNameThenTopLevel() throws Exception {
		// The null name must come back as null, and the numeric 5 must fill an int field.
		String url = serve("/jsontest/key", "{\"items\":{\"id\":\"3\",\"name\":null,\"proviceImgResId\":5}}");
		Map map = JsonParser.parseObject(Map.class, url, "items");
		assertEquals("3", map.getId());
		assertNull(map.getName());
		assertEquals(5, map.getProviceImgResId());
		// Same body, but the key is absent, so the result is null.
		assertNull(JsonParser.parseObject(Map.class, url, "other"));

		// An array under the key gives its first element: "2", not "3".
		String array = serve("/jsontest/array", "{\"items\":[{\"code\":\"2\"},{\"code\":\"3\"}]}");
		assertEquals("2", JsonParser.parseObject(SystemMsg.class, array, "items").getCode());

		// The object under the class's simple name wins over the top-level userCode "top".
		String named = serve("/jsontest/named", "{\"UsUserInfo\":{\"userCode\":\"13800000000\"},\"userCode\":\"top\"}");
		assertEquals("13800000000", JsonParser.parseObject(UsUserInfo.class, named).getUserCode());

		// With no key and no class-named object, the fields are read from the top level.
		String top = serve("/jsontest/top", "{\"ReturnFlag\":\"1\",\"OrderNo\":\"A1\"}");
		Result result = JsonParser.parseObject(Result.class, top);
		assertEquals("1", result.getReturnFlag());
		assertEquals("A1", result.getOrderNo());

		// No route exists for this path, and the parse yields null.
		assertNull(JsonParser.parseObject(Result.class, HOST + "/jsontest-missing"));
	}

	@Test
	public void listAndOneObjectWhereAListIsExpected() throws Exception {
		// The second item lacks most fields but still counts; "select" fills a boolean and "Z" a
		// char.
		String url = serve("/jsontest/list", "{\"items\":[{\"id\":\"1\",\"name\":\"中华\",\"select\":true,\"firstChar\":\"Z\"},{\"id\":\"2\"}]}");
		List<OptionSearch> options = JsonParser.parseList(OptionSearch.class, url, "items");
		assertEquals(2, options.size());
		assertEquals("1", options.get(0).getId());
		assertEquals("中华", options.get(0).getName());
		assertEquals(true, options.get(0).isSelect());
		assertEquals('Z', options.get(0).getFirstChar());
		assertEquals("2", options.get(1).getId());

		// A single object where a list is expected becomes a one-element list.
		String single = serve("/jsontest/single", "{\"items\":{\"id\":\"9\"}}");
		List<OptionSearch> one = JsonParser.parseList(OptionSearch.class, single, "items");
		assertEquals(1, one.size());
		assertEquals("9", one.get(0).getId());
	}

	@Test
	public void bodyParsedToObjectListAndManager() {
		// The four-argument form parses the given body without fetching; the last argument is the
		// key.
		SystemMsg msg = JsonParser.parseObject(SystemMsg.class, "{\"SystemMsg\":{\"code\":\"1\",\"msg\":\"ok\"}}", null, "SystemMsg");
		assertEquals("1", msg.getCode());
		assertEquals("ok", msg.getMsg());
		// An empty key reads the top-level object.
		assertEquals("0", JsonParser.parseObject(Result.class, "{\"ReturnFlag\":\"0\"}", null, "").getReturnFlag());
		assertNull(JsonParser.parseObject(SystemMsg.class, null, null, "SystemMsg"));
		assertNull(JsonParser.parseObject(SystemMsg.class, "", null, "SystemMsg"));

		// Empty objects still produce list entries: two.
		assertEquals(2, JsonParser.parseList(Result.class, "{\"items\":[{},{}]}", null, "items").size());

		// "m" is parsed as the first class and "tList" as a list of the second; the casts are
		// needed because the getters return untyped values.
		BaseManager manager = JsonParser.parseManager("items", SaleBrand.class, SaleBrand.class, null,
				"{\"items\":{\"m\":{\"tasteScore\":\"4\"},\"tList\":[{\"tasteScore\":\"3\"},{\"tasteScore\":\"5\"}]}}");
		assertEquals("4", ((SaleBrand) manager.getM()).getTasteScore());
		assertEquals("5", ((SaleBrand) manager.gettList().get(1)).getTasteScore());
	}

	@Test
	public void versionXml() throws Exception {
		// The host differs from HOST, yet the stub still answers, since the proxy setting routes
		// every URL there; fetchXml maps each child element to the field of the same name.
		server.route("/TestPt/version.xml", request -> "<update><version>2.0</version><level>1</level>"
				+ "<description>新版本</description><url>http://203.0.113.4:8011/TestPt/bacco.apk</url></update>");
		VersionInfo info = JsonParser.fetchXml(VersionInfo.class, "http://203.0.113.4:8011/TestPt/version.xml");
		assertEquals("2.0", info.getVersion());
		assertEquals("1", info.getLevel());
		assertEquals("新版本", info.getDescription());
		assertEquals("http://203.0.113.4:8011/TestPt/bacco.apk", info.getUrl());
	}
}
