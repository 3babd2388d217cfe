/*
 * Parses city XML with SAX, using itself as the handler; each City element carries ID and PID
 * attributes, and its text is the city name. startElement remembers the ids, characters captures
 * the name while inside City, and endElement files the name under its PID in cityMap and records
 * name to ID in nameToId. Each parseCities overload builds a new parser over its input and returns
 * cityMap, after which getCityIds gives the name map.
 */
package cn.cydelin.util;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlParser extends DefaultHandler
{
    private String currentElement = null;

    /**
     * key 是父 id（PID），value 是以它为父的所有城市的名字
     */
    private LinkedHashMap<Integer, ArrayList<String>> cityMap;

    /**
     * 城市的名字
     */
    private String cityName;

    /**
     * 父id
     */
    private int parentId;

    /**
     * 城市id
     */
    private int cityId;

    /**
     * 存放 城市名-城市id 的映射
     */
    private HashMap<String, Integer> nameToId = new HashMap<String, Integer>();

    @Override
    public void startDocument () throws SAXException
    {
        // Fresh map per document, so each parseCities call returns only that document's cities.
        cityMap = new LinkedHashMap<Integer, ArrayList<String>>();
    }

    @Override
    public void startElement ( String uri, String localName, String qName, Attributes attributes ) throws SAXException
    {
        // 把元素节点赋给currentElement
        currentElement = qName;
        // For <City ID="5" PID="2">name</City>, ids 5 and 2 are kept here, characters sets
        // cityName, and endElement appends name to the list under 2 and maps name to 5.
        if ( qName.equals("City") )
        {
            // 获取<City>标签里面的属性,一个属性是ID号，表示自己的编号，一个是PID,表示父亲的编号
            cityId = Integer.valueOf(attributes.getValue("ID"));
            // A missing or non-numeric ID or PID makes Integer.valueOf throw
            // NumberFormatException, which ends the parse.
            parentId = Integer.valueOf(attributes.getValue("PID"));
        }
    }

    @Override
    public void endElement ( String uri, String localName, String qName ) throws SAXException
    {
        // 如果一个城市标签结束了，进行插值
        if ( qName.equals("City") )
        {
            // list是从map中get到的
            ArrayList<String> list = cityMap.get(parentId);

            // 在map中没有parentid这个键要新建一个list并put到map中
            if ( list == null )
            {
                list = new ArrayList<String>();
                cityMap.put(parentId, list);
            }

            // 记录 城市名-城市id 的映射
            nameToId.put(cityName, cityId);

            // 添加一个孩子到list中
            list.add(cityName);
        }

        // 每次一个元素结束了就把当前节点设为空，因为包含在一个元素里的才会去读取里面的内容
        currentElement = null;
    }

    /**
     * 读取元素的文本内容
     *
     * @param ch     字符数组
     * @param start  开始索引
     * @param length 长度
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters ( char[] ch, int start, int length ) throws SAXException
    {
        // 判断是否处在某个元素内
        if ( currentElement != null )
        {
            String segment = new String(ch, start, length);

            // 是 City 元素时记录城市名
            if ( currentElement.equals("City") )
            {
                cityName = segment;
            }
        }
    }

    /**
     * 解析
     *
     * @param is InputStream
     */
    public LinkedHashMap<Integer, ArrayList<String>> parseCities ( InputStream is ) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(is, this);
        // The returned map is the handler's own field, so a later parse with this object replaces
        // it.
        return cityMap;
    }

    /**
     * 获取 城市与城市id 的映射
     */
    public HashMap<String, Integer> getCityIds ()
    {
        return nameToId;
    }

    /**
     * 解析
     *
     * @param xmlStr 字符串
     */
    public LinkedHashMap<Integer, ArrayList<String>> parseCities ( String xmlStr ) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(new InputSource(new StringReader(xmlStr)), this);
        return cityMap;
    }

    /**
     * 解析
     *
     * @param file file
     */
    public LinkedHashMap<Integer, ArrayList<String>> parseCities ( File file ) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(file, this);
        return cityMap;
    }

    // 外部实体一律解析为空内容，不读取外部资源
    @Override
    public InputSource resolveEntity ( String publicId, String systemId )
    {
        return new InputSource(new StringReader(""));
    }
}
