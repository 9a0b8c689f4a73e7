/*
 * Wraps an XML string in a pull parser, adding a UTF-8 declaration in front when the text has
 * none.
 */
package com.renverix.bacco.util;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xml操作工具类 用来为读取到的数据创建XmlPullParser
 * 
 */
public class XmlUtil {
	public static XmlPullParser createXmlPullParser(String xml)
			throws UnsupportedEncodingException, XmlPullParserException {
		String xmlHead = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";

		// The check finds "<?xml" anywhere in the text, not just at the start, so an occurrence
		// later in the string also suppresses the header. A null xml throws here.
		if (xml.indexOf("<?xml") == -1)
			xml = xmlHead + xml;

		ByteArrayInputStream bais = new ByteArrayInputStream(
				xml.getBytes());
		InputStreamReader isr = new InputStreamReader(bais, "UTF-8");

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(isr); // 为XmlPullParser填充数据

		return parser;
	}
}
