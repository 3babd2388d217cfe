/*
 * Parses district XML with SAX, grouping the text of every District element under the integer in
 * its CID attribute. Each parseDistricts overload disables external general and parameter
 * entities, then passes this object as the handler. startDocument creates a new map for every
 * parse, so an instance can be reused one parse after another, but its fields are shared and it
 * handles one parse at a time. The LinkedHashMap keeps CIDs in first-seen order and names in
 * document order.
 */
package cn.cydelin.util;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析行政区域xml数据
 * 
 */
public class DistrictXmlParser extends DefaultHandler {

	/**
	 * Example: <District CID="1">A</District>, <District CID="1">B</District>, <District
	 * CID="2">C</District> gives {1=[A, B], 2=[C]}.
	 */
	private LinkedHashMap<Integer, ArrayList<String>> districtsByCid;
	private String currentElement;
	private String currentDistrict;
	private int currentCid;

	public DistrictXmlParser() {
		currentElement = null;
	}

	public LinkedHashMap<Integer, ArrayList<String>> parseDistricts(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(is, this);
		return districtsByCid;
	}

	public LinkedHashMap<Integer, ArrayList<String>> parseDistricts(String districtInfo) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new InputSource(new StringReader(districtInfo)), this);
		return districtsByCid;
	}

	public LinkedHashMap<Integer, ArrayList<String>> parseDistricts(File xmlFile) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(xmlFile, this);
		return districtsByCid;
	}

	@Override
	public void startDocument() throws SAXException {
		districtsByCid = new LinkedHashMap<Integer, ArrayList<String>>();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = qName;
		if (qName.equals("District")) {
			String cidStr = attributes.getValue("CID");
			// A District with no CID attribute, or a non-numeric one, makes Integer.valueOf throw
			// NumberFormatException and the parse fails.
			currentCid = Integer.valueOf(cidStr);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (name.equals("District")) {
			ArrayList<String> districts = districtsByCid.get(currentCid);
			if (districts == null) {
				districts = new ArrayList<String>();
				districtsByCid.put(currentCid, districts);
			}
			// The list is created on the first District of a CID and appended to for each later
			// one.
			districts.add(currentDistrict);
		}
		// Cleared on every end tag so that whitespace between elements is not taken as district
		// text.
		currentElement = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement != null) {
			String value = new String(ch, start, length);
			if (currentElement.equals("District")) {
				currentDistrict = value;
			}
		}
	}

}
