/*
 * SAX handler that is also its own entry point: parseProvinces runs the parser with this object as
 * handler, and the callbacks fill the map it returns. State passes between callbacks through the
 * current fields. startElement records the element name and ID, characters captures text inside
 * Province, and endElement stores the pair and clears the element name.
 */
package cn.cydelin.util;

import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省份xml数据：&lt;Province ID="1"&gt;北京市&lt;/Province&gt;，得到 省名-省id 的映射（按文件顺序）
 */
public class ProvinceXmlParser extends DefaultHandler {

	private LinkedHashMap<String, Integer> provinceIds;
	private String currentElement;
	private String currentProvince;
	private int currentId;

	public LinkedHashMap<String, Integer> parseProvinces(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(is, this);
		return provinceIds;
	}

	@Override
	public void startDocument() throws SAXException {
		// A new map for each document, so one instance can parse several streams without mixing
		// results.
		provinceIds = new LinkedHashMap<String, Integer>();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = qName;
		if (qName.equals("Province")) {
			// A missing or non-numeric ID throws NumberFormatException, which ends parsing and
			// leaves parseProvinces through its throws clause.
			currentId = Integer.valueOf(attributes.getValue("ID"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (name.equals("Province")) {
			// A repeated name overwrites its id but keeps its first position in the LinkedHashMap.
			provinceIds.put(currentProvince, currentId);
		}
		// Cleared so that whitespace between elements is not taken as a province name.
		currentElement = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement != null && currentElement.equals("Province")) {
			currentProvince = new String(ch, start, length);
		}
	}
}
